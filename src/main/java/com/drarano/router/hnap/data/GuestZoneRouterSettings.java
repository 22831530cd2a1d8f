/*
 * Holds guest-zone LAN and DHCP settings read reflectively; GuestObj clears the DHCP range and
 * forces DHCPServer on before sending.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class GuestZoneRouterSettings extends HNAPObject{
	public GuestZoneRouterSettings(HNAPDataReader r){
		try {
			Read(r);
		}catch(Throwable t){}
	}
	public String IPAddress;
	public String SubnetMask;
	public String DHCPRangeStart;
	public String DHCPRangeEnd;
	public boolean DHCPServer;
	public int DHCPLeaseTime;
	public boolean InternetAccessOnly;
}
