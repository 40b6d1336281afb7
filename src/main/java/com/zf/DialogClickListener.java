/*
 * A click on any button of the owning text popup queues a DialogTask on the game surface's GL
 * render thread.
 */
package com.zf;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final TextPopup owner;

	DialogClickListener(TextPopup owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.activities.activity.surface.queueEvent(new DialogTask(this));
	}
}
