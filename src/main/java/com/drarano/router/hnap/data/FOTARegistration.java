/*
 * Holds a registration flag and DID read from a response; parse errors are swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class FOTARegistration extends HNAPObject {

	public FOTARegistration(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	
	public boolean Registered;
	public String DID;
}
