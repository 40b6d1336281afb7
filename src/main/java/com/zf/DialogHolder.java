/*
 * Builds a one-button alert. OK and back each report to the game through their listeners, and
 * ZActivities.show tracks the dialog until it is dismissed.
 */
package com.zf;

/**
 * OK alert, shown when run on the UI thread.
 */
class DialogHolder implements Runnable {
	final ZActivities activities;
	final String title;
	final String message;
	final String okText;

	DialogHolder(ZActivities activities, String title, String message, String okText) {
		this.activities = activities;
		this.title = title;
		this.message = message;
		this.okText = okText;
	}

	@Override
	public void run() {
		// This must run on the UI thread because it creates and shows a window; showAlert ensures
		// that through runOnUiThread.
		activities.show(ZActivities.newAlertDialogBuilder(activities.activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(okText, new DialogOkListener(this))
			.setOnCancelListener(new DialogCancelListener(this)));
	}
}
