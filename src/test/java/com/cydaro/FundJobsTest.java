/*
 * Checks the welfare-fund screens: the fund summary, and the ledger of fund changes with its
 * pull-up paging and pull-down refresh. It also covers the welfare project with its progress arc
 * and apply dialog, and the older welfare screen. Each test starts logged in to the demo account
 * through the @Before method, builds an activity, waits on Ui.await for server data to show, and
 * compares view texts. Other test classes import the static text, texts and next helpers. Some
 * tests post invests straight to Backend before opening a screen, so the ledger and balances move
 * away from the starting 3500.
 */
package com.cydaro;

import static com.cydaro.Backend.post;
import static com.cydaro.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydaro.activity.FundChangeActivity;
import com.cydaro.activity.FundDetailActivity;
import com.cydaro.activity.MyFundActivity;
import com.cydaro.activity.MyInvestActivity;
import com.cydaro.activity.WelfareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {

    @Before
    public void login() {
        Backend.loginDemo();
    }

    static String text(Activity a, int id) {
        // Both text overloads cast the found view to TextView, so the id must name a TextView or a
        // subclass of it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of several views, joined by spaces. */
    static String texts(View v, int... ids) {
        StringBuilder sb = new StringBuilder();
        // Puts a space only between texts, so texts "3500", "1000" and "0" give "3500 1000 0". An
        // empty text still gets its separator.
        for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(text(v, id));
        return sb.toString();
    }

    static String texts(Activity a, int... ids) {
        // Searches from the window's decor view, so it finds views anywhere in the activity's
        // window.
        return texts(a.getWindow().getDecorView(), ids);
    }

    /** The next activity started; the looper runs first, so that ButterKnife's click debouncing re-arms. */
    static String next(Activity a) {
        ShadowLooper.idleMainLooper();
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        // Returns null when the click started nothing, and otherwise the full class name of the
        // started component.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void myFundShowsAmountsAndLeadsToLedgerAndProject() {
        MyFundActivity a = Robolectric.buildActivity(MyFundActivity.class).setup().get();
        // tv_fund is filled from the server reply, so its first non-empty text marks the load.
        Ui.await(() -> !text(a, R.id.tv_fund).isEmpty());
        assertEquals("3500 1000 0", texts(a, R.id.tv_fund, R.id.tv_used, R.id.tv_expired));
        a.findViewById(R.id.tv_head_more).performClick();
        assertEquals(FundChangeActivity.class.getName(), next(a));
        a.findViewById(R.id.go_to_fund_detail).performClick();
        assertEquals(FundDetailActivity.class.getName(), next(a));
    }

    static void drag(View v, float fromY, float toY) {
        // All four events share one down time and are 20 ms apart: a down at fromY, a move
        // halfway, a move to toY, and the up there. For 600 to 100, that is y 600, 350, 100, 100,
        // all at x 100.
        long t = SystemClock.uptimeMillis();
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 4; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, actions[k], 100, ys[k], 0));
        }
    }

    @Test
    public void ledgerShowsMonthsPagesByPullingUpAndRefreshesByPullingDown() {
        // Ten invests of 100 are made before the screen opens, so the balance is 3500 - 10 × 100 =
        // 2500.0 and the first ledger page holds 12 rows.
        for (int k = 0; k < 10; k++) post("v2/accept/project/welfareInvest", "projectId=2001&amount=100");
        FundChangeActivity a = Robolectric.buildActivity(FundChangeActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // The list carries header or footer views, so rows are counted on the wrapped adapter.
        ListAdapter ad = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        Ui.await(() -> ad.getCount() == 12 && text(a, R.id.tv_fund_money).equals("2500.0"));
        View smart = a.findViewById(R.id.smartLayout);
        // Scrolling to the last row first makes the upward drag act as a pull for the next page
        // rather than a scroll.
        lv.setSelection(lv.getCount() - 1);
        ShadowLooper.idleMainLooper();
        drag(smart, 600, 100);
        // The next page brings a 13th row.
        Ui.await(() -> ad.getCount() == 13);
        String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
        // Row 0 carries this month's heading, and row 1, from the same month, hides it. Row 12
        // shows its heading again.
        assertEquals(month, text(ad.getView(0, null, lv), R.id.tv_time));
        assertEquals(View.GONE, ad.getView(1, null, lv).findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.VISIBLE, ad.getView(12, null, lv).findViewById(R.id.tv_time).getVisibility());
        // Newest entries come first, so row 0 is the last 100 invest paid out and row 12 is the
        // 5000.0 received.
        assertEquals("支 -100.0 福利金投资", texts(ad.getView(0, null, lv), R.id.tv_state, R.id.tv_value, R.id.tv_des));
        assertEquals("收 +5000.0", texts(ad.getView(12, null, lv), R.id.tv_state, R.id.tv_value));
        // A 500 invest made after the list is shown appears only after the pull-down refresh. The
        // refresh reloads from the first page: 2500 - 500 = 2000.0, with 12 rows again.
        post("v2/accept/project/welfareInvest", "projectId=2001&amount=500");
        lv.setSelection(0);
        ShadowLooper.idleMainLooper();
        drag(smart, 100, 600);
        Ui.await(() -> text(a, R.id.tv_fund_money).equals("2000.0") && ad.getCount() == 12);
        assertEquals("-500.0", text(ad.getView(0, null, lv), R.id.tv_value));
    }

    @Test
    public void ledgerEndsItsRefreshWhenTheListFails() {
        // With the serial list down, the refresh header must still be hidden once the request
        // fails.
        Backend.server().down("v2/accept/account/findAllFundSerials");
        FundChangeActivity a = Robolectric.buildActivity(FundChangeActivity.class).setup().get();
        // AccountJobsTest.find locates the view that shows the refreshing text.
        View refreshing = AccountJobsTest.find(a.getWindow().getDecorView(), "正在刷新...");
        Ui.await(() -> refreshing.getVisibility() == View.GONE);
    }

    static void loaded(FundDetailActivity a) {
        // Waits until both the project total and the usable balance are non-empty before anything
        // is read.
        Ui.await(() -> !text(a, R.id.tv_all).isEmpty() && !text(a, R.id.tv_mayUseBalance).isEmpty());
    }

    @Test
    public void welfareProjectShowsFiguresAndInvestsThroughTheDialog() {
        FundDetailActivity a = Robolectric.buildActivity(FundDetailActivity.class).setup().get();
        loaded(a);
        assertEquals("7 1000000 998500 3500.0 1000.0", texts(a, R.id.tv_invest_day, R.id.tv_all, R.id.tv_remainamount,
                R.id.tv_mayUseBalance, R.id.tv_fundInvestTotal));
        // Drawing the progress view onto a bitmap canvas lets the shadow canvas record its arcs
        // and text.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.acr_progress).draw(canvas);
        ShadowCanvas drawn = Shadows.shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        // The second arc sweeps 270 degrees times the invested share. 1000000 - 998500 = 1500 is
        // invested, so the sweep is 270 × 1500 / 1000000 = 0.405 degrees. The first text drawn is
        // the rate.
        assertEquals(270f * 1500 / 1000000, drawn.getDrawnArc(1).sweepAngle, 1e-4);
        assertEquals("8.0%", drawn.getDrawnTextEvent(0).text);
        a.findViewById(R.id.apply).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is read only after the looper has run the apply click.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_fund_apply_amount)).setText("200");
        d.findViewById(R.id.btn_fund_apply_confirm).performClick();
        // The invest goes to the server, so the success toast is awaited, and MyInvestActivity is
        // started next.
        Ui.await(() -> "投资成功".equals(toast()));
        assertEquals(MyInvestActivity.class.getName(), next(a));
    }

    static String apply(Dialog d, String amount) {
        // Clears earlier toasts so the returned text belongs to this click. Where the server does
        // the check, the caller awaits the toast instead.
        ShadowToast.reset();
        ((EditText) d.findViewById(R.id.et_fund_apply_amount)).setText(amount);
        d.findViewById(R.id.btn_fund_apply_confirm).performClick();
        return toast();
    }

    @Test
    public void applyDialogChecksTheAmountAndTheServerRefuses() {
        FundDetailActivity a = Robolectric.buildActivity(FundDetailActivity.class).setup().get();
        loaded(a);
        a.findViewById(R.id.apply).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("可用福利金 3500.00元", text(d.getWindow().getDecorView(), R.id.tv_fund_apply_available));
        // 105 is not a multiple of 10, and 0 gets the same text. 3510 passes that check but
        // exceeds the 3500.00 available. All three are answered at once, with no server call.
        assertEquals("请输入10整数倍金额", apply(d, "105"));
        assertEquals("请输入10整数倍金额", apply(d, "0"));
        assertEquals("账户余额不足", apply(d, "3510"));
        // 50 is a multiple of 10 and within the balance, so the refusal for being under 100 comes
        // from the server reply. The dialog stays open with its button enabled.
        apply(d, "50");
        Ui.await(() -> "投资金额不能低于100元".equals(toast()));
        assertTrue(d.isShowing() && d.findViewById(R.id.btn_fund_apply_confirm).isEnabled());
        // With welfareInvest answering 500, the button must be enabled again after the failed
        // request, and nothing is started.
        Backend.server().down("v2/accept/project/welfareInvest", 500);
        apply(d, "100");
        Ui.await(() -> d.findViewById(R.id.btn_fund_apply_confirm).isEnabled());
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void olderWelfareScreenChecksTheAmount() {
        WelfareActivity a = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        Ui.await(() -> !text(a, R.id.invest_mayUseBalance).isEmpty() && !text(a, R.id.invest_project_title).isEmpty());
        EditText amount = (EditText) a.findViewById(R.id.invest_amount);
        // On this screen, setting the text alone raises the balance toast, before any click.
        amount.setText("3510");
        assertEquals("账户余额不足", toast());
        amount.setText("105");
        a.findViewById(R.id.invest_btn).performClick();
        assertEquals("请输入10整数倍金额", toast());
        amount.setText("50");
        // Here 50 is refused on the spot, without waiting for a server reply.
        a.findViewById(R.id.invest_btn).performClick();
        assertEquals("投资金额不能低于100元", toast());
        amount.setText("999990"); // more than the 998500 left in the project (and than the balance)
        a.findViewById(R.id.invest_btn).performClick();
        assertEquals("输入金额超出剩余可投金额", toast());
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void olderWelfareScreenInvestsThroughTheOldStack() {
        WelfareActivity a = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        Ui.await(() -> !text(a, R.id.invest_mayUseBalance).isEmpty() && !text(a, R.id.invest_project_title).isEmpty());
        ((EditText) a.findViewById(R.id.invest_amount)).setText("200");
        // Entering 200 gives an expected income of 0.31.
        assertEquals("0.31", text(a, R.id.invest_income));
        a.findViewById(R.id.invest_btn).performClick();
        // Here the success toast is read right after the click, without an await.
        assertEquals("投资成功", toast());
        assertEquals(MyInvestActivity.class.getName(), next(a));
    }
}
