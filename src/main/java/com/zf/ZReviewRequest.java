/*
 * Shows a review prompt on the UI thread and records the chosen answer. Each answer writes one
 * preference with commitNow true. Yes also opens the store page, and later stores the current time
 * for the game to compare against.
 */
package com.zf;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.zf.util.Logger;

/**
 * Asks the player to review the app. The answers are kept in the "CTRM" preferences, where the
 * game reads them.
 */
class ZReviewRequest {
	final FragmentActivity activity;
	final GameSurfaceView view;

	ZReviewRequest(FragmentActivity activity, GameSurfaceView view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * This can be called from any thread, because the dialog task is moved to the UI thread.
	 */
	public void show(String title, String message, String yesText, String laterText, String neverText) {
		activity.runOnUiThread(new ShowReviewDialogTask(this, title, message, yesText, laterText, neverText));
	}

	/** Opens the app's store page. */
	void pressedYes() {
		// Written before startActivity, so the answer is kept even when no store app is found.
		view.getPreferences().putBoolean("reviewAccepted", true, true);
		try {
			// The market scheme asks an installed store app to open this package's page.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// No store app on the device.
			Logger.warn("ZReviewRequest", e.toString());
		}
	}

	void pressedLater() {
		view.getPreferences().putLong("reviewLaterTime", System.currentTimeMillis(), true);
	}

	void pressedDontAsk() {
		view.getPreferences().putBoolean("reviewDontAsk", true, true);
	}
}
