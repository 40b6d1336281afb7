/*
 * Reports the two-button dialog's first button as true, the same native call DialogOkTask makes
 * for an alert's OK.
 */
package com.zf;

class DialogPositiveTask implements Runnable {
	final DialogFirstClickListener listener;

	DialogPositiveTask(DialogFirstClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		// Runs on the GL thread: the first button.
		listener.owner.activities.nativeDialogButtonPressed(true);
	}
}
