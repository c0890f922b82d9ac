/*
 * Exercises the main screen's home and wealth tabs and the announcement list. It reads the texts
 * filled from server data, clicks entries, and checks which activity and URL each click starts. It
 * also drags the wealth list to page and refresh it. The class runs on a 360 by 2000 dp screen, so
 * a full page of list rows is laid out. Helpers find a tab's fragment view by type, click and
 * collect the started intent, and turn an intent into a short activity name. One test switches
 * BuildConfig.buildType, a static field, to DEBUG, and restores REL in a finally block so later
 * tests see it unchanged.
 */
package com.cydaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydaro.activity.AfficheActivity;
import com.cydaro.activity.MainActivity;
import com.cydaro.config.BuildConfig;
import com.cydaro.config.BuildType;
import com.cydaro.fragment.main.HomeFragment;
import com.cydaro.fragment.main.MyFragment;
import com.cydaro.fragment.main.WealthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Home tab, announcements, wealth tab and the project list (a tall screen: a page of rows fits). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeWealthJobsTest {

    static View page(MainActivity main, Class<? extends Fragment> type) {
        // Searches the fragments held by the main activity's support manager, and the first
        // instance of the type wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // A missing tab fails the test with the type's simple name.
        throw new AssertionError(type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String texts(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        // Joins with single spaces, and an empty text still takes its place in the line.
        for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(text(root, id));
        return sb.toString();
    }

    /** Clicks, lets ButterKnife's click debouncing reset, and returns the activity the click started (or null). */
    static Intent click(Activity a, View v) {
        v.performClick();
        // Running the looper lets the debounce re-arm, so the next click in the same test is not
        // swallowed.
        ShadowLooper.idleMainLooper();
        // Returns null when nothing was started.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static Intent click(Activity a, View root, int id) {
        return click(a, root.findViewById(id));
    }

    static String target(Intent i) {
        // Turns a short name like ".activity.SignActivity" into "SignActivity".
        return i.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void homeShowsBannersAnnouncementProjectsAndOpensThem() {
        // The returned access token is later looked for in the banner URL.
        String token = Backend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, HomeFragment.class);
        // Each field is filled by a reply, so all four are awaited. The welfare line counts only
        // once it begins with 我的, the logged-in wording.
        Ui.await(() -> text(home, R.id.tv_affiche).length() > 0 && text(home, R.id.tv_new_rate).length() > 0
                && text(home, R.id.tv_rate).length() > 0 && text(home, R.id.tv_welfare_fund).startsWith("我的"));
        // demo_user has invested: the first project in place of the newcomer one
        assertEquals("平台系统升级公告 稳盈宝3个月 9.6% 8.0% 100.00元 7 天 我的福利金   3500.0元", texts(home, R.id.tv_affiche,
                R.id.tv_project_title, R.id.tv_new_rate, R.id.tv_rate, R.id.tv_minbidamount, R.id.tv_invest_month,
                R.id.tv_periodtypeidName, R.id.tv_welfare_fund));

        // The banner's first child is its ViewPager, which is expected to hold two pages.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        String base = Backend.server().baseUrl();
        // Clicking the second page opens announcement 501, with the session token in the query.
        String url = click(main, banners.getChildAt(1)).getStringExtra("url");
        assertTrue(url, url.startsWith(base + "v2/open/appAfficheDetail.jsp?id=501&") && url.contains("accesstoken=" + token));
        assertTrue(click(main, home, R.id.tv_affiche).getStringExtra("url").startsWith(base + "v2/open/appAfficheDetail.jsp?id=501"));
        assertTrue(click(main, home, R.id.new_event).getStringExtra("url").startsWith(base + "v2/open/activity.jsp?"));
        // On the home tab the panic entry opens project 1001, while on the wealth tab it opens
        // 1002.
        Intent detail = click(main, home, R.id.panic);
        assertEquals("ProjectDetailActivity 1001", target(detail) + " " + detail.getStringExtra("extra_name_1"));
        assertEquals("FundDetailActivity", target(click(main, home, R.id.invest)));
        assertEquals("SignActivity", target(click(main, home, R.id.everyday_sign)));
        assertEquals("InviteActivity", target(click(main, home, R.id.recommend)));
    }

    @Test
    public void homeLoggedOutShowsTheNewcomerProjectAndSendsToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, HomeFragment.class);
        Ui.await(() -> text(home, R.id.tv_new_rate).length() > 0 && text(home, R.id.tv_rate).length() > 0);
        assertEquals("新手专享 12% 体验金", texts(home, R.id.tv_project_title, R.id.tv_new_rate, R.id.tv_welfare_fund));
        for (int id : new int[]{R.id.everyday_sign, R.id.recommend, R.id.panic, R.id.invest}) {
            // When logged out, each of the four entries starts LoginActivity instead of its own
            // screen.
            assertEquals("LoginActivity", target(click(main, home, id)));
        }
    }

    @Test
    public void announcementListOpensEachAnnouncement() {
        Backend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View my = page(main, MyFragment.class);
        // The announcement summary on the My tab marks the data as loaded before affiche_more is
        // clicked.
        Ui.await(() -> text(my, R.id.tv_affiche).length() > 0);
        Intent list = click(main, my, R.id.affiche_more);
        assertEquals("AfficheActivity", target(list));

        AfficheActivity affiches = Robolectric.buildActivity(AfficheActivity.class, list).setup().get();
        ListView lv = (ListView) affiches.findViewById(R.id.lv_affiche);
        Ui.await(() -> lv.getAdapter().getCount() == 2);
        View row = lv.getAdapter().getView(1, null, lv);
        // The second announcement's title, followed by a yyyy-MM-dd date.
        assertTrue(texts(row, R.id.tv_affiche_title, R.id.tv_affiche_date).matches("春节放假安排 \\d{4}-\\d{2}-\\d{2}"));
        // The click goes through the list's item listener and opens the web page for announcement
        // 502.
        lv.performItemClick(row, 1, 1);
        Intent web = Shadows.shadowOf(affiches).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").startsWith(Backend.server().baseUrl() + "v2/open/appAfficheDetail.jsp?id=502&"));
    }

    /** A finger drag over a view, then the frames it causes. */
    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the middle of the view: one down, five moves at equal fifths of the
        // distance, then the up at 60 ms. From 1500 to 300, the moves land on 1260, 1020, 780, 540
        // and 300.
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toY, 0));
        // 300 ms of looper time lets the scrolling, refresh and loading that the drag set off play
        // out.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Unwraps a header adapter so only data rows are counted, and otherwise reads the adapter
        // itself.
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    static String row(ListView lv, int position, int... ids) {
        // Positions here are those of the list's own adapter, so any header views count, unlike in
        // rows().
        return texts(lv.getAdapter().getView(position, null, lv), ids);
    }

    @Test
    public void wealthTabShowsNewcomerHeadAndPagedProjectList() {
        Backend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wealth = page(main, WealthFragment.class);
        ListView lv = (ListView) wealth.findViewById(R.id.lv);
        // The first page holds 10 projects, and the newcomer head above the list is filled as
        // well.
        Ui.await(() -> rows(lv) == 10 && text(wealth, R.id.tv_rate).length() > 0);
        assertEquals("12% 15 天 42000元", texts(wealth, R.id.tv_rate, R.id.tv_invest_month, R.id.tv_periodtypeidName,
                R.id.tv_remainamount));
        int[] cells = {R.id.tv_project_title, R.id.tv_project_rate, R.id.tv_project_term, R.id.tv_project_amount, R.id.tv_project_progress};
        assertEquals("稳盈宝3个月 9.6% 3个月 100000元 36%", row(lv, 1, cells));
        assertEquals("稳健年年盈1年 12.5% 1年 150000元 0%", row(lv, 7, cells));

        Intent detail = click(main, wealth, R.id.panic);
        assertEquals("ProjectDetailActivity 1002", target(detail) + " " + detail.getStringExtra("extra_name_1"));
        // Child 1 of the list opens project 1001.
        assertEquals("1001", click(main, lv.getChildAt(1)).getStringExtra("extra_name_1"));

        View smart = wealth.findViewById(R.id.smartLayout);
        drag(smart, 1500, 300); // scrolls to the end of the list
        drag(smart, 1500, 1000); // pulls up: the next page
        // The second page brings a single project, for 11 rows.
        Ui.await(() -> rows(lv) == 11);
        drag(smart, 1500, 1000); // a short page ended the paging
        assertEquals(11, rows(lv));
        drag(smart, 300, 1900); // scrolls back to the top
        drag(smart, 300, 1000); // pulls down at the top: a refresh from the start
        // The refresh reloads only the first page, so the count drops back to 10.
        Ui.await(() -> rows(lv) == 10);
    }

    @Test
    public void failedProjectListEndsTheRefreshSoThatAPullLoadsAgain() {
        // The project list fails from its first request, so that first refresh has to end without
        // rows.
        Backend.server().down("v2/open/project/getProjectList");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wealth = page(main, WealthFragment.class);
        ListView lv = (ListView) wealth.findViewById(R.id.lv);
        ViewGroup smart = (ViewGroup) wealth.findViewById(R.id.smartLayout);
        // The header must hide even though no rows came.
        Ui.await(() -> smart.getChildAt(0).getVisibility() == View.GONE); // the refresh header ("正在刷新...") goes
        // With the endpoint answering again, a pull-down at the top loads the first page.
        Backend.server().reset();
        drag(smart, 300, 1000);
        Ui.await(() -> rows(lv) == 10);
    }

    /** In the DEBUG build ApiRequest lets a callback's exception through (REL catches and prints it). */
    @Test
    public void repliesAfterTheMainScreenIsLeftTouchNoView() throws InterruptedException {
        Backend.loginDemo();
        // The controller is kept so the activity can be paused, resumed and destroyed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View home = page(main.get(), HomeFragment.class);
        Ui.await(() -> text(home, R.id.tv_welfare_fund).startsWith("我的"));
        // In DEBUG, an exception thrown in a reply callback reaches the test, so a reply that
        // touched an unbound view would fail it.
        BuildConfig.buildType = BuildType.DEBUG;
        try {
            main.pause().resume(); // the tabs send their requests again
            main.destroy();
            // Gives the requests sent on resume time to be answered before the looper delivers the
            // replies.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(); // their replies, after the views are unbound
        } finally {
            // Restored even on failure, since the field is static and would carry into the next
            // test.
            BuildConfig.buildType = BuildType.REL;
        }
    }
}
