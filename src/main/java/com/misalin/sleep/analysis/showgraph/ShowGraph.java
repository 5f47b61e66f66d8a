/*
 * Shows the sleep graph for one recorded session. onCreate places a banner ad and reads the
 * session's ParentTableData from the intent extras under "ObjData". It fills the header text views
 * from that session, and getDBRecord loads the session's ChildTable rows into arrayList. Only when
 * at least one row was read is the list handed to BarGraph and the chart added to graphView.
 * getDBRecord must run before the size check, since it is the only place arrayList is filled.
 */
package com.misalin.sleep.analysis.showgraph;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.misalin.sleep.analysis.R;
import com.misalin.sleep.analysis.data.ChildTableData;
import com.misalin.sleep.analysis.data.ParentTableData;
import com.misalin.sleep.analysis.db.DBHelper;

import java.io.IOException;
import java.util.ArrayList;

public class ShowGraph extends Activity {

	private BarGraph barGraph;
	private TextView timeInfo, startTime;
	private RelativeLayout graphView;
	private ParentTableData parentTableData;
	/**
	 * Starts empty, so when no extras arrive the graph step below is skipped.
	 */
	private ArrayList<ChildTableData> arrayList = new ArrayList<ChildTableData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_graph);

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

		// Create an ad.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Add the AdView to the view hierarchy.
		adLayout.addView(adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		timeInfo = (TextView) findViewById(R.id.timeInfo);
		startTime = (TextView) findViewById(R.id.startTime);
		graphView = (RelativeLayout) findViewById(R.id.graphView);

		Bundle exBundle = getIntent().getExtras();

		if (exBundle != null) {
			// The cast expects a ParentTableData stored under "ObjData"; if the key is absent the
			// result is null and the next line throws.
			parentTableData = (ParentTableData) exBundle.get("ObjData");
			startTime.setText(parentTableData.startTime);
			timeInfo.setText(parentTableData.startTime + "  "
					+ parentTableData.Date + "Reading..");
			getDBRecord(parentTableData.ParentID);
		}
		// The list can only be non-empty when extras were present, so parentTableData is set
		// whenever this branch runs.
		if (arrayList.size() > 0) {
			barGraph = new BarGraph(this);
			graphView.addView(barGraph.initData(arrayList, parentTableData.startTime + " " +parentTableData.Date));
		}
	}

	/**
	 * Prepares the database through DBHelper (create, then open), queries the ChildTable rows
	 * whose ParentID matches, and appends one ChildTableData per row holding its ZSensor and
	 * SensorTime strings.
	 */
	private void getDBRecord(int ParentID) {

		DBHelper myDbHelper = new DBHelper(this);

		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {

			// An IOException is rethrown as an Error, which ends the activity instead of showing
			// an empty screen.
			throw new Error("Unable to create database");

		}

		try {
			myDbHelper.openDataBase();

		} catch (SQLException sqle) {

			throw sqle;

		}
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// ParentID is an int, so the where clause reads, for example, "ParentID=7".
			cursor = db
					.query("ChildTable", null, "ParentID=" + ParentID, null,
							null, null, null);
		} catch (Exception e1) {

		}
		int ZSensorId = cursor.getColumnIndex("ZSensor");
		int SensorTimeId = cursor.getColumnIndex("SensorTime");

		try {
			// With no orderBy, rows keep the cursor's order, and that order becomes the x order on
			// the chart.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				arrayList.add(new ChildTableData(cursor.getString(ZSensorId),
						cursor.getString(SensorTimeId)));
			}
		} catch (Exception e) {

		}
		cursor.close();
		myDbHelper.close();

	}

}
