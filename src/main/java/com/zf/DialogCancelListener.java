/*
 * When the dialog is cancelled, queues a DialogCancelTask so it runs on the game surface's GL
 * render thread.
 */
package com.zf;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final DialogHolder owner;

	DialogCancelListener(DialogHolder owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		owner.activities.activity.surface.queueEvent(new DialogCancelTask(this));
	}
}
