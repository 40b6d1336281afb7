/*
 * Carries a cancel from the text popup's listener to the game; it keeps the listener so that run
 * can reach ZActivities through its owner.
 */
package com.zf;

class DialogCancelLogTask implements Runnable {
	final DialogCancelLogListener listener;

	DialogCancelLogTask(DialogCancelLogListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Runs on the GL thread: the text popup closed with back.
		listener.owner.activities.nativeDialogCancelled();
	}
}
