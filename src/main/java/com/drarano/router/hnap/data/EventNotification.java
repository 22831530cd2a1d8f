/*
 * Two notification flags filled from an HNAP reader, with read failures ignored so unread flags
 * stay false.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class EventNotification extends HNAPObject {
	public boolean Enabled;
	public boolean AutoFirmwareUpgrade;

	public EventNotification(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
