/*
 * Posted to the UI thread by ZWebPlayer.playVideo, it starts ZWebPlayerActivity from the stored
 * host activity with the page URL, with no transition animation, and asks for a result under
 * PLAY_VIDEO_REQUEST.
 */
package com.zf.ytplayer;

import android.content.Intent;

class PlayVideoRunnable implements Runnable {
	final ZWebPlayer player;
	final String url;

	PlayVideoRunnable(ZWebPlayer player, String url) {
		this.player = player;
		this.url = url;
	}

	@Override
	public void run() {
		Intent hybridIntent = new Intent();
		hybridIntent.setClass(ZWebPlayer.context,
				ZWebPlayerActivity.playerClass);
		// The extra name must match the key that ZWebPlayerActivity.onCreate reads back.
		hybridIntent.putExtra("webViewUrl", url);
		hybridIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		ZWebPlayer.context.startActivityForResult(hybridIntent,
				ZWebPlayer.PLAY_VIDEO_REQUEST);
	}
}
