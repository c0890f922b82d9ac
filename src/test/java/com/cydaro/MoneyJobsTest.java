/*
 * Exercises the asset, income, recharge and withdrawal screens. Recharge hands off to WebActivity
 * with a URL that carries the amount, bank code, type and access token. Withdrawal and card
 * binding instead pass an HTML form as the "data" extra, which the WebView loads as content.
 * open() idles 500 ms because those screens load after a delay, and submit() types an amount,
 * clicks and returns the started intent, or null if none. web() builds the WebActivity from that
 * intent to see what it loaded. A RESULT_OK from the web page makes the starting screen finish,
 * and the failure tests take an endpoint down and check that no page is started.
 */
package com.cydaro;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.cydaro.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** The host's part: the phone's external storage, where the app keeps the bank icons it downloads. */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The old-stack screens load 500 ms after their start, synchronously. */
    private static <T extends Activity> T open(Class<T> screen) {
        // setup() carries the activity through create, start and resume before the delayed load is
        // idled.
        T a = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    private static Intent submit(Activity a, int amountId, String amount, int buttonId) {
        ((EditText) a.findViewById(amountId)).setText(amount);
        a.findViewById(buttonId).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when the click
        // started nothing, which the balance test relies on.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The WebActivity a screen started, built as the host would. */
    private static ShadowWebView web(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must target WebActivity; building it lets its web_wv report the last URL or
        // data it loaded.
        return Shadows.shadowOf((WebView) Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.web_wv));
    }

    private static void assertContains(String whole, String... parts) {
        // The failure message shows the whole string with the missing part.
        for (String part : parts) assertTrue(whole + " lacks " + part, whole.contains(part));
    }

    @Test
    public void assetAndIncomeBreakdowns() {
        Backend.loginDemo();
        AssetActivity asset = Robolectric.buildActivity(AssetActivity.class).setup().get();
        // The asset figures load asynchronously; the wait keys on the balance.
        Ui.await(() -> text(asset, R.id.asset_balance).equals("20000.00"));
        // The order is usable balance, frozen, receivable principal and receivable interest.
        assertEquals("20000.00 0.00 5000.00 225.00", text(asset, R.id.asset_mayUseBalance) + " " + text(asset, R.id.asset_frozen)
                + " " + text(asset, R.id.asset_receivablePrincipal) + " " + text(asset, R.id.asset_receivableInterest));
        IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        // The income screen loads on its own, so it gets its own wait.
        Ui.await(() -> text(income, R.id.income_income).equals("60.44"));
        assertEquals("59.67 225.00 50.00", text(income, R.id.income_incomedInterest) + " "
                + text(income, R.id.income_receivableInterest) + " " + text(income, R.id.income_bounsAmount));
    }

    @Test
    public void rechargeWithTheExpressCardOpensTheHuifuPageAndFinishesOnReturn() {
        // loginDemo returns the access token, which the payment URL must carry.
        String token = Backend.loginDemo();
        RechargeActivity recharge = open(RechargeActivity.class);
        // The demo account has a quick-pay card, so the existing-card panel shows with the number
        // masked except its first and last four digits.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_exist_bank).getVisibility());
        assertEquals("工商银行\n6222 **** **** 3445", text(recharge, R.id.recharge_card_bank));
        Intent page = submit(recharge, R.id.recharge_amount, "500", R.id.recharge_btn);
        String url = page.getStringExtra("url");
        // startsWith lets further parameters follow the token.
        assertTrue(url, url.startsWith(Backend.server().baseUrl() + "hfrecharge?amount=500&bankCode=ICBC&typeId=1&accesstoken=" + token));
        assertEquals(url, web(page).getLastLoadedUrl());
        // Returning RESULT_OK as the web page would makes the recharge screen finish.
        Shadows.shadowOf(recharge).receiveResult(page, Activity.RESULT_OK, new Intent());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void rechargeWithoutCardChoosesTheBankFromTheList() {
        Backend.login("friend_li", "friend888");
        RechargeActivity recharge = open(RechargeActivity.class);
        // This account has no card, so the card panel is gone.
        assertEquals(View.GONE, recharge.findViewById(R.id.recharge_exist_bank).getVisibility());
        ((EditText) recharge.findViewById(R.id.recharge_amount)).setText("800");
        // An amount alone does not enable the button; a bank must be chosen first.
        assertFalse(recharge.findViewById(R.id.recharge_btn).isEnabled());
        recharge.findViewById(R.id.recharge_select_bank).performClick();
        AlertDialog banks = ShadowAlertDialog.getLatestAlertDialog();
        // The bank dialog's title and its count of 4 items are checked together.
        assertEquals("请选择银行 4", Shadows.shadowOf(banks).getTitle() + " " + Shadows.shadowOf(banks).getItems().length);
        // Picking item 1 fills in that bank's name and icon.
        Shadows.shadowOf(banks).clickOnItem(1);
        assertEquals("建设银行", text(recharge, R.id.recharge_select_card_name));
        assertNotNull(((ImageView) recharge.findViewById(R.id.recharge_select_card_icon)).getDrawable());
        assertContains(submit(recharge, R.id.recharge_amount, "800", R.id.recharge_btn).getStringExtra("url"),
                "hfrecharge?amount=800&bankCode=CCB&typeId=1");
    }

    @Test
    public void withdrawalShowsCardBalanceNotesAndSendsTheHuifuForm() {
        String token = Backend.loginDemo();
        CashActivity cash = open(CashActivity.class);
        assertEquals("工商银行\n6222 **** **** 3445", text(cash, R.id.cash_card_bank));
        assertNotNull(((ImageView) cash.findViewById(R.id.cash_card_icon)).getDrawable());
        assertEquals("20000", text(cash, R.id.cash_mayUseBalance));
        assertContains(text(cash, R.id.cash_cashDesc), "T+1到账");
        CheckBox t0 = (CheckBox) cash.findViewById(R.id.cash_cb_t0);
        CheckBox t1 = (CheckBox) cash.findViewById(R.id.cash_cb_t1);
        // Clicking a checked box leaves it checked, so two clicks still end with t1 on and t0 off.
        t1.performClick();
        t1.performClick();
        assertTrue(t1.isChecked() && !t0.isChecked());

        Intent page = submit(cash, R.id.cash_amount, "5000", R.id.cash_btn);
        String form = page.getStringExtra("data");
        // With t1 chosen the form carries TypeId 2; the balance test, with no box touched, gets 1.
        assertContains(form, "action=\"" + Backend.server().baseUrl() + "huifu/verify", "name=\"BankCardIdpar\" value=\"11\"",
                "value=\"ICBC\"   name=\"bankCode\"", "name=\"TypeId\" value=\"2\"", "value=\"5000\" name=\"WithDrawAmount\"",
                "value=\"" + token + "\" name=\"accesstoken\"");
        // The form reaches the WebView as loaded data, not as a URL.
        assertEquals(form, web(page).getLastLoadData().data);
        Shadows.shadowOf(cash).receiveResult(page, Activity.RESULT_OK, new Intent());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void withdrawalAmountIsCheckedAgainstTheBalance() {
        Backend.loginDemo();
        CashActivity cash = open(CashActivity.class);
        EditText amount = (EditText) cash.findViewById(R.id.cash_amount);
        // "0" is refused as it is typed, so the field stays empty and the button stays disabled.
        amount.setText("0");
        assertEquals("", amount.getText().toString());
        assertFalse(cash.findViewById(R.id.cash_btn).isEnabled());

        // 20001 is one over the 20000 balance: no page opens and a toast explains why.
        assertNull(submit(cash, R.id.cash_amount, "20001", R.id.cash_btn));
        assertEquals("超出可提现余额!", Ui.toast());
        // Exactly the balance is accepted.
        assertContains(submit(cash, R.id.cash_amount, "20000", R.id.cash_btn).getStringExtra("data"),
                "value=\"20000\" name=\"WithDrawAmount\"", "name=\"TypeId\" value=\"1\"");
    }

    @Test
    public void withdrawalWithoutCardOpensTheBindCardForm() {
        String token = Backend.login("friend_li", "friend888");
        CashActivity cash = open(CashActivity.class);
        // Without a card, opening the screen starts the bind-card form at once, with no click.
        String form = Shadows.shadowOf(cash).getNextStartedActivity().getStringExtra("data");
        assertContains(form, "<form id=\"huifufrom\"", "action=\"" + Backend.server().baseUrl() + "huifu/bindCard\"",
                "name=\"UsrName\" value=\"李四\"", "name=\"accesstoken\" value=\"" + token + "\"");
        // The form ends with a script that submits it on load.
        assertTrue(form.endsWith("document .getElementById('huifufrom').submit();</script>"));
    }

    @Test
    public void withdrawalOpensNoBindCardFormWhenTheUserInfoFails() {
        Backend.loginDemo();
        // With the user-info endpoint down, the screen starts no page.
        Backend.server().down("v2/accept/user/getUserInfo");
        assertNull(Shadows.shadowOf(open(CashActivity.class)).getNextStartedActivity());
    }

    @Test
    public void withdrawalWithoutCardStandsWhenTheBindCardFormFails() {
        Backend.login("friend_li", "friend888");
        // With the bind-card endpoint down, an account without a card gets no form and stays on
        // the screen.
        Backend.server().down("v2/accept/account/userBindCard");
        assertNull(Shadows.shadowOf(open(CashActivity.class)).getNextStartedActivity());
    }
}
