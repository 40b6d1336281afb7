/*
 * Connects the game to Android dialogs. Show requests arrive from the game, move to the UI thread
 * through runOnUiThread, are built by the Runnable dialog classes, and are displayed through show,
 * which tracks each one in dialogs. Button and cancel answers go back through the native methods.
 * Text edits are checked synchronously: the UI thread blocks in shouldChangeText until the GL
 * thread answers.
 */
package com.zf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.ConditionVariable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows dialogs for the game on the UI thread; their answers reach the game on the GL thread.
 */
public class ZActivities {
	static Class<?> VIDEO_ACTIVITY = ZVideoActivity.class;

	final ZActivity activity;
	/** Dialogs on screen; DialogDismissListener drops each one. */
	final ArrayList<AlertDialog> dialogs = new ArrayList<AlertDialog>();
	/** Opened by SetTextTask once textAccepted holds the game's answer. */
	final ConditionVariable mCondition = new ConditionVariable();
	boolean textAccepted;

	ZActivities(FragmentActivity activity) {
		// The cast requires a ZActivity; any other FragmentActivity throws ClassCastException
		// here.
		this.activity = (ZActivity) activity;
	}

	native boolean nativeShouldChangeText(String text, String replacement, int start, int end);

	/** The text popup's OK: the entered text. */
	native void systemTextPopupFinished(String text);

	/** A dialog button: true for OK or the first button, false for the second. */
	native void nativeDialogButtonPressed(boolean positive);

	/** A dialog closed with back. */
	native void nativeDialogCancelled();

	static AlertDialog.Builder newAlertDialogBuilder(Activity activity) {
		return new AlertDialog.Builder(activity);
	}

	/** Applies the immersive flags of ZActivity.setupImmersiveMode to the activity's window. */
	@SuppressLint({ "InlinedApi", "NewApi" })
	public static void makeFullScreen(Activity activity) {
		// Below Jelly Bean nothing changes. From Jelly Bean only the status bar is hidden. From
		// KitKat the navigation bar is hidden too, with sticky immersion, so a swipe shows the
		// bars only briefly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			View decor = activity.getWindow().getDecorView();
			// The existing flags are kept and only added to.
			int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}
			decor.setSystemUiVisibility(flags);
		}
	}

	public void showTextPopup(String title, String text, String okText, String cancelText) {
		activity.runOnUiThread(new TextPopup(this, title, text, okText, cancelText));
	}

	public void showPositiveNegativeDialog(String title, String message, String positiveText, String negativeText) {
		activity.runOnUiThread(new PositiveNegativeDialog(this, title, message, positiveText, negativeText));
	}

	public void showAlert(String title, String message, String okText) {
		activity.runOnUiThread(new DialogHolder(this, title, message, okText));
	}

	/** Asks the game on the GL thread whether to replace start..end of text; the caller waits. */
	boolean shouldChangeText(String text, String replacement, int start, int end) {
		// The condition is closed first so that block waits for this request's answer and does not
		// pass through on an earlier open.
		mCondition.close();
		activity.surface.queueEvent(new SetTextTask(this, text, replacement, start, end));
		// Blocks the caller, which is the UI thread when the input filter calls, until the GL
		// thread has run the task.
		mCondition.block();
		return textAccepted;
	}

	/** Shows the dialog and keeps it in dialogs until it is dismissed. */
	void show(AlertDialog.Builder builder) {
		AlertDialog dialog = builder.create();
		// The dismiss listener is set before show, so any dismissal removes the dialog from
		// dialogs.
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialogs.add(dialog);
		dialog.show();
	}
}
