/*
 * Drives the project screens under Robolectric against Backend's demo data: the detail with its
 * tabs and swipe panel, the photo viewer, the newer ApplyInvestActivity and the older
 * InvestActivity, and WebActivity. Screens are opened through the app's own start methods, then
 * built from the intent the application recorded, so started must be called once per start. detail
 * and applyInvest wait until loaded fields are filled before any check. dialog, choose and
 * backFromWeb act on the latest MaterialDialog or on a WebActivity opened for a result, and pass
 * that result back to the opener as the platform would.
 */
package com.cydaro;

import static com.cydaro.Ui.toast;
import static com.cydaro.HomeWealthJobsTest.click;
import static com.cydaro.HomeWealthJobsTest.target;
import static com.cydaro.HomeWealthJobsTest.text;
import static com.cydaro.HomeWealthJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.activity.ApplyInvestActivity;
import com.cydaro.activity.InvestActivity;
import com.cydaro.activity.MainActivity;
import com.cydaro.activity.PhotoViewActivity;
import com.cydaro.activity.ProjectDetailActivity;
import com.cydaro.activity.WebActivity;
import com.cydaro.util.CheckUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Project detail, photo viewer, project states, investing (ApplyInvestActivity and its twin InvestActivity), web pages. */
@RunWith(RobolectricTestRunner.class)
public class ProjectInvestJobsTest {

