/*
 * Limits input to letters, digits and underscores, removing an insertion that makes the text
 * longer than fifteen characters or that contains any other character.
 */
package com.cydaro.frame.filter;

import android.text.Editable;

import java.util.regex.Pattern;

public class UsernameWatcher extends InputWatcher {
	
	public UsernameWatcher(InputCallback callback) {
		super(callback);
	}
	
	@Override
	public void filter(Editable editable) {
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9_]{1,}$");
		if (currentText.length() > 15) {
			editable.delete(changeStart, changeStart + changeCount);
		} else if (!pattern.matcher(currentText.toString().substring(changeStart, changeStart + changeCount)).matches()) {
			editable.delete(changeStart, changeStart + changeCount);
		}
	}
}
