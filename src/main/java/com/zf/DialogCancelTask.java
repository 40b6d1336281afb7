/*
 * Forwards an alert's cancel to the game as nativeDialogCancelled, reaching ZActivities through
 * the listener's owner.
 */
package com.zf;

class DialogCancelTask implements Runnable {
	final DialogCancelListener listener;

	DialogCancelTask(DialogCancelListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Runs on the GL thread: the alert closed with back.
		listener.owner.activities.nativeDialogCancelled();
	}
}
