/*
 * Wraps the access point records read from an HNAP reader, with access by index and a count.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class APStatInfoList extends HNAPObject {
	public APStatInfoList(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}

	/**
	 * The list starts empty, so Length returns 0 when nothing was read.
	 */
	public ArrayList<APStatInfo> APStatInfo = new ArrayList<APStatInfo>();

	public APStatInfo Get(int index) {
		return APStatInfo.get(index);
	}

	public int Length() {
		return APStatInfo.size();
	}
}
