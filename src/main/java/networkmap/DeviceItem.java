package networkmap;

import app.device.model.DeviceInfo;

/**
 * One router of the network map: the device and the MAC of the device it hangs from (its uplink).
 * An empty uplink, or one of 00:00:00:00:00:00, marks the router in the middle.
 */
public final class DeviceItem {
    public DeviceInfo info;
    public String mac;

    public DeviceItem() {
    }

    public DeviceItem(DeviceInfo info, String mac) {
        this.info = info;
        this.mac = mac;
    }
}
