package com.misalin.sleep.analysis.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.misalin.sleep.analysis.constant.Constant;

import java.util.Calendar;

/**
 * Books and cancels the alarms that reach AlarmReceiver; each row id has its own alarm.
 */
public class EventReminderManager {

	private Context mContext;
	private AlarmManager mAlarmManager;

	public EventReminderManager(Context context) {
		mContext = context;
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public void setReminder(long rowId, Calendar when) {
		// set() replaces any earlier alarm with an equal PendingIntent, so each row id holds at
		// most one alarm. RTC_WAKEUP wakes the device.
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, when.getTimeInMillis(),
				getPendingIntent(mContext, rowId));
	}

	public void CancelReminder(long rowId, Context context) {
		// The same receiver and request code rebuild an equal PendingIntent, which is what cancel
		// matches; extras are not compared.
		mAlarmManager.cancel(getPendingIntent(context, rowId));
	}

	// The row id is the request code, so the start and end alarms are told apart.
	private PendingIntent getPendingIntent(Context context, long rowId) {
		Intent i = new Intent(context, AlarmReceiver.class);
		i.putExtra(Constant.KEY_Event_ROWID, rowId);
		// The cast keeps only the low 32 bits of the row id. FLAG_UPDATE_CURRENT puts this
		// intent's extras into a matching PendingIntent.
		return PendingIntent.getBroadcast(context, (int) rowId, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
