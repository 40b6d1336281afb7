/*
 * Each click, whatever the button id, queues a DialogNegativeTask for the owning two-button dialog
 * on the game surface's GL render thread.
 */
package com.zf;

import android.content.DialogInterface;

class DialogSecondClickListener implements DialogInterface.OnClickListener {
	final PositiveNegativeDialog owner;

	DialogSecondClickListener(PositiveNegativeDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.activities.activity.surface.queueEvent(new DialogNegativeTask(this));
	}
}
