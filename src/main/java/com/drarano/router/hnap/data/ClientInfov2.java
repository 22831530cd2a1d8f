/*
 * Holds one client's extended details, adding last-seen, extender, profile and signal fields to
 * ClientInfo's set, all read from an HNAP reader.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class ClientInfov2 extends HNAPObject {
	public ClientInfov2(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}

	public String MacAddress;
	public String DeviceName;
	public String IPv4Address;
	public String IPv6Address;
	public String Type;
	public String State;
	public String NickName;
	public String LastSeen;
	public String ReserveIP;
	public String ExtenderMacAddress;
	public String ProfileUUID;
	/**
	 * Signal strength is kept as text here, unlike the int in APStatInfo.
	 */
	public String SignalStrength;
}
