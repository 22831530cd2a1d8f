/*
 * Builds the batched HNAP request body that applies extender Wi-Fi settings, as plain or encrypted
 * XML. Callers fill the public setting objects, may pick a mode with selectMode and attach an
 * uplink with setApClientSettings, then call one of the two CreateXMLBody overloads. Both
 * overloads emit the same actions in the same order. The shared device in RouterStore decides,
 * through its smart connect and Covr status, whether 5 GHz settings are sent separately.
 */
package com.drarano.router.hnap.data;

import app.device.session.RouterStore;

import app.api.HnapClient;

import java.util.ArrayList;

import javax.crypto.spec.IvParameterSpec;

public class ExtenderWiFiObj extends HNAPObject {
    public OperationModeInfo operationModeInfo;
    public SmartConnectSettings smartConnectSettings;
    public APClientSettings apClientSettings;

    public WLanRadios wLanRadios;
    public WLanRadioSettings wLanRadioSettings24G;
    public WLanRadioSecurity wLanRadioSecurity24G;

    public WLanRadioSettings wLanRadioSettings5G;
    public WLanRadioSecurity wLanRadioSecurity5G;
    public ScheduleSettings scheduleSettings;



    /**
     * Concatenates action bodies in a fixed order: smart connect, operation mode, 2.4 GHz radio
     * and security, optional 5 GHz radio and security, then the AP client uplink. Smart connect is
     * sent only when the device supports it and the settings object is non-null.
     */
    @Override
    public String CreateXMLBody() {
        String xmlTotal="";
        if(RouterStore.getDevice().HasSmartConnect() && smartConnectSettings!=null)
            xmlTotal = HnapClient.formatXmlBody("SetSmartconnectSettings", smartConnectSettings);

        xmlTotal = xmlTotal + HnapClient.formatXmlBody("SetOperationMode", operationModeInfo);

            // The 2.4 GHz pair is always sent.
            xmlTotal = xmlTotal +
                    HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings24G) +
                    HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity24G);

        // Separate 5 GHz settings are added when the Wi-Fi page edits them; with smart connect on,
        // the 2.4 GHz settings are the only ones sent.
        if(usesBand5G()) {
            xmlTotal = xmlTotal +
                    HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings5G) +
                    HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity5G);
        }

        if(apClientSettings!=null)
            xmlTotal = xmlTotal + HnapClient.formatXmlBody("SetAPClientSettings", apClientSettings);

        return xmlTotal;
    }


    /**
     * Encrypted twin of CreateXMLBody(), with the same actions, conditions and order, each wrapped
     * with the given IV. A change to one method must be mirrored in the other.
     */
    @Override
    public String CreateXMLBody(IvParameterSpec ivspec) {
        String xmlTotal="";
        if(RouterStore.getDevice().HasSmartConnect() && smartConnectSettings!=null)
            xmlTotal = HnapClient.formatXmlBodyEncrypted("SetSmartconnectSettings", smartConnectSettings, ivspec);

        xmlTotal = xmlTotal + HnapClient.formatXmlBodyEncrypted("SetOperationMode", operationModeInfo, ivspec);

        xmlTotal = xmlTotal +
                HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings24G, ivspec) +
                HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity24G, ivspec);
        if(usesBand5G()) {
            xmlTotal = xmlTotal +
                    HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings5G, ivspec) +
                    HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity5G, ivspec);
        }

        if(apClientSettings!=null)
            xmlTotal = xmlTotal + HnapClient.formatXmlBodyEncrypted("SetAPClientSettings", apClientSettings, ivspec);

        return xmlTotal;
    }

    /**
     * Whether the 5 GHz band is edited and sent on its own: not a Covr, and smart connect off or
     * absent.
     */
    public boolean usesBand5G() {
        return !RouterStore.getDevice().IsCovr() && (smartConnectSettings == null || !smartConnectSettings.Enabled);
    }

    /**
     * Matches case-insensitively by substring, and the last match wins. For example, "bridge"
     * against ["WirelessBridge", "WirelessRouter"] picks "WirelessBridge". With no match,
     * CurrentOPMode is left unchanged. operationModeInfo must already be set.
     */
    public void selectMode(String Mode) {
        for(String supportedMode:operationModeInfo.AvailableOPMode){
            if(supportedMode.toLowerCase().contains(Mode.toLowerCase())){
                operationModeInfo.CurrentOPMode = supportedMode;
            }
        }
    }

    /**
     * Replaces any earlier uplink with an enabled one copied from the given AP entry and key. Once
     * it is set, both CreateXMLBody overloads append SetAPClientSettings.
     */
    public void setApClientSettings(APStatInfo apmode,String mKey) {
        apClientSettings = new APClientSettings();
        apClientSettings.RadioID=apmode.RadioID;
        apClientSettings.Enabled = true;
        apClientSettings.SSID = apmode.SSID;
        apClientSettings.MacAddress = apmode.MacAddress;
        apClientSettings.ChannelWidth = apmode.Channel;
        apClientSettings.SupportedSecurity = new ArrayList<>();
        // The security list holds only the entry's single security value.
        apClientSettings.SupportedSecurity.add(apmode.SupportedSecurity);
        apClientSettings.Key=mKey;
    }
}
