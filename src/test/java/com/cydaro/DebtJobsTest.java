/*
 * Drives the debt-transfer screens under Robolectric. A debt is reached from its list row and its
 * details are checked. Shares are entered and the buy button pressed, and each outcome is read
 * back as a toast, a started activity or a button state. Every test here reuses the static helpers
 * open and buy: open builds DebtActivity from an intent and runs the looper so replies arrive, and
 * buy types a share count, clicks and returns the toast. Tests log in through Backend first, and
 * some mark endpoints down to see how the screen holds up.
 */
package com.cydaro;

import static com.cydaro.FundJobsTest.text;
import static com.cydaro.FundJobsTest.texts;
import static com.cydaro.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydaro.activity.DebtActivity;
import com.cydaro.activity.DebtListActivity;
import com.cydaro.application.AppInitializer;
import com.cydaro.activity.MainActivity;
import com.cydaro.activity.WebActivity;
import com.cydaro.fragment.main.WealthFragment;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DebtJobsTest {

    static DebtActivity open(Intent i) {
        // setup() creates, starts and resumes the activity.
        DebtActivity a = Robolectric.buildActivity(DebtActivity.class, i).setup().get();
        // Running the main looper for 500 ms lets the detail reply be applied before any view is
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    static DebtActivity open(String debtDealId) {
        // Only the debtdealid extra is set, so the screen depends solely on the string id, such as
        // "3001".
        return open(new Intent().putExtra("debtdealid", debtDealId));
    }

    static String buy(DebtActivity a, String shares) {
        ((EditText) a.findViewById(R.id.invest_amount)).setText(shares);
        a.findViewById(R.id.invest_btn).performClick();
        // Returns Ui.toast() after the click, so callers compare the message that the click
        // raised.
        return toast();
    }

    @Test
    public void buyDebtFromItsRowThroughHuifuFormBackToMyTab() {
        Backend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the wealth tab in the main screen and clicks its debt_list entry; click returns
        // the intent that would start the list.
        Intent toList = HomeWealthJobsTest.click(main, HomeWealthJobsTest.page(main, WealthFragment.class), R.id.debt_list);
        assertEquals(DebtListActivity.class.getName(), toList.getComponent().getClassName());
        // The list activity is built from that intent, as the app would start it.
        DebtListActivity host = Robolectric.buildActivity(DebtListActivity.class, toList).setup().get();
        assertEquals("优债列表", text(host, R.id.tv_head_title));
        ListView lv = (ListView) host.findViewById(R.id.lv);
        // The two rows come from a server reply, so the count is awaited rather than read at once.
        Ui.await(() -> lv.getAdapter().getCount() == 2);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("车贷宝6个月 立即投资", texts(row, R.id.wealth_debt_title, R.id.wealth_debt_btn));
        row.findViewById(R.id.wealth_debt_btn).performClick();
        // The click only records the intent, and the debt id it carries is what opens the detail
        // screen below.
        Intent toDebt = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals("3001", toDebt.getStringExtra("debtdealid"));
        row.findViewById(R.id.transfer_agreement).performClick();
        String url = Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("url");
        // The agreement URL must carry the session's access token under the full accesstoken name.
        assertTrue(url, url.contains("transerAgreement.jsp?accesstoken=" + AppInitializer.getInstance().getAccessToken()));
        // The shortened name accesstoke= must not appear as well.
        assertFalse(url, url.contains("accesstoke="));

        DebtActivity a = open(toDebt);
        assertEquals("车贷宝6个月 10450 10.43 8040 个月 10 20000 借款人以自有车辆抵押借款，用于个人经营。", texts(a,
                R.id.invest_project_title, R.id.invest_project_amount, R.id.invest_project_rate, R.id.invest_project_remainamount,
                R.id.invest_project_periodtypeid, R.id.invest_project_minbidamount, R.id.invest_mayUseBalance,
                R.id.invest_project_projectintroduce));
        // This debt adds one image to invest_img.
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.invest_img)).getChildCount());
        ((EditText) a.findViewById(R.id.invest_amount)).setText("20");
        // Setting the text alone, with no click, updates invest_income: 20 shares give 201.
        assertEquals("201", text(a, R.id.invest_income));
        a.findViewById(R.id.invest_btn).performClick();
        // The buy starts WebActivity for a result, with an HTML form in the data extra.
        ShadowActivity.IntentForResult web = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), web.intent.getComponent().getClassName());
        String form = web.intent.getStringExtra("data");
        // The form must contain the marker the test looks for and carry Quantity 20, the typed
        // shares.
        assertTrue(form, form.contains("huifufrom") && form.contains("name=\"Quantity\" value=\"20\""));
        // Returning RESULT_OK from the web page makes the activity start MainActivity.
        Shadows.shadowOf(a).receiveResult(web.intent, Activity.RESULT_OK, new Intent());
        Intent my = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), my.getComponent().getClassName());
        // The main screen is asked for the tab at index 2.
        assertEquals(2, my.getIntExtra("extra_name_1", -1));
    }

    @Test
    public void sharesAreCheckedAgainstWhatIsLeftTheMinimumAndTheBalance() {
        // A second account, whose balance does not cover 60 shares.
        Backend.login("friend_li", "friend888");
        DebtActivity a = open("3001");
        // 801 shares exceed what is left, 5 is below the 10-share minimum, and 60 passes both but
        // costs more than the balance. Each rejection leaves the button enabled and starts no web
        // form.
        assertEquals("输入份数超出可卖数量", buy(a, "801"));
        assertEquals("10份起购买", buy(a, "5"));
        assertEquals("账户余额不足", buy(a, "60"));
        assertTrue(a.findViewById(R.id.invest_btn).isEnabled());
        assertEquals(null, Shadows.shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void aFailedRequestLeavesTheScreenStanding() {
        Backend.login("friend_li", "friend888");
        // This screen loads its details before the find endpoint goes down, so it is used later
        // for the invest request.
        DebtActivity loaded = open("3001");
        Backend.server().down("v2/accept/debt/find"); // details that never come: the server still judges the shares
        assertEquals("账户余额不足", buy(open("3001"), "60"));
        Backend.server().down("v2/accept/debt/invest"); // an invest that gets no reply
        buy(loaded, "20");
        // Even with no reply to the invest, the button must be usable again.
        assertTrue(loaded.findViewById(R.id.invest_btn).isEnabled());
    }

    @Test
    public void ownAndSoldOutDebtsCannotBeBoughtAndTheRankingListsEveryBuyer() {
        Backend.loginDemo();
        // Debt 3002 is sold out, so its button shows the trade-ended text and is disabled.
        DebtActivity sold = open("3002");
        Button btn = (Button) sold.findViewById(R.id.invest_btn);
        assertEquals("交易结束", btn.getText().toString());
        assertFalse(btn.isEnabled());
        // The buyer tab shows the ranking panel. The first three buyers go into invest_order_top,
        // and the rest (here one) go under a visible head in invest_order_last, with a masked
        // name, an amount and a yyyy-MM-dd HH:mm:ss time.
        sold.findViewById(R.id.invest_type_tzjl).performClick();
        assertEquals(View.VISIBLE, sold.findViewById(R.id.invest_order).getVisibility());
        assertEquals(3, ((LinearLayout) sold.findViewById(R.id.invest_order_top)).getChildCount());
        LinearLayout rest = (LinearLayout) sold.findViewById(R.id.invest_order_last);
        assertEquals(View.VISIBLE, sold.findViewById(R.id.invest_order_last_head).getVisibility());
        assertEquals(1, rest.getChildCount());
        assertEquals("qi*** 400元", texts(rest.getChildAt(0), R.id.invest_last_name, R.id.invest_last_amount));
        assertTrue(text(rest.getChildAt(0), R.id.invest_last_creationdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The logged-in account puts project 1003 up for transfer at price 9.5. It then takes the
        // debtdealid of the first entry in its transfer list, so the screen opened for that id
        // shows the account's own debt, whose button reads own-claim and is disabled.
        Backend.post("v2/accept/debt/transfer", "projectId=1003&price=9.5");
        String mine = new JsonParser().parse(Backend.post("v2/accept/debt/transgerinfList", "start=0&limit=6"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("debtdealid").getAsString();
        btn = (Button) open(mine).findViewById(R.id.invest_btn);
        assertEquals("自已债权", btn.getText().toString());
        assertFalse(btn.isEnabled());
    }
}
