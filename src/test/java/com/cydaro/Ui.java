package com.cydaro;

import static org.junit.Assert.fail;

import android.widget.TextView;
import android.widget.Toast;

import org.angmarch.views.NiceSpinner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * What a test reads off the screen, and the wait for the stand-in server's answers (Retrofit delivers them on
 * the main looper).
 */
public final class Ui {

    public static void await(Callable<Boolean> condition) {
        try {
            // Up to 100 rounds of idling and a 50 ms sleep, about 5 s, so background threads get
            // time. An exception from the condition fails the test.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 5 s");
    }

    /** The text of the latest toast, or null: the app's custom toasts carry their text in custom_toast_text. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null && t.getView().findViewById(R.id.custom_toast_text) != null) {
            return ((TextView) t.getView().findViewById(R.id.custom_toast_text)).getText().toString();
        }
        // Plain toasts have no custom view and fall back to their set text.
        return ShadowToast.getTextOfLatestToast();
    }

    public static void pick(NiceSpinner spinner, int item) {
        // The click opens the popup, which the item click then needs.
        spinner.performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(item);
    }
}
