/*
 * Holds firmware auto-update preferences, read reflectively and written back in a fixed element
 * order.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class FirmwareAutoUpdate extends HNAPObject{

	public FirmwareAutoUpdate(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	
	@Override
	public String CreateXMLBody(){
		// A null TimeToUpdate still emits an empty element; booleans print as true or false.
		return String.format("<%1$s>%2$s</%1$s>", "TimeToUpdate",TimeToUpdate==null? "" :  TimeToUpdate.CreateXMLBody()) 
		+ String.format("<%1$s>%2$s</%1$s>", "AutoQuery",AutoQuery)
		+ String.format("<%1$s>%2$s</%1$s>", "AutoDownload",AutoDownload)
		+ String.format("<%1$s>%2$s</%1$s>", "AutoUpdate",AutoUpdate)
		+ String.format("<%1$s>%2$s</%1$s>", "BetaFirmware",BetaFirmware);
	}
	
	public TimeInfo TimeToUpdate;
	public boolean AutoQuery,AutoDownload,AutoUpdate,BetaFirmware;
}
