/*
 * Tells the renderer's native side that the movie has finished; it is meant to be queued so that
 * run executes on the GL thread.
 */
package com.zf;

/**
 * Queued on the GL thread when the movie activity (request code 0) returns.
 */
class ActivityResultEvent implements Runnable {
	final ZActivity activity;

	ActivityResultEvent(ZActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.surface.renderer.nativeVideoFinished();
	}
}
