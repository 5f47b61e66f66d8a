/*
 * Robolectric tests that drive Splash and MainActivity through their views and check three things:
 * the shown text, the values saved under Constant.SETTING_PREFERENCE, and the alarms the shadow
 * AlarmManager recorded. Tests seed prefs before calling launch, which builds a fresh activity
 * that reads them. alarmsByRow and at turn booked and expected alarm times into whole seconds, so
 * the two can be compared with equals.
 */
package com.misalin.sleep.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.misalin.sleep.analysis.constant.Constant;
import com.misalin.sleep.analysis.showgraph.ShowAllRecords;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same preferences MainActivity reads on start and writes on each change, so tests seed
	 * and check state here.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(Constant.SETTING_PREFERENCE, Context.MODE_PRIVATE);

	private MainActivity launch() {
		// setup runs the activity through create, start and resume, so the views already hold what
		// it read from prefs.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String now() {
		// Two-digit hour and minute, the form the clock view is compared against.
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/**
	 * Keys each scheduled alarm by the KEY_Event_ROWID extra of its PendingIntent, or -1 without
	 * one, and stores the trigger time in seconds; alarms with the same row would overwrite each
	 * other.
	 */
	private Map<Long, Long> alarmsByRow() {
		Map<Long, Long> alarms = new HashMap<Long, Long>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			long row = shadowOf(alarm.operation).getSavedIntent().getLongExtra(Constant.KEY_Event_ROWID, -1);
			alarms.put(row, alarm.triggerAtTime / 1000);
		}
		return alarms;
	}

	/**
	 * Today moved by daysAhead days, at hour:minute:00, in seconds; for example, at(1, 7, 0) is
	 * tomorrow at 07:00:00. Dividing by 1000 drops the milliseconds that Calendar keeps from now.
	 */
	private long at(int daysAhead, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysAhead);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	@Test
	public void splashHandsOverToMainActivity() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Polls up to 50 times, 100 ms apart, so for about five seconds, until Splash has started
		// its next activity.
		for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++)
			Thread.sleep(100);
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenShowsSavedStateAndTicks() {
		prefs.edit().putString("startTime", "23:00").putString("endTime", "7:00")
				.putString("time_interval", "5 mint").putBoolean("startService", true).commit();
		MainActivity activity = launch();
		assertEquals("23:00", text(activity, R.id.startTimeText));
		assertEquals("7:00", text(activity, R.id.endTimeText));
		assertEquals("5 mint", text(activity, R.id.intervalText));
		assertFalse(activity.findViewById(R.id.startService).isEnabled());
		assertTrue(activity.findViewById(R.id.stopService).isEnabled());
		assertEquals(now(), text(activity, R.id.TimeTextView));

		((TextView) activity.findViewById(R.id.TimeTextView)).setText("");
		// Blanking the clock first shows that the registered receiver rewrote it. Idling the main
		// looper delivers the tick broadcast.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(now(), text(activity, R.id.TimeTextView));
		Calendar today = Calendar.getInstance();
		// The saved day is month/day/year with no zero padding, for example 3/5/2024.
		assertEquals((today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH) + "/"
				+ today.get(Calendar.YEAR), prefs.getString("day", null));
	}

	@Test
	public void pickedTimesAreShownAndSaved() {
		MainActivity activity = launch();
		activity.findViewById(R.id.startTime).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 7 and 5 are expected to show as "7:05": the hour is not padded but the minute is.
		dialog.updateTime(7, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		activity.findViewById(R.id.endTime).performClick();
		dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(22, 30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals("7:05", text(activity, R.id.startTimeText));
		assertEquals("22:30", text(activity, R.id.endTimeText));
		assertEquals("7:05", prefs.getString("startTime", null));
		assertEquals("22:30", prefs.getString("endTime", null));
	}

	@Test
	public void chosenIntervalSurvivesRelaunch() {
		MainActivity activity = launch();
		((Spinner) activity.findViewById(R.id.myTimeSpinner)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5 mint", text(activity, R.id.intervalText));

		// A new activity must restore the spinner position and label from the saved
		// "time_interval".
		activity = launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((Spinner) activity.findViewById(R.id.myTimeSpinner)).getSelectedItemPosition());
		assertEquals("5 mint", text(activity, R.id.intervalText));
		assertEquals("5 mint", prefs.getString("time_interval", null));
	}

	@Test
	public void startBooksSavedTimesAndStopCancelsThem() {
		prefs.edit().putString("startTime", "23:00").putString("endTime", "7:00").commit();
		MainActivity activity = launch();
		activity.findViewById(R.id.startService).performClick();
		Map<Long, Long> alarms = alarmsByRow();
		assertEquals(2, alarms.size());
		// Row 1 is the start alarm and row 2 the end alarm. With 23:00 and 7:00 the end falls on
		// the next day.
		assertEquals(at(0, 23, 0), (long) alarms.get(1L));
		assertEquals(at(1, 7, 0), (long) alarms.get(2L));
		assertTrue(prefs.getBoolean("startService", false));
		assertTrue(prefs.getBoolean("isNew", false));

		activity.findViewById(R.id.stopService).performClick();
		// Stop cancels both rows and clears the startService flag, which enables Start again.
		assertTrue(alarmsByRow().isEmpty());
		assertFalse(prefs.getBoolean("startService", true));
		assertTrue(activity.findViewById(R.id.startService).isEnabled());

		prefs.edit().putString("startTime", "1:05").putString("endTime", "6:30").commit();
		launch().findViewById(R.id.startService).performClick();
		alarms = alarmsByRow();
		// With 1:05 and 6:30, both alarms fall on today, unlike the 23:00 to 7:00 case.
		assertEquals(at(0, 1, 5), (long) alarms.get(1L));
		assertEquals(at(0, 6, 30), (long) alarms.get(2L));
	}

	@Test
	public void startWithoutSavedTimesBooksNothing() {
		launch().findViewById(R.id.startService).performClick();
		// Without saved times, Start only shows this toast: no alarms are booked and the flag
		// stays unset.
		assertEquals("First set sleeping time", ShadowToast.getTextOfLatestToast());
		assertTrue(alarmsByRow().isEmpty());
		assertFalse(prefs.getBoolean("startService", false));
	}

	@Test
	public void showRecordsOpensTheList() {
		launch().findViewById(R.id.showService).performClick();
		assertEquals(ShowAllRecords.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
