/*
 * Holds a client list that is either created empty for callers to fill or read from an HNAP
 * reader, ignoring errors.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ClientInfoSettings extends HNAPObject {
	public ArrayList<ClientInfo> ClientInfoLists;

	public ClientInfoSettings() {
	}

	public ClientInfoSettings(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
