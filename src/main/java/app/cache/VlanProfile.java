/*
 * One named VLAN profile of a region, as parsed from "VLANLists".
 */
package app.cache;

import java.util.HashMap;

public final class VlanProfile {
    public String name;
    public HashMap vlanMap;
    public HashMap designatedLanPorts;
    public HashMap connectionTypes;
}
