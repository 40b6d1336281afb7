/*
 * Reports the text popup's cancel button as false, the same value DialogNegativeTask sends for a
 * second button.
 */
package com.zf;

class DialogTask implements Runnable {
	final DialogClickListener listener;

	DialogTask(DialogClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Runs on the GL thread: the text popup's second button.
		listener.owner.activities.nativeDialogButtonPressed(false);
	}
}
