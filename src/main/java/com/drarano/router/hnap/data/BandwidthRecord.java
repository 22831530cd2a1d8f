/*
 * Holds one bandwidth test result read from an HNAP reader; any read error is swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class BandwidthRecord extends HNAPObject {
	/**
	 * Text fields start empty rather than null, and numeric fields start at 0.
	 */
	public String MacAddress = "";
	public String RemoteServerName = "";
	public String RemoteServerIP = "";
	public String LocalISPName = "";
	public String LocalIP = "";
	public int DownloadBandwidth;
	public int UploadBandwidth;
	public int Latency;
	public String DetectDateTime = "";
	public String ErrorCode = "";
	public String ErrorMsg = "";

	public BandwidthRecord(HNAPDataReader Source) {
		try {
			this.Read(Source);
		} catch (Throwable e) {
		}
	}
}
