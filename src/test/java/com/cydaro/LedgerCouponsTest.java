/*
 * Drives the ledger and coupon screens under Robolectric against the demo session and checks what
 * they render. The ledger test counts the rows inflated into a plain ViewGroup, then scrolls the
 * ScrollView to its end twice: the first scroll pulls one more entry, and the second finds
 * nothing, shows the end marker and hides the progress bar. The coupon tests read each list row
 * through the adapter as title/value/state text and switch the two spinners. After each switch
 * they poll with Ui.await until the list shows that choice. Each test logs in before building a
 * screen.
 */
package com.cydaro;

import static com.cydaro.Ui.pick;
import static org.junit.Assert.assertEquals;

import android.view.*;
import android.widget.*;

import com.cydaro.activity.BonusActivity;
import com.cydaro.activity.FundSerialsActivity;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LedgerCouponsTest {

    /**
     * Reads the text under a row or screen root; a ClassCastException follows if the id names a
     * view that is not a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Scrolls the ledger to its bottom and waits out the 500 ms before it loads. */
    private static void scrollToBottom(ScrollView sv) {
        // Scrolling by the content child's height puts the view at its end, and idling the main
        // looper for 500 ms runs the delayed load that the scroll posted.
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The rows a coupon list shows: title / value / state. */
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so rows that were never
            // laid out can still be read.
            View row = lv.getAdapter().getView(i, null, lv);
            // Line breaks are stripped from the state so a state split over two lines compares as
            // one word; an empty adapter yields "".
            sb.append(text(row, R.id.tv_title)).append('/').append(text(row, R.id.bonus_bounsvalue)).append('/')
                    .append(text(row, R.id.tv_state).replace("\n", "")).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void ledgerListsEntriesWithTypeAndSignAndPagesAtTheBottom() {
        Backend.loginDemo();
        FundSerialsActivity ledger = Robolectric.buildActivity(FundSerialsActivity.class).setup().get();
        // The first page also arrives only after the 500 ms delay.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ViewGroup list = (ViewGroup) ledger.findViewById(R.id.list);
        // The first page holds 12 entries.
        assertEquals(12, list.getChildCount());
        assertEquals("回款，车贷宝6个月第1期利息", text(list.getChildAt(0), R.id.fund_serials_desc));
        StringBuilder types = new StringBuilder();
        // Each pair is the type glyph followed by the signed amount, e.g. "收" + "+45" gives
        // "收+45".
        for (int i = 0; i < 4; i++) {
            types.append(text(list.getChildAt(i), R.id.fund_serials_typename)).append(text(list.getChildAt(i), R.id.fund_serials_amount)).append(' ');
        }
        assertEquals("收+45 收+2014.67 支-5000 冻-2000 ", types.toString());

        ScrollView sv = (ScrollView) ledger.findViewById(R.id.sv);
        scrollToBottom(sv);
        // 12 + 1: the second page adds a single entry, which is the last one.
        assertEquals(13, list.getChildCount());
        assertEquals("充值，工商银行快捷充值", text(list.getChildAt(12), R.id.fund_serials_desc));
        scrollToBottom(sv);
        // A scroll past the last page adds nothing and switches the footer from the spinner to the
        // no-more note.
        assertEquals(13, list.getChildCount());
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.nomore).getVisibility());
        assertEquals(View.GONE, ledger.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void couponsByKindAndStateThroughBothSpinners() {
        Backend.loginDemo();
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        ListView lv = (ListView) bonus.findViewById(R.id.lv);
        // The adapter is set asynchronously, so the null check must come before getCount.
        Ui.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("现金券/50元/可使用 加息券/1.5%/可使用", rows(lv));

        // Item 1 of the type spinner narrows the list to used coupons.
        pick((NiceSpinner) bonus.findViewById(R.id.spinner_type), 1);
        Ui.await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("现金券/20元/已使用", rows(lv));

        // Item 1 of the name spinner changes the kind while the used-state filter stays.
        pick((NiceSpinner) bonus.findViewById(R.id.spinner_name), 1);
        // The row count can stay at 1 across this switch, so the wait keys on the new title
        // instead.
        Ui.await(() -> rows(lv).startsWith("VIP"));
        assertEquals("VIP加速审核券/优先审核/已使用", rows(lv));
    }

    @Test
    public void couponStatesOfEachKind() {
        Backend.loginDemo();
        BonusActivity bonus = Robolectric.buildActivity(BonusActivity.class).setup().get();
        ListView lv = (ListView) bonus.findViewById(R.id.lv);
        Ui.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Item 2 of the type spinner shows expired coupons.
        pick((NiceSpinner) bonus.findViewById(R.id.spinner_type), 2);
        Ui.await(() -> rows(lv).equals("现金券/10元/已过期"));
        // An expired coupon's value is drawn in text_gray_light.
        assertEquals(bonus.getResources().getColor(R.color.text_gray_light),
                ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.bonus_bounsvalue)).getCurrentTextColor());

        pick((NiceSpinner) bonus.findViewById(R.id.spinner_type), 0);
        Ui.await(() -> lv.getAdapter().getCount() == 2);
        // This kind has one usable coupon and, per the next step, no expired one, so the list
        // empties to a count of 0.
        pick((NiceSpinner) bonus.findViewById(R.id.spinner_name), 1);
        Ui.await(() -> rows(lv).equals("提现免手续费券/免费提现1次/可使用"));
        pick((NiceSpinner) bonus.findViewById(R.id.spinner_type), 2);
        Ui.await(() -> lv.getAdapter().getCount() == 0);
    }
}
