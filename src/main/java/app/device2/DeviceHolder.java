/*
 * Wraps a DeviceClient so that the session's holders map can register it.
 */
package app.device2;

public final class DeviceHolder {
    public final DeviceClient client;

    public DeviceHolder(DeviceClient client) {
        this.client = client;
    }
}
