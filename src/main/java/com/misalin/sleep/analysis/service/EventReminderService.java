/*
 * Handles a reminder alarm by event id: id 1 marks sleep start, and any other id marks sleep end.
 * Each run reads the settings preferences and posts a notification showing the matching start or
 * end time. On start, if START_SERVICE is set, it schedules a repeating RTC_WAKEUP alarm that
 * broadcasts to SensorService at the saved interval. On end, it clears START_SERVICE and cancels
 * that alarm.
 */
package com.misalin.sleep.analysis.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.misalin.sleep.analysis.MainActivity;
import com.misalin.sleep.analysis.R;
import com.misalin.sleep.analysis.constant.Constant;

/**
 * Reminder Service that runs when the AlarmManager sends a broadcast
 */
public class EventReminderService extends WakeReminderIntentService {

    public EventReminderService() {
		super("EventReminderService");
	}
    private int rowID;
    private SharedPreferences sharedPreferences;

    @Override
    void doReminderWork(Intent intent) {
    	
    	Long eventID = intent.getExtras().getLong(Constant.KEY_Event_ROWID);
    	rowID = eventID.intValue();
    	// Must precede setNotification, which reads both rowID and sharedPreferences.
    	sharedPreferences = getSharedPreferences(Constant.SETTING_PREFERENCE, Context.MODE_PRIVATE);
    	setNotification();
    	if(rowID==1)
    	{
    		if (sharedPreferences.getBoolean(Constant.START_SERVICE, false)) 
    		{
    			// When no interval was saved, the default text gives a one-minute repeat.
    			String time=sharedPreferences.getString(Constant.TIME_INTERVAL, "1 mint");
    			SetAlarm(this,time);
			}
    	}
    	else
    	{
    		CancelAlarm(this);
    	}
    	
        
       
    }
 /**
  * Chooses the title and time text by event kind. For the end event it also persists START_SERVICE
  * as false with a synchronous commit.
  */
 private void setNotification()
    {
    	
    	String msg= "";
    	String text="";
    	if(rowID==1)
    	{
    		msg = "start sleeping time";
    		text=sharedPreferences.getString(Constant.START_TIME, null);
    		
    	
    	}
    	else
    	{
    		msg = "end sleeping time";
    		text=sharedPreferences.getString(Constant.END_TIME, null);
    		SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean(Constant.START_SERVICE, false);
			editor.commit();
    	}
    	
    	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	int icon = R.drawable.notify_sms;
        CharSequence tickerText = "New Notification";
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent that opens
        // MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(this, msg, text, contentIntent);
        notification.defaults |= Notification.DEFAULT_ALL ;

        // A fixed id of 0 makes each new reminder replace the previous one instead of stacking.
        final int HELLO_ID = 0;

        mNotificationManager.notify(HELLO_ID, notification);
    }
	/**
	 * Parses the first word of the interval text as minutes. "15 min" gives 900 seconds, so the
	 * alarm repeats every 900000 ms and first fires immediately. A non-numeric first word throws
	 * NumberFormatException.
	 */
	public void SetAlarm(Context context, String time) 
	{

		String[] mintTxt = time.split(" ");

		int serviceInterval = Integer.valueOf(mintTxt[0]) * 60;
		
				
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, SensorService.class);
		// Same target class and request code 0 as in CancelAlarm, so both resolve to the same
		// PendingIntent and the cancel can match this alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
				1000 * serviceInterval, pi);
		
		                    

		
	}

	public void CancelAlarm(Context context) 
	{

		Intent intent = new Intent(context, SensorService.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

}
