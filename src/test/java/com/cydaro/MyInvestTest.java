/*
 * Covers the investment lists. These are project investments in a tabbed pager, welfare
 * investments with pull-to-refresh and load-more, the spinner-driven combined list, a bought debt
 * opened from the transfer screen, and row recycling in the list adapter. page() reaches a pager
 * fragment's ListView through the adapter, and row() inflates rows fresh. plan() takes the intent
 * a screen started and builds the repayment plan from it. It idles 500 ms for the plan's delayed
 * load and flattens each row to "period interest [principal] state", adding principal only where
 * the row shows it.
 */
package com.cydaro;

import static com.cydaro.Ui.pick;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.cydaro.activity.*;
import com.cydaro.adapter.MyInvestListAdapter;
import com.cydaro.model.project.MyInvest;
import com.google.gson.Gson;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyInvestTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ListView page(Activity a, int item) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        // The fragment the adapter returns must already have a view, or getView() returns null and
        // this throws NullPointerException.
        return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(item).getView().findViewById(R.id.lv);
    }

    private static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The repayment plan a screen started, built as the host would; its rows as "period interest principal state". */
    private static String plan(Activity from) {
        // Consumes the started intent, so each plan() call needs a fresh click before it.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(RepaymentDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity plan = Robolectric.buildActivity(RepaymentDetailActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ViewGroup list = (ViewGroup) plan.findViewById(R.id.list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            // The principal column counts only when its container is visible.
            boolean principal = r.findViewById(R.id.ll_principal).getVisibility() == View.VISIBLE;
            sb.append(i > 0 ? ", " : "").append(text(r, R.id.repayment_detail_loanperiod)).append(' ')
                    .append(text(r, R.id.repayment_detail_interest)).append(principal ? " " + text(r, R.id.repayment_detail_principal) : "")
                    .append(' ').append(text(r, R.id.repayment_detail_statusid));
        }
        return sb.toString();
    }

    @Test
    public void projectInvestmentsByTabWithAgreementAndRepaymentPlan() {
        String token = Backend.loginDemo();
        MyProjectInvestActivity invest = Robolectric.buildActivity(MyProjectInvestActivity.class).setup().get();
        ListView unsettled = page(invest, 0);
        // Tab 0 lists the unsettled investments, here one.
        Ui.await(() -> unsettled.getAdapter().getCount() == 1);
        View r = row(unsettled, 0);
        // 5000 invested over 6 periods of 45 gives 270 interest; one period paid, so receivable is
        // 5000 + 270 − 45 = 5225.00 and repaid is 45.00.
        assertEquals("车贷宝6个月 10.8 5225.00 45.00 5000.00 270.00", String.join(" ", text(r, R.id.myinvest_record_title),
                text(r, R.id.myinvest_record_rate), text(r, R.id.myinvest_record_receivableamount), text(r, R.id.myinvest_record_repayamount),
                text(r, R.id.myinvest_record_amount), text(r, R.id.myinvest_record_interest)));
        r.findViewById(R.id.myinvest_record_agreement).performClick();
        assertTrue(Shadows.shadowOf(invest).getNextStartedActivity().getStringExtra("url")
                .contains("agreement/bidproject?ProjectId=1003&accesstoken=" + token));
        r.findViewById(R.id.myinvest_record_btn).performClick();
        // Only the sixth period carries the 5000 principal, and only the first is marked paid.
        assertEquals("1/6 45 0 已还, 2/6 45 0 未还, 3/6 45 0 未还, 4/6 45 0 未还, 5/6 45 0 未还, 6/6 45 5000 未还", plan(invest));

        ((ViewGroup) invest.findViewById(R.id.tab_indicator)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) invest.findViewById(R.id.view_pager)).getCurrentItem());
        Ui.await(() -> page(invest, 1).getAdapter().getCount() == 1);
        assertEquals("房贷宝1个月", text(row(page(invest, 1), 0), R.id.myinvest_record_title));

        Backend.login("wang_min", "wangmin88"); // 700 on 消费分期3个月, nothing repaid yet
        MyProjectInvestActivity unpaid = Robolectric.buildActivity(MyProjectInvestActivity.class).setup().get();
        Ui.await(() -> page(unpaid, 0).getAdapter().getCount() == 1);
        View u = row(page(unpaid, 0), 0);
        // Nothing paid yet, so repaid is 0.00 and all 716.11 is still receivable.
        assertEquals("716.11 0.00", text(u, R.id.myinvest_record_receivableamount) + " " + text(u, R.id.myinvest_record_repayamount));
    }

    @Test
    public void welfareInvestmentsRefreshByPullAndLoadMoreAtTheEnd() throws Exception {
        Backend.loginDemo();
        WelfareMyInvestActivity welfare = Robolectric.buildActivity(WelfareMyInvestActivity.class).setup().get();
        ListView all = page(welfare, 2);
        // Page 2 shows all welfare investments: one unsettled, one settled.
        Ui.await(() -> all.getAdapter().getCount() == 2);
        assertEquals("未结清 已结清", text(row(all, 0), R.id.tv_welfare_status) + " " + text(row(all, 1), R.id.tv_welfare_status));
        // Four more investments on the backend make six in all: the refresh brings back five and
        // load-more fetches the sixth.
        for (int i = 0; i < 4; i++) Backend.post("v2/accept/project/welfareInvest", "projectId=2001&amount=100");
        ViewGroup ptr = (ViewGroup) all.getParent();
        // A press at y 10 and a drag down to y 400, with x fixed at 100, makes the pull that
        // triggers the refresh.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] e : pull) ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        Ui.await(() -> all.getAdapter().getCount() == 5);
        // The scroll listener is called directly because the list is never scrolled by touch here.
        AbsListView.OnScrollListener scroll = Shadows.shadowOf(all).getOnScrollListener();
        all.setSelection(4);
        // Idling lets the selection reach the last row before the idle scroll state is reported.
        ShadowLooper.idleMainLooper();
        scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Ui.await(() -> all.getAdapter().getCount() == 6);
        // Reporting idle again once all six are in loads nothing more, even after a second of
        // idling.
        scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, all.getAdapter().getCount());

        row(all, 5).performClick();
        // Each of the four new investments of 100 shows one unpaid period of 0.15 interest.
        assertEquals("1/1 0.15 未还, 1/1 0.15 未还, 1/1 0.15 未还, 1/1 0.15 未还, 1/1 1.53 未还, 1/1 0.77 已还", plan(welfare));
    }

    @Test
    public void myInvestSpinnersChooseTheListAndTheState() {
        Backend.loginDemo();
        MyInvestActivity invest = Robolectric.buildActivity(MyInvestActivity.class).setup().get();
        ListView lv = (ListView) invest.findViewById(R.id.lv);
        Ui.await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("车贷宝6个月", text(row(lv, 0), R.id.myinvest_record_title));
        // Item 1 of the project spinner swaps in the welfare list, whose rows show amounts.
        pick((NiceSpinner) invest.findViewById(R.id.spinner_project), 1);
        Ui.await(() -> lv.getAdapter().getCount() == 1 && text(row(lv, 0), R.id.tv_welfare_amount).equals("1000.00元"));
        // Item 1 of the type spinner shows the settled investment.
        pick((NiceSpinner) invest.findViewById(R.id.spinner_type), 1);
        Ui.await(() -> text(row(lv, 0), R.id.tv_welfare_amount).equals("500.00元"));
        assertEquals("已结清", text(row(lv, 0), R.id.tv_welfare_status));
    }

    @Test
    public void boughtDebtOpensItsRepaymentPlanFromTransfer() {
        Backend.login("friend_li", "friend888");
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
        transfer.findViewById(R.id.myinvest_all).performClick();
        // The list loads 500 ms after the filter click.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        transfer.findViewById(R.id.transfer_record_btn).performClick();
        // The bought debt's plan starts at period 2 of 6, 18 interest each, with 2000 principal in
        // the last period.
        assertEquals("2/6 18 0 未还, 3/6 18 0 未还, 4/6 18 0 未还, 5/6 18 0 未还, 6/6 18 2000 未还", plan(transfer));
    }

    @Test
    public void recycledRowGetsItsOwnButtonState() {
        Gson gson = new Gson();
        MyInvestListAdapter adapter = new MyInvestListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                gson.fromJson("{projectId:'1001',statusid:1,projectReceivable:{}}", MyInvest.class),
                gson.fromJson("{projectId:'1003',statusid:3,projectReceivable:{}}", MyInvest.class)));
        // A status of 1 gives a disabled button labelled bidding.
        View bidding = adapter.getView(0, null, null);
        Button btn = (Button) bidding.findViewById(R.id.myinvest_record_btn);
        assertEquals("投标中", btn.getText().toString());
        assertFalse(btn.isEnabled());
        // Passing the first row as convertView must return that same view with its button reset:
        // status 3 gives the enabled repayment-plan button.
        assertEquals(bidding, adapter.getView(1, bidding, null));
        assertEquals("还款计划", btn.getText().toString());
        assertTrue(btn.isEnabled());
    }
}
