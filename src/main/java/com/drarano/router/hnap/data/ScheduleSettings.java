/*
 * Holds named weekly schedules, each a list of time ranges with a day, and converts them into the
 * bitmap form carried by ScheduleBitmapSettings. The conversion lays each schedule onto a grid of
 * days by quarter-hour slots and marks every slot a range covers. It then packs each day's slots
 * into hexadecimal text and builds that object's XML body.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ScheduleSettings extends HNAPObject
{
	public ArrayList<ScheduleInfoLists> ScheduleInfoLists;
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside the list, and NullPointerException if
	 * no list was read.
	 */
	public ScheduleInfoLists Get(int i)
	{
		return ScheduleInfoLists.get(i);
	}

	public ScheduleSettings() {
	}
	
	/**
	 * Any failure during reading is swallowed, so fields keep whatever was set before the error.
	 */
	public ScheduleSettings(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
	
	public ScheduleBitmapSettings ToScheduleBitmapSettings()
	{
		ScheduleBitmapSettings sbs = new ScheduleBitmapSettings();
		
		// All slot arithmetic below divides by this interval, so 15 gives 4 slots per hour and 96
		// per day.
		sbs.Interval = 15;
		sbs.ScheduleBitmapLists = new ArrayList<ScheduleBitmapLists>();
		
		if (ScheduleInfoLists != null) {
			for (ScheduleInfoLists sills : ScheduleInfoLists) {
				ScheduleBitmapLists sbls = new ScheduleBitmapLists();
				sbls.ScheduleName = sills.ScheduleName;

				// Eight rows let ScheduleDate index rows 0 to 7 directly; each row has 96 columns
				// at a 15-minute interval.
				int[][] schedule = new int[8][60 / sbs.Interval * 24];
				for (ScheduleInfo si : sills.ScheduleInfo) {
					// Slot index is hour * 4 plus minutes / 15, rounded down.
					// Example: 13:30 gives 13 * 4 + 2 = 54.
					int start = Integer.parseInt(si.ScheduleStartTimeInfo.TimeHourValue) * (60 / sbs.Interval) 
							+ Integer.parseInt(si.ScheduleStartTimeInfo.TimeMinuteValue) / sbs.Interval;
					// End is exclusive: 09:00 to 10:00 fills slots 36 to 39. Minutes round down,
					// so a 10:50 end gives 43 and filling stops before slot 43.
					int end = Integer.parseInt(si.ScheduleEndTimeInfo.TimeHourValue) * (60 / sbs.Interval) 
							+ Integer.parseInt(si.ScheduleEndTimeInfo.TimeMinuteValue) / sbs.Interval;
					
					for (int i=start; i<end; i++) {
						schedule[si.ScheduleDate][i] = 1;
					}
				}

				// Rows 1 to 7 are written; each hex digit packs four consecutive slots,
				// the earliest slot in the lowest bit.
				sbls.Bitmap = "";
				for (int d=1; d<8; d++) {
					for (int i=0; i<60 / sbs.Interval * 24; i+=4) {
						// Example: slots 36 and 37 set and slots 38 and 39 clear give 1 + 2 = 3,
						// the digit 3. A day of 96 slots makes 24 digits, and the seven rows make
						// 168.
						sbls.Bitmap += Integer.toHexString( 
								schedule[d][i] + 
								2 * schedule[d][i+1] + 
								4 * schedule[d][i+2]  + 
								8 * schedule[d][i+3]  
								);
					}
				}
				sbls.Bitmap = sbls.Bitmap.toUpperCase();
				sbs.ScheduleBitmapLists.add(sbls);
			}
		}
		
		sbs.CreateXMLBody();
		
		return sbs;
	}
}
