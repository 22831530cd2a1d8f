/*
 * Builds the request that saves advanced network and LAN settings, in plain form. Only those two
 * objects are sent, advanced settings first.
 */
package com.drarano.router.hnap.data;

import app.api.HnapClient;

public class InternetObj extends HNAPObject {
    public NetworkSettings networkSettings;
    public AdvNetworkSettings advNetworkSettings;
    public RouterLanSettings routerLanSettings;
    @Override
    public String CreateXMLBody() {
			String xmlBody =
			HnapClient.formatXmlBody("SetAdvNetworkSettings",advNetworkSettings);

			xmlBody=xmlBody.concat(HnapClient.formatXmlBody("SetRouterLanSettings",routerLanSettings));
        return xmlBody;
    }
}
