package com.cydaro;

import static com.cydaro.HomeJobsTest.click;
import static com.cydaro.HomeJobsTest.target;
import static com.cydaro.HomeJobsTest.text;
import static com.cydaro.ProjectDetailJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.activity.ApplyInvestActivity;
import com.cydaro.activity.InvestActivity;
import com.cydaro.activity.MainActivity;
import com.cydaro.activity.WebActivity;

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

/** Investing (ApplyInvestActivity and its older twin InvestActivity) and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(int item) {
        ListView l = dialog().getListView();
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
    }

    static ApplyInvestActivity applyInvest(String projectId) {
        ApplyInvestActivity.start(RuntimeEnvironment.getApplication(), projectId);
        ApplyInvestActivity a = started(ApplyInvestActivity.class);
        Ui.await(() -> text(a.getWindow().getDecorView(), R.id.tv_project_title).length() > 0
                && text(a.getWindow().getDecorView(), R.id.tv_my_money).length() > 0);
        return a;
    }

    /** The HuiFu form page opened for a result, backed out of as the user would: the opener gets the result. */
    static void backFromWeb(Activity opener, Intent web) {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        Shadows.shadowOf(opener).receiveResult(web, Shadows.shadowOf(page).getResultCode(), Shadows.shadowOf(page).getResultIntent());
    }

    @Test
    public void applyInvestFromProjectToHuifuAndBackToTheMyTab() {
        Backend.loginDemo();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ApplyInvestActivity a = applyInvest("1001");
        View root = a.getWindow().getDecorView();
        assertEquals("稳盈宝3个月 9.6% 3个月 64000.0 20000.0", text(root, R.id.tv_project_title) + " " + text(root, R.id.tv_rate) + " "
                + text(root, R.id.tv_invest_month) + " " + text(root, R.id.tv_remainamount) + " " + text(root, R.id.tv_my_money));
        EditText amount = (EditText) a.findViewById(R.id.et_invest_money);
        assertEquals("( 投资金额 ≥ 100.0元 ）", amount.getHint().toString());
        amount.setText("1000");
        Ui.await(() -> text(root, R.id.tv_may_income).equals("24.00"));
        click(a, root, R.id.invest_all);
        assertEquals("20000", amount.getText().toString());
        Ui.await(() -> text(root, R.id.tv_may_income).equals("480.00"));

        click(a, root, R.id.rl_bouns);
        assertEquals("请选择优惠券", dialog().getTitleView().getText().toString());
        assertEquals(2, dialog().getListView().getAdapter().getCount());
        choose(0);
        assertEquals("现金券50元（满1000元可用）", text(root, R.id.tv_bouns));

        click(a, root, R.id.comfirm);
        assertEquals("您的每份合同,都具有法律效力", dialog().getTitleView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent web = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        String form = web.getStringExtra("data");
        assertTrue(form, form.contains("action=\"" + Backend.server().baseUrl() + "huifu/invest\""));
        assertTrue(form.contains("name=\"TransAmt\" value=\"20000.00\"") && form.contains("name=\"BonusId\" value=\"101\""));
        assertTrue(form.endsWith("document .getElementById('huifufrom').submit();</script>"));

        backFromWeb(a, web);
        Intent back = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(2, back.getIntExtra("extra_name_1", 0));
        main.newIntent(back);
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void investChecksAndTheirMessages() {
        Backend.loginDemo();
        ApplyInvestActivity a = applyInvest("1001"); // 64000 left, 100 at least, 20000 to spend
        View root = a.getWindow().getDecorView();
        EditText amount = (EditText) a.findViewById(R.id.et_invest_money);
        String[][] cases = {{"", "请输入10整数倍金额"}, {"15", "请输入10整数倍金额"}, {"70000", "输入金额超出剩余可投金额"},
                {"30000", "账户余额不足"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            click(a, root, R.id.comfirm);
            assertEquals(c[0], c[1], toast());
            assertTrue(root.findViewById(R.id.comfirm).isEnabled());
        }
        amount.setText("100");
        click(a, root, R.id.rl_bouns);
        assertEquals("无可使用的优惠券", toast());
        amount.setText("50"); // the screen has no minimum check: the server's refusal is shown
        click(a, root, R.id.comfirm);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("投资金额不能低于100元", toast());

        InvestActivity.start(a, "1001");
        InvestActivity old = started(InvestActivity.class);
        EditText oldAmount = (EditText) old.findViewById(R.id.invest_amount);
        oldAmount.setText("0"); // positive whole numbers of at most 6 digits only
        oldAmount.setText("1234567");
        assertEquals("", oldAmount.getText().toString());
        oldAmount.setText("15");
        click(old, old.findViewById(R.id.invest_btn));
        assertEquals("请输入10整数倍金额", toast());
        oldAmount.setText("30000");
        click(old, old.findViewById(R.id.invest_btn));
        assertEquals("账户余额不足", toast());
    }

    @Test
    public void oldInvestScreenDoesTheSameThroughTheOldStack() {
        Backend.loginDemo();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        InvestActivity.start(RuntimeEnvironment.getApplication(), "1001");
        InvestActivity a = started(InvestActivity.class);
        View root = a.getWindow().getDecorView();
        assertEquals("稳盈宝3个月 9.6 3个月 100 100000 64000 36 20000", text(root, R.id.invest_project_title) + " "
                + text(root, R.id.invest_project_rate) + " " + text(root, R.id.invest_project_loanperiod)
                + text(root, R.id.invest_project_periodtypeid) + " " + text(root, R.id.invest_project_minbidamount) + " "
                + text(root, R.id.invest_project_amount) + " " + text(root, R.id.invest_project_remainamount) + " "
                + text(root, R.id.invest_project_process) + " " + text(root, R.id.invest_mayUseBalance));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.invest_order_top)).getChildCount());
        Ui.await(() -> ((android.widget.GridView) a.findViewById(R.id.invest_img)).getAdapter().getCount() == 3);
        click(a, root, R.id.invest_type_xmtp);
        assertEquals("0 8 8", a.findViewById(R.id.invest_img).getVisibility() + " " + a.findViewById(R.id.invest_desc).getVisibility()
                + " " + a.findViewById(R.id.invest_order).getVisibility());
        assertEquals("RechargeActivity", target(click(a, byText(root, "充值"))));

        ((EditText) a.findViewById(R.id.invest_amount)).setText("1000");
        assertEquals("24.00", text(root, R.id.invest_income));
        click(a, root, R.id.invest_bouns);
        choose(1);
        assertEquals("102", a.findViewById(R.id.invest_bouns).getTag());
        click(a, root, R.id.invest_btn);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent web = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(web.getStringExtra("data").contains("name=\"BonusName\" value=\"加息券1.5%（满500元可用）\""));
        backFromWeb(a, web);
        main.newIntent(Shadows.shadowOf(a).getNextStartedActivity());
        assertEquals(2, ((ViewPager) main.get().findViewById(R.id.view_pager)).getCurrentItem());
    }

    static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void webPagesGetTheCommonParamsAndTitleAndReturnTheirResult() {
        String token = Backend.loginDemo();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = Backend.server().baseUrl() + "v2/open/activity.jsp";
        WebActivity.openUrlWithTitle(host, page, "最新活动");
        WebActivity titled = Robolectric.buildActivity(WebActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        WebView wv = (WebView) titled.findViewById(R.id.web_wv);
        String loaded = Shadows.shadowOf(wv).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "?") && loaded.contains("accesstoken=" + token) && loaded.contains("os=Android"));
        titled.setTitle("新手活动"); // what the page's script hands back once loaded
        ShadowLooper.idleMainLooper();
        assertEquals("最新活动", text(titled.findViewById(R.id.headBar), R.id.tv_head_title));

        WebActivity.openUrl(host, page);
        WebActivity untitled = Robolectric.buildActivity(WebActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        untitled.setTitle("新手活动");
        ShadowLooper.idleMainLooper();
        assertEquals("新手活动", text(untitled.findViewById(R.id.headBar), R.id.tv_head_title));

        WebActivity.openHtml(host, "<p>说明</p>");
        WebActivity html = Robolectric.buildActivity(WebActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("<p>说明</p>", Shadows.shadowOf((WebView) html.findViewById(R.id.web_wv)).getLastLoadData().data);

        WebActivity.openHtmlForResult(host, "<p>表单</p>", 7);
        Intent forResult = Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        WebActivity form = Robolectric.buildActivity(WebActivity.class, forResult).setup().get();
        form.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        assertTrue(Shadows.shadowOf(form).getResultIntent() != null && form.isFinishing());
    }
}
