/*
 * Keeps input to at most six characters, removing any insertion that would exceed that or that
 * contains a non-digit.
 */
package com.cydaro.frame.filter;

import android.text.Editable;

import java.util.regex.Pattern;

public class DigitWatcher extends InputWatcher {

	public DigitWatcher(InputCallback callback) {
		super(callback);
	}
	
	@Override
	public void filter(Editable editable) {
		Pattern pattern = Pattern.compile("^[0-9]{1,}$");
		if (currentText.length() > 6) {
			editable.delete(changeStart, changeStart + changeCount);
		} else if (!pattern.matcher(currentText.toString().substring(changeStart, changeStart + changeCount)).matches()) {
			// A deletion gives an empty inserted range, which fails the pattern but removes
			// nothing.
			editable.delete(changeStart, changeStart + changeCount);
		}
	}
}
