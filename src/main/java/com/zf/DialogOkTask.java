/*
 * Reports the alert's OK to the game as a positive press, through the listener owner's
 * ZActivities.
 */
package com.zf;

class DialogOkTask implements Runnable {
	final DialogOkListener listener;

	DialogOkTask(DialogOkListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Runs on the GL thread: the alert's OK.
		listener.owner.activities.nativeDialogButtonPressed(true);
	}
}
