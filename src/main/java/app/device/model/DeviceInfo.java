/*
 * Holds one router's reported properties as public mutable fields and derives model checks from
 * the dcs, mve and role strings. isMeshMaster also asks the current device in RouterStore whether
 * it supports the mesh commands, so that store must hold a device before it is called.
 */
package app.device.model;

import app.device.session.RouterStore;

import java.util.ArrayList;

public final class DeviceInfo {
    public String ipAddress;
    public String modelNumber;
    public String bundleNumber;
    public boolean solsalix;
    public String version;
    public String mac;
    public String dcs;
    public boolean hnf;
    public String wlan0Ssid;
    public String wlan1Ssid;
    public int state;
    public boolean forced;
    public String mve;
    public ArrayList dct;
    public String hardware;
    public String role;
    public boolean meshChecked = false;
    public boolean isExtender;
    public boolean directUpgradeSupported;
    /** Ticked in a list of routers. */
    public boolean checked;

    /**
     * Exact, case-sensitive match; a null dcs throws NullPointerException, here and in
     * isSpecialDcs.
     */
    public final boolean isMedeleine() {
        return dcs.compareTo("Medeleine") == 0;
    }

    public final boolean isSpecialDcs() {
        return dcs.compareTo("24601") == 0 || dcs.compareTo("9430") == 0;
    }
    public final boolean isMeshMaster() {
        if(mve == null) {
            return false;
        }
        // a DSM00 model qualifies on its own; the other mesh models also need the mesh commands
        if(mve.indexOf("DSM00") >= 0 || ((mve.indexOf("DSM01") >= 0 || mve.indexOf("DZM00") >= 0 || mve.indexOf("DZM01") >= 0)
                && isMedeleine() && (RouterStore.getDevice().HasCommand("GetWiFiSONSettings") || RouterStore.getDevice().HasCommand("GetMeshSettings")))){
            // An mve starting with DZM00 also needs role to be master, ignoring case, and role
            // must then be non-null; e.g. mve "DZM00" with role "Slave" returns false.
            if(mve.indexOf("DZM00") == 0) {
                return role.equalsIgnoreCase("master") ? true : false;
            }
            return true;
        }
        return false;
    }
    public final boolean isMainRouter() {
        // Null-safe: a null role yields false, unlike the role check in isMeshMaster.
        return "master".equalsIgnoreCase(role);
    }
    public final boolean isBasicModel() {
        // Null, empty, or exactly DSM00 or AZM00 count as basic; a longer value that only contains
        // DSM00 does not.
        return mve == null || mve.compareTo("") == 0 || mve.equals("DSM00") || mve.equals("AZM00");
    }

    @Override
    public final String toString() {
        // Leaves out state, hardware, role and the flags declared after dct.
        return "ipAddress = > " + this.ipAddress + "\n model_number = > " + this.modelNumber + "\n bundle_number = > " + this.bundleNumber + "\n solsalix = > " + this.solsalix + "\n version = > " + this.version + "\n mac = > " + this.mac + "\n dcs = > " + this.dcs + "\n hnf = > " + this.hnf + "\n wlan0_ssid = > " + this.wlan0Ssid + "\n wlan1_ssid = > " + this.wlan1Ssid + "\n forced = > " + this.forced + "\n mve = > " + this.mve + "\n dct = > " + this.dct;
    }
}
