/*
 * Takes one accelerometer Z-axis reading each time the repeating alarm broadcasts and stores it in
 * SQLite. Each broadcast registers a fresh listener. The first nonzero Z value is timestamped and
 * saved, then the listener unregisters. When IS_NEW is true, the reading first creates a
 * ParentTable row from the saved date, start and end times, stores that row id in PARENT_ROW_ID
 * and clears IS_NEW; otherwise it goes in as a child row under the stored parent id. The context,
 * today and sharedPreferences fields are set before the save methods read them.
 */
package com.misalin.sleep.analysis.service;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.format.Time;
import android.util.Log;

import com.misalin.sleep.analysis.constant.Constant;
import com.misalin.sleep.analysis.db.DBHelper;

import java.io.IOException;

public class SensorService extends BroadcastReceiver 
{
	private Context context;
	private Time today;
	private DataCollection dataCollection;
	private SharedPreferences sharedPreferences;

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// called whenever the alarm manager fires
		this.context = context;
		sharedPreferences = context.getSharedPreferences(Constant.SETTING_PREFERENCE, Context.MODE_PRIVATE);
		
		
		dataCollection = new DataCollection(context);
		
		dataCollection.register();
	}
	
	/**
	 * Inner, non-static class, so its callbacks can reach the outer fields and save methods.
	 */
	public class DataCollection implements SensorEventListener
	{

		
		private SensorManager mSensorManager;
		private Sensor mySensor;
		
		public DataCollection(Context context)
		{
			mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
			mySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		
		@Override
		public void onAccuracyChanged(Sensor arg0, int arg1) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) 
		{
			if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			{
				// Readings of exactly 0 are skipped, and the listener stays registered until a
				// nonzero value arrives.
				if(event.values[2] != 0)
				{
					// Must be set before either save, since saveInChildDBRecord formats SensorTime
					// from this field.
					today = new Time(Time.getCurrentTimezone());

					today.setToNow();
					if(sharedPreferences.getBoolean(Constant.IS_NEW, false))
					{
						String date = sharedPreferences.getString(Constant.DATE, null);
						String sTime = sharedPreferences.getString(Constant.START_TIME, null);
						String endTime = sharedPreferences.getString(Constant.END_TIME, null);
						saveInParentRecord(date,sTime, endTime,event.values[2]+"");
					}
					else
					{
						String id = sharedPreferences.getString(Constant.PARENT_ROW_ID, null);
						saveInChildDBRecord(event.values[2]+"",id);
					}
					// One reading per alarm: stop listening even when it was not stored.
					unregister();
				}
				
			}
			
		}
		public void register()
		{
			mSensorManager.registerListener(this, mySensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		public void unregister()
		{
			mSensorManager.unregisterListener(this);
		}
	}

	
	/**
	 * Inserts the parent row inside a transaction. Only when insert returns a row id of 1 or more
	 * (it returns -1 on failure) does it update preferences, then write the first child row under
	 * that id after the helper is closed.
	 */
	private void saveInParentRecord(String date,String sTime, String eTime,String sensrorValue)
	{
		DBHelper myDbHelper = new DBHelper(context);

		long mRowId = 0;
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		try 
		{
			db.beginTransaction();

			cv.put("startTime", sTime);
			cv.put("endTime", eTime);			
			cv.put("Date", date);
			mRowId = db.insert("ParentTable", null, cv);

			// Marked successful before the preference update, so an exception there is only logged
			// and the insert still commits at endTransaction.
			db.setTransactionSuccessful();
			if (mRowId >= 1) 
			{
				// remember the new parent row for the following child records
				Log.e("saveInParent", "saveInParent");	
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean(Constant.IS_NEW, false);
				editor.putString(Constant.PARENT_ROW_ID, mRowId+"" );
				editor.commit();
			}
		
		} 
		catch (Exception ex) 
		{
			Log.e("exep days", "" + ex);
		}
		// Placed after the catch, so the transaction ends whether or not an exception was logged.
		db.endTransaction();

		myDbHelper.close();
		if(mRowId >=1)
		{
			saveInChildDBRecord(sensrorValue,mRowId+"");
		}
	}
	
	/**
	 * Reads the outer today field, so a call from saveInParentRecord shares the timestamp taken in
	 * onSensorChanged. The hour is not padded, so 21:07 and 9:05 both keep their natural width.
	 */
	private void saveInChildDBRecord(String values,String id)
	{

		DBHelper myDbHelper = new DBHelper(context);

		long mRowId = 0;
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		try 
		{
			db.beginTransaction();

			cv.put("ZSensor", values);
			cv.put("ParentID", id);

			// The minute is padded to two digits, so 9:05 is stored as "9:05".
			cv.put("SensorTime", "" + today.hour + ":" + (today.minute < 10 ? "0" : "") + today.minute);

			// Returns -1 on failure, so the log below fires only for a stored row.
			mRowId = db.insert("ChildTable", null, cv);

			db.setTransactionSuccessful();
			if (mRowId >= 1) 
			{
				Log.e("saveInChildDBRecord", "saveInChildDBRecord");
				
			}
		
		} 
		catch (Exception ex) 
		{
			Log.e("exep days", "" + ex);
		}
		db.endTransaction();

		myDbHelper.close();
	}
}
