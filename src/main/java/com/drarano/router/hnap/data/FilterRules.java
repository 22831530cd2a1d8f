/*
 * Holds a filter rule set: an enabled flag and blocked domains, either new (enabled, empty list)
 * or read from a response.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class FilterRules extends HNAPObject{
	public FilterRules(){
		Enabled=true;
		BlockedDomains=new ArrayList<TitleValue>();
	}

	
	public FilterRules(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	public boolean Enabled;
	public ArrayList<TitleValue> BlockedDomains;
}
