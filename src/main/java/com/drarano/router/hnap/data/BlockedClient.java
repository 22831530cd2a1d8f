/*
 * Pairs a client with a schedule name, both read from an HNAP reader; read errors are ignored.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class BlockedClient extends HNAPObject {
	public ClientInfo Client;
	public String ScheduleName;

	public BlockedClient(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
