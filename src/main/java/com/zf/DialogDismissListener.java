package com.zf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final ZActivities activities;

	DialogDismissListener(ZActivities activities) {
		this.activities = activities;
	};

	public void onDismiss(DialogInterface dialog) {
		// Stops tracking the dismissed dialog; the cast requires an AlertDialog. From KitKat on,
		// system UI is hidden again afterwards.
		activities.dialogs.remove((AlertDialog) dialog);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activities.activity.scheduleImmersiveMode();
		}
	}
}
