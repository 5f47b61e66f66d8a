/*
 * Lets the user pick a sleep start and end time and a reminder interval, keeps them in the private
 * "settingPreference" preferences, and books or cancels two reminders through
 * EventReminderManager. Times from the TimePickerDialogs are saved as "H:MM" strings. Start reads
 * those strings back, parses them and books rows 1 and 2. Stop cancels both rows and clears the
 * running flag. The saved "startService" flag decides at launch which of Start and Stop is
 * enabled. A minute-tick receiver keeps the clock text current until onDestroy.
 */
package com.misalin.sleep.analysis;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.misalin.sleep.analysis.service.EventReminderManager;
import com.misalin.sleep.analysis.service.TimeAndDateSetter;
import com.misalin.sleep.analysis.service.TimeChangeReceiver;
import com.misalin.sleep.analysis.showgraph.ShowAllRecords;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Calendar;

public class MainActivity extends Activity implements OnClickListener {
	
	/**
	 * Registered in initialValues and unregistered in onDestroy only when isTimeReceiverRegistered
	 * is true.
	 */
	private TimeChangeReceiver timeChangeReceiver;
	private TextView timeTextView,startTimeText,endTimeText,intervalText;
	private boolean isTimeReceiverRegistered;
	
	private Button startTime,endTime,startService,stopService,showService;
	private Spinner mySpinner;
	private ArrayAdapter<String> arrayAdapter;
	private SharedPreferences sharedPreferences;
	
	private ImageView online;
	
	/**
	 * Row ids given to EventReminderManager: 1 for the start reminder and 2 for the end reminder.
	 * Stop cancels by these same ids, so they must match what startService books.
	 */
	long mStartRowId=1;
	long mEndRowId=2;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	final int START_REMINDAR_TIME = 2;
	final int END_REMINDAR_TIME = 3;
	/**
	 * endHour and endMintue hold -1 until the end picker or startService sets them, while mHour
	 * and mMinute begin as the current time.
	 */
	private int mYear,mMonth,mDay,mHour,mMinute,endHour=-1,endMintue=-1;
	private Calendar mCalendar;
	private String remindar_Time;
	/**
	 * The chosen label itself is saved as "time_interval" and found again by getPosition, so a
	 * saved value is only reselected if it equals an entry exactly.
	 */
	String[] timeArray = { "1 mint", "2 mint", "5 mint", "10 mint",
			"20 mint", "30 mint", "45 mint", "60 mint" };
	
