/*
 * Holds one scanned access point's details, filled from an HNAP reader, and writes them as a flat
 * run of XML elements in a fixed order.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class APStatInfo extends HNAPObject {
	public APStatInfo(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}

	public String RadioID = "";
	public String SSID = "";
	public String MacAddress = "";
	public SecurityInfo SupportedSecurity;
	public int Channel;
	public int SignalStrength;

	@Override
	public String CreateXMLBody() {
		StringBuilder sb = new StringBuilder();
		sb.append(String.format("<%1$s>%2$s</%1$s>", "SSID", SSID));
		sb.append(String.format("<%1$s>%2$s</%1$s>", "MacAddress", MacAddress));
		// SupportedSecurity must be non-null here, and its body is nested two levels deep inside
		// SupportedSecurity and SecurityInfo tags.
		sb.append(String.format("<%1$s><%2$s>%3$s</%2$s></%1$s>", "SupportedSecurity", "SecurityInfo",
				SupportedSecurity.CreateXMLBody()));
		// Numbers are written in decimal, so Channel 6 gives <Channel>6</Channel>.
		sb.append(String.format("<%1$s>%2$s</%1$s>", "Channel", Channel));
		sb.append(String.format("<%1$s>%2$s</%1$s>", "SignalStrength", SignalStrength));
		return sb.toString();
	}
}
