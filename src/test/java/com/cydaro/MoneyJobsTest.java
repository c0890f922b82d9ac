package com.cydaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydaro.activity.AssetActivity;
import com.cydaro.activity.CashActivity;
import com.cydaro.activity.IncomeActivity;
import com.cydaro.activity.RechargeActivity;
import com.cydaro.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** The host's part: the phone's external storage, where the app keeps the bank icons it downloads. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The app's toasts carry their text in a custom view. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The old-stack screens load 500 ms after their start, synchronously. */
    private static <T extends Activity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    private static Intent started(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The WebActivity a screen started, built as the host would, with its web view. */
    private static WebView web(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return (WebView) Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.web_wv);
    }

    @Test
    public void assetAndIncomeBreakdowns() {
        Backend.loginDemo();
        AssetActivity asset = Robolectric.buildActivity(AssetActivity.class).setup().get();
        Ui.await(() -> text(asset, R.id.asset_balance).equals("20000.00"));
        assertEquals("20000.00", text(asset, R.id.asset_mayUseBalance));
        assertEquals("0.00", text(asset, R.id.asset_frozen));
        assertEquals("5000.00", text(asset, R.id.asset_receivablePrincipal));
        assertEquals("225.00", text(asset, R.id.asset_receivableInterest));

        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        Ui.await(() -> text(income, R.id.income_income).equals("60.44"));
        assertEquals("59.67", text(income, R.id.income_incomedInterest));
        assertEquals("225.00", text(income, R.id.income_receivableInterest));
        assertEquals("50.00", text(income, R.id.income_bounsAmount));
    }

    @Test
    public void rechargeWithTheExpressCardOpensTheHuifuPageAndFinishesOnReturn() {
        String token = Backend.loginDemo();
        RechargeActivity recharge = open(RechargeActivity.class);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_exist_bank).getVisibility());
        assertEquals("工商银行\n6222 **** **** 3445", text(recharge, R.id.recharge_card_bank));
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("500");
        assertTrue(recharge.findViewById(R.id.recharge_btn).isEnabled());
        recharge.findViewById(R.id.recharge_btn).performClick();

        Intent page = started(recharge);
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith(Backend.server().baseUrl() + "hfrecharge?amount=500&bankCode=ICBC&typeId=1&accesstoken=" + token));
        assertEquals(url, Shadows.shadowOf(web(page)).getLastLoadedUrl());
        Shadows.shadowOf(recharge).receiveResult(page, Activity.RESULT_OK, new Intent());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void rechargeWithoutCardChoosesTheBankFromTheList() {
        Backend.login("friend_li", "friend888");
        RechargeActivity recharge = open(RechargeActivity.class);
        assertEquals(View.GONE, recharge.findViewById(R.id.recharge_exist_bank).getVisibility());
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("800");
        assertFalse(recharge.findViewById(R.id.recharge_btn).isEnabled());

        recharge.findViewById(R.id.recharge_select_bank).performClick();
        AlertDialog banks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择银行", Shadows.shadowOf(banks).getTitle().toString());
        assertEquals(4, Shadows.shadowOf(banks).getItems().length);
        Shadows.shadowOf(banks).clickOnItem(1);
        assertEquals("建设银行", text(recharge, R.id.recharge_select_card_name));
        assertNotNull(((ImageView) recharge.findViewById(R.id.recharge_select_card_icon)).getDrawable());
        assertTrue(recharge.findViewById(R.id.recharge_btn).isEnabled());
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertTrue(started(recharge).getStringExtra("url").contains("hfrecharge?amount=800&bankCode=CCB&typeId=1"));
    }

    @Test
    public void withdrawalShowsCardBalanceNotesAndSendsTheHuifuForm() {
        String token = Backend.loginDemo();
        CashActivity cash = open(CashActivity.class);
        assertEquals("工商银行\n6222 **** **** 3445", text(cash, R.id.cash_card_bank));
        assertNotNull(((ImageView) cash.findViewById(R.id.cash_card_icon)).getDrawable());
        assertEquals("20000", text(cash, R.id.cash_mayUseBalance));
        assertTrue(text(cash, R.id.cash_cashDesc).contains("T+1到账"));
        CheckBox t0 = (CheckBox) cash.findViewById(R.id.cash_cb_t0);
        CheckBox t1 = (CheckBox) cash.findViewById(R.id.cash_cb_t1);
        t1.performClick();
        assertTrue(t1.isChecked());
        assertFalse(t0.isChecked());
        t1.performClick();
        assertTrue(t1.isChecked());

        ((EditText) cash.findViewById(R.id.cash_amount)).setText("5000");
        cash.findViewById(R.id.cash_btn).performClick();
        Intent page = started(cash);
        String form = page.getStringExtra("data");
        assertTrue(form, form.contains("action=\"" + Backend.server().baseUrl() + "huifu/verify"));
        assertTrue(form.contains("name=\"BankCardIdpar\" value=\"11\""));
        assertTrue(form.contains("value=\"ICBC\"   name=\"bankCode\""));
        assertTrue(form.contains("name=\"TypeId\" value=\"2\""));
        assertTrue(form.contains("value=\"5000\" name=\"WithDrawAmount\""));
        assertTrue(form.contains("value=\"" + token + "\" name=\"accesstoken\""));
        assertEquals(form, Shadows.shadowOf(web(page)).getLastLoadData().data);
        Shadows.shadowOf(cash).receiveResult(page, Activity.RESULT_OK, new Intent());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void withdrawalAmountIsCheckedAgainstTheBalance() {
        Backend.loginDemo();
        CashActivity cash = open(CashActivity.class);
        EditText amount = (EditText) cash.findViewById(R.id.cash_amount);
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        assertFalse(cash.findViewById(R.id.cash_btn).isEnabled());

        amount.setText("20001");
        assertTrue(cash.findViewById(R.id.cash_btn).isEnabled());
        cash.findViewById(R.id.cash_btn).performClick();
        assertEquals("超出可提现余额!", toast());
        assertNull(started(cash));

        amount.setText("20000");
        cash.findViewById(R.id.cash_btn).performClick();
        String form = started(cash).getStringExtra("data");
        assertTrue(form.contains("value=\"20000\" name=\"WithDrawAmount\""));
        assertTrue(form.contains("name=\"TypeId\" value=\"1\""));
    }

    @Test
    public void withdrawalWithoutCardOpensTheBindCardForm() {
        String token = Backend.login("friend_li", "friend888");
        CashActivity cash = open(CashActivity.class);
        Intent page = started(cash);
        String form = page.getStringExtra("data");
        assertTrue(form, form.contains("<form id=\"huifufrom\""));
        assertTrue(form.contains("action=\"" + Backend.server().baseUrl() + "huifu/bindCard\""));
        assertTrue(form.contains("name=\"UsrName\" value=\"李四\""));
        assertTrue(form.contains("name=\"accesstoken\" value=\"" + token + "\""));
        assertTrue(form.endsWith("document .getElementById('huifufrom').submit();</script>"));
        assertEquals("", text(cash, R.id.cash_card_bank));
    }
}
