/*
 * Holds the texts for a two-button alert and builds the alert when run. The first button reports
 * true and the second false to the game through their listeners.
 */
package com.zf;

/**
 * Two-button dialog, shown when run on the UI thread. Back does not close it, so every answer is a
 * button.
 */
class PositiveNegativeDialog implements Runnable {
	final ZActivities activities;
	final String title;
	final String message;
	final String positiveText;
	final String negativeText;

	PositiveNegativeDialog(ZActivities activities, String title, String message, String positiveText,
			String negativeText) {
		this.activities = activities;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}

	@Override
	public void run() {
		// No cancel listener is attached because the dialog is not cancelable; if back could close
		// it, no answer would reach the game.
		activities.show(ZActivities.newAlertDialogBuilder(activities.activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(positiveText, new DialogFirstClickListener(this))
			.setNegativeButton(negativeText, new DialogSecondClickListener(this))
			.setCancelable(false));
	}
}
