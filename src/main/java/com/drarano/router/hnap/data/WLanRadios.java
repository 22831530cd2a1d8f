/*
 * Holds the list of radio info entries; WiFiObj uses its size to decide whether the 5_2G radio
 * objects are sent.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class WLanRadios extends HNAPObject {
    public ArrayList<RadioInfo> RadioInfos;
    
	public WLanRadios(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
