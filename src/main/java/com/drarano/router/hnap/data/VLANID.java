package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class VLANID extends HNAPObject {
	public String Service;
	public int VID;
	public int Priority;
	public boolean Tagged;

	public VLANID(HNAPDataReader reader) {
		try {
			Read(reader);
			
			// Without an explicit Tagged field, a VLAN counts as tagged when it has a VID or priority
			if (!GetOriginal().contains("Tagged")) {
				// Example: VID 0 and Priority 3 give 3, so Tagged is true.
				Tagged = (VID | Priority) != 0;
			}
		} catch (Throwable t) {
		}
	}
	
	@Override
	public String CreateXMLBody()
	{
		// An untagged VLAN whose source had no Tagged field is sent with VID and Priority cleared
		// to 0.
		if ( !GetOriginal().contains("Tagged") && !Tagged ) {
			VID = 0;
			Priority = 0;
		}
		return super.CreateXMLBody();
	}
}
