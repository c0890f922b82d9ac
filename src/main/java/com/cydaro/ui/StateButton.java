/*
 * One override of setEnabled keeps the drawable in step with the state.
 */
package com.cydaro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.cydaro.R;

// A Button whose background follows its enabled state (button / button_disabled).
public class StateButton extends Button {

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the drawable that matches the initial enabled state read from XML.
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setBackgroundResource(enabled ? R.drawable.button : R.drawable.button_disabled);
    }
}
