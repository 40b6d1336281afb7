/*
 * On a popup button press, reads the typed text on the UI thread, logs it, and queues a
 * TextPopupFinishedTask carrying that String to the GL render thread. Copying it here keeps the
 * EditText, a view, from being read off the UI thread.
 */
package com.zf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zf.util.Logger;

class TextPopupClickListener implements DialogInterface.OnClickListener {
	final TextPopup popup;
	final EditText input;

	TextPopupClickListener(TextPopup popup, EditText input) {
		this.popup = popup;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString();
		Logger.log("ZActivities", text);
		popup.activities.activity.surface.queueEvent(new TextPopupFinishedTask(this, text));
	}
}
