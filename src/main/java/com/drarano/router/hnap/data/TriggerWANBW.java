/*
 * Holds a MAC address, a trigger flag and a list of bandwidth records, either left unset or read
 * from an HNAP reader.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class TriggerWANBW extends HNAPObject {
	public String MacAddress;
	public boolean TriggerWANBW; 
	public ArrayList<BandwidthRecord> InterfaceBandwidthList;
	
	public TriggerWANBW() {
	}
	
	public TriggerWANBW(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
	
}
