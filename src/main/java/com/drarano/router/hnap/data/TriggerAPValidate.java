/*
 * Carries the enabled flag, radio, network identity, channel and key fields for an access point
 * validation.
 */
package com.drarano.router.hnap.data;

public class TriggerAPValidate extends HNAPObject
{
	public boolean Enabled;
	public String RadioID;
	public String SSID;
	public String BSSID;
	public int Channel;
	public String Key;
}
