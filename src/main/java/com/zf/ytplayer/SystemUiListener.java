/*
 * Watches system UI visibility on the player activity. When the system bars become visible again,
 * it reruns the activity's pendingAction, which by default puts the window back into full screen.
 */
package com.zf.ytplayer;

import android.annotation.SuppressLint;
import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	final ZWebPlayerActivity activity;

	SystemUiListener(ZWebPlayerActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
			if (activity.pendingAction != null) {
				activity.pendingAction.run();
			}
		}
	}
}
