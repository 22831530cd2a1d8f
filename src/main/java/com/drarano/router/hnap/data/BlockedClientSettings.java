/*
 * Holds the list of blocked clients read from an HNAP reader; the list stays null unless reading
 * sets it.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class BlockedClientSettings extends HNAPObject {
	public ArrayList<BlockedClient> BlockedClientInfoLists;

	public BlockedClientSettings(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
