/*
 * Holds router administration settings filled from an HNAP reader; a read failure is swallowed,
 * and unread fields keep Java defaults.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class AdministrationSettings extends HNAPObject {
	public String InboundFilter;
	public boolean RemoteMgt;
	public boolean RemoteMgtHTTPS;
	public boolean HTTPS;
	public int RemoteMgtPort;

	public AdministrationSettings(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
