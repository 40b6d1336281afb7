/*
 * Handles the dialog's neutral button by queueing a NeutralRunnable onto the review request's view
 * instead of acting in the click callback.
 */
package com.zf;

import android.content.DialogInterface;

class NeutralClickListener implements DialogInterface.OnClickListener {
	final ShowReviewDialogTask owner;
	NeutralClickListener(ShowReviewDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.request.view.queueEvent(new NeutralRunnable(this));
	}
}
