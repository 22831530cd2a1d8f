/*
 * Holds a security type and its encryption names, read from an HNAP reader; both start non-null
 * before reading.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class SecurityInfo extends HNAPObject {
	public String SecurityType = "";
	public ArrayList<String> Encryptions = new ArrayList<String>();
	
	public SecurityInfo(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
