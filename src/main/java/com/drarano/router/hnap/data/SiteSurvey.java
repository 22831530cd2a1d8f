/*
 * Holds a list of access point entries read from an HNAP reader; read errors are swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class SiteSurvey extends HNAPObject {
	public ArrayList<APStatInfoList> APStatInfoLists;
	

	public SiteSurvey(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
