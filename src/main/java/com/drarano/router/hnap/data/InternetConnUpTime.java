/*
 * Holds the internet connection uptime text read from a response.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class InternetConnUpTime extends HNAPObject {

	public InternetConnUpTime(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	
	public String UpTime;
}
