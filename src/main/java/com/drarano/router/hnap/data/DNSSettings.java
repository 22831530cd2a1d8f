/*
 * Holds the primary and secondary DNS server strings read from an HNAP reader; errors are ignored.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class DNSSettings extends HNAPObject {
	public String Primary;
	public String Secondary;

	public DNSSettings(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
