/*
 * Limits input to digits and eleven characters, and removes the insertion when the text becomes a
 * single character other than 1.
 */
package com.cydaro.frame.filter;

import android.text.Editable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneWatcher extends InputWatcher {

	public PhoneWatcher(InputCallback callback) {
		super(callback);
	}
	
	@Override
	public void filter(Editable editable) {
		// Only a one-character text is checked for the leading 1, e.g. typing 2 into empty text
		// gives length 1 and is removed.
		if (this.currentText.length() == 1
				&& !currentText.equals("1")) {
			editable.delete(changeStart, changeStart + changeCount);
		} else if (currentText.length() > 11) {
			editable.delete(changeStart, changeStart + changeCount);
		} else {
			Pattern pattern = Pattern.compile("^[0-9]{1,}$");
			Matcher matcher = pattern.matcher(currentText.toString().substring(changeStart, changeStart + changeCount));
			System.out.println(matcher.matches());
			if (!matcher.matches()) {
				editable.delete(changeStart, changeStart + changeCount);
			}
		}
	}
}
