package com.cydaro;

import static com.cydaro.HomeJobsTest.click;
import static com.cydaro.HomeJobsTest.target;
import static com.cydaro.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cydaro.activity.InvestActivity;
import com.cydaro.activity.PhotoViewActivity;
import com.cydaro.activity.ProjectDetailActivity;
import com.cydaro.util.CheckUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Project detail, its tabs and swipe panel, the photo viewer, and the project states. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailJobsTest {

    /** Starts an activity the way the app's own start(...) does, as the host would. */
    static <T extends Activity> T started(Class<T> type) {
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static ProjectDetailActivity detail(String projectId) {
        ProjectDetailActivity.start(RuntimeEnvironment.getApplication(), projectId);
        ProjectDetailActivity a = started(ProjectDetailActivity.class);
        Ui.await(() -> text(a.getWindow().getDecorView(), R.id.tv_project_title).length() > 0);
        return a;
    }

    @Test
    public void projectDetailShowsTheProjectItsTabsAndOpensInvesting() {
        Backend.loginDemo();
        ProjectDetailActivity a = detail("1001");
        View root = a.getWindow().getDecorView();
        assertEquals("稳盈宝3个月 9.6 3个月 100.0元 100000.0元 64000 100000", text(root, R.id.tv_project_title) + " "
                + text(root, R.id.tv_rate) + " " + text(root, R.id.tv_invest_month) + " " + text(root, R.id.tv_minbidamount) + " "
                + text(root, R.id.tv_all_amount) + " " + text(root, R.id.tv_remainamount) + " " + text(root, R.id.tv_all));
        assertEquals("募集期至 " + CheckUtils.formatDate(new Date(System.currentTimeMillis() + 5 * 86400000L), "yyyy-MM-dd"),
                text(root, R.id.tv_closing_date));

        ViewPager tabs = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals("项目介绍 项目图片 项目排名", tabs.getAdapter().getPageTitle(0) + " " + tabs.getAdapter().getPageTitle(1)
                + " " + tabs.getAdapter().getPageTitle(2));
        Ui.await(() -> text(root, R.id.invest_project_riskmanagement).length() > 0);
        assertEquals("企业法人连带责任担保，应收账款质押。", text(root, R.id.invest_project_riskmanagement));
        tabs.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ViewGroup top = (ViewGroup) a.findViewById(R.id.invest_order_top);
        assertEquals(3, top.getChildCount());
        assertEquals("wa*** 30000元", text(top.getChildAt(0), R.id.invest_top_name) + " " + text(top.getChildAt(0), R.id.invest_top_amount));
        assertEquals("fr*** 1000元", text(top.getChildAt(2), R.id.invest_top_name) + " " + text(top.getChildAt(2), R.id.invest_top_amount));
        assertEquals(View.GONE, a.findViewById(R.id.invest_order_last_head).getVisibility());

        // the swipe panel: a drag up brings the tabs over the project head, a drag down puts them back
        ViewGroup panel = (ViewGroup) a.findViewById(R.id.godfather);
        assertEquals(panel.getHeight(), panel.getChildAt(0).getTranslationY(), 0);
        WealthJobsTest.drag(panel, panel.getHeight() - 20, 20);
        assertEquals(0, panel.getChildAt(0).getTranslationY(), 0);
        assertEquals(-panel.getHeight(), panel.getChildAt(1).getTranslationY(), 0);
        panel.requestLayout();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, panel.getChildAt(0).getTranslationY(), 0);
        WealthJobsTest.drag(panel, 60, panel.getHeight() - 20);
        assertEquals(panel.getHeight(), panel.getChildAt(0).getTranslationY(), 0);

        Intent invest = click(a, root, R.id.apply);
        assertEquals("ApplyInvestActivity", target(invest));
        assertEquals("1001", invest.getStringExtra("extra_name_1"));
    }

    @Test
    public void photoViewerShowsTheProjectImagesAndClosesOnATap() {
        Backend.loginDemo();
        ProjectDetailActivity a = detail("1001");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        GridView grid = (GridView) a.findViewById(R.id.invest_img);
        Ui.await(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.iv_project_img).performClick();
        PhotoViewActivity photos = started(PhotoViewActivity.class);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(photos.getWindow().getDecorView(), R.id.tv_index));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(photos.getWindow().getDecorView(), R.id.tv_index));
        pager.getChildAt(0).findViewById(R.id.pv_view).performClick();
        assertTrue(photos.isFinishing());

        PhotoViewActivity.start(RuntimeEnvironment.getApplication(), Backend.server().baseUrl() + "resources/static/img/project/1005_1.png");
        PhotoViewActivity one = started(PhotoViewActivity.class);
        assertEquals(1, ((ViewPager) one.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, one.findViewById(R.id.tv_index).getVisibility());
    }

    @Test
    public void stateButtonsAndPeriodUnitsFollowTheProject() {
        Backend.loginDemo();
        String[][] cases = { // project, detail's button and term, the old invest screen's button and unit
                {"1001", "立即投资 3个月", "立即投资 个月"}, {"1002", "不是新手 15天", "不是新手 天"}, {"1006", "待审核 6个月", "待审核 个月"},
                {"1003", "还款中 6个月", "还款中 个月"}, {"1005", "还款结束 1个月", "还款结束 个月"}, {"1004", "未开始 12个月", "未开始 个月"},
                {"1007", "募集结束 3个月", "立即投资 个月"}, {"1008", "立即投资 1年", "立即投资 年"}};
        for (String[] c : cases) {
            ProjectDetailActivity a = detail(c[0]);
            View root = a.getWindow().getDecorView();
            assertEquals(c[0], c[1], text(root, R.id.apply) + " " + text(root, R.id.tv_invest_month));
            assertEquals(c[0], c[1].startsWith("立即投资"), root.findViewById(R.id.apply).isEnabled());

            InvestActivity.start(a, c[0]);
            InvestActivity old = started(InvestActivity.class);
            View oldRoot = old.getWindow().getDecorView();
            assertEquals(c[0], c[2], text(oldRoot, R.id.invest_btn) + " " + text(oldRoot, R.id.invest_project_periodtypeid));
            assertEquals(c[0], c[2].startsWith("立即投资"), oldRoot.findViewById(R.id.invest_btn).isEnabled());
        }
    }

    @Test
    public void withoutASessionTheDetailSendsToLogin() {
        ProjectDetailActivity.start(RuntimeEnvironment.getApplication(), "1001");
        assertEquals("LoginActivity", target(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

        Intent shown = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("extra_name_1", "1001");
        ProjectDetailActivity a = Robolectric.buildActivity(ProjectDetailActivity.class, shown).setup().get();
        Ui.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未登陆", InvestJobsTest.toast());
        assertEquals("LoginActivity", target(Shadows.shadowOf(a).getNextStartedActivity()));
        assertEquals("LoginActivity", target(click(a, a.getWindow().getDecorView(), R.id.apply)));
    }
}
