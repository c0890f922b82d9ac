package com.cydaro;

import static com.cydaro.HomeJobsTest.click;
import static com.cydaro.HomeJobsTest.target;
import static com.cydaro.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydaro.activity.MainActivity;
import com.cydaro.fragment.WealthListFragment;
import com.cydaro.fragment.main.WealthFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Wealth tab and the project / debt lists, with their paging (a tall screen: a page of rows fits). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WealthJobsTest {

    /** A finger drag over a view, then the frames it causes. */
    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static void pullUp(ListView lv) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        int y = lv.getChildAt(lv.getChildCount() - 1).getTop() + 5;
        drag(lv, y, Math.max(5, y - 600));
    }

    static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a).getCount();
    }

    static String row(ListView lv, int position, int... ids) {
        View row = lv.getAdapter().getView(position, null, lv);
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(sb.length() == 0 ? "" : " ").append(text(row, id));
        return sb.toString();
    }

    @Test
    public void wealthTabShowsNewcomerHeadAndPagedProjectList() {
        Backend.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wealth = HomeJobsTest.page(main, WealthFragment.class);
        ListView lv = (ListView) wealth.findViewById(R.id.lv);
        Ui.await(() -> rows(lv) == 10 && text(wealth, R.id.tv_rate).length() > 0);
        assertEquals("12% 15天 42000元", text(wealth, R.id.tv_rate) + " " + text(wealth, R.id.tv_invest_month)
                + text(wealth, R.id.tv_periodtypeidName) + " " + text(wealth, R.id.tv_remainamount));
        int[] cells = {R.id.tv_project_title, R.id.tv_project_rate, R.id.tv_project_term, R.id.tv_project_amount, R.id.tv_project_progress};
        assertEquals("稳盈宝3个月 9.6% 3个月 100000元 36%", row(lv, 1, cells));
        assertEquals("稳健年年盈1年 12.5% 1年 150000元 0%", row(lv, 7, cells));

        Intent detail = click(main, wealth, R.id.panic);
        assertEquals("ProjectDetailActivity", target(detail));
        assertEquals("1002", detail.getStringExtra("extra_name_1"));
        detail = click(main, lv.getChildAt(1));
        assertEquals("1001", detail.getStringExtra("extra_name_1"));

        View smart = wealth.findViewById(R.id.smartLayout);
        drag(smart, 1500, 300); // scrolls to the end of the list
        drag(smart, 1500, 1000); // pulls up: the next page
        Ui.await(() -> rows(lv) == 11);
        drag(smart, 1500, 1000); // a short page ended the paging
        assertEquals(11, rows(lv));
        drag(smart, 300, 1900); // scrolls back to the top
        drag(smart, 300, 1000); // pulls down at the top: a refresh from the start
        Ui.await(() -> rows(lv) == 10);
    }

    static ListView hosted(int wealthType) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WealthListFragment f = new WealthListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_name_1", wealthType);
        f.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return (ListView) f.getView().findViewById(R.id.lv);
    }

    @Test
    public void wealthListPagesProjectsOrDebtsAsItsArgumentSays() {
        Backend.loginDemo();
        ListView newcomer = hosted(0);
        Ui.await(() -> rows(newcomer) == 1);
        assertEquals("新手专享15天 15天", row(newcomer, 0, R.id.tv_project_title, R.id.tv_project_term));

        ListView projects = hosted(1);
        Ui.await(() -> rows(projects) == 5);
        View ptr = (View) projects.getParent();
        pullUp(projects); // a drag on the list that shows its end: the next page
        Ui.await(() -> rows(projects) == 10);
        pullUp(projects);
        Ui.await(() -> rows(projects) == 11);
        pullUp(projects); // a short page ended the paging
        assertEquals(11, rows(projects));
        assertEquals("农贷宝4个月", row(projects, 10, R.id.tv_project_title));
        drag(projects, 5, 1900); // back to the top
        drag(ptr, 300, 1000); // pull down: a refresh from the start
        Ui.await(() -> rows(projects) == 5);

        ListView debts = hosted(2);
        Ui.await(() -> rows(debts) == 2);
        View debt = debts.getChildAt(0);
        assertEquals("车贷宝6个月 立即投资", text(debt, R.id.wealth_debt_title) + " " + text(debt, R.id.wealth_debt_btn));
        debt.findViewById(R.id.wealth_debt_btn).performClick();
        Intent buy = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("DebtActivity", target(buy));
        assertEquals("3001", buy.getStringExtra("debtdealid"));
    }
}
