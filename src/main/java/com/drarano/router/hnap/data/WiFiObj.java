/*
 * Gathers the Wi-Fi objects for one save and joins them into several HNAP action bodies in a fixed
 * order. A smart connect, mesh or WiFiSON action comes first, then the 2.4 GHz radio settings and
 * security, then the 5 GHz and 5_2G pairs when their conditions hold. The choice depends on
 * whether mesh settings are present and on what RouterStore reports about the current device. The
 * encrypted variant keeps the same order, passes the IV to each action, and skips smart connect or
 * WiFiSON when those objects are null.
 */
package com.drarano.router.hnap.data;

import app.device.session.RouterStore;

import app.api.HnapClient;

import javax.crypto.spec.IvParameterSpec;

public class WiFiObj extends HNAPObject
{
	public WLanRadioSecurity wLanRadioSecurity24G;
	public WLanRadioSettings wLanRadioSettings24G;
	public WLanRadios wLanRadios;
	public SmartConnectSettings smartConnectSettings;
	public MeshSettings meshSettings;
	
	public WLanRadioSettings wLanRadioSettings5G;
	public WLanRadioSecurity wLanRadioSecurity5G;
	public WLanRadioSettings wLanRadioSettings5_2G;
	public WLanRadioSecurity wLanRadioSecurity5_2G;
	public WiFiSONSettings wiFiSONSettings;
	public ScheduleSettings scheduleSettings;
	
	@Override
	public String CreateXMLBody()
	{		
		String result = "";

		// Mesh settings take precedence over the device check, so with them both smart connect and
		// mesh actions are sent, even when the device reports IsCovr.
		if (meshSettings != null) {
			result += HnapClient.formatXmlBody("SetSmartconnectSettings", smartConnectSettings);

			result += HnapClient.formatXmlBody("SetMeshSettings", meshSettings);
		} else if (!RouterStore.getDevice().IsCovr()) {
			result += HnapClient.formatXmlBody("SetSmartconnectSettings", smartConnectSettings);
		} else {
			result += HnapClient.formatXmlBody("SetWiFiSONSettings", wiFiSONSettings);
		}
		
		result += HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings24G);
		result += HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity24G);
		
		// Both smartConnectSettings and wLanRadios must be non-null here, since both are
		// dereferenced. For example, a device not reporting IsCovr, reporting HasSmartConnect,
		// with Enabled false and three radio entries sends all three radio pairs.
		if ( !RouterStore.getDevice().IsCovr() && RouterStore.getDevice().HasSmartConnect() && !smartConnectSettings.Enabled) {
			// The 5 GHz radios are only sent separately while smart connect is off
			result += HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings5G);
			result += HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity5G);
			// With more than two radio entries the 5_2G settings and security are also sent; with
			// two or fewer they are left out.
			if (wLanRadios.RadioInfos.size() > 2) {
				result += HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings5_2G);
				result += HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity5_2G);
			}
		}
		
		return result;
	}

	@Override
	public String CreateXMLBody(IvParameterSpec iv)
	{		
		String result = "";

		if (meshSettings != null) {
			result += HnapClient.formatXmlBodyEncrypted("SetSmartconnectSettings", smartConnectSettings, iv );

			result += HnapClient.formatXmlBodyEncrypted("SetMeshSettings", meshSettings, iv);
		} else if (!RouterStore.getDevice().IsCovr()) {
			// Unlike the plain variant, a null object here is skipped instead of being passed to
			// the formatter.
			if (smartConnectSettings != null) {
				result += HnapClient.formatXmlBodyEncrypted("SetSmartconnectSettings", smartConnectSettings, iv);
			}
		} else {
			if (wiFiSONSettings != null) {
				result += HnapClient.formatXmlBodyEncrypted("SetWiFiSONSettings", wiFiSONSettings, iv);
			}
		}
		
		result += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings24G, iv);
		result += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity24G, iv);
		
		// Still dereferences wLanRadios without a null check.
		if ( !RouterStore.getDevice().IsCovr() && RouterStore.getDevice().HasSmartConnect() && smartConnectSettings != null && !smartConnectSettings.Enabled) {
			// The device and switch conditions match the plain variant, except that a null
			// smartConnectSettings skips this block instead of failing.
			result += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings5G, iv);
			result += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity5G, iv);
			if (wLanRadios.RadioInfos.size() > 2) {
				result += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings5_2G, iv);
				result += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity5_2G, iv);
			}
		}
		
		return result;
	}
}
