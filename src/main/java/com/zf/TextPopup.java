/*
 * Builds an editable text dialog on the UI thread and also acts as the edit box's input filter.
 * Each edit goes to ZActivities.shouldChangeText, which blocks until the game answers. OK, cancel
 * and back then report through their own listeners.
 */
package com.zf;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Text input dialog, shown when run on the UI thread. Every edit is first checked by the game.
 */
class TextPopup implements Runnable, InputFilter {
	final ZActivities activities;
	final String title;
	final String text;
	final String okText;
	final String cancelText;

	TextPopup(ZActivities activities, String title, String text, String okText, String cancelText) {
		this.activities = activities;
		this.title = title;
		this.text = text;
		this.okText = okText;
		this.cancelText = cancelText;
	}

	@Override
	public void run() {
		// The edit box is created fresh for each popup, and its text is read by
		// TextPopupClickListener when OK is pressed.
		EditText input = new EditText(activities.activity);
		input.setText(text);
		// Set after the initial text, so only the player's edits are checked.
		input.setFilters(new InputFilter[] { this });
		activities.show(ZActivities.newAlertDialogBuilder(activities.activity)
			.setTitle(title)
			.setView(input)
			.setPositiveButton(okText, new TextPopupClickListener(this, input))
			.setNegativeButton(cancelText, new DialogClickListener(this))
			.setOnCancelListener(new DialogCancelLogListener(this)));
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// null keeps the edit; the replaced part itself undoes it.
		boolean accepted = activities.shouldChangeText(dest.toString(), source.subSequence(start, end).toString(), dstart, dend);
		// For example, typing "x" at the end of "ab" gives dstart = dend = 2, so when the edit is
		// rejected the empty range is returned and the insertion is dropped; rejecting a delete of
		// "b" returns "b" and puts it back.
		return accepted ? null : dest.subSequence(dstart, dend);
	}
}
