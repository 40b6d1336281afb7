/*
 * Turns a game request into an alarm. schedule packs the scheduling activity's class name, the id,
 * the title and the message into a broadcast for ZPushesReceiver and sets a wakeup alarm on the
 * elapsed-time clock. cancel rebuilds a matching pending intent from the same id and target. Both
 * go through alarm, so the id becomes the pending intent's request code, which keeps one alarm per
 * id.
 */
package com.zf.pushes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

/**
 * Schedules and cancels the game's local notifications. An alarm wakes ZPushesReceiver after the
 * delay; the id tells notifications apart and comes back to the game as the push id.
 */
public class ZPushesLocalScheduler {
	final FragmentActivity activity;

	public ZPushesLocalScheduler(FragmentActivity activity) {
		this.activity = activity;
	}

	/** Replaces any notification scheduled under the same id. */
	public void schedule(int id, String title, String message, int delaySeconds) {
		Intent intent = new Intent(activity, ZPushesReceiver.class)
				.putExtra("activity", activity.getClass().getName())
				.putExtra("requestCode", id)
				.putExtra("title", title)
				.putExtra("message", message);
		// The delay is multiplied in long arithmetic, so a delay of 60 gives 60000 ms from now.
		// The elapsed clock ignores wall-clock changes, and WAKEUP fires even while the device
		// sleeps.
		alarms().set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delaySeconds * 1000L,
				alarm(id, intent));
	}

	public void cancel(int id) {
		// A pending intent matches by id and target; extras do not count.
		alarms().cancel(alarm(id, new Intent(activity, ZPushesReceiver.class)));
	}

	private PendingIntent alarm(int id, Intent intent) {
		return PendingIntent.getBroadcast(activity, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private AlarmManager alarms() {
		return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
	}
}
