/*
 * Shared string keys naming the settings preferences file, its entries and the intent extras that
 * the services below read and write to pass the sleep window, alarm event id and current parent
 * row between runs.
 */
package com.misalin.sleep.analysis.constant;

public class Constant 
{
	public static final String DATE="day";
	public static final String START_TIME="startTime";
	public static final String END_TIME="endTime";
	public static final String SETTING_PREFERENCE="settingPreference";
	public static final String KEY_Event_ROWID = "event_id";
	public static final String START_SERVICE="startService";
	public static final String IS_NEW="isNew";
	public static final String PARENT_ROW_ID="rowID";
	// interval text such as "1 mint", the leading number is in minutes
	public static final String TIME_INTERVAL="time_interval";

}
