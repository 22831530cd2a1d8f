/*
 * Holds PIN and push-button WPS flags read from an HNAP reader; both default to false.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class WPSSetting extends HNAPObject
{	

	public WPSSetting(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
	
	public boolean WPSPIN;
	public boolean WPSPBC;
}
