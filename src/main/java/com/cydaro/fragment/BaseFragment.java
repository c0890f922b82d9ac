/*
 * Abstract base for support-library fragments: subclasses supply initData and initView, and share
 * argument key constants and a soft-keyboard helper that works through the host activity's
 * InputMethodManager.
 */
package com.cydaro.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseFragment extends Fragment {
    public static final String EXTRA_NAME_1 = "extra_name_1";
    public static final String EXTRA_NAME_2 = "extra_name_2";

    public abstract void initData();

    public abstract void initView();

    protected void showOrHideKeyboard(boolean show) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                // Without a focused view there is no target, so the keyboard is forced open by
                // toggling instead.
                if (getActivity().getCurrentFocus() == null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else {
                    imm.showSoftInput(getActivity().getCurrentFocus(), 0);
                }
            } else {
                // Hiding needs the focused view's window token, so with nothing focused the call
                // does nothing.
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

}
