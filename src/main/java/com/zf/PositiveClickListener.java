/*
 * Handles the dialog's positive button by queueing a YesRunnable onto the review request's view
 * rather than acting in the click callback.
 */
package com.zf;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
	final ShowReviewDialogTask owner;
	PositiveClickListener(ShowReviewDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.request.view.queueEvent(new YesRunnable(this));
	}
	
}
