/*
 * A callback shape for a device id, message type and payload, matching the fields of
 * DeviceMessage.
 */
package app.device2;

import java.io.Serializable;

public interface MessageListener {
    void onMessage(String deviceId, int messageType, Serializable payload);
}
