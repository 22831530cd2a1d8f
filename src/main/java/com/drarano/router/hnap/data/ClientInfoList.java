/*
 * Wraps clients read from an HNAP reader, with access by index and two count methods that return
 * the same value.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class ClientInfoList extends HNAPObject {
	public ClientInfoList(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}

	/**
	 * The list is not initialized, so Get, Length and Size throw a NullPointerException if reading
	 * never set it.
	 */
	public ArrayList<ClientInfo> ClientInfo;

	public ClientInfo Get(int index) {
		return ClientInfo.get(index);
	}

	public int Length() {
		return ClientInfo.size();
	}

	public int Size() {
		return ClientInfo.size();
	}
}
