/*
 * Reports the two-button dialog's second button to the game as false, reached through the
 * listener's owner.
 */
package com.zf;

class DialogNegativeTask implements Runnable {
	final DialogSecondClickListener listener;

	DialogNegativeTask(DialogSecondClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Runs on the GL thread: the second button.
		listener.owner.activities.nativeDialogButtonPressed(false);
	}
}
