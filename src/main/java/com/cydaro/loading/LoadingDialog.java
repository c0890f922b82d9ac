/*
 * Keeps one shared progress dialog that show builds or reuses and displays, and that dismiss hides
 * and clears.
 */
package com.cydaro.loading;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class LoadingDialog {
    private static MaterialDialog dialog = null;

    public static MaterialDialog show(Context context) {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context)
                    .content("正在加载中")
                    .progress(true, 0)
                    .build();
        } else if (dialog.getContext() != context) {
            dialog = new MaterialDialog.Builder(context)
                    .content("正在加载中")
                    .progress(true, 0)
                    .build();
        }
        dialog.show();
        return dialog;
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                // Cleared only after a dismiss that did not throw, so a dialog that is not showing
                // is kept for reuse.
                dialog = null;
            } catch (Exception e) {

            }
        }
    }
}
