package com.cydaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cydaro.activity.*;
import com.cydaro.fragment.main.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private ActivityController<MainActivity> controller;
    private View my;

    private View openMyTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        Shadows.shadowOf(controller.get()).getNextStartedActivity(); // the start's permission request
        my = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        return my;
    }

    private String text(int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    private Intent started() {
        return Shadows.shadowOf(controller.get()).getNextStartedActivity();
    }

    /** Clicks as a user does: ButterKnife lets one click through per main-looper turn (its flag is static). */
    private void click(int id) {
        my.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertOpens(int id, Class<? extends Activity> screen) {
        click(id);
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    @Test
    public void myTabShowsAssetsTogglesMoneyAndOpensEveryEntry() {
        Backend.loginDemo();
        openMyTab();
        Ui.await(() -> text(R.id.tv_my_mayUseBalance).equals("20000.00") && text(R.id.tv_affiche).length() > 0);
        assertEquals("13800000001", text(R.id.my_mobile));
        assertEquals("5225.00", text(R.id.tv_project_money));
        assertEquals("1.53", text(R.id.tv_share_money));
        assertEquals("0.00", text(R.id.tv_transfer_money));
        assertEquals("20000.00", text(R.id.tv_my_balance));
        assertEquals("60.44", text(R.id.tv_my_income));
        assertEquals("平台系统升级公告", text(R.id.tv_affiche));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_open).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_not_open).getVisibility());

        ViewPager pages = (ViewPager) my.findViewById(R.id.view_pager);
        assertEquals(2, pages.getAdapter().getCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        my.findViewById(R.id.toggleMoney).performClick();
        for (int id : new int[]{R.id.tv_my_income, R.id.tv_my_balance, R.id.tv_project_money, R.id.tv_share_money,
                R.id.tv_transfer_money, R.id.tv_my_mayUseBalance}) {
            assertEquals("****", text(id));
        }
        my.findViewById(R.id.toggleMoney).performClick();
        assertEquals("20000.00", text(R.id.tv_my_balance));
        assertEquals("60.44", text(R.id.tv_my_income));
        assertEquals("5225.00", text(R.id.tv_project_money));

        assertOpens(R.id.tv_my_balance, AssetActivity.class);
        pages.setCurrentItem(1);
        assertOpens(R.id.tv_my_income, IncomeActivity.class);
        assertOpens(R.id.iv_message, MsgActivity.class);
        assertOpens(R.id.ll_my, PersonActivity.class);
        assertOpens(R.id.recharge, RechargeActivity.class);
        assertOpens(R.id.withdrawals, CashActivity.class);
        assertOpens(R.id.rl_good, MyProjectInvestActivity.class);
        assertOpens(R.id.rl_welfare, WelfareMyInvestActivity.class);
        assertOpens(R.id.rl_ll_transfer, TransferActivity.class);
        assertOpens(R.id.tv_fundserials, FundSerialsActivity.class);
        assertOpens(R.id.ll_bonus, BonusActivity.class);
        assertOpens(R.id.ll_welfare, MyFundActivity.class);
        assertOpens(R.id.ll_invite, InviteActivity.class);
        assertOpens(R.id.ll_sign, SignActivity.class);
        assertOpens(R.id.affiche_more, AfficheActivity.class);
        click(R.id.tv_affiche);
        assertTrue(started().getStringExtra("url").contains("v2/open/appAfficheDetail.jsp?id=501"));
        click(R.id.ll_qq);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1000000001", started().getDataString());

        click(R.id.ll_phone);
        MaterialDialog dial = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("拨号", dial.getTitleView().getText().toString());
        assertEquals("400-555-0123", dial.getContentView().getText().toString());
        dial.getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4005550123", call.getDataString());
    }

    @Test
    public void loggedOutTapGoesToLoginAndUnopenedHuifuOffersTheOpeningPage() {
        openMyTab();
        Ui.await(() -> text(R.id.tv_affiche).length() > 0);
        assertEquals("未登陆", text(R.id.my_mobile));
        assertEquals("0.00", text(R.id.tv_my_mayUseBalance));
        assertOpens(R.id.recharge, LoginActivity.class);
        assertOpens(R.id.rl_good, LoginActivity.class);

        String token = Backend.login("friend_li", "friend888");
        controller.pause().resume();
        Ui.await(() -> my.findViewById(R.id.ll_not_open).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, my.findViewById(R.id.ll_open).getVisibility());
        assertEquals("13800000002", text(R.id.my_mobile));
        click(R.id.btn_open_account);
        Intent web = started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("huifu/openaccount?accesstoken=" + token));
    }
}
