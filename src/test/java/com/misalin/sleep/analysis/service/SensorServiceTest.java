/*
 * Feeds SensorService fake accelerometer readings through the Robolectric sensor shadow and reads
 * back what it wrote to ParentTable and ChildTable. setUp registers the sensor and seeds prefs
 * with a new night: IS_NEW true plus its start time, end time and date. Each sample runs
 * onReceive, which should register a listener, and then sends one event to the registered
 * listeners.
 */
package com.misalin.sleep.analysis.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.misalin.sleep.analysis.constant.Constant;
import com.misalin.sleep.analysis.db.DBHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Constant.SETTING_PREFERENCE, Context.MODE_PRIVATE);
	private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
	/**
	 * Without this sensor added to the shadow manager, the service would find no accelerometer to
	 * listen to.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void setUp() {
		sensors.addSensor(accelerometer);
		prefs.edit().putBoolean(Constant.IS_NEW, true).putString(Constant.START_TIME, "23:00")
				.putString(Constant.END_TIME, "7:00").putString(Constant.DATE, "3/5/2024").commit();
	}

	private void sample(float z) {
		new SensorService().onReceive(app, new Intent(app, SensorService.class));
		// Only z is set; x and y are 0.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, z }).build());
	}

	/**
	 * Joins the first three columns of each row with '|' and ends the row with ';'; getString
	 * reads numeric columns as text, such as "1".
	 */
	private String rows(String sql) {
		SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext())
			rows.append(cursor.getString(0)).append('|').append(cursor.getString(1)).append('|').append(cursor.getString(2)).append(';');
		cursor.close();
		return rows.toString();
	}

	@Test
	public void firstReadingAddsTheNightAndEachReadingAChildRow() {
		Calendar at = Calendar.getInstance();
		// 9:05 on the night's date; SensorTime is expected as "9:05", with an unpadded hour.
		at.set(2024, Calendar.MARCH, 5, 9, 5, 0);
		SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
		sample(9.5f);
		// The listener is removed after one non-zero reading, so each alarm yields one sample.
		assertTrue(sensors.getListeners().isEmpty());
		sample(8.25f);
		assertTrue(sensors.getListeners().isEmpty());

		// The first reading adds the night with the saved times and date. It saves the new id "1"
		// under PARENT_ROW_ID and clears IS_NEW, so the second reading adds only a child row.
		assertEquals("1|23:00|7:00;", rows("SELECT ParentID, startTime, endTime FROM ParentTable WHERE Date = '3/5/2024'"));
		assertEquals("1", prefs.getString(Constant.PARENT_ROW_ID, null));
		assertFalse(prefs.getBoolean(Constant.IS_NEW, true));
		// Readings are stored as text: 9.5f gives "9.5" and 8.25f gives "8.25".
		assertEquals("9.5|1|9:05;8.25|1|9:05;",
				rows("SELECT ZSensor, ParentID, SensorTime FROM ChildTable WHERE ParentID = 1"));
	}

	@Test
	public void zeroReadingStoresNothing() {
		// A z of 0 stores nothing: no night is added, IS_NEW stays true and the listener stays
		// registered for a later reading.
		sample(0);
		assertEquals("", rows("SELECT * FROM ParentTable"));
		assertTrue(prefs.getBoolean(Constant.IS_NEW, false));
		assertFalse(sensors.getListeners().isEmpty());
	}
}
