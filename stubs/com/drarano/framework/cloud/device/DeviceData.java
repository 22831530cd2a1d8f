// Stand-in for the maker's camera SDK: its cloud device (com.drarano.framework.cloud.device.DeviceData),
// with the members FWService reads.
package com.drarano.framework.cloud.device;

public class DeviceData {
    /** The device's id at the cloud account. */
    public int solsalixId;
    public String mac;
    public String deviceName;
}