    /** Builds the activity that the app's own start(...) started, as the host would. */
    static <T extends Activity> T started(Class<T> type) {
        // Pops an intent the application recorded as started; the class check fails if that intent
        // is for another screen, and with nothing started getComponent throws.
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so it is live when returned.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static ProjectDetailActivity detail(String projectId) {
        ProjectDetailActivity.start(RuntimeEnvironment.getApplication(), projectId);
        ProjectDetailActivity a = started(ProjectDetailActivity.class);
        // An empty title is taken to mean the details have not arrived yet; checks made earlier
        // would see blank fields.
        Ui.await(() -> text(a.getWindow().getDecorView(), R.id.tv_project_title).length() > 0);
        return a;
    }

    @Test
    public void projectDetailShowsTheProjectItsTabsAndOpensInvesting() {
        // Without a session the detail redirects to login instead of loading, as
        // withoutASessionTheDetailSendsToLogin shows.
        Backend.loginDemo();
        ProjectDetailActivity a = detail("1001");
        View root = a.getWindow().getDecorView();
        // texts joins the listed views' texts with single spaces, in the order given.
        assertEquals("稳盈宝3个月 9.6 3个月 100.0元 100000.0元 64000 100000", texts(root, R.id.tv_project_title, R.id.tv_rate,
                R.id.tv_invest_month, R.id.tv_minbidamount, R.id.tv_all_amount, R.id.tv_remainamount, R.id.tv_all));
        // The closing date is expected five days ahead: 5 × 86400000 ms added to now, formatted as
        // yyyy-MM-dd.
        assertEquals("募集期至 " + CheckUtils.formatDate(new Date(System.currentTimeMillis() + 5 * 86400000L), "yyyy-MM-dd"),
                text(root, R.id.tv_closing_date));

        ViewPager tabs = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals("项目介绍 项目图片 项目排名", tabs.getAdapter().getPageTitle(0) + " " + tabs.getAdapter().getPageTitle(1)
                + " " + tabs.getAdapter().getPageTitle(2));
        // The introduction tab fills its risk text after its own load, hence the wait.
        Ui.await(() -> text(root, R.id.invest_project_riskmanagement).length() > 0);
        assertEquals("企业法人连带责任担保，应收账款质押。", text(root, R.id.invest_project_riskmanagement));
        tabs.setCurrentItem(2);
        // Idling the main looper lets the pager build the ranking page before its rows are read.
        ShadowLooper.idleMainLooper();
        ViewGroup top = (ViewGroup) a.findViewById(R.id.invest_order_top);
        // Project 1001 has three ranked investors, with names cut to two letters and ***, and the
        // header for the last investor stays hidden.
        assertEquals(3, top.getChildCount());
        assertEquals("wa*** 30000元", texts(top.getChildAt(0), R.id.invest_top_name, R.id.invest_top_amount));
        assertEquals("fr*** 1000元", texts(top.getChildAt(2), R.id.invest_top_name, R.id.invest_top_amount));
        assertEquals(View.GONE, a.findViewById(R.id.invest_order_last_head).getVisibility());

        // the swipe panel: a drag up brings the tabs over the project head, a drag down puts them back
        ViewGroup panel = (ViewGroup) a.findViewById(R.id.godfather);
        // At rest the first child is shifted down by the whole panel height, out of view below.
        assertEquals(panel.getHeight(), panel.getChildAt(0).getTranslationY(), 0);
        // Dragging from 20 px above the bottom to 20 px from the top moves the second child up by
        // the full height.
        HomeWealthJobsTest.drag(panel, panel.getHeight() - 20, 20);
        assertEquals(-panel.getHeight(), panel.getChildAt(1).getTranslationY(), 0);
        panel.requestLayout(); // a new layout keeps it open
        // The 100 ms let the posted layout pass run; afterwards the first child sits at 0, over
        // the head.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, panel.getChildAt(0).getTranslationY(), 0);
        // A drag down from 60 px to near the bottom returns the first child to one panel height
        // below.
        HomeWealthJobsTest.drag(panel, 60, panel.getHeight() - 20);
        assertEquals(panel.getHeight(), panel.getChildAt(0).getTranslationY(), 0);

        // The apply button opens ApplyInvestActivity with the project id in extra_name_1.
        Intent invest = click(a, root, R.id.apply);
        assertEquals("ApplyInvestActivity 1001", target(invest) + " " + invest.getStringExtra("extra_name_1"));
    }

    @Test
    public void photoViewerShowsTheProjectImagesAndClosesOnATap() {
        Backend.loginDemo();
        ProjectDetailActivity a = detail("1001");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        GridView grid = (GridView) a.findViewById(R.id.invest_img);
        // The picture grid fills after its own load; project 1001 has three images.
        Ui.await(() -> grid.getChildCount() == 3);
        // Tapping the second image opens the viewer on index 1.
        grid.getChildAt(1).findViewById(R.id.iv_project_img).performClick();
        PhotoViewActivity photos = started(PhotoViewActivity.class);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
        // Count 3 and page 1 show as 2/3, so the label is one-based.
        assertEquals("3 1 2/3", pager.getAdapter().getCount() + " " + pager.getCurrentItem() + " " + text(pager.getRootView(), R.id.tv_index));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(pager.getRootView(), R.id.tv_index));
        // A tap on a photo closes the viewer.
        pager.getChildAt(0).findViewById(R.id.pv_view).performClick();
        assertTrue(photos.isFinishing());

        // Started with a single address, the viewer shows one page and hides the index label.
        PhotoViewActivity.start(RuntimeEnvironment.getApplication(), Backend.server().baseUrl() + "resources/static/img/project/1005_1.png");
        PhotoViewActivity one = started(PhotoViewActivity.class);
        assertEquals(1, ((ViewPager) one.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, one.findViewById(R.id.tv_index).getVisibility());
    }

    @Test
    public void stateButtonsAndPeriodUnitsFollowTheProject() {
        Backend.loginDemo();
        // Each row gives the project id, the detail's button and term, and the old invest screen's
        // button and period unit. For 1007 the two screens differ: the detail reports fundraising
        // ended, while the old screen still offers investing.
        String[][] cases = { // project, detail's button and term, the old invest screen's button and unit
                {"1001", "立即投资 3个月", "立即投资 个月"}, {"1002", "不是新手 15天", "不是新手 天"}, {"1006", "待审核 6个月", "待审核 个月"},
                {"1003", "还款中 6个月", "还款中 个月"}, {"1005", "还款结束 1个月", "还款结束 个月"}, {"1004", "未开始 12个月", "未开始 个月"},
                {"1007", "募集结束 3个月", "立即投资 个月"}, {"1008", "立即投资 1年", "立即投资 年"}};
        for (String[] c : cases) {
            // Each case opens a fresh detail, and started pops one intent per open, so the pairs
            // stay matched.
            ProjectDetailActivity a = detail(c[0]);
            View root = a.getWindow().getDecorView();
            // The project id is the failure message, naming the case that broke.
            assertEquals(c[0], c[1], texts(root, R.id.apply, R.id.tv_invest_month));
            // The button is expected to be enabled exactly when it reads 立即投资.
            assertEquals(c[0], c[1].startsWith("立即投资"), root.findViewById(R.id.apply).isEnabled());

            // The detail activity serves as context for the old screen's start.
            InvestActivity.start(a, c[0]);
            InvestActivity old = started(InvestActivity.class);
            View oldRoot = old.getWindow().getDecorView();
            assertEquals(c[0], c[2], texts(oldRoot, R.id.invest_btn, R.id.invest_project_periodtypeid));
            assertEquals(c[0], c[2].startsWith("立即投资"), oldRoot.findViewById(R.id.invest_btn).isEnabled());
        }
    }

    @Test
    public void withoutASessionTheDetailSendsToLogin() {
        // Built directly from an intent with no login done, so there is no session.
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("extra_name_1", "1001");
        ProjectDetailActivity a = Robolectric.buildActivity(ProjectDetailActivity.class, shown).setup().get();
        // The toast is waited for, since it follows the detail's load.
        Ui.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未登陆", toast());
        // Besides the toast the screen opens LoginActivity, and the apply button leads there as
        // well.
        assertEquals("LoginActivity", target(Shadows.shadowOf(a).getNextStartedActivity()));
        assertEquals("LoginActivity", target(click(a, a.getWindow().getDecorView(), R.id.apply)));
    }

    static MaterialDialog dialog() {
        // Valid only right after a MaterialDialog was shown; the cast fails for any other kind of
        // dialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int item) {
        ListView l = dialog().getListView();
        // Builds the row view from the adapter and reports a click at that position, with the
        // position also as id, which is what the list's item listener receives.
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
    }

    static ApplyInvestActivity applyInvest(String projectId) {
        ApplyInvestActivity.start(RuntimeEnvironment.getApplication(), projectId);
        ApplyInvestActivity a = started(ApplyInvestActivity.class);
        // Waits for both the project title and the spendable balance, since the checks that follow
        // compare amounts against both.
        Ui.await(() -> text(a.getWindow().getDecorView(), R.id.tv_project_title).length() > 0
                && text(a.getWindow().getDecorView(), R.id.tv_my_money).length() > 0);
        return a;
    }

    /** The HuiFu form page opened for a result, left by the title bar's arrow: the opener gets the result. */
    static void backFromWeb(Activity opener, Intent web) {
        // setup runs the page with the intent the opener sent, so the form data it carries is
        // loaded.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        page.findViewById(R.id.tv_head_back).performClick();
        // The back arrow must finish the page and set a result intent with RESULT_OK.
        assertTrue(page.isFinishing() && Shadows.shadowOf(page).getResultIntent() != null);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        // receiveResult calls the opener's onActivityResult with the original request intent, as
        // the platform would deliver it.
        Shadows.shadowOf(opener).receiveResult(web, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
    }

    @Test
    public void applyInvestFromProjectToHuifuAndBackToTheMyTab() {
        Backend.loginDemo();
        // MainActivity is built first so that the intent the invest screen sends after payment can
        // be handed to it through newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ApplyInvestActivity a = applyInvest("1001");
        View root = a.getWindow().getDecorView();
        // The remaining 64000 and the balance of 20000 frame the amount checks below.
        assertEquals("稳盈宝3个月 9.6% 3个月 64000.0 20000.0", texts(root, R.id.tv_project_title, R.id.tv_rate, R.id.tv_invest_month,
                R.id.tv_remainamount, R.id.tv_my_money));
        EditText amount = (EditText) a.findViewById(R.id.et_invest_money);
        assertEquals("( 投资金额 ≥ 100.0元 ）", amount.getHint().toString());
        amount.setText("1000");
        // 1000 at 9.6% for 3 months gives 1000 × 0.096 × 3 / 12 = 24.00; the estimate follows the
        // typed amount.
        Ui.await(() -> text(root, R.id.tv_may_income).equals("24.00"));
        // Invest-all fills the whole balance, 20000, since it is below the 64000 left; at 20000
        // the same rate gives 480.00.
        click(a, root, R.id.invest_all);
        assertEquals("20000", amount.getText().toString());
        Ui.await(() -> text(root, R.id.tv_may_income).equals("480.00"));

        click(a, root, R.id.rl_bouns);
        // Two coupons are offered at 20000; choose(0) takes the cash coupon.
        assertEquals(2, dialog().getListView().getAdapter().getCount());
        choose(0);
        assertEquals("现金券50元（满1000元可用）", text(root, R.id.tv_bouns));

        // Confirm shows the contract notice first; only its positive button starts the payment
        // page for a result.
        click(a, root, R.id.comfirm);
        assertEquals("您的每份合同,都具有法律效力", dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent web = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // The page gets the HTML of a self-submitting form in the data extra.
        String form = web.getStringExtra("data");
        // The form must post to huifu/invest on the Backend server, carry 20000.00 and coupon id
        // 101, and end with the script that submits it.
        assertTrue(form, form.contains("action=\"" + Backend.server().baseUrl() + "huifu/invest\"") && form.contains("\"20000.00\"")
                && form.contains("\"BonusId\" value=\"101\"") && form.endsWith("getElementById('huifufrom').submit();</script>"));

        backFromWeb(a, web);
        // The intent the invest screen starts after the result is handed to MainActivity, which
        // then selects page 2.
        main.newIntent(Shadows.shadowOf(a).getNextStartedActivity());
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void investChecksAndTheirMessages() {
        Backend.loginDemo();
        ApplyInvestActivity a = applyInvest("1001"); // 64000 left, 100 at least, 20000 to spend
        View root = a.getWindow().getDecorView();
        EditText amount = (EditText) a.findViewById(R.id.et_invest_money);
        // Empty and 15 are not multiples of 10, 70000 exceeds the 64000 left, and 30000 exceeds
        // the 20000 balance.
        String[][] cases = {{"", "请输入10整数倍金额"}, {"15", "请输入10整数倍金额"}, {"70000", "输入金额超出剩余可投金额"},
                {"30000", "账户余额不足"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            click(a, root, R.id.comfirm);
            assertEquals(c[0], c[1], toast());
            // A refused check leaves confirm enabled, so the amount can be corrected and tried
            // again.
            assertTrue(root.findViewById(R.id.comfirm).isEnabled());
        }
        amount.setText("100");
        click(a, root, R.id.rl_bouns);
        // At 100 neither coupon qualifies, one needing 500 and the other 1000, so a toast appears
        // instead of the picker.
        assertEquals("无可使用的优惠券", toast());
        amount.setText("50"); // the screen has no minimum check: the server's refusal is shown
        click(a, root, R.id.comfirm);
        // The positive button sends the request, and the server's refusal text comes back as the
        // toast.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("投资金额不能低于100元", toast());

        InvestActivity.start(a, "1001");
        InvestActivity old = started(InvestActivity.class);
        EditText oldAmount = (EditText) old.findViewById(R.id.invest_amount);
        oldAmount.setText("0"); // positive whole numbers of at most 6 digits only
        oldAmount.setText("1234567");
        // Both entries are refused by the field's input rules, leaving it empty.
        assertEquals("", oldAmount.getText().toString());
        oldAmount.setText("30000");
        click(old, old.findViewById(R.id.invest_btn));
        // The old screen checks the balance the same way.
        assertEquals("账户余额不足", toast());
        Backend.server().down("v2/accept/project/invest"); // no reply: both screens keep standing
        oldAmount.setText("1000");
        click(old, old.findViewById(R.id.invest_btn));
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // After the unanswered request the old screen's button is enabled again.
        assertTrue(old.findViewById(R.id.invest_btn).isEnabled());
        amount.setText("1000");
        click(a, root, R.id.comfirm);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The newer screen's confirm likewise stays usable after the unanswered request.
        assertTrue(root.findViewById(R.id.comfirm).isEnabled());
    }

    @Test
    public void oldInvestScreenDoesTheSameThroughTheOldStack() {
        Backend.loginDemo();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        InvestActivity.start(RuntimeEnvironment.getApplication(), "1001");
        InvestActivity a = started(InvestActivity.class);
        View root = a.getWindow().getDecorView();
        // The progress of 36 matches the part sold, (100000 − 64000) / 100000.
        assertEquals("稳盈宝3个月 9.6 3 个月 100 100000 64000 36 20000", texts(root, R.id.invest_project_title, R.id.invest_project_rate,
                R.id.invest_project_loanperiod, R.id.invest_project_periodtypeid, R.id.invest_project_minbidamount,
                R.id.invest_project_amount, R.id.invest_project_remainamount, R.id.invest_project_process, R.id.invest_mayUseBalance));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.invest_order_top)).getChildCount());
        // The picture adapter fills after its own load, with three images as on the detail.
        Ui.await(() -> ((GridView) a.findViewById(R.id.invest_img)).getAdapter().getCount() == 3);
        click(a, root, R.id.invest_type_xmtp);
        // The picture tab shows the grid (0 is VISIBLE) and hides the description and the ranking
        // (8 is GONE).
        assertEquals("0 8 8", a.findViewById(R.id.invest_img).getVisibility() + " " + a.findViewById(R.id.invest_desc).getVisibility()
                + " " + a.findViewById(R.id.invest_order).getVisibility());
        // The recharge link is found by its text and leads to RechargeActivity.
        assertEquals("RechargeActivity", target(click(a, byText(root, "充值"))));

        ((EditText) a.findViewById(R.id.invest_amount)).setText("1000");
        assertEquals("24.00", text(root, R.id.invest_income));
        click(a, root, R.id.invest_bouns);
        choose(1);
        // The second coupon, the 1.5% rate raise usable from 500, is chosen; the view's tag holds
        // its id 102.
        assertEquals("102", a.findViewById(R.id.invest_bouns).getTag());
        click(a, root, R.id.invest_btn);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent web = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // The old screen sends the coupon's name in the form as BonusName.
        assertTrue(web.getStringExtra("data").contains("name=\"BonusName\" value=\"加息券1.5%（满500元可用）\""));
        backFromWeb(a, web);
        // As with the newer screen, the result leads MainActivity to page 2.
        main.newIntent(Shadows.shadowOf(a).getNextStartedActivity());
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    static View byText(View v, String text) {
        // Depth-first search: the view itself is tested before its children, and the first
        // TextView whose whole text equals the given one wins; null is returned when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static WebActivity web(Activity host) {
        // Pops the host's next started intent and builds the WebActivity it names.
        return Robolectric.buildActivity(WebActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void webPagesGetTheCommonParamsAndTitleAndReturnTheirResult() {
        // loginDemo returns the access token, which is expected in the loaded address.
        String token = Backend.loginDemo();
        // A bare Activity serves as opener, so only WebActivity's own behaviour is checked.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = Backend.server().baseUrl() + "v2/open/activity.jsp";
        WebActivity.openUrlWithTitle(host, page, "最新活动");
        WebActivity titled = web(host);
        String loaded = Shadows.shadowOf((WebView) titled.findViewById(R.id.web_wv)).getLastLoadedUrl();
        // The page address gets a query appended that carries the access token and os=Android.
        assertTrue(loaded, loaded.startsWith(page + "?") && loaded.contains("accesstoken=" + token) && loaded.contains("os=Android"));
        WebActivity.openUrl(host, page);
        WebActivity untitled = web(host);
        for (WebActivity w : new WebActivity[]{titled, untitled}) {
            w.setTitle("新手活动"); // what the page's script hands back once loaded
        }
        // Idling runs the posted title updates before the title bar is read.
        ShadowLooper.idleMainLooper();
        // A page opened with a title keeps it, while one opened without a title adopts the page's
        // own.
        assertEquals("最新活动", text(titled.findViewById(R.id.headBar), R.id.tv_head_title));
        assertEquals("新手活动", text(untitled.findViewById(R.id.headBar), R.id.tv_head_title));

        WebActivity.openHtml(host, "<p>说明</p>");
        // openHtml loads the markup as data rather than from an address.
        assertEquals("<p>说明</p>", Shadows.shadowOf((WebView) web(host).findViewById(R.id.web_wv)).getLastLoadData().data);
        // Request code 7 is passed through, and the back arrow still returns RESULT_OK.
        WebActivity.openHtmlForResult(host, "<p>表单</p>", 7);
        Intent forResult = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        backFromWeb(host, forResult);
    }
}
