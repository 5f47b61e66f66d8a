/*
 * Writes nights and readings straight into the database through DBHelper, then checks what
 * ShowAllRecords lists and what a tap sends. It also checks that ShowGraph draws a chart for a
 * night with readings and nothing for a night without.
 */
package com.misalin.sleep.analysis.showgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misalin.sleep.analysis.R;
import com.misalin.sleep.analysis.data.ParentTableData;
import com.misalin.sleep.analysis.db.DBHelper;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * Adds one ParentTable row, then one ChildTable row per reading, all at 23:05. In a fresh
	 * database the first night gets id 1 and the second id 2.
	 */
	private void record(String start, String end, String date, String... readings) {
		SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues night = new ContentValues();
		night.put("startTime", start);
		night.put("endTime", end);
		night.put("Date", date);
		long id = db.insert("ParentTable", null, night);
		for (String reading : readings) {
			ContentValues child = new ContentValues();
			child.put("ZSensor", reading);
			// The id goes in as text; the INTEGER affinity of the column makes SQLite store it as
			// a number, so the graph query by ParentID still finds it.
			child.put("ParentID", "" + id);
			child.put("SensorTime", "23:05");
			db.insert("ChildTable", null, child);
		}
	}

	private ShowGraph graph(ParentTableData night) {
		// "ObjData" is the same extra key ShowAllRecords uses on a tap.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowGraph.class).putExtra("ObjData", night);
		return Robolectric.buildActivity(ShowGraph.class, intent).setup().get();
	}

	@Test
	public void listShowsEachNightAndOpensItsGraph() {
		record("23:00", "7:00", "3/5/2024", "9.5", "8.25");
		record("22:30", "6:15", "3/6/2024");
		ShowAllRecords records = Robolectric.buildActivity(ShowAllRecords.class).setup().get();
		ListView list = records.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("3/5/2024  23:00 - 7:00", list.getAdapter().getItem(0));
		assertEquals("3/6/2024  22:30 - 6:15", list.getAdapter().getItem(1));

		// Tapping position 0 must send the first night inserted, with id 1 and its times and date.
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(records).getNextStartedActivity();
		ParentTableData night = (ParentTableData) intent.getSerializableExtra("ObjData");
		assertEquals(1, night.ParentID);
		assertEquals("23:00", night.startTime);
		assertEquals("3/5/2024", night.Date);

		ShowGraph graph = graph(night);
		assertEquals("23:00", ((TextView) graph.findViewById(R.id.startTime)).getText().toString());
		assertTrue(((TextView) graph.findViewById(R.id.timeInfo)).getText().toString().contains("3/5/2024"));
		RelativeLayout graphView = (RelativeLayout) graph.findViewById(R.id.graphView);
		// A night with readings gets exactly one child in graphView, the chart view.
		assertEquals(1, graphView.getChildCount());
		assertTrue(graphView.getChildAt(0) instanceof GraphicalView);

		// Night 2 has no readings, so no chart is added.
		assertEquals(0, ((RelativeLayout) graph(new ParentTableData(2, "22:30", "6:15", "3/6/2024"))
				.findViewById(R.id.graphView)).getChildCount());
	}

	@Test
	public void noNightsGiveAnEmptyList() {
		// An empty ParentTable gives an empty list and no error.
		assertEquals(0, Robolectric.buildActivity(ShowAllRecords.class).setup().get().getListView().getAdapter().getCount());
	}
}
