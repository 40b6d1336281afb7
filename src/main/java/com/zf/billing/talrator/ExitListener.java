/*
 * Callback for the SDK exit prompt: confirming finishes the given activity, while cancelling only
 * logs and leaves the activity running.
 */
package com.zf.billing.talrator;

import android.app.Activity;

import com.talrator.billing.ITalraTorExitCallbackListener;
import com.zf.util.Logger;

final class ExitListener implements ITalraTorExitCallbackListener {
	final Activity activity;

	ExitListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelExit() {
		Logger.info("TalratorHelper", "Exit cancelled");
	}

	@Override
	public void onConfirmExit() {
		Logger.info("TalratorHelper", "Exit confirmed");
		activity.finish();
	}
}
