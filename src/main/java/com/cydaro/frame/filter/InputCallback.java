/*
 * Receives the text after an InputWatcher has filtered it.
 */
package com.cydaro.frame.filter;

import android.text.Editable;

public abstract class InputCallback {
	public abstract void onTextChecked(Editable s);
}
