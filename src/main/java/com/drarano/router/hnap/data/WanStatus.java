/*
 * Holds a status string and a session string read from an HNAP reader, ignoring read errors.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class WanStatus extends HNAPObject {
    public String Status;
    public String Session;

    public WanStatus(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
