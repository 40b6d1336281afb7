/*
 * Runs the video activity's systemUiVisibleAction, if one is set, when the system UI becomes fully
 * visible; other visibility values are ignored.
 */
package com.zf;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	final ZVideoActivity activity;
	SystemUiVisibilityListener(ZVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		// SYSTEM_UI_FLAG_VISIBLE is 0, so this only matches once no hide flags remain.
		if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
			if (activity.systemUiVisibleAction != null) {
				activity.systemUiVisibleAction.run();				
			}
		}
	}
}
