/*
 * Base Android activity that other screens extend: subclasses must supply initViews and initData,
 * and the back key hides the soft keyboard before closing the screen. toggleKeyboard wraps the
 * input method service so callers can show or hide the keyboard against whichever view has focus.
 */
package com.cydaro.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseActivity extends AppCompatActivity {

    public static final String EXTRA_NAME_1 = "extra_name_1";
    public static final String EXTRA_NAME_2 = "extra_name_2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finish so it does not stay open over the screen being left.
        toggleKeyboard(false);
        finish();
    }

    public void checkIntent() {
        if (getIntent() == null) {
        }
    }

    public abstract void initViews();

    public abstract void initData();

    protected void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            // With no focused view there is nothing to pass to showSoftInput, so the keyboard is
            // forced open globally instead.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a focused view's window token; with none, nothing is done.
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
