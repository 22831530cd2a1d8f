/*
 * Pairs a title with a value, either given directly or read from an HNAP reader, and read errors
 * are swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class TitleValue extends HNAPObject {
	public String Title;
	public String Value;

	public TitleValue(String Title, String Value) {
		this.Title = Title;
		this.Value = Value;
	}

	public TitleValue(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
