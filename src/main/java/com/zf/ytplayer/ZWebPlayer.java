/*
 * Entry point for the host. It stores the activity in a static field that the runnables and the JS
 * interface also use, starts playback on the UI thread, and stops playback by finishing the player
 * activity.
 */
package com.zf.ytplayer;

import android.app.Activity;

import com.zf.ZActivity;

public class ZWebPlayer {

	public static final int PLAY_VIDEO_REQUEST = 1;

	static Activity context;

	public ZWebPlayer(Activity context) {
		ZWebPlayer.context = context;
	}

	/**
	 * The stored context must be a ZActivity, or the cast throws ClassCastException.
	 */
	public static void runInNativeThread(Runnable r) {
		((ZActivity) context).surface.queueEvent(r);
	}

	public void playVideo(final String webViewUrl) {
		context.runOnUiThread(new PlayVideoRunnable(this, webViewUrl));
	}

	public void stopVideo() {
		ZWebPlayerActivity.finishCurrent();
	}

}
