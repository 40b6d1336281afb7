/*
 * Launches the video activity from the player's context, passing the movie path and mute flag as
 * extras, with request code 0 and no transition animation.
 */
package com.zf;

import android.content.Intent;

class StartVideoTask implements Runnable {
	final ZVideoPlayer player;
	final String path;
	final boolean muted;
	
	StartVideoTask(ZVideoPlayer player, String path, boolean muted) {
		this.player = player;
		this.path = path;
		this.muted = muted;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClass(player.context, ZActivities.VIDEO_ACTIVITY);
		// These extra keys are what the receiving activity has to look up to get the path and mute
		// flag.
		intent.putExtra("moviePath", path);
		intent.putExtra("mute", muted);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		player.context.startActivityForResult(intent, 0);
	}
	
}
