/*
 * Bridge between the page's JavaScript and native code. The page calls onPlayerClose and
 * onPlayerStateChange, which finish the player activity when needed and queue the matching
 * runnable on the host surface's event queue, where the native callbacks run.
 */
package com.zf.ytplayer;

import android.webkit.JavascriptInterface;

public class ZWebPlayerInterface {

	private static final int WEB_PLAYER_STATE_ENDED = 0;

	public static native void onClosed();

	public static native void onStateChanged(int state);

	public static native void onOpenYoutube();

	public void onBackPressed() {
		// The back key is treated as if the page had closed the player.
		onPlayerClose(WEB_PLAYER_STATE_ENDED);
	}

	// Methods accessible from JS

	@JavascriptInterface
	public void onPlayerClose(int currentState) {
		ZWebPlayerActivity.finishCurrent();
		ZWebPlayer.runInNativeThread(new ClosedRunnable(this));
	}

	@JavascriptInterface
	public void onPlayerStateChange(int state) {
		// State 0 means playback has ended, so the player closes before the state is forwarded.
		if (state == WEB_PLAYER_STATE_ENDED) {
			ZWebPlayerActivity.finishCurrent();
		}
		ZWebPlayer.runInNativeThread(new StateChangeRunnable(this, state));
	}
}
