/*
 * Removes an insertion when a one-character text is not 1 to 9, when the text contains a dot, or
 * when it exceeds six characters.
 */
package com.cydaro.frame.filter;

import android.text.Editable;

import java.util.regex.Pattern;

public class PositiveIntWatcher extends InputWatcher {
	public PositiveIntWatcher(InputCallback callback) {
		super(callback);
	}
	
	public void filter(Editable editable) {
		Pattern pattern = Pattern.compile("^[1-9]{1,}$");
		// Only the first character excludes 0; later zeros, as in 10, pass.
		if (currentText.length() == 1 && !pattern.matcher(currentText.toString().substring(changeStart, changeStart + changeCount)).matches()) {
			editable.delete(changeStart, changeStart + changeCount);
		} else if (currentText.contains(".")) {
			editable.delete(changeStart, changeStart + changeCount);
		} else if (currentText.length() > 6) {
			editable.delete(changeStart, changeStart + changeCount);
		}
	}
}
