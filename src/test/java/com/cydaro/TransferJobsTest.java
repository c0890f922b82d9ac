/*
 * Tests the debt transfer screens under Robolectric against Backend's demo accounts: listing held
 * debts, setting a price, submitting, withdrawing a transfer in progress, and viewing a bought
 * debt. build sets a screen up and advances the main looper 500 ms, the time the screens take to
 * show loaded details. Started screens are not run by the platform: next pops each intent a screen
 * started, and the test builds the next screen from it. click finds buttons by their label, and
 * press works on the latest AlertDialog and idles so the button's work runs.
 */
package com.cydaro;

import static com.cydaro.FundJobsTest.text;
import static com.cydaro.FundJobsTest.texts;
import static com.cydaro.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cydaro.activity.RepaymentDetailActivity;
import com.cydaro.activity.TransferActivity;
import com.cydaro.activity.TransferSetActivity;
import com.cydaro.activity.TransferSubmitActivity;
import com.cydaro.application.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    static <T extends Activity> T build(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Screens read before these 500 ms show zeros, as the screen built without them in
        // priceIsCheckedAgainstItsRange… shows.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    static Intent next(Activity a) {
        // Returns null when the screen started nothing, which the tests use to show that a screen
        // stayed put.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static View row(Activity a, int k) {
        // Rows are the children of the list LinearLayout, with k counting from 0.
        return ((LinearLayout) a.findViewById(R.id.list)).getChildAt(k);
    }

    static TransferActivity tab(int tabId) {
        TransferActivity a = build(TransferActivity.class, new Intent());
        // Switching tab loads that tab's records, hence another 500 ms.
        a.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    /** Clicks the view that shows this text (the layouts give these buttons no id). */
    static void click(Activity a, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches contained text ignoring case; the first match is clicked,
        // and no match throws IndexOutOfBoundsException.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static void press(int button) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(button).performClick();
        // Idling runs what the dialog's button posted, such as a toast or a reload.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void transferAHeldDebtAtAPrice() {
        Backend.loginDemo();
        TransferActivity t = build(TransferActivity.class, new Intent());
        // The demo account holds one transferable debt.
        assertEquals(1, ((LinearLayout) t.findViewById(R.id.list)).getChildCount());
        View r = row(t, 0);
        assertEquals("车贷宝6个月 5225", texts(r, R.id.transfer_record_title, R.id.transfer_record_receivableamount));
        r.findViewById(R.id.transfer_record_btn).performClick();
        Intent toSet = next(t);
        // The row's button opens the price screen for project 1003.
        assertEquals("1003", toSet.getStringExtra("projectId"));

        TransferSetActivity s = build(TransferSetActivity.class, toSet);
        // The price range starts at 9, for a principal of 5000.
        assertEquals("9", text(s, R.id.transferset_minAmount));
        assertEquals("5000", text(s, R.id.transferset_receivablePrincipal));
        ((EditText) s.findViewById(R.id.transferset_amount)).setText("10");
        // At price 10 the whole 5000 is asked with a discount of 0; at 9.6 it becomes 4800 and
        // 200, so each point of price stands for 500.
        assertEquals("5000", text(s, R.id.transferset_zrzj));
        assertEquals("0", text(s, R.id.transferset_zjamount));
        click(s, "下一步");
        Intent toSubmit = next(s);
        assertEquals(TransferSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());

        TransferSubmitActivity u = build(TransferSubmitActivity.class, toSubmit);
        // The fee is 0.1% of the asked principal, 5000 × 0.1% = 5, and the payout is 5000 − 5 =
        // 4995.
        assertEquals("5", text(u, R.id.transferset_sxf));
        assertEquals("4995", text(u, R.id.transferset_pay));
        click(u, "《债权转让协议》");
        // The agreement link carries the current access token.
        assertTrue(next(u).getStringExtra("url").contains("transferagreement.jsp?accesstoken=" + AppInitializer.getInstance().getAccessToken()));
        click(u, "确认转让");
        // Confirming shows a success dialog; its OK returns to the transfer list and closes the
        // submit screen.
        assertEquals("转让申请成功!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TransferActivity.class.getName(), next(u).getComponent().getClassName());
        assertTrue(u.isFinishing());
    }

    @Test
    public void priceIsCheckedAgainstItsRangeAndWhatItYieldsFollowsTheTypedPrice() {
        Backend.loginDemo();
        // Built without the 500 ms advance, so the details have not arrived.
        TransferSetActivity early = Robolectric.buildActivity(TransferSetActivity.class, new Intent().putExtra("projectId", "1003")).setup().get();
        ((EditText) early.findViewById(R.id.transferset_amount)).setText("9.6"); // before the details load (500 ms)
        // With nothing loaded, the derived figures stay 0 instead of following the typed price.
        assertEquals("0 0 0", texts(early, R.id.transferset_zrzj, R.id.transferset_zrrsy, R.id.transferset_srrsy));
        TransferSetActivity s = build(TransferSetActivity.class, new Intent().putExtra("projectId", "1003"));
        ((EditText) s.findViewById(R.id.transferset_amount)).setText("8");
        // 8 is under the minimum of 9, and 11 is reported as too high.
        click(s, "下一步");
        assertEquals("价格太低了,必须在范围内", toast());
        ((EditText) s.findViewById(R.id.transferset_amount)).setText("11");
        click(s, "下一步");
        assertEquals("价格太高了,必须在范围内", toast());
        ((EditText) s.findViewById(R.id.transferset_amount)).setText(""); // a cleared price leaves the screen standing
        click(s, "下一步");
        assertEquals("价格没有填写", toast());
        // A refused price starts nothing.
        assertEquals(null, next(s));
        ((EditText) s.findViewById(R.id.transferset_amount)).setText("9.6");
        // 9.6 gives 4800 asked and 200 discount, as 9.6 × 500 and 5000 − 4800.
        assertEquals("4800 200", texts(s, R.id.transferset_zrzj, R.id.transferset_zjamount));
        // (5270 - 200 - 4800 x 0.1%) x 36500 / 5000 / 5 periods
        assertEquals("7395.19", text(s, R.id.transferset_zrrsy));
        // (5225 - 4800) x 36500 / 4800 / remaining days
        double days = Double.parseDouble(text(s, R.id.transferset_remainDays));
        // The tolerance covers the rounding of the displayed yield.
        assertEquals(425 * 36500 / 4800.0 / days, Double.parseDouble(text(s, R.id.transferset_srrsy)), 0.01);
        click(s, "下一步");
        Intent toSubmit = next(s);
        // The price travels on as the typed string.
        assertEquals("9.6", toSubmit.getStringExtra("amount"));
        TransferSubmitActivity first = build(TransferSubmitActivity.class, toSubmit);
        // The fee is 4800 × 0.1% = 4.8 and the payout is 4800 − 4.8 = 4795.2.
        assertEquals("4.8 4795.2", texts(first, R.id.transferset_sxf, R.id.transferset_pay));
        click(first, "确认转让");
        // A second submit screen built from the same intent offers the same debt again and is
        // refused.
        TransferSubmitActivity again = build(TransferSubmitActivity.class, toSubmit);
        click(again, "确认转让");
        assertEquals("该债权正在转让中", toast());
        Backend.server().down("v2/accept/debt/transfer"); // no reply: the screen keeps standing
        click(again, "确认转让");
        // Without a reply nothing is started.
        assertEquals(null, next(again));
    }

    @Test
    public void aTransferInProgressCountsDownAndCanBeWithdrawnOnce() {
        Backend.loginDemo();
        // A transfer at 9.5 is posted straight to the server, so the debt is already on sale when
        // the screen opens.
        Backend.post("v2/accept/debt/transfer", "projectId=1003&price=9.5");
        // The held list no longer shows the debt.
        assertEquals(0, ((LinearLayout) build(TransferActivity.class, new Intent()).findViewById(R.id.list)).getChildCount());
        TransferActivity t = tab(R.id.myinvest_clear);
        View r = row(t, 0);
        // The asking amount is 4750 = 9.5 × 500, with nothing funded yet.
        assertEquals("4750 9.5 0", texts(r, R.id.transfer_record_priceforsale, R.id.transfer_record_share,
                R.id.transfer_record_funding));
        // Less than a minute after posting, the countdown reads 47 hours 59 minutes.
        assertTrue(text(r, R.id.transfer_record_closeDate).startsWith("47小时59分"));
        Button b = (Button) r.findViewById(R.id.transfer_record_btn);
        assertEquals("撤回", b.getText().toString());
        assertTrue(b.isEnabled());
        b.performClick();
        assertEquals("是否确定撤回?", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // OK sends the withdrawal, and the toast reports success.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("撤回成功", toast());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // After the reload the in-progress list is empty.
        assertEquals(0, ((LinearLayout) t.findViewById(R.id.list)).getChildCount());
        // The removed row's button still answers clicks, and the server now refuses.
        b.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("该转让不能撤回", toast());
        Backend.server().down("v2/accept/debt/canceltransger"); // no reply: the list keeps standing
        b.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The unanswered request leaves the list as it was.
        assertEquals(0, ((LinearLayout) t.findViewById(R.id.list)).getChildCount());
    }

    @Test
    public void aBoughtDebtShowsItsYieldAndLeadsToItsPlanAndAgreement() {
        // An account that holds a bought debt.
        Backend.login("friend_li", "friend888");
        TransferActivity t = tab(R.id.myinvest_all);
        View r = row(t, 0);
        assertEquals("车贷宝6个月", text(r, R.id.transfer_record_title));
        // Paid 2010 for 2090 receivable, 90 of which is interest.
        assertEquals("2010 2090 90", texts(r, R.id.transfer_record_realprice, R.id.transfer_record_receivableamount,
                R.id.transfer_record_receivableinterest));
        String due = text(r, R.id.transfer_record_dueDate);
        // Whole days to the due date, rounded up and at least 1, as the expected yield counts
        // them.
        long days = Math.max(1, (long) Math.ceil((parse(due) - System.currentTimeMillis()) / 86400000.0));
        // (2090 - 2010) x 36500 / 2010 / days / 0.995, days counted to the due date
        assertEquals(80 * 36500 / 2010.0 / days / 0.995, Double.parseDouble(text(r, R.id.transfer_record_srrsy)), 0.1);
        r.findViewById(R.id.transfer_record_btn).performClick();
        Intent plan = next(t);
        assertEquals(RepaymentDetailActivity.class.getName(), plan.getComponent().getClassName());
        // The button opens the repayment plan for bid 5101.
        assertEquals("5101", plan.getStringExtra("projectbidid"));
        r.findViewById(R.id.transfer_record_agreement).performClick();
        String url = next(t).getStringExtra("url");
        // The agreement link names deal 4001 and carries the token.
        assertTrue(url, url.contains("agreement/debtdeal?DebtdealId=4001&accesstoken=" + AppInitializer.getInstance().getAccessToken()));
    }

    static long parse(String day) {
        // Parses to midnight in the default time zone; a bad date fails the test as an
        // AssertionError instead of a checked exception.
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }
}
