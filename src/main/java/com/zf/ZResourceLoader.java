/*
 * Keeps the activity and surface view for the game, which reaches this object through its JNI key.
 */
package com.zf;

import android.support.v4.app.FragmentActivity;

/**
 * Registered for the game as "loader"; only the game uses it.
 */
class ZResourceLoader {
	final FragmentActivity activity;
	final GameSurfaceView view;

	ZResourceLoader(FragmentActivity activity, GameSurfaceView view) {
		this.activity = activity;
		this.view = view;
	}
}
