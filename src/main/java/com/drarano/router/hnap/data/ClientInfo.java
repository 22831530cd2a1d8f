/*
 * Holds one connected client's addresses, names, type and state read from an HNAP reader; read
 * errors leave unread fields null.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class ClientInfo extends HNAPObject {
	public ClientInfo(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}

	public String MacAddress;
	public String IPv4Address;
	public String IPv6Address;
	public String DeviceName;
	public String NickName;
	public String Type;
	public String State;
	public String ReserveIP;
}
