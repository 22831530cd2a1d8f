/*
 * Router LAN address, subnet mask and DHCP server flag read from a reader, with read errors
 * swallowed.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

public class RouterLanSettings extends HNAPObject {
    public boolean DHCPServerEnabled;

    public String RouterIPAddress;

    public String RouterSubnetMask;

    public RouterLanSettings(HNAPDataReader reader) {
        try {
            Read(reader);
        } catch (Throwable e) {
        }
    }
}
