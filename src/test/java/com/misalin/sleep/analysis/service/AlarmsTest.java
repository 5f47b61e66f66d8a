/*
 * Follows one night through the alarm chain. Start on MainActivity books alarms to AlarmReceiver,
 * and fire triggers one of them. The receiver is then expected to start EventReminderService,
 * whose work the test runs by hand. The test then checks the notification title and whether the
 * repeating SensorService alarm is booked or cancelled.
 */
package com.misalin.sleep.analysis.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.misalin.sleep.analysis.MainActivity;
import com.misalin.sleep.analysis.R;
import com.misalin.sleep.analysis.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Constant.SETTING_PREFERENCE, Context.MODE_PRIVATE);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/**
	 * Finds the scheduled alarm whose PendingIntent targets the given class and carries the given
	 * row, or null if none does. A missing row extra reads as 0, so row 0 matches an alarm booked
	 * without one.
	 */
	private ScheduledAlarm alarmTo(Class<?> receiver, long row) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getComponent().getClassName().equals(receiver.getName())
					&& intent.getLongExtra(Constant.KEY_Event_ROWID, 0) == row)
				return alarm;
		}
		return null;
	}

	// Fires the alarm of the row and runs the service with the intent AlarmReceiver started.
	private Intent fire(long row) {
		// Firing sends the broadcast; idling the main looper lets AlarmReceiver handle it and
		// start the service.
		alarms.fireAlarm(alarmTo(AlarmReceiver.class, row));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(EventReminderService.class.getName(), started.getComponent().getClassName());
		assertEquals(row, started.getLongExtra(Constant.KEY_Event_ROWID, 0));
		// Calls onHandleIntent directly, so the service work runs on the test thread instead of
		// waiting for the worker thread of the IntentService.
		Robolectric.buildService(EventReminderService.class, started).create().get().onHandleIntent(started);
		return started;
	}

	private String notificationTitle() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both titles are read from notification id 0, so the end notification is expected to
		// replace the start one.
		return shadowOf(shadowOf(manager).getNotification(0)).getContentTitle().toString();
	}

	@Test
	public void startAndEndAlarmsStartAndStopSampling() {
		prefs.edit().putString("startTime", "23:00").putString("endTime", "7:00")
				.putString("time_interval", "5 mint").commit();
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.startService).performClick();

		Intent start = fire(1);
		assertEquals("start sleeping time", notificationTitle());
		// "5 mint" should become a repeating interval of 5 * 60 * 1000 = 300000 ms.
		assertEquals(5 * 60 * 1000, alarmTo(SensorService.class, 0).interval);

		fire(2);
		assertEquals("end sleeping time", notificationTitle());
		// The end alarm clears START_SERVICE and cancels sampling.
		assertFalse(prefs.getBoolean(Constant.START_SERVICE, true));
		assertEquals(null, alarmTo(SensorService.class, 0));

		// With the flag cleared, a start alarm books no sampling.
		Robolectric.buildService(EventReminderService.class, start).create().get().onHandleIntent(start);
		assertEquals(null, alarmTo(SensorService.class, 0));
	}
}