	/**
	 * Its onBackPressed, onResume and onPause are forwarded from this activity's lifecycle methods
	 * below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);  //Advertisment
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//AddApp  
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);  
		//End Add App	
		
		setContentView(R.layout.activity_main);
		
		//Adding banner ad
		
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

		// The banner is built in code and placed inside the adlayout container from the layout.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());	
		
		mySpinner = (Spinner) findViewById(R.id.myTimeSpinner);
		timeTextView = (TextView) findViewById(R.id.TimeTextView);
		startTimeText = (TextView) findViewById(R.id.startTimeText);
		endTimeText = (TextView) findViewById(R.id.endTimeText);
		intervalText = (TextView) findViewById(R.id.intervalText);
		startTime = (Button) findViewById(R.id.startTime);
		endTime = (Button) findViewById(R.id.endTime);
		startService = (Button) findViewById(R.id.startService);
		stopService = (Button) findViewById(R.id.stopService);
		showService = (Button) findViewById(R.id.showService);
		online = (ImageView) findViewById(R.id.online);
		
		// Holds all state of this screen under the keys startTime, endTime, time_interval,
		// startService, isNew and day.
		sharedPreferences = getSharedPreferences("settingPreference",
				MODE_PRIVATE);
		arrayAdapter = new ArrayAdapter<String>(MainActivity.this,
				android.R.layout.simple_spinner_item, timeArray);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mySpinner.setAdapter(arrayAdapter);
		// With nothing saved the default "1 mint" resolves to index 0.
		mySpinner.setSelection(arrayAdapter.getPosition(sharedPreferences.getString("time_interval", "1 mint")));
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			
			// The spinner opens on the saved interval, so the item it reports while laying out
			// is the one already saved.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes timeArray directly because the adapter was built from that array.
				intervalText.setText(timeArray[arg2]);
				SharedPreferences.Editor e;
				e = sharedPreferences.edit();
				e.putString("time_interval", timeArray[arg2]);
				e.commit();

			}
		});
		//Set Font
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/abc.ttf");
		timeTextView.setTypeface(tf);
		
		// Snapshot of the current time. mHour and mMinute seed the pickers, and month, day and
		// year feed the "day" entry written in initialValues.
		mCalendar = Calendar.getInstance();
		mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
		mMinute = mCalendar.get(Calendar.MINUTE);
		mMonth = mCalendar.get(Calendar.MONTH);
		mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		mYear = mCalendar.get(Calendar.YEAR);
		
		// Needs the views, the preferences and the date fields above to be set first.
		initialValues();
		
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		startService.setOnClickListener(this);
		stopService.setOnClickListener(this);
		showService.setOnClickListener(this);
	}
	private void initialValues() {
		// The "00:00:00" fallback is only displayed and is never saved, so Start still refuses
		// until both times have been picked.
		if (sharedPreferences.getString("startTime", null) != null) {
			startTimeText.setText(sharedPreferences.getString("startTime", null));
		} else {
			startTimeText.setText("00:00:00");
		}
		if (sharedPreferences.getString("endTime", null) != null) {
			endTimeText.setText(sharedPreferences.getString("endTime", null));
		} else {
			endTimeText.setText("00:00:00");
		}
		
		// True means reminders were booked and Stop has not been pressed since, so the buttons and
		// the status icon are restored to match.
		if (sharedPreferences.getBoolean("startService", false)) {
			startService.setEnabled(false);
			stopService.setEnabled(true);
			online.setBackgroundResource(R.drawable.one);
		} else {
			startService.setEnabled(true);
			stopService.setEnabled(false);
			online.setBackgroundResource(R.drawable.off);
		}

		intervalText.setText(sharedPreferences.getString("time_interval", "1 mint"));
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		// The receiver is given the clock TextView so it can rewrite it on each tick.
		this.timeChangeReceiver = new TimeChangeReceiver(this.timeTextView);
		MainActivity.this.registerReceiver(this.timeChangeReceiver,
				intentFilter);
		this.isTimeReceiverRegistered = true;
		
		// ACTION_TIME_TICK fires only when the minute changes, so the clock is filled in once
		// here.
		new TimeAndDateSetter(this.timeTextView).setTimeAndDate();
		
		SharedPreferences.Editor editor;
		editor = sharedPreferences.edit();
		// Calendar.MONTH counts from 0, hence the + 1: March 5 2024 is stored as "3/5/2024".
		editor.putString("day", "" + (mMonth + 1) + "/" + mDay + "/" + mYear);
		editor.commit();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than the two handled below returns null.
		Dialog dia = null;
		switch (id) {
		// Both pickers use 12-hour mode (false) and open at mHour:mMinute. showDialog builds each
		// id's dialog only once and reuses it afterwards, so the picker's initial time is the one
		// current at that first call.
		case START_REMINDAR_TIME:
			dia = new TimePickerDialog(this, startTimeSetListener, mHour,
					mMinute, false);
			break;
		case END_REMINDAR_TIME:
			dia = new TimePickerDialog(this, endTimeSetListener, mHour, mMinute,
					false);
			break;
		default:
			break;
		}
		return dia;
	}
	
	OnTimeSetListener startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The picked start time is kept in mHour and mMinute and saved as "startTime".
			mHour = hourOfDay;
			mMinute = minute;

			updateStartTimeDisplay();

		}
	};
	/*
	 * Display Reminder Time on Start Time
	 */
	private void updateStartTimeDisplay() {

		// Minutes 0 to 9 get a leading zero, so 7:05 is shown and stored as "7:05",
		// while 7:30 becomes "7:30".
		if (mMinute <= 9)
			remindar_Time = new StringBuilder().append(mHour).append(":0")
					.append(mMinute).toString();
		else
			remindar_Time = new StringBuilder().append(mHour).append(":")
					.append(mMinute).toString();
		startTimeText.setText(remindar_Time);
		SharedPreferences.Editor editor;
		editor = sharedPreferences.edit();
		editor.putString("startTime", remindar_Time);

		editor.commit();

	}
	OnTimeSetListener endTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Kept in fields separate from mHour and mMinute so picking an end time leaves the
			// start time untouched.
			endHour = hourOfDay;
			endMintue = minute;

