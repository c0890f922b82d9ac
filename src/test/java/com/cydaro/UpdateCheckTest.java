/*
 * Starts MainActivity under Robolectric after setting the version the backend advertises, then
 * checks the update prompt as a user would see it: the dialog's visible texts in order, which
 * buttons it offers, whether it can be cancelled, and after accepting, the install prompt and the
 * view intent for the downloaded file. Dialogs are found through ShadowDialog and waited for with
 * Ui.await, because the check and the download finish off the main thread. Texts and buttons are
 * read by walking each dialog's decor view.
 */
package com.cydaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydaro.activity.MainActivity;
import com.cydaro.update.UpdateFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void newerVersionAtStartIsOfferedDownloadedAndInstalled() throws Exception {
        Backend.server().setVersion(2, "1.1.0", "1. 新增邀请奖励", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Passing null takes the first update dialog that shows; later waits pass the dialog
        // already seen, so the same one is not returned again.
        Dialog update = awaitDialog(null);
        // The order follows the view tree: title, release notes, then the ignore, cancel and
        // accept buttons; any hidden button is left out of the list.
        assertEquals("[有新版本啦, 1. 新增邀请奖励, 忽略此版本, 取消, 更新]", texts(update).toString());

        button(update, "更新").performClick();
        Dialog install = awaitDialog(update);
        assertEquals("[是否现在安装?, 取消, 确定]", texts(install).toString());
        // Asks UpdateFileProvider for the file of version 1.1.0, so its bytes can be checked and
        // compared with the intent's data below.
        File apk = new UpdateFileProvider().create("1.1.0");
        assertEquals("Cydaro stand-in package cydaro-1.1.0.apk\n", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        button(install, "确定").performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(apk), intent.getData());
    }

    @Test
    public void onlyANewerVersionIsOfferedAndAForcedOneCannotBeDeclined() throws Exception {
        // the seed offers versionCode 1, the app's own
        Robolectric.buildActivity(MainActivity.class).setup();
        // No dialog is expected, so nothing can be awaited: the looper is pumped for about a
        // second (20 × 50 ms) to let the check answer before counting.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(0, updateDialogs().size());

        Backend.server().setVersion(3, "1.2.0", "重要安全更新", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog forced = awaitDialog(null);
        // Shown dialogs accumulate across the test, so a count of one proves that the first
        // activity, offered only its own version, added none.
        assertEquals(1, updateDialogs().size());
        assertEquals("[有新版本啦, 重要安全更新, 更新]", texts(forced).toString());
        assertFalse(Shadows.shadowOf(forced).isCancelable());
    }

    private static List<Dialog> updateDialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.gc.materialdesign.widgets.Dialog) out.add(d);
        }
        return out;
    }

    /** The update library checks and downloads on background threads: wait for its next dialog. */
    private static Dialog awaitDialog(Dialog previous) {
        // Each Ui.await round idles the main looper and retries for up to 100 × 50 ms until a
        // material dialog other than the previous one is showing.
        Ui.await(() -> ShadowDialog.getLatestDialog() instanceof com.gc.materialdesign.widgets.Dialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts of a dialog, in order. */
    private static List<String> texts(Dialog d) {
        List<String> out = new ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view's whole subtree is skipped, so buttons set to GONE do not reach the list.
        if (v.getVisibility() != View.VISIBLE) return;
        // Button extends TextView, so button labels are collected along with the title and
        // message.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static Button button(Dialog d, String text) {
        List<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text containing the label, ignoring case; the first
        // match is taken, and if nothing matches, get(0) throws.
        d.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}
