/*
 * Passes each event id straight to nativeAddEvent; the activity is stored alongside it.
 */
package com.zf;

import android.support.v4.app.FragmentActivity;

/**
 * Hands game events (such as the one an IntentInterpreter reads from a notification) to the game.
 */
class ZEventDispatcher {
	final FragmentActivity activity;

	ZEventDispatcher(FragmentActivity activity) {
		this.activity = activity;
	}

	void addEvent(int event) {
		nativeAddEvent(event);
	}

	native void nativeAddEvent(int event);
}
