/*
 * Holds type, name and URL strings read from an HNAP reader; a failed read leaves them null.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class TaskExtension extends HNAPObject {
	public String Type;
	public String Name;
	public String URL;

	public TaskExtension(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
