/*
 * Builds the batched request that saves guest-zone network and guest Wi-Fi settings, in plain and
 * encrypted forms with the same actions and order. Both forms first force the guest DHCP server on
 * with an empty range, then send the 2.4 GHz pair. They add 5 GHz bands only when the shared
 * device is not a Covr and its smart connect is off or absent.
 */
package com.drarano.router.hnap.data;

import app.device.session.RouterStore;

import app.api.HnapClient;

import javax.crypto.spec.IvParameterSpec;

public class GuestObj extends HNAPObject{
	public GuestZoneRouterSettings guestZoneRouterSettings;
	public WLanRadios wLanRadios;
	public WLanRadioSettings wLanRadioSettings24G,wLanRadioSettings5G,wLanRadioSettings5_2G;
	public WLanRadioSecurity wLanRadioSecurity24G,wLanRadioSecurity5G,wLanRadioSecurity5_2G;


	@Override
	public String CreateXMLBody() {
		// Changes guestZoneRouterSettings in place before serializing, so it must be non-null, and
		// the caller's object keeps these values afterwards.
		guestZoneRouterSettings.DHCPRangeEnd="";
		guestZoneRouterSettings.DHCPRangeStart="";
		guestZoneRouterSettings.DHCPServer=true;

		String xmlBody=HnapClient.formatXmlBody("SetGuestZoneRouterSettings",guestZoneRouterSettings);
		
		xmlBody=xmlBody.concat(HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings24G));
		xmlBody +=	 HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity24G);
        if (!RouterStore.getDevice().IsCovr() && (RouterStore.getDevice().smartConnectSettings == null || !RouterStore.getDevice().smartConnectSettings.Enabled)) {
			xmlBody += HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings5G) +
					HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity5G);

			// A second 5 GHz pair is sent only when more than two radios are listed: three
			// RadioInfos add it, two do not. wLanRadios must be set whenever this branch runs.
			if (wLanRadios.RadioInfos.size() > 2) {
				xmlBody += HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings5_2G) +
						HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity5_2G);
			}
        }
		
		return xmlBody;
	}


	@Override
	public String CreateXMLBody(IvParameterSpec ivspec) {
		guestZoneRouterSettings.DHCPRangeEnd="";
		guestZoneRouterSettings.DHCPRangeStart="";
		guestZoneRouterSettings.DHCPServer=true;

		String xmlBody=HnapClient.formatXmlBodyEncrypted("SetGuestZoneRouterSettings",guestZoneRouterSettings,ivspec);

		xmlBody=xmlBody.concat(HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings24G,ivspec));
		xmlBody +=	 HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity24G,ivspec);
        if (!RouterStore.getDevice().IsCovr() && (RouterStore.getDevice().smartConnectSettings == null || !RouterStore.getDevice().smartConnectSettings.Enabled)) {
			xmlBody += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings5G,ivspec) +
					HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity5G,ivspec);
			if (wLanRadios.RadioInfos.size() > 2) {
				xmlBody += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings5_2G,ivspec) +
						HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity5_2G,ivspec);
			}
        }

		return xmlBody;
	}
}
