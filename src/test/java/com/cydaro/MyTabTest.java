/*
 * Tests the My tab in the main screen. It covers the shown amounts, the money-hiding toggle, the
 * screen each entry opens, and the logged-out and no-account states. openMyTab builds the main
 * screen, turns to page 2 and drops the intent the start emits. It keeps the fragment's root in
 * `my`, which the other helpers read together with `controller`. Clicks go through click(), which
 * idles the main looper before taking the started intent. controller.pause().resume() makes the
 * tab reload after the backend or the session changes.
 */
package com.cydaro;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.activity.*;
import com.cydaro.fragment.main.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Set by openMyTab, which each test calls before any other helper.
     */
    private ActivityController<MainActivity> controller;
    private View my;

    private void openMyTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        // Clearing this intent here lets later started() calls see only what the test's own clicks
        // start.
        started(); // the start's permission request
        my = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    private String text(int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Removes the intent it returns; null when nothing was started.
        return Shadows.shadowOf(controller.get()).getNextStartedActivity();
    }

    /** Clicks as a user does: ButterKnife lets one click through per main-looper turn (its flag is static). */
    private Intent click(int id) {
        my.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return started();
    }

    private void assertOpens(int id, Class<?> screen) {
        assertEquals(screen.getName(), click(id).getComponent().getClassName());
    }

    @Test
    public void myTabShowsAssetsTogglesMoneyAndOpensEveryEntry() throws InterruptedException {
        Backend.loginDemo();
        openMyTab();
        // Both the assets and the notice load asynchronously, so the wait covers both.
        Ui.await(() -> text(R.id.tv_my_mayUseBalance).equals("20000.00") && text(R.id.tv_affiche).length() > 0);
        int[] money = {R.id.tv_my_income, R.id.tv_my_balance, R.id.tv_project_money, R.id.tv_share_money,
                R.id.tv_transfer_money, R.id.tv_my_mayUseBalance};
        // Values in the order of the money array: income, balance, project, share, transfer,
        // usable.
        String shown = "60.44 20000.00 5225.00 1.53 0.00 20000.00";
        StringBuilder sb = new StringBuilder();
        for (int id : money) sb.append(sb.length() > 0 ? " " : "").append(text(id));
        assertEquals(shown, sb.toString());
        assertEquals("13800000001", text(R.id.my_mobile));
        assertEquals("平台系统升级公告", text(R.id.tv_affiche));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_open).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_not_open).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        my.findViewById(R.id.toggleMoney).performClick();
        for (int id : money) assertEquals("****", text(id));
        // A further 200 on the welfare project raises the expected share income once the tab
        // reloads.
        Backend.post("v2/accept/project/welfareInvest", "projectId=2001&amount=200"); // its expected income joins the share amount
        // Pausing and resuming makes the tabs fetch the assets again.
        controller.pause().resume();
        View home = HomeWealthJobsTest.page(controller.get(), HomeFragment.class);
        Ui.await(() -> HomeWealthJobsTest.text(home, R.id.tv_welfare_fund).contains("3300")); // Home's copy of the refreshed assets is in
        // The My tab's copy arrives off the main thread shortly after; the idle that follows
        // delivers it.
        Thread.sleep(200); // and the My tab's
        ShadowLooper.idleMainLooper();
        // The hidden state outlasts the refresh; the amounts stay masked.
        for (int id : money) assertEquals("****", text(id));
        my.findViewById(R.id.toggleMoney).performClick();
        assertEquals("20000.00", text(R.id.tv_my_balance));
        assertEquals("60.44", text(R.id.tv_my_income));
        // The share amount rose from 1.53 to 1.84 after the new investment.
        assertEquals("1.84", text(R.id.tv_share_money));

        ViewPager pages = (ViewPager) my.findViewById(R.id.view_pager);
        // Balance sits on page 0 and income on page 1, so the pager is turned before the income
        // click.
        assertEquals(2, pages.getAdapter().getCount());
        assertOpens(R.id.tv_my_balance, AssetActivity.class);
        pages.setCurrentItem(1);
        assertOpens(R.id.tv_my_income, IncomeActivity.class);
        // Pairs of a clickable id and the screen it must open.
        Object[] entries = {R.id.iv_message, MsgActivity.class, R.id.ll_my, PersonActivity.class, R.id.recharge, RechargeActivity.class,
                R.id.withdrawals, CashActivity.class, R.id.rl_good, MyProjectInvestActivity.class, R.id.rl_welfare,
                WelfareMyInvestActivity.class, R.id.rl_ll_transfer, TransferActivity.class, R.id.tv_fundserials, FundSerialsActivity.class,
                R.id.ll_bonus, BonusActivity.class, R.id.ll_welfare, MyFundActivity.class, R.id.ll_invite, InviteActivity.class,
                R.id.ll_sign, SignActivity.class, R.id.affiche_more, AfficheActivity.class};
        for (int i = 0; i < entries.length; i += 2) assertOpens((Integer) entries[i], (Class<?>) entries[i + 1]);
        assertTrue(click(R.id.tv_affiche).getStringExtra("url").contains("v2/open/appAfficheDetail.jsp?id=501"));
        // The chat entry opens a URI instead of a screen.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1000000001", click(R.id.ll_qq).getDataString());

        // The phone entry shows a confirm dialog first; the intent comes only from its positive
        // button.
        click(R.id.ll_phone);
        MaterialDialog dial = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨号 400-555-0123", dial.getTitleView().getText() + " " + dial.getContentView().getText());
        dial.getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = started();
        // The dial intent carries the number with its dashes removed.
        assertEquals(Intent.ACTION_DIAL + " tel:4005550123", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void loggedOutTapGoesToLoginAndUnopenedHuifuOffersTheOpeningPage() {
        openMyTab();
        Ui.await(() -> text(R.id.tv_affiche).length() > 0);
        // With no session the tab shows the logged-out label and zero balance.
        assertEquals("未登陆 0.00", text(R.id.my_mobile) + " " + text(R.id.tv_my_mayUseBalance));
        // Entries that need a session send the user to login.
        assertOpens(R.id.recharge, LoginActivity.class);
        assertOpens(R.id.rl_good, LoginActivity.class);

        String token = Backend.login("friend_li", "friend888");
        controller.pause().resume();
        // The wait needs both the no-account panel and the account's mobile before reading the
        // rest.
        Ui.await(() -> my.findViewById(R.id.ll_not_open).getVisibility() == View.VISIBLE
                && !text(R.id.my_mobile).equals("未登陆"));
        // An account without the payment account opened shows the opening offer instead of the
        // money panel.
        assertEquals(View.GONE, my.findViewById(R.id.ll_open).getVisibility());
        assertEquals("13800000002", text(R.id.my_mobile));
        Intent web = click(R.id.btn_open_account);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("huifu/openaccount?accesstoken=" + token));

        // logs out on the person screen; back on the tabs, nothing of friend_li's stays
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, click(R.id.ll_my)).setup().get();
        ArrayList<View> exit = new ArrayList<>();
        // The exit button is found by its label on the person screen.
        person.getWindow().getDecorView().findViewsWithText(exit, "退出登录", View.FIND_VIEWS_WITH_TEXT);
        exit.get(0).performClick();
        controller.pause().resume();
        // After the resume every amount is back to 0.00 and the label is logged-out.
        assertEquals("未登陆 0.00 0.00 0.00 0.00", text(R.id.my_mobile) + " " + text(R.id.tv_my_mayUseBalance) + " "
                + text(R.id.tv_project_money) + " " + text(R.id.tv_share_money) + " " + text(R.id.tv_transfer_money));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_open).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_not_open).getVisibility());
        // The Home tab also falls back to its placeholder text.
        assertEquals("体验金", HomeWealthJobsTest.text(HomeWealthJobsTest.page(controller.get(), HomeFragment.class), R.id.tv_welfare_fund));
    }
}
