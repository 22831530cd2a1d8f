/*
 * Holds IPv6 WAN, LAN and guest-zone status filled by reflective Read; string fields start empty
 * and parse errors are swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.util.ArrayList;

public class IPv6Status extends HNAPObject {

    public IPv6Status(HNAPDataReader r){
        try {
            Read(r);
        }catch(Throwable t){}
    }
    public String IPv6_ConnectionType = "", IPv6_Network_Status = "", IPv6_WanLinkLocalAddress = "",
    IPv6_DefaultGateway = "", IPv6_LanLinkLocalAddress = "", IPv6_PrimaryDNS = "", IPv6_SecondaryDNS = "",
    IPv6_DhcpPd = "", IPv6_GuestZoneLinkLocalAddress = "";
    public int IPv6_ConnectionTime;
    /**
     * These lists are built from <string> children; absent elements become empty lists.
     */
    public ArrayList<String> IPv6_WanAddress, IPv6_LanAddress, IPv6_GuestZoneAddress;
    public ArrayList<String> IPv6_DhcpPdPrefix;
}
