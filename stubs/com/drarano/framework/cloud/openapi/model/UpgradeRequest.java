// Stand-in for the maker's camera SDK: a firmware-upgrade request of its cloud client
// (com.drarano.framework.cloud.openapi.model.UpgradeRequest), with the members FWService sets.
package com.drarano.framework.cloud.openapi.model;

public class UpgradeRequest {
    public String mac;
    public String deviceName;
    public String solsalixId;
}
