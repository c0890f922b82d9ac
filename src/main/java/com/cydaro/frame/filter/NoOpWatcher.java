/*
 * Leaves text unfiltered, so only the callback runs after each change.
 */
package com.cydaro.frame.filter;

import android.text.Editable;

public class NoOpWatcher extends InputWatcher {
	public NoOpWatcher(InputCallback callback) {
		super(callback);
	}

	@Override
	public void filter(Editable s) {
		
	}
}
