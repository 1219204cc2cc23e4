/*
 * Schedules a local notification through AlarmManager and builds the notification itself. schedule
 * packs the text into an intent aimed at NotificationService and sets a one-shot wake-up alarm for
 * it. show posts a notification titled with the app's label and opens the launch activity when
 * tapped. Both methods key on content.hashCode(), so the same text replaces its earlier alarm and
 * its earlier notification instead of adding another. init must run before schedule, because
 * schedule uses the stored context.
 */
package com.teltano.sugar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public class NotificationScheduler {

	private static final String CHANNEL = "game";
	/**
	 * Application context rather than the activity, so it outlives any one screen; it stays null
	 * until init runs.
	 */
	private static Context context;

	static void init() {
		context = Sugar.activity.getApplicationContext();
	}

	static void schedule(String content, float delay) {
		// Null or empty text schedules nothing.
		if(TextUtils.isEmpty(content)) {
			return;
		}
		Intent intent = new Intent(context, NotificationService.class);
		intent.setAction("ACTION_NOTIFICATION");
		intent.putExtra("content", content);
		// The request code is the text's hash, and FLAG_UPDATE_CURRENT reuses a matching
		// PendingIntent, so setting the alarm again for the same text replaces the earlier alarm
		// instead of adding one.
		PendingIntent operation = PendingIntent.getService(context, content.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The delay is in seconds, converted to milliseconds and truncated: 2.5 gives 2500 ms from
		// the current wall clock time, and RTC_WAKEUP wakes the device for it.
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (long) (delay * 1000), operation);
	}

	static void show(Context context, String content) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
		Notification.Builder builder;
		// From Android O a notification needs a channel; creating it again with the same id on
		// each call does not duplicate it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.sym_def_app_icon).setContentTitle(title).setContentText(content).setAutoCancel(true);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// A package without a launch activity still gets its notification, just with no tap
		// action.
		if(launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		}
		// Same text means the same id, so a repeat replaces the shown notification rather than
		// stacking.
		manager.notify(content.hashCode(), builder.build());
	}
}
