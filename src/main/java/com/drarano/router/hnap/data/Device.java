/*
 * Holds a router's HNAP settings as child objects and turns them into one combined request body of
 * Set actions. Callers stage changes first through ChangePassword, SelectMode, the Wi-Fi SSID and
 * key setters and SetAPClientKey, then call CreateXMLBody. That call copies the staged password
 * and keys into the child objects, forces some enable flags on, and appends one fragment per
 * action, either plain or encrypted with a shared IV. Capability checks such as HasCommand,
 * HasSmartConnect, IsCovr and Has5G decide which fragments are included, and some of them read
 * shared state in RouterStore. Static helpers wrap a native AES library loaded when the class
 * initializes, plus Cipher-based AES/CTR helpers.
 */
package com.drarano.router.hnap.data;

import app.cache.DeviceModel;
import app.api.HnapClient;
import app.check.CommonUtils;
import app.device.session.RouterStore;
import encoding.ByteEncodingUtil;
import aesjni.AesJni;

import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class Device extends HNAPObject {
    public APClientSettings apClientSettings;
    public ClientInfoSettings clientInfoSettings;
    public ClientInfoV2Settings clientInfoV2Settings;
    public MeshSettings meshSettings;
    public String currentInternetStatus;
    public DeviceSettings deviceSettings;
    public EventNotification eventNotification;
    public FOTARegistration fotaRegistration;
    public FirmwareAutoUpdate firmwareAutoUpdate;
    public SolsaLixAbilitiesStatus solsaLixAbilitiesStatus;
    public SolsaLixSettings solsaLixSettings;
    public SolsaLixSupportStatus solsaLixSupportStatus;
    public NetworkObj network;
    public OperationModeInfo operationModeInfo;
    public ParentalControlV2Settings parentalControlV2Settings;
    /**
     * Raw mode text last passed to SelectMode, stored even when no available mode matched it.
     */
    public String selectModePDesc;
    /**
     * Source of the network copied by SetAPClientKey; it must be set before that call.
     */
    public APStatInfo selectWifi;
    public SetupWizardStatus setupWizardStatus;
    public SmartConnectSettings smartConnectSettings;
    public String triggerADICResult;
    public TriggerWANBW triggerWANBW;
    public UplinkInterface uplinkInterface;
    public String uptime;
    public VLANSettings vlanSettings;
    public WLanRadioSecurity wLanRadioSecurity24G;
    public WLanRadioSecurity wLanRadioSecurity5G;
    public WLanRadioSecurity wLanRadioSecurity5_2G;
    public WLanRadioSecurity wLanRadioSecurity_guest;
    public WLanRadioSecurity wLanRadioSecurity_guest_5_2g;
    public WLanRadioSecurity wLanRadioSecurity_guest_5g;
    public WLanRadioSettings wLanRadioSettings24G;
    public WLanRadioSettings wLanRadioSettings5G;
    public WLanRadioSettings wLanRadioSettings5_2G;
    public WLanRadioSettings wLanRadioSettings_guest;
    public WLanRadioSettings wLanRadioSettings_guest_5_2g;
    public WLanRadioSettings wLanRadioSettings_guest_5g;
    public WLanRadios wLanRadios;
    public WPSSetting wpsSetting;
    public WanSettings wanSettings;
    public WanStatus wanStatus;
    public WiFiSONSettings wiFiSONSettings;
    /**
     * Set only through SetFOTAAlready in this class and read back by IsFOTAAlreadySet.
     */
    boolean fotaSetAlready = false;
    /**
     * Staged admin password; CreateXMLBody hands it to deviceSettings, and an empty value makes
     * that fragment report no password change.
     */
    private String devicePassword = "";
    /**
     * Staged 2.4 GHz key, null until Set24GKey or Set24GWiFiSSIDandKey runs; CreateXMLBody copies
     * it into wLanRadioSecurity24G.Key as is, replacing whatever key that object held.
     */
    private String wifiKey24G;
    /**
     * Staged 5 GHz key, set only by Set5GWiFiSSIDandKey and copied into wLanRadioSecurity5G.Key
     * when the 5 GHz fragments are built.
     */
    private String wifiKey5G;

    /**
     * Delegates to the native library loaded in the static block; the output text format is
     * defined by that library.
     */
    public static String Encode(String key, String v) {
        return AesJni.Encode(key, v);
    }

    public static String Decode(String key, String v) {
        return AesJni.Decode(key, v);
    }

    /**
     * Uses whatever key RouterStore.encryptionKeyCopy holds at the moment of the call, so that key
     * must be set first.
     */
    public static String Encode(String v) {
        return Encode(RouterStore.encryptionKeyCopy, v);
    }

    public static String Decode(String v) {
        return Decode(RouterStore.encryptionKeyCopy, v);
    }

    /**
     * Turns the key text into bytes with ByteEncodingUtil.toBytes, encrypts the whole array with
     * the given IV and returns the ciphertext as text via ByteEncodingUtil.toText. Any failure,
     * such as a key that is not a valid AES length or a provider lacking this transformation, is
     * caught and yields null.
     */
    public static String Encode2(byte[] bytes, String key, IvParameterSpec iv) {
        try {
            SecretKeySpec skey = new SecretKeySpec(ByteEncodingUtil.toBytes(key), "AES");
            Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");

            cipher.init(Cipher.ENCRYPT_MODE, skey, iv);
            return ByteEncodingUtil.toText(cipher.doFinal(bytes, 0, bytes.length));
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Reverse of Encode2 with the same key and IV handling, but the recovered bytes become a
     * String in the platform default charset; any failure yields null.
     */
    public static String Decode2(byte[] bytes, String key, IvParameterSpec iv) {
        try {
            SecretKeySpec skey = new SecretKeySpec(ByteEncodingUtil.toBytes(key), "AES");
            Cipher cipher = Cipher.getInstance("AES/CTR/PKCS7Padding");

            cipher.init(Cipher.DECRYPT_MODE, skey, iv);
            byte[] recovered = cipher.doFinal(bytes, 0, bytes.length);
            return new String(recovered);
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Builds the plain body by concatenating action fragments in a fixed order with no separator.
     * Building mutates the held objects (enable flags, keys, DNS entries, operation mode), so
     * afterwards they reflect what was sent. deviceSettings and wLanRadioSecurity24G are
     * dereferenced without a null check.
     */
    @Override
    public String CreateXMLBody() {
        String s;

        // Device Settings
        deviceSettings.ChangePassword(devicePassword);
        // The staged password is pushed into deviceSettings just before its fragment is formatted,
        // so the fragment carries the latest value.
        s = HnapClient.formatXmlBody("SetDeviceSettings", deviceSettings);

        // Smart connect is always sent enabled; when it is supported, the separate 5 GHz fragments
        // below are left out.
        if (HasSmartConnect()) {
            smartConnectSettings.Enabled = true;
            s = s.concat(HnapClient.formatXmlBody("SetSmartconnectSettings", smartConnectSettings));
        }

        if (setupWizardStatus != null) {
            s += HnapClient.formatXmlBody("SetSetupWizardStatus", setupWizardStatus);
        }

        // WiFiSON is forced on and sent only for models that IsCovr accepts, and only when
        // settings for it were read.
        if ((IsCovr()) && (wiFiSONSettings != null)) {
            wiFiSONSettings.WiFiSONEnabled = true;
            s += HnapClient.formatXmlBody("SetWiFiSONSettings", wiFiSONSettings);
        }

        // The 2.4 GHz settings and security pair is sent every time, with the key taken from the
        // staged field rather than from the security object.
        wLanRadioSecurity24G.Key = wifiKey24G;
        s += HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings24G);
        s += HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity24G);
        // Example: with smart connect support the 5 GHz pair is skipped even if Has5G is true;
        // without it, on a model IsCovr rejects and with a radio ID containing "5ghz", both 5 GHz
        // fragments are added.
        if (!HasSmartConnect() && !IsCovr() && Has5G()) {
            wLanRadioSecurity5G.Key = wifiKey5G;
            s += HnapClient.formatXmlBody("SetWLanRadioSettings", wLanRadioSettings5G);
            s += HnapClient.formatXmlBody("SetWLanRadioSecurity", wLanRadioSecurity5G);
        }

        try {
            // For one model name, compared case-insensitively, any mode other than WirelessAp is
            // rewritten to WiFiSON: "WirelessRouter" becomes "WiFiSON", while "wirelessap" is
            // kept. A null model name or current mode raises NullPointerException, which is
            // caught, so the rewrite is skipped and the mode is sent unchanged.
            if (deviceSettings.ModelName.equalsIgnoreCase("covr-2200") && !operationModeInfo.CurrentOPMode.equalsIgnoreCase("WirelessAp"))
                operationModeInfo.CurrentOPMode = "WiFiSON";
        }
        catch (NullPointerException nl) {}
        s += HnapClient.formatXmlBody("SetOperationMode", operationModeInfo);

        // Gated on support for GetWanStatus rather than SetWanSettings; ConfigDNS must be non-null
        // because it is written without a check.
        if (HasCommand("GetWanStatus") && (wanSettings != null)) {
            // DNS entries are cleared before the WAN settings are sent
            wanSettings.ConfigDNS.Primary = "";
            wanSettings.ConfigDNS.Secondary = "";

            s += HnapClient.formatXmlBody("SetWanSettings", wanSettings);
        }

        // Both fragments share one gate, so firmwareAutoUpdate and eventNotification need to be
        // populated whenever SetFirmwareAutoUpdate is listed.
        if (HasCommand("SetFirmwareAutoUpdate")) {
            s += HnapClient.formatXmlBody("SetFirmwareAutoUpdate", firmwareAutoUpdate);
            s += HnapClient.formatXmlBody("SetEventNotification", eventNotification);
        }

        // Present after SetAPClientKey has built it, or if it was otherwise assigned.
        if (apClientSettings != null)
            s += HnapClient.formatXmlBody("SetAPClientSettings", apClientSettings);

        return s;
    }

    /**
     * Same steps, order and side effects as the plain body, but each fragment is built by
     * formatXmlBodyEncrypted with the same IV object passed to every call.
     */
    @Override
    public String CreateXMLBody(IvParameterSpec iv) {
        String s;

        // Device Settings
        deviceSettings.ChangePassword(devicePassword);
        // deviceSettings uses this IV to encrypt the admin password when one is staged.
        s = HnapClient.formatXmlBodyEncrypted("SetDeviceSettings", deviceSettings, iv);

        if (HasSmartConnect()) {
            smartConnectSettings.Enabled = true;
            s = s.concat(HnapClient.formatXmlBodyEncrypted("SetSmartconnectSettings", smartConnectSettings, iv));
        }

        if (setupWizardStatus != null) {
            s += HnapClient.formatXmlBodyEncrypted("SetSetupWizardStatus", setupWizardStatus, iv);
        }

        if ((IsCovr()) && (wiFiSONSettings != null)) {
            wiFiSONSettings.WiFiSONEnabled = true;
            s += HnapClient.formatXmlBodyEncrypted("SetWiFiSONSettings", wiFiSONSettings, iv);
        }

        wLanRadioSecurity24G.Key = wifiKey24G;
        s += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings24G, iv);
        s += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity24G, iv);
        if (!HasSmartConnect() && !IsCovr() && Has5G()) {
            wLanRadioSecurity5G.Key = wifiKey5G;
            s += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSettings", wLanRadioSettings5G, iv);
            s += HnapClient.formatXmlBodyEncrypted("SetWLanRadioSecurity", wLanRadioSecurity5G, iv);
        }

        try {
            if (deviceSettings.ModelName.equalsIgnoreCase("covr-2200") && !operationModeInfo.CurrentOPMode.equalsIgnoreCase("WirelessAp"))
                operationModeInfo.CurrentOPMode = "WiFiSON";
        }
        catch (NullPointerException nl) {}
        s += HnapClient.formatXmlBodyEncrypted("SetOperationMode", operationModeInfo, iv);

        if (HasCommand("GetWanStatus") && (wanSettings != null)) {
            // DNS entries are cleared before the WAN settings are sent
            wanSettings.ConfigDNS.Primary = "";
            wanSettings.ConfigDNS.Secondary = "";

            s += HnapClient.formatXmlBodyEncrypted("SetWanSettings", wanSettings, iv);
        }

        if (HasCommand("SetFirmwareAutoUpdate")) {
            s += HnapClient.formatXmlBodyEncrypted("SetFirmwareAutoUpdate", firmwareAutoUpdate, iv);
            s += HnapClient.formatXmlBodyEncrypted("SetEventNotification", eventNotification, iv);
        }

        if (apClientSettings != null)
            s += HnapClient.formatXmlBodyEncrypted("SetAPClientSettings", apClientSettings, iv);

        return s;
    }

    /**
     * Only stages the password; nothing changes on the router until a body built by CreateXMLBody
     * is sent.
     */
    public void ChangePassword(String newPassword) {
        devicePassword = newPassword;
    }

    public String Get24GPassword() {
        return wifiKey24G;
    }

    public String Get24GSSID() {
        if (wLanRadioSecurity24G != null)
            return wLanRadioSettings24G.SSID;

        return "";
    }

    public String Get5GPassword() {
        return wifiKey5G;
    }

    public String Get5GSSID() {
        if (wLanRadioSecurity5G != null)
            return wLanRadioSettings5G.SSID;

        return "";
    }

    public String GetDevicePassword() {
        return devicePassword;
    }

    /**
     * Matches "5ghz" as a case-insensitive substring of each RadioID, so "RADIO_5GHz" counts and
     * "RADIO_2.4GHz" does not; no radios read means false.
     */
    public boolean Has5G() {
        if (wLanRadios != null) {
            for (RadioInfo radio : wLanRadios.RadioInfos) {
                if (radio.RadioID.toLowerCase().contains("5ghz"))
                    return true;
            }
        }

        return false;
    }

    /**
     * Looks the command up in the SOAPActions list read from the router. When
     * RouterStore.currentRouter.meshChecked is false, the entry must carry the HNAP namespace URI
     * prefix; when it is true, the bare name must appear. SetTriggerAPValidate is reported as
     * unsupported regardless of the list, and missing deviceSettings means no command is
     * supported.
     */
    public boolean HasCommand(String command) {
    	if (deviceSettings == null) return false;

    	if (command.compareTo("SetTriggerAPValidate") == 0)
    		return false;

		return deviceSettings.SOAPActions.contains((RouterStore.currentRouter.meshChecked ? "" : "http://purenetworks.com/HNAP1/") + command);
    } 

    public boolean HasSmartConnect() {
        return HasCommand("GetSmartconnectSettings");
    }

    /**
     * Support needs both the firmware gate and the GetVLANSettings command. The gate reads the
     * "VLAN" feature entry from RouterStore.wanSettings and its "Enabled" object keyed by
     * operation mode, taking mode and firmware from RouterStore.getDevice() rather than from this
     * object. Any exception, including a firmware string that Double.parseDouble rejects, returns
     * false.
     */
    public boolean HasVLAN() {
        boolean firmwareSupportsVLAN = false;
        try {
            DeviceModel device = RouterStore.wanSettings;

            if (device != null) {
                if (device.features != null) {
                    if (device.features.containsKey("VLAN")) {
	        		@SuppressWarnings("unchecked")
                        HashMap<String, JSONObject> featureMap = (HashMap<String, JSONObject>)device.features.get("VLAN");

                        if (featureMap.containsKey("Enabled")) {
                            String mode = RouterStore.getDevice().operationModeInfo.CurrentOPMode;
                            JSONObject enableMap = featureMap.get("Enabled");

                            // The feature map holds the minimum firmware version per operation mode
                            if (enableMap.has(mode))
                                firmwareSupportsVLAN = Double.compare(enableMap.getDouble(mode), Double.parseDouble(RouterStore.getDevice().deviceSettings.FirmwareVersion)) <= 0;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            return false;
        }

        return firmwareSupportsVLAN && HasCommand("GetVLANSettings");
    }

    /**
     * Accepts any model CommonUtils.isSupportedModel approves, plus one model name matched exactly
     * and case-sensitively.
     */
    public boolean IsCovr() {
        if (deviceSettings == null)
            return false;

        return CommonUtils.isSupportedModel(deviceSettings.ModelName) || deviceSettings.ModelName.compareTo("COVR-1100") == 0;
    }
    
    /**
     * Exact, case-sensitive comparison; CurrentOPMode must be non-null whenever operationModeInfo
     * exists.
     */
    public boolean IsExtender() {
        if (operationModeInfo != null)
            return (operationModeInfo.CurrentOPMode.compareTo("WirelessRepeaterExtender") == 0);
        else
            return false;
    }

    public boolean IsFOTAAlreadySet() {
        return fotaSetAlready;
    }

    /**
     * Set only through SetFWAlreadyRan in this class.
     */
    boolean fwUpgradeFlowRanAlready = false;
    public boolean IsFWAlreadyRan() {
        return fwUpgradeFlowRanAlready;
    }

    public boolean IsWirelessRouter() {
        if (operationModeInfo != null)
            return (operationModeInfo.CurrentOPMode.compareTo("WirelessRouter") == 0);
        else
            return false;
    }

    /**
     * Each available mode containing the given text, case-insensitively, is assigned in turn, so
     * the last match in AvailableOPMode wins, and with no match CurrentOPMode stays as it was.
     * Example: "router" with ["WirelessRouter", "WirelessRepeaterExtender"] selects
     * "WirelessRouter".
     */
    public void SelectMode(String mode) {
        for (String m : operationModeInfo.AvailableOPMode) {
            if (m.toLowerCase().contains(mode.toLowerCase()))
                operationModeInfo.CurrentOPMode = m;
        }

        selectModePDesc = mode;
    }

    /**
     * An empty key disables 2.4 GHz security and clears its key. Otherwise, for each radio whose
     * ID contains "2.4ghz", a current type containing "WPA" only gets the new key. Any other type
     * is switched to WPA2ORWPA3-PSK with AES when the radio lists a security type containing
     * "WPA3", or else to WPAORWPA2-PSK with TKIPORAES. If no radio ID matches, only the staged
     * field changes. The key must be non-null since its length is read.
     */
    public void Set24GKey(String key) {
        wifiKey24G = key;
        if (key.length() > 0) {
            outerLoop:
            for (RadioInfo radio : wLanRadios.RadioInfos) {

                if (radio.RadioID.toLowerCase().indexOf("2.4ghz") >= 0) {
                    if (wLanRadioSecurity24G.Type.indexOf("WPA") >= 0)
                    	wLanRadioSecurity24G.Key = key;
                    else {
                        for (SecurityInfo secInfo : radio.SupportedSecurity) {
                            // Example: Type "NONE" on a radio listing a type that contains "WPA3"
                            // ends as WPA2ORWPA3-PSK with AES.
                            if (secInfo.SecurityType.indexOf("WPA3") >= 0) {
                                wLanRadioSecurity24G.Enabled = true;
                                wLanRadioSecurity24G.Encryption = "AES";
                                wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK";
                                wLanRadioSecurity24G.Key = key;

                                // Skips the WPA2 fallback below once the WPA3-capable mode has
                                // been applied to this radio.
                                continue outerLoop;
                            }
                        }

                        // Reached only when the radio lists no type containing "WPA3".
                        wLanRadioSecurity24G.Enabled = true;
                        wLanRadioSecurity24G.Encryption = "TKIPORAES";
                        wLanRadioSecurity24G.Type = "WPAORWPA2-PSK";
                        wLanRadioSecurity24G.Key = key;
                    }
                }
            }
        }
        else {
            wLanRadioSecurity24G.Enabled = false;
            wLanRadioSecurity24G.Key = "";
        }
    }

    /**
     * The SSID is written first and the key path follows, so an empty key still stores the new
     * SSID while disabling security.
     */
    public void Set24GWiFiSSIDandKey(String ssid, String key) {
        wLanRadioSettings24G.SSID = ssid;

        Set24GKey(key);
    }

    /**
     * Mirrors Set24GKey for radios whose ID contains "5ghz", writing the SSID and staged key
     * first. An empty key disables 5 GHz security, and a non-empty one needs wLanRadios to be
     * present.
     */
    public void Set5GWiFiSSIDandKey(String ssid, String key) {
        wLanRadioSettings5G.SSID = ssid;
        wifiKey5G = key;

        if (key.length() > 0) {
            outerLoop:
            for (RadioInfo radio : wLanRadios.RadioInfos) {

                if (radio.RadioID.toLowerCase().indexOf("5ghz") >= 0) {
                    if (wLanRadioSecurity5G.Type.indexOf("WPA") >= 0)
                    	wLanRadioSecurity5G.Key = key;
                    else {
                        for (SecurityInfo secInfo : radio.SupportedSecurity) {
                            if (secInfo.SecurityType.indexOf("WPA3") >= 0) {
                                wLanRadioSecurity5G.Enabled = true;
                                wLanRadioSecurity5G.Encryption = "AES";
                                wLanRadioSecurity5G.Type = "WPA2ORWPA3-PSK";
                                wLanRadioSecurity5G.Key = key;

                                continue outerLoop;
                            }
                        }

                        wLanRadioSecurity5G.Enabled = true;
                        wLanRadioSecurity5G.Encryption = "TKIPORAES";
                        wLanRadioSecurity5G.Type = "WPAORWPA2-PSK";
                        wLanRadioSecurity5G.Key = key;
                    }
                }
            }
        }
        else {
            wLanRadioSecurity5G.Enabled = false;
            wLanRadioSecurity5G.Key = "";
        }
    }

    /**
     * Replaces any previous AP client settings with a fresh object built from selectWifi, so
     * selectWifi must be non-null. Its single SupportedSecurity value becomes a one-element list,
     * and the password is stored as given for CreateXMLBody to send.
     */
    public void SetAPClientKey(String password) {
        apClientSettings = new APClientSettings();
        apClientSettings.RadioID = selectWifi.RadioID;
        apClientSettings.Enabled = true;
        apClientSettings.SSID = selectWifi.SSID;
        apClientSettings.MacAddress = selectWifi.MacAddress;
        apClientSettings.ChannelWidth = selectWifi.Channel;
        apClientSettings.SupportedSecurity = new ArrayList<>();
        apClientSettings.SupportedSecurity.add(selectWifi.SupportedSecurity);
        apClientSettings.Key = password;
    }

    public void SetFOTAAlready() {
        fotaSetAlready = true;
    }

    public void SetFWAlreadyRan() {
        fwUpgradeFlowRanAlready = true;
    }

    static {
        // Runs once when the class initializes so the native Encode and Decode can link. A load
        // failure is only printed, so the class still loads and the native calls fail when first
        // used.
        try {
            System.loadLibrary("aes_jni");
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