			updateEndTimeDisplay();

		}
	};
	/*
	 * Display Reminder Time on End Time
	 */
	private void updateEndTimeDisplay() {

		// Same zero padding as the start time, so 22:03 becomes "22:03".
		if (endMintue <= 9)
			remindar_Time = new StringBuilder().append(endHour).append(":0")
					.append(endMintue).toString();
		else
			remindar_Time = new StringBuilder().append(endHour).append(":")
					.append(endMintue).toString();
		endTimeText.setText(remindar_Time);
		SharedPreferences.Editor editor;
		editor = sharedPreferences.edit();
		editor.putString("endTime", remindar_Time);

		editor.commit();

	}
	@Override
	public void onClick(View arg0) {
		// All five buttons share this listener and are told apart by view id.
		switch (arg0.getId()) {
		case R.id.startTime:
			// Opens the managed picker whose listener saves the chosen start time.
			showDialog(START_REMINDAR_TIME);
			
			break;
		case R.id.endTime:
			showDialog(END_REMINDAR_TIME);
			
			break;
		case R.id.startService:
			// Both times must have been saved; startService books these stored times.
			if(sharedPreferences.getString("startTime", null)!=null && sharedPreferences.getString("endTime", null)!=null)
				startService();
			else
				Toast.makeText(getApplicationContext(), "First set sleeping time",Toast.LENGTH_LONG).show();
			break;
		case R.id.stopService:
			// Both rows are cancelled by id whether or not they were booked, then the flag and the
			// buttons are reset.
			new EventReminderManager(MainActivity.this).CancelReminder(
					mStartRowId, MainActivity.this);
			new EventReminderManager(MainActivity.this).CancelReminder(
					mEndRowId, MainActivity.this);
			// Store the stopped service state in SharedPreference
			SharedPreferences.Editor editor;
			editor = sharedPreferences.edit();
			editor.putBoolean("startService", false);
			editor.commit();
			startService.setEnabled(true);
			stopService.setEnabled(false);
			online.setBackgroundResource(R.drawable.off);
			break;
		case R.id.showService:
			// Opens the records screen without changing any saved state.
			Intent intent1 = new Intent(MainActivity.this, ShowAllRecords.class);
			startActivity(intent1);
			
			break;

		default:
			break;
		}

	}
	/**
	 * Saves the running state and enables Stop before the alarms are set, then books row 1 at the
	 * saved start time on today's date and row 2 at the saved end time, on the next day when the
	 * end is not after the start.
	 */
	public void startService() {
		// Store the started service state in SharedPreference
		SharedPreferences.Editor editor;
		editor = sharedPreferences.edit();
		editor.putBoolean("startService", true);
		editor.putBoolean("isNew", true);
		editor.commit();
		startService.setEnabled(false);
		stopService.setEnabled(true);
		online.setBackgroundResource(R.drawable.one);

		// The strings come from the update methods as "H:MM", so split yields hour and minute, for
		// example "7:05" gives 7 and 5. parseInt accepts the leading zero.
		String[] start = sharedPreferences.getString("startTime", null).split(":");
		String[] end = sharedPreferences.getString("endTime", null).split(":");
		mHour = Integer.parseInt(start[0]);
		mMinute = Integer.parseInt(start[1]);
		endHour = Integer.parseInt(end[0]);
		endMintue = Integer.parseInt(end[1]);
		// The date is taken when Start is pressed.
		mCalendar = Calendar.getInstance();
		// The hour and minute are replaced on today's Calendar and the seconds are zeroed, so a
		// start of 23:00 means today at 23:00:00.
		mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
		mCalendar.set(Calendar.MINUTE, mMinute);
		mCalendar.set(Calendar.SECOND, 0);
		new EventReminderManager(MainActivity.this).setReminder(mStartRowId,mCalendar);
		
		// The start instant is captured because the same Calendar is then moved to the end time.
		// With a start of 23:00 and an end of 7:00, the end time on the same date is earlier, so
		// one day is added; an equal end time also moves to the next day.
		long startMillis = mCalendar.getTimeInMillis();
		mCalendar.set(Calendar.HOUR_OF_DAY, endHour);
		mCalendar.set(Calendar.MINUTE, endMintue);
		mCalendar.set(Calendar.SECOND, 0);
		// An end that is not after the start falls on the next day.
		if (mCalendar.getTimeInMillis() <= startMillis)
			mCalendar.add(Calendar.DAY_OF_MONTH, 1);
		new EventReminderManager(MainActivity.this).setReminder(mEndRowId,mCalendar);
	}
	 @Override
	 protected void onDestroy()
	  {
	    super.onDestroy();
	    // The flag prevents unregistering a receiver that was never registered.
	    if (isTimeReceiverRegistered)
	      unregisterReceiver(this.timeChangeReceiver);
	  }
	 @Override
		public void onBackPressed() {
		 // The ad SDK sees the back press before the default handling finishes the activity.
		 startAppAd.onBackPressed();
			super.onBackPressed(); 
		}

		@Override
		public void onResume() {
			// The ad SDK is notified before the platform resume, and likewise on pause below.
			startAppAd.onResume();
			super.onResume();
		}
		
		@Override
		public void onPause() {
			startAppAd.onPause();
			super.onPause();
		}
}
