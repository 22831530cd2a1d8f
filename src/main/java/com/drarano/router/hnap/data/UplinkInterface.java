/*
 * Holds an uplink interface name and a network layer status flag, read from an HNAP reader with
 * errors swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class UplinkInterface extends HNAPObject {
	public String UplinkInterface;
	public boolean NetworkLayerStatus;

	public UplinkInterface(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
