package com.misalin.sleep.analysis.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Sets the current time on the clock at each ACTION_TIME_TICK.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

	private TextView tvTime;

	public TimeChangeReceiver(TextView tv) {
		this.tvTime = tv;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A receiver registered without a handler runs on the main thread, so the view can be
		// changed here.
		new TimeAndDateSetter(tvTime).setTimeAndDate();
	}
}
