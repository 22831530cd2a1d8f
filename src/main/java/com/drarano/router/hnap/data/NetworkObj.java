/*
 * Bundles several network settings objects so that some of them can be sent as one combined
 * request body.
 */
package com.drarano.router.hnap.data;

import app.api.HnapClient;

public class NetworkObj extends HNAPObject {

    public NetworkSettings networkSettings;

    public AdvNetworkSettings advNetworkSettings;

    public RouterLanSettings routerLanSettings;


    public GuestZoneRouterSettings guestZoneRouterSettings;
    public WanSettings wanSettings;

    public NetworkObj() {
    }

    /**
     * Concatenates the XML bodies for SetNetworkSettings and then SetAdvNetworkSettings; the LAN,
     * guest zone and WAN fields are not part of this body.
     */
    @Override
    public String CreateXMLBody() {
        String body="";
        body += HnapClient.formatXmlBody("SetNetworkSettings",this.networkSettings);
        body += HnapClient.formatXmlBody("SetAdvNetworkSettings",this.advNetworkSettings);
        return body;

    }
}
