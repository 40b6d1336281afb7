/*
 * Each click, whatever the button, queues a DialogOkTask for the owning dialog on the game
 * surface's GL render thread.
 */
package com.zf;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final DialogHolder owner;

	DialogOkListener(DialogHolder owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.activities.activity.surface.queueEvent(new DialogOkTask(this));
	}
}
