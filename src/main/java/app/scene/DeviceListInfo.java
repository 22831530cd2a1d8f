/*
 * Summarises one device entry of a list and renders it as text.
 */
package app.scene;

import java.util.List;

public final class DeviceListInfo {

    public String mac;
    public String solsalixId;
    public String deviceModel;
    public String deviceName;
    public String hwVer;
    public Boolean isOnline;
    public int gen;
    public List hwFeatures;

    @Override
    public final String toString() {
        // gen is a primitive, so it prints 0 when unset; the object fields print null instead.
        return "DeviceListInfo{mac='" + this.mac + '\'' + ", solsalix_id='" + this.solsalixId + '\'' + ", device_model='" + this.deviceModel + '\'' + ", device_name='" + this.deviceName + '\'' + ", hwVer='" + this.hwVer + '\'' + ", isOnline=" + this.isOnline + ", gen=" + this.gen + ", hw_features=" + this.hwFeatures + '}';
    }
}
