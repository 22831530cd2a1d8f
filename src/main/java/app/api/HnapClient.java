/*
 * Sends HNAP actions to the selected router and turns each reply into a typed settings object.
 * Every getter and setter goes through sendAction, which calls doRequest against the current
 * router address and parses the reply with HNAPDataReader. doRequest has two transports: when
 * HnapSession holds an id and token, it relays the request through DeviceClient and polls
 * pendingResults and pendingCodes; otherwise it POSTs directly over HTTP or HTTPS. connectDevice
 * must run first. It selects the router, sets httpsEnabled, and authenticates, which stores the
 * key that buildAuthHeader and the body encryption read from RouterStore.encryptionKeyCopy. It
 * then caches the radio settings on the shared Device.
 */
package app.api;

import alerts.ErrorRunnable;

import app.device.session.OpenApiLoginManager;
import app.device.session.RouterStore;

import android.os.SystemClock;
import android.util.Base64;

import app.device2.AppInitializer;

import com.drarano.router.hnap.data.AdministrationSettings;
import com.drarano.router.hnap.data.ClientInfoSettings;
import com.drarano.router.hnap.data.ClientInfoV2Settings;
import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.EventNotification;
import com.drarano.router.hnap.data.FOTARegistration;
import com.drarano.router.hnap.data.FirmwareAutoUpdate;
import com.drarano.router.hnap.data.FirmwareStatus;
import com.drarano.router.hnap.data.HNAPObject;
import com.drarano.router.hnap.data.InternetStatus;
import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.MeshSettings;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.SolsaLixAbilitiesStatus;
import com.drarano.router.hnap.data.SolsaLixSettings;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.drarano.router.hnap.data.OperationModeInfoList;
import com.drarano.router.hnap.data.ParentalControlV2Settings;
import com.drarano.router.hnap.data.ProfileInternetPause;
import com.drarano.router.hnap.data.ProfileListSettingsV2Lite;
import com.drarano.router.hnap.data.RadioID;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.ScheduleBitmapSettings;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.drarano.router.hnap.data.SmartConnectSettings;
import com.drarano.router.hnap.data.TriggerAPValidate;
import com.drarano.router.hnap.data.TriggerWANBW;
import com.drarano.router.hnap.data.VLANSettings;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadioSettings;
import com.drarano.router.hnap.data.WLanRadios;
import com.drarano.router.hnap.data.WanSettings;
import com.drarano.router.hnap.data.WiFiSONSettings;
import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.activity.Main2Activity;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.model.AcceptAllHostnameVerifier;
import app.device.model.DeviceInfo;
import app.device2.DeviceClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import encoding.ByteEncodingUtil;

import crypto.MessageUtils;
import login.LoginClient;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import discovery.ProgressHelper;

public abstract class HnapClient {
    // Written by the relay's listener thread and read by the requesting thread.
    public static final ConcurrentHashMap pendingCodes;
    /**
     * Response bodies keyed by the Integer request id that sendHnapCommand returns; doRequest
     * removes an entry together with the pendingCodes entry for the same id.
     */
    public static final ConcurrentHashMap pendingResults;
    /**
     * Makes doRequest register HnapResponseListener only on its first relayed request; it stays
     * false after that for the life of the process.
     */
    public static boolean firstCall;
    /**
     * Set by connectDevice and possibly switched on there after login; doRequest uses it to choose
     * the https or http scheme, and it is passed on to every authenticate call.
     */
    public static boolean httpsEnabled;

    static {
        httpsEnabled = false;
        firstCall = true;
        pendingResults = new ConcurrentHashMap<>();
        pendingCodes = new ConcurrentHashMap<>();
    }

    /**
     * Each plain getter sends its action with no body and builds the result type from the parsed
     * reply.
     */
    public static WanSettings getWanSettings() throws IOException, XmlPullParserException {
        return new WanSettings(sendAction("GetWanSettings", null));
    }

    public static WiFiSONSettings getWiFiSONSettings() throws IOException, XmlPullParserException {
        // Devices that list GetMeshSettings are asked with that action and the reply is wrapped,
        // so callers always receive a WiFiSONSettings whichever command the device has.
        if (RouterStore.getDevice().HasCommand("GetMeshSettings")) {
            return new WiFiSONSettings(new MeshSettings(sendAction("GetMeshSettings", null)));
        }
        return new WiFiSONSettings(sendAction("GetWiFiSONSettings", null));
    }

