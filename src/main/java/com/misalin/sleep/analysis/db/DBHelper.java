package com.misalin.sleep.analysis.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The sleep records: one ParentTable row a night and one ChildTable row a sensor reading,
 * joined by ParentID.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Opening for writing runs onCreate only when this file does not exist yet.
	 */
	private static final String DB_NAME = "SleepAnalysis.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With AUTOINCREMENT, SQLite never reuses a ParentID, and the first night in an empty file
		// gets 1.
		db.execSQL("CREATE TABLE ParentTable (ParentID INTEGER PRIMARY KEY AUTOINCREMENT, startTime TEXT, endTime TEXT, Date TEXT)");
		// ChildTable has no key and no constraint on ParentID, so the join rests only on the value
		// written.
		db.execSQL("CREATE TABLE ChildTable (ZSensor TEXT, ParentID INTEGER, SensorTime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Makes the database with its tables when it isn't there yet.
	 */
	public void createDataBase() throws IOException {
		// The handle is not kept; the call only makes sure the file and tables exist.
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		getReadableDatabase();
	}
}
