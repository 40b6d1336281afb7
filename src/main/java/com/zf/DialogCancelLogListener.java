/*
 * Logs each cancel, then queues a DialogCancelLogTask for the owning text popup onto the game
 * surface's GL render thread.
 */
package com.zf;

import android.content.DialogInterface;

import com.zf.util.Logger;

class DialogCancelLogListener implements DialogInterface.OnCancelListener {
	final TextPopup owner;

	DialogCancelLogListener(TextPopup owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		Logger.log("ZActivities", "OnCancel");
		owner.activities.activity.surface.queueEvent(new DialogCancelLogTask(this));
	}
}
