/*
 * Holds the fields of one report that notifyListener posts to the handler.
 */
package app.device2;

import java.io.Serializable;

public final class DeviceMessage {
    public DeviceClient client;
    public String deviceId;
    public int messageType;

    public Serializable payload;
}
