/*
 * Holds one radio's settings, read from an HNAP reader: identity, mode, SSID, channel layout,
 * schedule name, transmit power and several on/off switches.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class WLanRadioSettings extends HNAPObject {
    public String RadioID;
    public boolean Enabled;
    public String Mode;
    public String MacAddress;
    public String SSID;
    public String ChannelWidth;
    public String Channel;
    public String SecondaryChannel;

    public String ScheduleName;
    public boolean RadioEnabled;
    public String TXPower;
    public boolean SSIDBroadcast;
    public boolean QoS;
    public boolean Coexistence;



    public WLanRadioSettings(HNAPDataReader reader) {
        // String fields start empty before reading, so those absent from the reply stay non-null,
        // while booleans default to false. Any read error is swallowed.
        this.RadioID = "";
        this.Mode = "";
        this.MacAddress = "";
        this.SSID = "";
        this.ChannelWidth = "";
        this.Channel = "";
        this.SecondaryChannel = "";

        this.ScheduleName = "";
        this.TXPower = "";
        
		try {
			Read(reader);
		} catch (Throwable t) {
		}
	}
}
