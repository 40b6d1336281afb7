/*
 * Handles the dialog's negative button by queueing a DontAskRunnable onto the review request's
 * view instead of acting in the click callback.
 */
package com.zf;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final ShowReviewDialogTask owner;
	NegativeClickListener(ShowReviewDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.request.view.queueEvent(new DontAskRunnable(this));
	}
	
}
