/*
 * Filters input for decimal fields: a one-character text must be a digit, and text starting with 0
 * may only continue with a decimal point; otherwise the newly inserted characters are removed.
 */
package com.cydaro.frame.filter;

import android.text.Editable;

import java.util.regex.Pattern;

public class DecimalWatcher extends InputWatcher {
	
	public DecimalWatcher(InputCallback callback) {
		super(callback);
	}
	
	public void filter(Editable editable) {
		Pattern pattern = Pattern.compile("^[0-9]{1,}$");
		if (currentText.length() == 1 && !pattern.matcher(currentText.toString().substring(changeStart, changeStart + changeCount)).matches()) {
			editable.delete(changeStart, changeStart + changeCount);
		} else if (currentText.startsWith("0") && currentText.length() > 1
				&& !currentText.substring(1, 2).equals(".")) {
			editable.delete(changeStart, changeStart + changeCount);
		}
	}
}
