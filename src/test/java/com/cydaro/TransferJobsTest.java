package com.cydaro;

import static com.cydaro.FundJobsTest.text;
import static com.cydaro.FundJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydaro.activity.RepaymentDetailActivity;
import com.cydaro.activity.TransferActivity;
import com.cydaro.activity.TransferSetActivity;
import com.cydaro.activity.TransferSubmitActivity;
import com.cydaro.activity.WebActivity;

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
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    static View row(Activity a, int k) {
        return ((LinearLayout) a.findViewById(R.id.list)).getChildAt(k);
    }

    static TransferActivity tab(int tabId) {
        TransferActivity a = build(TransferActivity.class, new Intent());
        a.findViewById(tabId).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return a;
    }

    static TransferSetActivity set(String price) {
        TransferSetActivity s = build(TransferSetActivity.class, new Intent().putExtra("projectId", "1003"));
        ((EditText) s.findViewById(R.id.transferset_amount)).setText(price);
        return s;
    }

    /** Clicks the view that shows this text (the layouts give these buttons no id). */
    static void click(Activity a, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static void press(int button) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void transferAHeldDebtAtAPrice() {
        Backend.loginDemo();
        TransferActivity t = build(TransferActivity.class, new Intent());
        assertEquals(1, ((LinearLayout) t.findViewById(R.id.list)).getChildCount());
        assertEquals("车贷宝6个月", text(row(t, 0), R.id.transfer_record_title));
        assertEquals("5225", text(row(t, 0), R.id.transfer_record_receivableamount));
        row(t, 0).findViewById(R.id.transfer_record_btn).performClick();
        Intent toSet = next(t);
        assertEquals("1003", toSet.getStringExtra("projectId"));

        TransferSetActivity s = build(TransferSetActivity.class, toSet);
        assertEquals("9", text(s, R.id.transferset_minAmount));
        assertEquals("5000", text(s, R.id.transferset_receivablePrincipal));
        ((EditText) s.findViewById(R.id.transferset_amount)).setText("10");
        assertEquals("5000", text(s, R.id.transferset_zrzj));
        assertEquals("0", text(s, R.id.transferset_zjamount));
        click(s, "下一步");
        Intent toSubmit = next(s);
        assertEquals(TransferSubmitActivity.class.getName(), toSubmit.getComponent().getClassName());

        TransferSubmitActivity u = build(TransferSubmitActivity.class, toSubmit);
        assertEquals("5", text(u, R.id.transferset_sxf));
        assertEquals("4995", text(u, R.id.transferset_pay));
        click(u, "确认转让");
        assertEquals("转让申请成功!", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TransferActivity.class.getName(), next(u).getComponent().getClassName());
        assertTrue(u.isFinishing());
    }
}
