package com.cydaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydaro.activity.AfficheActivity;
import com.cydaro.activity.FundDetailActivity;
import com.cydaro.activity.InviteActivity;
import com.cydaro.activity.LoginActivity;
import com.cydaro.activity.MainActivity;
import com.cydaro.activity.ProjectDetailActivity;
import com.cydaro.activity.SignActivity;
import com.cydaro.activity.WebActivity;
import com.cydaro.fragment.main.HomeFragment;
import com.cydaro.fragment.main.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Home tab and announcements. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks, lets ButterKnife's click debouncing reset, and returns the activity the click started (or null). */
    static Intent click(Activity a, View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static Intent click(Activity a, View root, int id) {
        return click(a, root.findViewById(id));
    }

    static String target(Intent i) {
        return i.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void homeShowsBannersAnnouncementProjectsAndOpensThem() {
        String token = Backend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, HomeFragment.class);
        Ui.await(() -> text(home, R.id.tv_affiche).length() > 0 && text(home, R.id.tv_new_rate).length() > 0
                && text(home, R.id.tv_rate).length() > 0 && text(home, R.id.tv_welfare_fund).startsWith("我的"));
        assertEquals("平台系统升级公告", text(home, R.id.tv_affiche));
        assertEquals("稳盈宝3个月", text(home, R.id.tv_project_title)); // demo_user has invested: no newcomer project
        assertEquals("9.6%", text(home, R.id.tv_new_rate));
        assertEquals("8.0% 100.00元 7天", text(home, R.id.tv_rate) + " " + text(home, R.id.tv_minbidamount) + " "
                + text(home, R.id.tv_invest_month) + text(home, R.id.tv_periodtypeidName));
        assertEquals("我的福利金   3500.0元", text(home, R.id.tv_welfare_fund));

        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        Intent web = click(main, banners.getChildAt(1));
        assertEquals("WebActivity", target(web));
        String base = Backend.server().baseUrl();
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(base + "v2/open/appAfficheDetail.jsp?id=501&"));
        assertTrue(web.getStringExtra("url").contains("accesstoken=" + token));
        assertTrue(click(main, home, R.id.tv_affiche).getStringExtra("url").startsWith(base + "v2/open/appAfficheDetail.jsp?id=501"));
        assertTrue(click(main, home, R.id.new_event).getStringExtra("url").startsWith(base + "v2/open/activity.jsp?"));
        Intent detail = click(main, home, R.id.panic);
        assertEquals("ProjectDetailActivity", target(detail));
        assertEquals("1001", detail.getStringExtra("extra_name_1"));
        assertEquals("FundDetailActivity", target(click(main, home, R.id.invest)));
        assertEquals("SignActivity", target(click(main, home, R.id.everyday_sign)));
        assertEquals("InviteActivity", target(click(main, home, R.id.recommend)));
    }

    @Test
    public void homeLoggedOutShowsTheNewcomerProjectAndSendsToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, HomeFragment.class);
        Ui.await(() -> text(home, R.id.tv_new_rate).length() > 0 && text(home, R.id.tv_rate).length() > 0);
        assertEquals("新手专享", text(home, R.id.tv_project_title));
        assertEquals("12%", text(home, R.id.tv_new_rate));
        assertEquals("体验金", text(home, R.id.tv_welfare_fund));
        for (int id : new int[]{R.id.everyday_sign, R.id.recommend, R.id.panic, R.id.invest}) {
            assertEquals("LoginActivity", target(click(main, home, id)));
        }
    }

    @Test
    public void announcementListOpensEachAnnouncement() {
        Backend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = page(main, MyFragment.class);
        Ui.await(() -> text(my, R.id.tv_affiche).length() > 0);
        Intent list = click(main, my, R.id.affiche_more);
        assertEquals("AfficheActivity", target(list));

        AfficheActivity affiches = Robolectric.buildActivity(AfficheActivity.class, list).setup().get();
        assertEquals("公告", text(affiches.getWindow().getDecorView(), R.id.tvIncludeHeadTitle));
        ListView lv = (ListView) affiches.findViewById(R.id.lv_affiche);
        Ui.await(() -> lv.getAdapter().getCount() == 2);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("春节放假安排", text(row, R.id.tv_affiche_title));
        assertTrue(text(row, R.id.tv_affiche_date).matches("\\d{4}-\\d{2}-\\d{2}"));
        lv.performItemClick(row, 1, 1);
        Intent web = Shadows.shadowOf(affiches).getNextStartedActivity();
        assertEquals("WebActivity", target(web));
        assertTrue(web.getStringExtra("url").startsWith(Backend.server().baseUrl() + "v2/open/appAfficheDetail.jsp?id=502&"));
    }
}
