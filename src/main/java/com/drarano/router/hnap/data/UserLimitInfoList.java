/*
 * Wraps a list of user limit entries read from an HNAP reader and gives indexed access and the
 * entry count.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class UserLimitInfoList extends HNAPObject {
	public ArrayList<UserLimitInfo> UserLimitInfoLists;
	
	public UserLimitInfo Get(int i)
	{
		return UserLimitInfoLists.get(i);
	}
	
	public int Length() {
		return UserLimitInfoLists.size();
	}

	public UserLimitInfoList(HNAPDataReader reader) {
		// The list is created before reading, so a read that fails before this field is set leaves
		// an empty list rather than null.
		this.UserLimitInfoLists = new ArrayList<UserLimitInfo>();
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
