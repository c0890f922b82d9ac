/*
 * Base TextWatcher whose subclasses trim bad input: onTextChanged records the new text and the
 * inserted range, then afterTextChanged runs filter on the editable and passes the result to the
 * callback.
 */
package com.cydaro.frame.filter;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class InputWatcher implements TextWatcher {
	protected int changeStart;
	protected int changeCount;
	protected String currentText = null;
	
	InputCallback callback = null;
	
	public InputWatcher(InputCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This is the text after the change, so the length checks in subclasses include the
		// inserted characters.
		currentText = s.toString();
		changeStart = start;
		changeCount = count;
	}

	@Override
	public void afterTextChanged(Editable s) {
		filter(s);
		this.callback.onTextChecked(s);
	}
	
	public abstract void filter(Editable s);
}