    public static boolean isHttpsReachable(String str) {
        try {
            URLConnection connection = (HttpsURLConnection) new URL("https://" + str).openConnection();
            connection.setConnectTimeout(1000);
            connection.connect();
        } catch (SocketTimeoutException e) {
            return false;
        } catch (SSLHandshakeException e2) {
            return true;
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * Connects to the router at index i in the router list, using str as the login secret. Returns
     * false if GetDeviceSettings fails or login fails. Returns true once login succeeds, even when
     * loading the operation mode or radios afterwards throws. Device settings are fetched before
     * authenticate runs.
     */
    public static boolean connectDevice(int i, String str) {
        RouterStore.device = null;
        RouterStore.selectRouter(i);
        DeviceInfo deviceInfo = RouterStore.currentRouter;
        // Defaults to the first config entry for the model number; the loop then overrides it with
        // the last entry whose hardwareVersion equals the router's hardware string. An empty list
        // makes get(0) throw here, outside any try.
        RouterStore.wanSettings = (DeviceModel) DeviceConfigManager.instance.findByModel(deviceInfo.modelNumber).get(0);
        for (DeviceModel model : (ArrayList<DeviceModel>) DeviceConfigManager.instance.findByModel(deviceInfo.modelNumber)) {
            if (deviceInfo.hardware.contentEquals(model.hardwareVersion)) {
                RouterStore.wanSettings = model;
            }
        }
        // HTTPS is used only when the model entry allows it and the probe reports a handshake on
        // the router's address.
        boolean httpsSupported = RouterStore.wanSettings.httpsEnabled;
        httpsEnabled = httpsSupported && isHttpsReachable(deviceInfo.ipAddress);
        Device deviceUnderTest = RouterStore.getDevice();
        try {
            deviceUnderTest.deviceSettings = getDeviceSettings();
        } catch (Throwable th2) {
            return false;
        }
        if (authenticate(deviceInfo.ipAddress, RouterStore.isNewFirmware, str, httpsEnabled, deviceInfo.meshChecked)) {
            try {
                // The model supports HTTPS but the probe did not confirm it. HTTPS is switched on
                // through the administration settings over the current plain link, and the flag is
                // flipped so later requests use https.
                if (!httpsEnabled && httpsSupported) {
                    AdministrationSettings administrationSettings = new AdministrationSettings(sendAction("GetAdministrationSettings", null));
                    administrationSettings.HTTPS = true;
                    sendAction("SetAdministrationSettings", administrationSettings).getResult();
                    httpsEnabled = true;
                }
                // Takes the first operation mode in the reply; an empty list throws and is
                // absorbed by the catch below.
                RouterStore.getDevice().operationModeInfo = new OperationModeInfoList(sendAction("GetOperationMode", null)).OperationModeList.get(0);
                if (RouterStore.getDevice().wLanRadios == null) {
                    RouterStore.getDevice().wLanRadios = getWLanRadios();
                }
                // The order of the tests matters, because an ID containing "5ghz_2" also contains
                // "5g". For example, "RADIO_5GHz_2" lowercases to "radio_5ghz_2" and lands in the
                // second branch, not the third. Guest radios are queried by appending "_Guest" to
                // the main radio ID.
                for (RadioInfo radioInfo : RouterStore.getDevice().wLanRadios.RadioInfos) {
                    if (radioInfo.RadioID.toLowerCase().contains("2.4g")) {
                        RouterStore.getDevice().wLanRadioSettings24G = getWLanRadioSettings(radioInfo.RadioID);
                        RouterStore.getDevice().wLanRadioSecurity24G = getWLanRadioSecurity(radioInfo.RadioID);
                        RouterStore.getDevice().wLanRadioSettings_guest = getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                        RouterStore.getDevice().wLanRadioSecurity_guest = getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
                    } else if (radioInfo.RadioID.toLowerCase().contains("5ghz_2")) {
                        RouterStore.getDevice().wLanRadioSettings5_2G = getWLanRadioSettings(radioInfo.RadioID);
                        RouterStore.getDevice().wLanRadioSecurity5_2G = getWLanRadioSecurity(radioInfo.RadioID);
                        RouterStore.getDevice().wLanRadioSettings_guest_5_2g = getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                        RouterStore.getDevice().wLanRadioSecurity_guest_5_2g = getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
                    } else if (radioInfo.RadioID.toLowerCase().contains("5g")) {
                        RouterStore.getDevice().wLanRadioSettings5G = getWLanRadioSettings(radioInfo.RadioID);
                        RouterStore.getDevice().wLanRadioSecurity5G = getWLanRadioSecurity(radioInfo.RadioID);
                        RouterStore.getDevice().wLanRadioSettings_guest_5g = getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                        RouterStore.getDevice().wLanRadioSecurity_guest_5g = getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
                    }
                }
                // Records the 2.4 GHz SSID under the MAC with colons removed, so
                // "AA:BB:CC:DD:EE:FF" becomes key "AABBCCDDEEFF". The whole map is then saved as
                // one JSON string in preferences. If no 2.4 GHz radio was seen, the SSID lookup
                // throws and the catch skips the save.
                HashMap loadCloudWifiNameMap = RouterStore.loadCloudWifiNameMap(KomfyApplication.appContext);
                loadCloudWifiNameMap.put(deviceInfo.mac.replace(":", ""), deviceUnderTest.wLanRadioSettings24G.SSID);
                KomfyApplication.appContext.getSharedPreferences("CLOUD_WIFI_NAME_LIST", 0).edit().putString("CLOUD_WIFI_NAME_LIST", new JSONObject(loadCloudWifiNameMap).toString()).apply();
            } catch (Throwable th) {
                // Failing to load the radio details does not fail the connection.
            }
            return true;
        }
        return false;
    }

    /**
     * str is the host, z is RouterStore.isNewFirmware, str2 is the secret, z2 is HTTPS and z3 is
     * the mesh flag. Old firmware needs no handshake: the secret is only stored in lastDid, which
     * buildAuthHeader later puts into the Basic credential. New firmware runs the challenge and
     * login exchange and returns true only on a "success" reply; any exception gives false.
     */
    public static boolean authenticate(String str, boolean z, String str2, boolean z2, boolean z3) {
        if (!z) {
            try {
                RouterStore.lastDid = str2;
                return true;
            } catch (Throwable th) {
                if (th.toString().contains("500")) {
                    return false;
                }
                return false;
            }
        }
        try {
            // The two HMACs below read RouterStore.lastSsid and lastModel, so they use whatever
            // state is present once requestChallenge returns.
            LoginClient.requestChallenge(str, android.support.v4.media.session.a_2.o() ? "0A2326B60AB94BC" : "admin", z2, z3);
            // The derived key is kept in encryptionKeyCopy because header signing and body
            // encryption reuse it for the rest of the session. HmacSHA256 is used for mesh devices
            // and HmacMD5 for the rest.
            String privateKey = RouterStore.encryptionKeyCopy = MessageUtils.hmac(RouterStore.lastSsid, RouterStore.lastModel + str2, z3 ? "HmacSHA256" : "HmacMD5");
            // The password actually sent is a second HMAC, keyed by the derived key, so the raw
            // secret itself is not sent at login.
            String loginPassword = MessageUtils.hmac(RouterStore.lastSsid, privateKey, z3 ? "HmacSHA256" : "HmacMD5");
            if (LoginClient.login(str, android.support.v4.media.session.a_2.o() ? "0A2326B60AB94BC" : "admin", loginPassword, z2, z3).equalsIgnoreCase("success")) {
                // lastDid is updated only after a successful login, so a failed attempt leaves the
                // previous secret in place for later re-logins.
                RouterStore.lastDid = str2;
                return true;
            }
        } catch (Exception e2) {
        }
        return false;
    }

    public static void reboot() throws IOException, XmlPullParserException {
        sendAction("Reboot", null).getResult();
    }

    /**
     * Sends one action and returns the raw reply body. It returns null when no reply is read, and
     * the fixed "special return success" string on status 500. timeout is in seconds. retry allows
     * one re-login followed by one repeat with retry false, so recursion stops after one level. A
     * non-null target adds a SetDest header naming the destination. Checked failures escape
     * unchecked through rethrow.
     */
    public static String doRequest(String host, String action, int timeout, HNAPObject obj, boolean retry, String target) {
        try {
            HnapSession session = HnapSession.getInstance();
            String responseBody;
            int responseCode;

            // Relay path: up to three attempts. Each attempt builds fresh headers and a fresh IV,
            // then waits for HnapResponseListener to post the reply under the request id.
            if (session.id != null && session.token != null) {
                // A session is available: relay the command through the device client and wait for its reply.
                int attempts = 0;
                while (true) {
                    AppInitializer instance = AppInitializer.getInstance(KomfyApplication.appContext);
                    if (firstCall) {
                        instance.addListener(new HnapResponseListener());
                        firstCall = false;
                    }

                    String headers = buildAuthHeader(action, RouterStore.currentRouter.meshChecked);
                    SecureRandom secureRandom = new SecureRandom();
                    responseCode = 0;
                    byte[] mIV = new byte[16];
                    secureRandom.nextBytes(mIV);
                    IvParameterSpec iv = new IvParameterSpec(mIV);
                    String headerTemplate = headers.replace("HNAP_AUTH@%s#", "");

                    String builtHeaders = "";
                    // Turns the "Name@Value#Name@Value" form into raw header lines, so
                    // "Cookie@uid=X#Content-Type@text/xml" becomes "Cookie: uid=X\r\nContent-Type:
                    // text/xml\r\n". Only the text between the first and second "@" of each pair
                    // is kept as the value. A "%s" placeholder in API-Content survives this step
                    // and is filled below.
                    for (int i = 0; i < headerTemplate.split("#").length; i++) {
                        builtHeaders += headerTemplate.split("#")[i].split("@")[0] +
                                ": " + headerTemplate.split("#")[i].split("@")[1] + "\r\n";
                    }
                    builtHeaders += "User-Agent: " + System.getProperty("http.agent") + "\r\n";
                    builtHeaders += "Host: 127.0.0.1\r\n";
                    headers = builtHeaders;

                    String strToSend;
                    // Without a target, the body is built with buildSoapBody; with a target, mesh
                    // devices get the encrypted variant and others the namespaced one.
                    if (target == null) {
                        strToSend = buildSoapBody(action, obj, iv);
                    } else if (RouterStore.currentRouter.meshChecked) {
                        strToSend = buildEncryptedSoapBody(action, obj, target, iv);
                    } else {
                        strToSend = buildSoapBodyWithTarget(action, obj, target);
                    }

                    // Mesh devices send the body encrypted. ByteEncodingUtil encodes the body, the
                    // result is upper-cased and encrypted with the session key and this attempt's
                    // IV, and the API-Content placeholder becomes "ciphertext encodedIV".
                    if (RouterStore.currentRouter.meshChecked) {
                        String encStr = Device.Encode2(ByteEncodingUtil.encodeString(strToSend).toUpperCase().getBytes(), RouterStore.encryptionKeyCopy, iv);
                        ByteEncodingUtil.encodeString(strToSend).toUpperCase();
                        Device.Decode2(ByteEncodingUtil.decodeToBytes(encStr), RouterStore.encryptionKeyCopy, iv);
                        headers = String.format(headers, new Object[]{encStr + " " + ByteEncodingUtil.encodeBytes(iv.getIV())});
                    }

                    String id = HnapSession.getInstance().id;
                    String token = HnapSession.getInstance().token;
                    DeviceClient deviceClient = (DeviceClient) instance.client;
                    // The session token is stored in the client under the session id before the
                    // command is sent.
                    if (deviceClient != null && token != null) {
                        deviceClient.tokens.put(id, token);
                    }
                    int requestId = ((DeviceClient) instance.client).sendHnapCommand(HnapSession.getInstance().id, headers, strToSend);
                    int ms = 0;
                    // Polls every 10 ms while ms is at most 30000, so one attempt waits about 30
                    // s; three empty waits cost about 90 s before giving up.
                    while (!pendingResults.containsKey(requestId) && ms <= 30000) {
                        SystemClock.sleep(10L);
                        ms += 10;
                    }
                    if (pendingResults.containsKey(requestId)) {
                        // Both maps are emptied for this id so the reply and its code are consumed
                        // exactly once.
                        responseBody = (String) pendingResults.remove(Integer.valueOf(requestId));
                        responseCode = (Integer) pendingCodes.remove(Integer.valueOf(requestId));
                        break;
                    }
                    if (++attempts >= 3) {
                        responseBody = null;
                        break;
                    }
                }
                // attempts reaches 3 only on the timeout branch, because a reply found on the
                // third try breaks out before the increment and leaves attempts at 2. A full
                // timeout sets the login manager state to 1 and fails the call.
                if (attempts == 3) {
                    OpenApiLoginManager.instance.dataStore.setState(1);
                    throw new Exception("timedout");
                }
                // Any re-login retry after a relayed reply uses a 30 s timeout instead of the
                // caller's value.
                timeout = 30;

            } else {
                // Direct path: the same header form is applied to a real HTTP(S) connection.
                SecureRandom random = new SecureRandom();
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                IvParameterSpec iv = new IvParameterSpec(bytes);
                String b = buildAuthHeader(action, RouterStore.currentRouter.meshChecked);

                String body;
                if (target == null) {
                    // Non-mesh devices without a target put the HNAP1 namespace on the action
                    // element, which buildSoapBody does not do.
                    if (RouterStore.currentRouter.meshChecked) {
                        body = buildSoapBody(action, obj, iv);
                    } else if (obj == null) {
                        body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                                "<soap:Body>" + "<" + action + " xmlns=\"http://purenetworks.com/HNAP1/\"/>" + "</soap:Body>" +
                                "</soap:Envelope>";
                    } else {
                        body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                                "<soap:Body>" +
                                String.format("<%1$s xmlns=\"http://purenetworks.com/HNAP1/\">%2$s</%1$s>", new Object[]{action, obj.CreateXMLBody()}) +
                                "</soap:Body>" + "</soap:Envelope>";
                    }
                } else {
                    if (RouterStore.currentRouter.meshChecked) {
                        body = buildEncryptedSoapBody(action, obj, target, iv);
                    } else {
                        body = buildSoapBodyWithTarget(action, obj, target);
                    }
                }

                // Old firmware swaps the HMAC header for Basic auth, so "HNAP_AUTH@abc=" becomes
                // "Authorization@Basic abc=".
                if (!RouterStore.isNewFirmware) {
                    b = b.replace("HNAP_AUTH@", "Authorization@Basic ");
                }

                if (RouterStore.currentRouter.meshChecked) {
                    String encStr = Device.Encode2(ByteEncodingUtil.encodeString(body).toUpperCase().getBytes(), RouterStore.encryptionKeyCopy, iv);
                    ByteEncodingUtil.encodeString(body).toUpperCase();
                    Device.Decode2(ByteEncodingUtil.decodeToBytes(encStr), RouterStore.encryptionKeyCopy, iv);
                    b = String.format(b, new Object[]{encStr + " " + ByteEncodingUtil.encodeBytes(iv.getIV())});
                }

                // Mesh devices answer on a different endpoint path than the HNAP1 one.
                String param = "/HNAP1/";
                if (RouterStore.currentRouter.meshChecked) {
                    param = "/DHMAPI/";
                }

                URLConnection connection;
                if (!httpsEnabled) {
                    URL url = new URL("http://" + host + param);
                    connection = url.openConnection();
                } else {
                    URL url = new URL("https://" + host + param);
                    connection = url.openConnection();
                }

                // Each "#"-separated pair becomes a request property. Content-Type is set again
                // afterwards, which replaces the value from the header string with the same text.
                // The read timeout converts seconds, for example 80 to 80000 ms; no connect
                // timeout is set, so the platform default applies.
                if (!httpsEnabled) {
                    HttpURLConnection connection2 = (HttpURLConnection) connection;
                    String[] split = b.split("#");
                    int length = split.length;
                    for (int i = 0; i < length; i++) {
                        String[] c = b.split("#")[i].split("@");
                        connection2.setRequestProperty(c[0], c[1]);
                    }
                    connection2.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                    connection2.setDoOutput(true);
                    connection2.setDoInput(true);
                    connection2.setRequestMethod("POST");
                    connection2.setReadTimeout(timeout * 1000);
                } else {
                    // HTTPS connections use an SSL context built from TrustConfig.trustManagers
                    // instead of the platform default, along with the given hostname verifier.
                    HttpsURLConnection connection3 = (HttpsURLConnection) connection;
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, TrustConfig.trustManagers, null);
                    connection3.setSSLSocketFactory(sslContext.getSocketFactory());
                    connection3.setHostnameVerifier(new AcceptAllHostnameVerifier(1));
                    String[] split2 = b.split("#");
                    int length2 = split2.length;
                    for (int i2 = 0; i2 < length2; i2++) {
                        String[] c2 = b.split("#")[i2].split("@");
                        connection3.setRequestProperty(c2[0], c2[1]);
                    }
                    connection3.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                    connection3.setDoOutput(true);
                    connection3.setDoInput(true);
                    connection3.setRequestMethod("POST");
                    connection3.setReadTimeout(timeout * 1000);
                }

                // Opening the output stream is where the connection is made, so unreachable-host
                // errors surface here, before any status code exists.
                try {
                    OutputStream outputStream = connection.getOutputStream();
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
                    outputStreamWriter.write(body);
                    outputStreamWriter.flush();
                    outputStreamWriter.close();
                    responseCode = 0;
                } catch (NoRouteToHostException | ConnectException e3) {
                    // A refused or unroutable connection is retried only when retry is true and
                    // a_2.settingsChanging is false. The router list is then refreshed and the
                    // current router is looked up by MAC, since it may have a new address.
                    if (android.support.v4.media.session.a_2.settingsChanging || !retry) {
                        throw e3;
                    }
                    ProgressHelper.refreshRouterList();
                    // The router may have a new address: look it up by MAC and retry there.
                    for (int i = 0; i < RouterStore.routerList.size(); i++) {
                        if (((DeviceInfo) RouterStore.routerList.get(i)).mac.compareTo(RouterStore.currentRouter.mac) == 0) {
                            RouterStore.currentRouter.ipAddress = ((DeviceInfo) RouterStore.routerList.get(i)).ipAddress;
                            // If a_2.f0 rejects the new address, error 4 is shown on the UI thread
                            // and the original exception is rethrown.
                            if (!android.support.v4.media.session.a_2.f0(Main2Activity.instance, RouterStore.currentRouter.ipAddress)) {
                                Main2Activity.instance.runOnUiThread(new ErrorRunnable(4));
                                throw e3;
                            }
                            // GetDeviceSettings is repeated at the new address without logging in,
                            // matching connectDevice, which asks for it before authenticating.
                            // Other actions log in at the new address first.
                            if (action.equals("GetDeviceSettings")) {
                                return doRequest(RouterStore.currentRouter.ipAddress, action, timeout, obj, false, target);
                            }
                            if (!authenticate(RouterStore.currentRouter.ipAddress, RouterStore.isNewFirmware, RouterStore.lastDid, httpsEnabled, RouterStore.currentRouter.meshChecked)) {
                                throw e3;
                            }
                            return doRequest(RouterStore.currentRouter.ipAddress, action, timeout, obj, false, target);
                        }
                    }
                    // No router in the refreshed list has the current MAC, so error 5 is shown and
                    // the failure propagates.
                    Main2Activity.instance.runOnUiThread(new ErrorRunnable(5));
                    throw e3;
                } catch (SocketTimeoutException e4) {
                    throw e4;
                } catch (IOException e5) {
                    e5.printStackTrace();
                    if (!retry || !authenticate(host, RouterStore.isNewFirmware, RouterStore.lastDid, httpsEnabled, RouterStore.currentRouter.meshChecked)) {
                        throw e5;
                    }
                    return doRequest(host, action, timeout, obj, false, target);
                }

                try {
                    // The status is read before the stream because HttpURLConnection's
                    // getInputStream throws for error statuses. For 401, 403 or 500 the body
                    // becomes null, but responseCode still holds the code for the checks below.
                    // The cast covers HTTPS too, since HttpsURLConnection extends
                    // HttpURLConnection.
                    responseCode = ((HttpURLConnection) connection).getResponseCode();
                    InputStream responseStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseStream));
                    responseBody = "";
                    try {
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Lines are joined without separators, so the reply loses its line
                            // breaks; the XML parse does not need them.
                            responseBody += line;
                        }
                        bufferedReader.close();
                        responseStream.close();
                    } catch (Throwable t) {
                    }
                } catch (Throwable t) {
                    responseBody = null;
                }
            }

