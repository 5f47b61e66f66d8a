/*
 * Value holder with the same two fields that SensorService writes as columns of a ChildTable row.
 */
package com.misalin.sleep.analysis.data;

public class ChildTableData
{
	public String ZSensor;
	public String SensorTime;
	
	
	
	public ChildTableData(String ZSensor, String SensorTime) 
	{
		this.ZSensor=ZSensor;
		this.SensorTime=SensorTime;
		
	}
	
}
