/*
 * Reads every ParentTable row into records when the activity is created and shows each night as
 * one line of date and start and end time. A tap sends the ParentTableData at the tapped position
 * to ShowGraph under the "ObjData" extra. The list lines are built from records one to one and in
 * the same order, so a list position indexes straight into records.
 */
package com.misalin.sleep.analysis.showgraph;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.misalin.sleep.analysis.data.ParentTableData;
import com.misalin.sleep.analysis.db.DBHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the recorded nights; a tap shows that night's graph.
 */
public class ShowAllRecords extends ListActivity {

	/**
	 * Filled once, by getDBRecords in onCreate; the order the query returns sets the order of the
	 * list.
	 */
	private ArrayList<ParentTableData> records = new ArrayList<ParentTableData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDBRecords();
		ArrayList<String> rows = new ArrayList<String>();
		for (ParentTableData record : records) {
			// Two spaces after the date and " - " between the times; RecordsTest checks exactly
			// this text, such as "3/5/2024  23:00 - 7:00".
			rows.add(record.Date + "  " + record.startTime + " - " + record.endTime);
		}
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rows));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, ShowGraph.class);
		intent.putExtra("ObjData", records.get(position));
		startActivity(intent);
	}

	private void getDBRecords() {
		DBHelper myDbHelper = new DBHelper(this);
		try {
			// Opens a writable database first, so onCreate of DBHelper makes the tables on a first
			// run before the query reads them.
			myDbHelper.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		myDbHelper.openDataBase();
		SQLiteDatabase db = myDbHelper.getReadableDatabase();
		// No selection and no ordering: all nights come back, and an empty table gives an empty
		// list rather than an error.
		Cursor cursor = db.query("ParentTable", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			records.add(new ParentTableData(cursor.getInt(cursor.getColumnIndex("ParentID")),
					cursor.getString(cursor.getColumnIndex("startTime")),
					cursor.getString(cursor.getColumnIndex("endTime")),
					cursor.getString(cursor.getColumnIndex("Date"))));
		}
		cursor.close();
		myDbHelper.close();
	}
}
