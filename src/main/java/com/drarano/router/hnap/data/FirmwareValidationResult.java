/*
 * Holds a firmware validation verdict and a countdown value read from a response; parse errors are
 * swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class FirmwareValidationResult extends HNAPObject {
	
	public FirmwareValidationResult(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	
	public boolean IsValid;
	public int CountDown;
}
