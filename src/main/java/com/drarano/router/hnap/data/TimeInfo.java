/*
 * Holds hour and minute values as strings plus a boolean flag, either read from an HNAP reader or
 * left unset by the empty constructor.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class TimeInfo extends HNAPObject
{
	public String TimeHourValue;
	public String TimeMinuteValue;
	public boolean TimeMidDateValue;

	public TimeInfo() {
		
	}
	
	public TimeInfo(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
