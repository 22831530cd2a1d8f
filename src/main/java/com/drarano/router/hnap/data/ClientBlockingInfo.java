/*
 * Carries a client's MAC address for blocking requests, either set directly or read from an HNAP
 * reader.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ClientBlockingInfo extends HNAPObject {
	public String MacAddress;
	public ArrayList<MACInfo> Clients;

	public ClientBlockingInfo(String macAddress) {
		MacAddress = macAddress;
	}

	public ClientBlockingInfo(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}

	/**
	 * Only MacAddress is written, and Clients is left out, so "AA" gives
	 * <MacAddress>AA</MacAddress>.
	 */
	@Override
	public String CreateXMLBody() {
		return String.format("<%1$s>%2$s</%1$s>", "MacAddress", MacAddress);
	}
}
