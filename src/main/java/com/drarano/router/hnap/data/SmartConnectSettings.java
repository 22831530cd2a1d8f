/*
 * Holds a single Enabled flag read from an HNAP reader; read errors are ignored.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class SmartConnectSettings extends HNAPObject
{
	public boolean Enabled;

	public SmartConnectSettings(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
	
}
