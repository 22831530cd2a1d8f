/*
 * Holds advanced network settings read from an HNAP reader; read errors are ignored, and unread
 * fields stay false or null.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class AdvNetworkSettings extends HNAPObject {
	public boolean UPNP;
	public boolean MulticastIPv4;
	public boolean MulticastIPv6;
	public String WANPortSpeed;

	public AdvNetworkSettings(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
