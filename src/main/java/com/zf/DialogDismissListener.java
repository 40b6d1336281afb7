package com.zf;

import android.content.DialogInterface;
import android.os.Build;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final ZActivities activities;

	DialogDismissListener(ZActivities activities) {
		this.activities = activities;
	}

	public void onDismiss(DialogInterface dialog) {
		// Stops tracking the dismissed dialog. From KitKat on, system UI is hidden again afterwards.
		activities.dialogs.remove(dialog);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activities.activity.scheduleImmersiveMode();
		}
	}
}
