/*
 * Data for one mode 0 row of DeviceListAdapter: an online flag for the icon, the label text, and a
 * MAC matched against the current router.
 */
package app.clientlist;

public final class DeviceEntry {

    public boolean isOnline;
    public String label;
    public String mac;
}
