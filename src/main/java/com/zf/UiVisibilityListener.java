/*
 * Reruns a stored action each time the system bars come back, so the caller can hide them again;
 * with a null action the listener does nothing.
 */
package com.zf;

import android.view.View;

class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final ZActivity activity;
	final Runnable action;

	UiVisibilityListener(ZActivity activity, Runnable action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// Runs the action whenever the system bars become visible again (visibility 0).
		if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
			// The action is optional, so a null action silently ignores the event.
			if (action != null) {
				action.run();
			}
		}
	}
}
