/*
 * Applies flags fixed at construction to the window's decor view; view calls belong on the UI
 * thread, so run must execute there.
 */
package com.zf;

import android.annotation.SuppressLint;

/**
 * Applies the system UI flags computed by ZActivity to its decor view.
 */
class ImmersiveModeRunnable implements Runnable {
	final ZActivity activity;
	final int flags;

	ImmersiveModeRunnable(ZActivity activity, int flags) {
		this.activity = activity;
		this.flags = flags;
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {
		activity.getWindow().getDecorView().setSystemUiVisibility(flags);
	}
}
