/*
 * Holds firmware download progress read reflectively; DealWithMulti adjusts it for responses that
 * carry several percentages.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class FirmwareDownloadResult extends HNAPObject {
	
	public FirmwareDownloadResult(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	
	public int DownloadPercentage;

	/**
	 * Lowers DownloadPercentage to the smallest DownloadPercentageMulti value in the raw response.
	 * Odd split pieces follow an opening tag, so "<DownloadPercentageMulti>40</..." yields 40.
	 * Read must have stored the raw content first.
	 */
	public void DealWithMulti() {

		String xml = GetOriginal();

		if (xml.contains("DownloadPercentageMulti")) {
			String[] xmls = xml.split("DownloadPercentageMulti");

			for (int i=1; i<xmls.length; i+=2) {
				try {
					String pStr = xml.split("DownloadPercentageMulti")[i].split(">")[1].split("<")[0];
					int dp = Integer.parseInt(pStr);
					if (dp<DownloadPercentage)
						DownloadPercentage = dp;
				} catch (Throwable t) { t.printStackTrace(); }
			}
		}
	}

}
