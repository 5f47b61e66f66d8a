/*
 * Writes the current local time as zero-padded 24-hour HH:MM text into the given TextView, and
 * does nothing when that view is null.
 */
package com.misalin.sleep.analysis.service;

import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class TimeAndDateSetter  
{

	private TextView tvTime;
	
	public TimeAndDateSetter(TextView tv)
	{
		this.tvTime = tv;
	}
	
	
	public void setTimeAndDate()
	{
		if (tvTime != null)
		{	
			Calendar localCalendar = Calendar.getInstance(Locale.getDefault());
			
			int currentHour = localCalendar.get(Calendar.HOUR_OF_DAY);
			int currentMinute = localCalendar.get(Calendar.MINUTE);
			String time="";
			if (currentHour < 10)
			{
				// Appending the int 0 adds the character '0', so hour 7 and minute 5 produce
				// "07:05".
				time += 0;
			}
			time += currentHour + ":";
			
			if (currentMinute < 10)
			{
			    time += 0;
			}
			time += currentMinute;
			
			tvTime.setText(time);
			
		}
	}


}