            // Authorization rejected: log in again and retry once.
            if ((responseCode == 401 || responseCode == 403) && retry
                    && authenticate(host, RouterStore.isNewFirmware, RouterStore.lastDid, httpsEnabled, RouterStore.currentRouter.meshChecked)) {
                return doRequest(host, action, timeout, obj, false, target);
            }
            // A 500 from either path is reported as the fixed string instead of a null body, and
            // that string is what sendAction then parses.
            if (responseCode == 500) {
                return "special return success";
            }
            return responseBody;
        } catch (Throwable th2) {
            // Re-throws the original throwable unchanged, including checked exceptions that
            // doRequest does not declare.
            throw rethrow(th2);
        }
    }

    public static MultipleActions setMultipleActions(HNAPObject object) throws IOException, XmlPullParserException {
        return new MultipleActions(sendAction("SetMultipleActions", object));
    }

    /**
     * Sends the batch and returns only the result string from the MultipleActions reply.
     */
    public static String getMultipleActionsResult(HNAPObject object) throws IOException, XmlPullParserException {
        return setMultipleActions(object).GetResult();
    }

    public static String setSolsaLixAbilitiesStatus(SolsaLixAbilitiesStatus solsaLixAbilitiesStatus) throws IOException, XmlPullParserException {
        return sendAction("SetSolsaLixAbilitiesStatus", solsaLixAbilitiesStatus).getResult();
    }

    public static String setOperationMode(OperationModeInfo operationModeInfo) throws IOException, XmlPullParserException {
        return sendAction("SetOperationMode", operationModeInfo).getResult();
    }

    /**
     * Pauses or resumes internet access for the parental-control profile with UUID str, following
     * z.
     */
    public static String setParentalControlProfileInternetPause(String str, boolean z) throws IOException, XmlPullParserException {
        ProfileInternetPause profileInternetPause = new ProfileInternetPause();
        profileInternetPause.UUID = str;
        profileInternetPause.Enabled = z;
        return sendAction("SetParentalControlv2ProfileInternetPause", profileInternetPause).getResult();
    }

    public static String setScheduleSettings(ScheduleSettings scheduleSettings) throws IOException, XmlPullParserException {
        // Devices that support the bitmap command get the schedule converted to that format;
        // others get the plain schedule object.
        if (RouterStore.getDevice().HasCommand("SetScheduleBitmapSettings")) {
            return sendAction("SetScheduleBitmapSettings", scheduleSettings.ToScheduleBitmapSettings()).getResult();
        }
        return sendAction("SetScheduleSettings", scheduleSettings).getResult();
    }

    /**
     * The key is encoded to match how the device expects it. Non-mesh devices use Device.Encode.
     * Mesh devices get the key encrypted with the session key and a fresh IV, as "ciphertext
     * encodedIV" separated by a space, the same layout as the API-Content header.
     */
    public static String setTriggerAPValidate(String str, String str2) throws IOException, XmlPullParserException {
        TriggerAPValidate triggerAPValidate = new TriggerAPValidate();
        triggerAPValidate.Enabled = true;
        triggerAPValidate.SSID = str;
        if (!RouterStore.currentRouter.meshChecked) {
            triggerAPValidate.Key = Device.Encode(str2);
        } else {
            SecureRandom secureRandom = new SecureRandom();
            byte[] bArr = new byte[16];
            secureRandom.nextBytes(bArr);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr);
            triggerAPValidate.Key = Device.Encode2(str2.getBytes(), RouterStore.encryptionKeyCopy, ivParameterSpec) + " " + ByteEncodingUtil.encodeBytes(ivParameterSpec.getIV());
        }
        return sendAction("SetTriggerAPValidate", triggerAPValidate).getResult();
    }

    public static TriggerWANBW triggerWANBW(boolean z) throws IOException, XmlPullParserException {
        TriggerWANBW triggerWANBW = new TriggerWANBW();
        triggerWANBW.TriggerWANBW = z;
        // The reply is parsed into a new TriggerWANBW, so callers receive the device's answer
        // rather than the request object.
        return new TriggerWANBW(sendAction("SetTriggerWANBW", triggerWANBW));
    }

    public static void setVLANSettings(VLANSettings vlanSettings) throws IOException, XmlPullParserException {
        sendAction("SetVLANSettings", vlanSettings).getResult();
    }

    /**
     * Builds an envelope without namespaces. A null obj gives a self-closing element such as
     * "<GetWanSettings/>". Otherwise the object serializes itself with the IV, so it can encrypt
     * its fields with the same IV as the request.
     */
    public static String buildSoapBody(String action, HNAPObject obj, IvParameterSpec iv) {
        if (obj == null) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                    "<soap:Body>" + String.format("%s%s%s", new Object[]{"<", action, "/>"}) + "</soap:Body>" +
                    "</soap:Envelope>";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "<soap:Body>" + String.format("<%1$s>%2$s</%1$s>", new Object[]{action, obj.CreateXMLBody(iv)}) +
                "</soap:Body>" + "</soap:Envelope>";
    }

    /**
     * The target goes in a namespaced SetDest header; the body uses the plain CreateXMLBody
     * without an IV.
     */
    public static String buildSoapBodyWithTarget(String action, HNAPObject obj, String target) {
        if (obj == null) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                    "<soap:Header><SetDest xmlns=\"http://purenetworks.com/HNAP1/\"><Dest>" +
                    String.format("<Target>%1$s</Target>", new Object[]{target}) + "</Dest>" +
                    "</SetDest></soap:Header>" + "<soap:Body>" +
                    String.format("%s%s%s", new Object[]{"<", action, "/>"}) +
                    "</soap:Body>" + "</soap:Envelope>";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "<soap:Header><SetDest xmlns=\"http://purenetworks.com/HNAP1/\"><Dest>" +
                String.format("<Target>%1$s</Target>", new Object[]{target}) + "</Dest>" +
                "</SetDest></soap:Header>" + "<soap:Body>" + String.format("<%1$s>%2$s</%1$s>", new Object[]{action, obj.CreateXMLBody()}) +
                "</soap:Body>" + "</soap:Envelope>";
    }

    /**
     * Same shape as buildSoapBodyWithTarget but without namespaces, and the object is serialized
     * with the IV so its fields match the mesh encryption.
     */
    public static String buildEncryptedSoapBody(String action, HNAPObject obj, String target, IvParameterSpec iv) {
        if (obj == null) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                    "<soap:Header><SetDest><Dest>" +
                    String.format("<Target>%1$s</Target>", new Object[]{target}) +
                    "</Dest></SetDest></soap:Header>" + "<soap:Body>" +
                    String.format("%s%s%s", new Object[]{"<", action, "/>"}) +
                    "</soap:Body>" + "</soap:Envelope>";
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
                "<soap:Header><SetDest><Dest>" +
                String.format("<Target>%1$s</Target>", new Object[]{target}) +
                "</Dest></SetDest></soap:Header>" + "<soap:Body>" +
                String.format("<%1$s>%2$s</%1$s>", new Object[]{action, obj.CreateXMLBody(iv)}) +
                "</soap:Body>" + "</soap:Envelope>";
    }

    /**
     * Returns "#"-separated "Name@Value" pairs that doRequest turns into headers. Every caller
     * here passes meshChecked as isLegacy. Old firmware uses Base64 of user ":" lastDid. New
     * firmware uses HMAC(T + action text) keyed with encryptionKeyCopy, followed by a space and T,
     * where T is the current time in ms. The action text is bare for mesh devices and a quoted
     * namespace URI otherwise.
     */
    public static String buildAuthHeader(String action, boolean isLegacy) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        String str;
        if (!RouterStore.isNewFirmware) {
            str = Base64.encodeToString(((android.support.v4.media.session.a_2.o() ? "0A2326B60AB94BC" : "admin") + ":" + RouterStore.lastDid).getBytes("utf-8"), Base64.DEFAULT);
        } else {
            String sb = String.format(isLegacy ? "%s" : "\"http://purenetworks.com/HNAP1/%s\"", action);
            String encryptionKeyCopy = RouterStore.encryptionKeyCopy;
            String valueOf = String.valueOf(System.currentTimeMillis());
            str = MessageUtils.hmac(valueOf + sb, encryptionKeyCopy, isLegacy ? "HmacSHA256" : "HmacMD5") + " " + valueOf;
        }

        // The mesh layout keeps "API-Content@%s" as a placeholder, which doRequest fills with the
        // encrypted body and IV after the body is known.
        if (isLegacy) {
            return "API-ACTION@" + action + "#API-AUTH@" + str + "#Cookie@uid=" + RouterStore.lastRouterMac + "#API-Content@%s#Content-Type@text/xml; charset=utf-8";
        } else {
            return "SOAPACTION@\"http://purenetworks.com/HNAP1/" + action + "\"#HNAP_AUTH@" + str + "#Cookie@uid=" + RouterStore.lastRouterMac + "#Content-Type@text/xml; charset=utf-8";
        }
    }

    /**
     * Wraps an object's XML in its action element, with the HNAP1 namespace and no IV.
     */
    public static String formatXmlBody(String action, HNAPObject obj) {
        return String.format("<%1$s xmlns=\"http://purenetworks.com/HNAP1/\">%2$s</%1$s>",
                action, obj.CreateXMLBody());
    }

    /**
     * Same wrapper without a namespace, serializing the object with the given IV.
     */
    public static String formatXmlBodyEncrypted(String action, HNAPObject obj, IvParameterSpec iv) {
        return String.format("<%1$s>%2$s</%1$s>", action, obj.CreateXMLBody(iv));
    }

    /**
     * Every typed call goes through here with an 80 s timeout, one re-login retry and no target.
     * The reply is parsed under the action name, including the fixed 500 string or a null body.
     */
    public static HNAPDataReader sendAction(String action, HNAPObject obj) throws IOException, XmlPullParserException {
        String y = doRequest(RouterStore.currentRouter.ipAddress, action, 80, obj, true, null);
        HNAPDataReader mac = new HNAPDataReader();
        mac.parse(action, y);
        return mac;
    }

    public static ClientInfoSettings getClientInfo() throws IOException, XmlPullParserException {
        return new ClientInfoSettings(sendAction("GetClientInfo", null));
    }

    public static ClientInfoV2Settings getClientInfoV2() throws IOException, XmlPullParserException {
        return new ClientInfoV2Settings(sendAction("GetClientInfov2", null));
    }

    public static String getCurrentInternetStatus(boolean z) throws IOException, XmlPullParserException {
        InternetStatus internetStatus = new InternetStatus();
        internetStatus.InternetStatus = z;
        return sendAction("GetCurrentInternetStatus", internetStatus).getResult();
    }

    public static DeviceSettings getDeviceSettings() throws IOException, XmlPullParserException {
        return new DeviceSettings(sendAction("GetDeviceSettings", null));
    }

    public static EventNotification getEventNotification() throws IOException, XmlPullParserException {
        return new EventNotification(sendAction("GetEventNotification", null));
    }

    public static FOTARegistration getFOTARegistration() throws IOException, XmlPullParserException {
        return new FOTARegistration(sendAction("GetFOTARegistration", null));
    }

    public static FirmwareAutoUpdate getFirmwareAutoUpdate() throws IOException, XmlPullParserException {
        return new FirmwareAutoUpdate(sendAction("GetFirmwareAutoUpdate", null));
    }

    public static FirmwareStatus getFirmwareStatus() throws IOException, XmlPullParserException {
        return new FirmwareStatus(sendAction("GetFirmwareStatus", null));
    }

    public static MACFilters2 getMACFilters2() throws IOException, XmlPullParserException {
        return new MACFilters2(sendAction("GetMACFilters2", null));
    }

    public static SolsaLixAbilitiesStatus getSolsaLixAbilitiesStatus() throws IOException, XmlPullParserException {
        return new SolsaLixAbilitiesStatus(sendAction("GetSolsaLixAbilitiesStatus", null));
    }

    public static SolsaLixSettings getSolsaLixSettings() throws IOException, XmlPullParserException {
        return new SolsaLixSettings(sendAction("GetSolsaLixSettings", null));
    }

    public static ParentalControlV2Settings getParentalControlV2Settings() throws IOException, XmlPullParserException {
        return new ParentalControlV2Settings(sendAction("GetParentalControlv2Settings", null));
    }

    public static ProfileListSettingsV2Lite getProfileListSettingsV2Lite() throws IOException, XmlPullParserException {
        return new ProfileListSettingsV2Lite(sendAction("GetProfileListSettingsv2Lite", null));
    }

    /**
     * Bitmap schedules are converted back to ScheduleSettings, so callers see one type whichever
     * command the device supports.
     */
    public static ScheduleSettings getScheduleSettings() throws IOException, XmlPullParserException {
        if (RouterStore.getDevice().HasCommand("GetScheduleBitmapSettings")) {
            return new ScheduleBitmapSettings(sendAction("GetScheduleBitmapSettings", null)).ToScheduleSettings();
        }
        return new ScheduleSettings(sendAction("GetScheduleSettings", null));
    }

    public static SmartConnectSettings getSmartConnectSettings() throws IOException, XmlPullParserException {
        return new SmartConnectSettings(sendAction("GetSmartconnectSettings", null));
    }

    public static VLANSettings getVLANSettings() throws IOException, XmlPullParserException {
        return new VLANSettings(sendAction("GetVLANSettings", null));
    }

    /**
     * The requested ID, including any "_Guest" suffix, is copied onto the result, so each cached
     * object records which radio it was read for.
     */
    public static WLanRadioSecurity getWLanRadioSecurity(String str) throws IOException, XmlPullParserException {
        RadioID radioID = new RadioID();
        radioID.RadioID = str;
        WLanRadioSecurity wLanRadioSecurity = new WLanRadioSecurity(sendAction("GetWLanRadioSecurity", radioID));
        wLanRadioSecurity.RadioID = str;
        return wLanRadioSecurity;
    }

    public static WLanRadioSettings getWLanRadioSettings(String str) throws IOException, XmlPullParserException {
        RadioID radioID = new RadioID();
        radioID.RadioID = str;
        WLanRadioSettings wLanRadioSettings = new WLanRadioSettings(sendAction("GetWLanRadioSettings", radioID));
        wLanRadioSettings.RadioID = str;
        return wLanRadioSettings;
    }

    public static WLanRadios getWLanRadios() throws IOException, XmlPullParserException {
        return new WLanRadios(sendAction("GetWLanRadios", null));
    }

    /**
     * Generic re-throw: X is inferred as RuntimeException at the call site, and the erased cast
     * does not check the type, so any throwable leaves unchanged. The method never returns; its
     * return type only lets callers write "throw rethrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException rethrow(Throwable th) throws X {
        throw (X) th;
    }

}
