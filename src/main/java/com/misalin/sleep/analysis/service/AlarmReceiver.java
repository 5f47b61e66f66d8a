/*
 * Relays the event id from a fired alarm's broadcast into a new intent for EventReminderService,
 * which uses that id to decide whether sensor sampling starts or stops.
 */
package com.misalin.sleep.analysis.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.misalin.sleep.analysis.constant.Constant;

/**
 * Receives the alarm broadcast and passes its event id on to EventReminderService.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	 // A missing key yields 0, which EventReminderService treats like any id other than 1,
    	 // that is, as the end event.
    	 long eventId = intent.getExtras().getLong(Constant.KEY_Event_ROWID);
         Log.d("TAG", "eventId in AlarmReceiver: " +eventId);
         Intent i = new Intent(context, EventReminderService.class);
         i.putExtra(Constant.KEY_Event_ROWID, eventId);
         context.startService(i);       
       
    }
}
