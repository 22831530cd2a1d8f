package app.device.session;

import java.util.ArrayList;

/**
 * What a scanned setup QR code tells about a device: its type, model, hardware version, MAC and
 * the setup Wi-Fi it opens, plus one entry per extra mesh node (nodes hold only model, hardware
 * version and MAC).
 */
public final class ActiveSession {
    public String deviceType;
    public String modelName;
    public String hardwareVersion;
    public String macAddress;
    public String ssid;
    public String password;
    public String pin;
    public ArrayList nodes;
}
