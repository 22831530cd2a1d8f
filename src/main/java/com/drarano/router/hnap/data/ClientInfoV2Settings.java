/*
 * Holds a list of ClientInfov2 entries, either created empty for callers to fill or read from an
 * HNAP reader, ignoring errors.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ClientInfoV2Settings extends HNAPObject {
	public ArrayList<ClientInfov2> ClientInfoLists;

	public ClientInfoV2Settings() {
	}

	public ClientInfoV2Settings(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
