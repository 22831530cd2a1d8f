/*
 * Holds a radio ID, an SSID index and a number read from an HNAP reader. The first two start
 * empty, and Number stays null if it is not read.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class UserLimitInfo extends HNAPObject {
	public String RadioID;
	public String MSSIDIndex;
	public String Number;
	
	public UserLimitInfo(HNAPDataReader reader) {
		this.RadioID = "";
		this.MSSIDIndex = "";
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
