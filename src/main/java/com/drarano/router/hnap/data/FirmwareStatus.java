/*
 * Holds current and latest firmware versions, URLs and a require level. The strings start empty,
 * so a failed read still leaves them non-null.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class FirmwareStatus extends HNAPObject {

	public FirmwareStatus(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	
	public String CurrentFWVersion = "", LatestFWVersion = "", LatestFWFVersionDate = "", FWDownloadUrl = "", FWUploadUrl = "";
	public int RequireLevel;
}
