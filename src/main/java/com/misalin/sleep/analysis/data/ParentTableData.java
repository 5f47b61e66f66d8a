/*
 * Serializable holder for one sleep session: its parent row id plus the start time, end time and
 * date texts that SensorService inserts into ParentTable.
 */
package com.misalin.sleep.analysis.data;

import java.io.Serializable;

public class ParentTableData implements Comparable,Serializable
{
	public String Date;
	public int ParentID;
	public String startTime;
	public String endTime;
	/**
	 * Arguments come in id, start, end, date order, unlike the field declarations.
	 */
	public ParentTableData(int ParentID,String startTime,String endTime,String Date)
	{
		this.ParentID = ParentID;
		this.startTime=startTime;
		this.endTime=endTime;
		this.Date = Date;
	}
	@Override
	public int compareTo(Object store1) {
		return 0;
	}
}
