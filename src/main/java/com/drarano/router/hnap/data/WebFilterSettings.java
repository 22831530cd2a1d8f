/*
 * Holds a filter method and a URL list, and builds its own XML instead of using the inherited
 * body.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class WebFilterSettings extends HNAPObject {
    public ArrayList<String> WebFilterURLs;
    public String WebFilterMethod;
    
	/**
	 * Emits the method, the URL count, then each URL wrapped in a string element. For example, two
	 * URLs give NumberOfEntry 2 followed by two string elements inside WebFilterURLs. A null list
	 * throws NullPointerException.
	 */
	@Override
	public String CreateXMLBody()
	{
		String result = "";
		result += String.format("<%1$s>%2$s</%1$s>","WebFilterMethod", WebFilterMethod);
        result += String.format("<%1$s>%2$s</%1$s>","NumberOfEntry", WebFilterURLs.size());
        String urls = "";
        for (String url : WebFilterURLs) {
            urls += String.format("<%1$s>%2$s</%1$s>", "string", url);
        }
        result += String.format("<%1$s>%2$s</%1$s>", "WebFilterURLs", urls);
		
		return result;
	}
	
	public WebFilterSettings(HNAPDataReader reader) {
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
