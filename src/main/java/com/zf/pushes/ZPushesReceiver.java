/*
 * Runs on the alarm broadcast from ZPushesLocalScheduler. It reads the id, title, message and
 * activity class name from the intent and builds an intent that opens that activity with the push
 * extras. It then posts a notification under the same id, and tapping the notification sends that
 * intent.
 */
package com.zf.pushes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a local notification when its alarm fires. Its tap opens the game activity with the push
 * extras ZActivity reads.
 */
public class ZPushesReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "pushes";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The id is -1 when the extra is missing.
		int id = intent.getIntExtra("requestCode", -1);
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		// The activity name is the one the scheduler stored, so the tap opens the activity that
		// scheduled the push.
		Intent open = new Intent().setClassName(context, intent.getStringExtra("activity"))
				.putExtra("isPush", true)
				.putExtra("pushType", PushType.Local.ordinal())
				.putExtra("requestCode", id)
				.putExtra("title", title)
				.putExtra("message", message)
				.putExtra("hasUnhandledPush", true);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// API 26 and later post only into a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists leaves the existing one in place, so
			// repeating this on every alarm keeps a single channel.
			manager.createNotificationChannel(
					new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The id is used twice. As the notification id, a second push with the same id replaces
		// the one shown. As the content intent's request code, each id keeps its own extras.
		// Auto-cancel removes the notification when it is tapped.
		manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build());
	}
}
