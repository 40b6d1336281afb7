/*
 * Starts the movie activity from any thread by moving StartVideoTask, carrying the path and mute
 * flag, onto the UI thread.
 */
package com.zf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

class ZVideoPlayer {
	final Activity context;

	ZVideoPlayer(FragmentActivity context) {
		this.context = context;
	}

	/** Plays the movie asset at path full screen; its end comes back through onActivityResult. */
	public void play(String path, boolean mute) {
		context.runOnUiThread(new StartVideoTask(this, path, mute));
	}
}
