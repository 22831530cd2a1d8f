/*
 * Holds an interface and a service mapping read from an HNAP reader, and substitutes a default
 * mapping when building XML.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class VLANRule extends HNAPObject {
	public String Interface;
	public String ServiceMapping;

	private static final String DEFAULT_SERVICE_MAPPING = "Internet";
	
	public VLANRule(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
	
	@Override
	public String CreateXMLBody() {
		// Only an empty string is replaced, and a null mapping stays null. The field itself
		// changes, so the default remains after the call.
		if (ServiceMapping != null && ServiceMapping.isEmpty()) {
			ServiceMapping = DEFAULT_SERVICE_MAPPING;
		}

		return super.CreateXMLBody();
	}
}
