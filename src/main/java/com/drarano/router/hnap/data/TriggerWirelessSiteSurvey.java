/*
 * Holds a wait time string read from an HNAP reader. It starts empty, so a failed read leaves it
 * non-null.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class  TriggerWirelessSiteSurvey extends HNAPObject
{

	public TriggerWirelessSiteSurvey(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
	
	public String WaitTime = "";

}
