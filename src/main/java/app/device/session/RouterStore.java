package app.device.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;

import app.api.HnapClient;
import app.cache.DeviceModel;
import app.cache.VlanProfile;
import app.device.model.DeviceInfo;

import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.ClientInfov2;
import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.drarano.router.hnap.data.OperationModeInfoList;
import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.VLANID;
import com.drarano.router.hnap.data.VLANRule;
import com.drarano.router.hnap.data.VLANSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The app-wide router state: the routers found on the LAN, the one in use and its HNAP device
 * object, its catalogue model, the login values of the HNAP session, the objects that pages hand
 * each other while editing, and the routers and passwords saved in preferences.
 */
public final class RouterStore {
    /** Preferences file and key of the saved router list (a JSON array of objects). */
    private static final String ROUTER_LIST = "ROUTER_LIST";
    /** Key of the admin password in the preferences file named after a router's MAC. */
    private static final String PASSWORD = "PASSWORD";

    /** Key of the remember-password flag in the preferences file named after a router's MAC. */
    public static final String rememberPasswordKey = "REMEMBER_PASSWORD";
    /** Preferences file and key of the SSID of the router last polled. */
    public static final String wifiSsidKey = "WIFI_SSID";

    /** The routers found on the LAN; a router's DeviceInfo.state is its index here. */
    public static ArrayList<DeviceInfo> routerList = new ArrayList<>();
    /** The router in use. */
    public static DeviceInfo currentRouter;
    /** The HNAP device object of the router in use; null until getDevice() creates it. */
    public static Device device;
    /** The device put aside while another router is opened for a moment. */
    public static Device tempDevice;
    /** The catalogue model of the router in use (wait times, features, HTTPS, API). */
    public static DeviceModel wanSettings;
    /** The catalogue model put aside together with tempDevice. */
    public static DeviceModel cachedWanSettings;
    /** Index of the page or contained device the setup flow is at. */
    public static int selectedIndex;
    /** The setup QR code last scanned. */
    public static ActiveSession sessionState;

    /** Session key of the HNAP login, used to encrypt secrets sent to the router. */
    public static String encryptionKeyCopy;
    /** Login challenge, public key and cookie the router gave in the login request. */
    public static String lastSsid;
    public static String lastModel;
    public static String lastRouterMac;
    /** The admin password of the session. */
    public static String lastDid;
    /** Whether the router takes the challenge login (true) or basic authentication. */
    public static boolean isNewFirmware = true;
    /** Seconds to count down, as text. */
    public static String lastPassword;
    /** Site of the cloud API the redirect request gave. */
    public static String pendingText = "";
    /** Set once the time-zone conflict page was dismissed. */
    public static boolean ratingShown;

    /** Time-zone IDs, their location names and their regions, one line of the asset each. */
    public static ArrayList<String> cachedRouters = new ArrayList<>();
    public static ArrayList<String> cachedExtenders = new ArrayList<>();
    public static ArrayList<String> cachedClients = new ArrayList<>();

    /** What the pages being edited hand each other. */
    public static ParentalProfile parentalProfile;
    public static ClientInfov2 clientInfo;
    public static VLANSettings vlanSettings;
    public static ExtenderWiFiObj extenderWiFi;
    public static APStatInfo apStatInfo;

    /**
     * The HNAP device of the router in use; a new one is created when there is none, as after a
     * new connection.
     */
    public static Device getDevice() {
        if (device == null) {
            device = new Device();
        }
        return device;
    }

    /** Makes the router at index of routerList the router in use. */
    public static void selectRouter(int index) {
        currentRouter = routerList.get(index);
    }

    /** Ends the setup flow: the scanned code and the flow's position are dropped. */
    public static void resetState() {
        sessionState = null;
        selectedIndex = 0;
    }

    /**
     * Reads the settings the extender's Wi-Fi page edits into a new extenderWiFi: operation mode,
     * smart connect when the router has it, the 2.4 and 5 GHz radios and the schedules.
     */
    public static void loadExtenderSettings() throws IOException, XmlPullParserException {
        ExtenderWiFiObj wifi = new ExtenderWiFiObj();
        wifi.operationModeInfo = new OperationModeInfoList(HnapClient.sendAction("GetOperationMode", null)).OperationModeList.get(0);
        if (getDevice().HasSmartConnect()) {
            wifi.smartConnectSettings = HnapClient.getSmartConnectSettings();
        }
        wifi.wLanRadios = HnapClient.getWLanRadios();
        for (RadioInfo radioInfo : wifi.wLanRadios.RadioInfos) {
            // "5ghz_2" (a second 5 GHz band) is not edited here
            if (radioInfo.RadioID.toLowerCase().contains("2.4g")) {
                wifi.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                wifi.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
            } else if (radioInfo.RadioID.toLowerCase().contains("5g") && !radioInfo.RadioID.toLowerCase().contains("5ghz_2")) {
                wifi.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                wifi.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
            }
        }
        wifi.scheduleSettings = HnapClient.getScheduleSettings();
        extenderWiFi = wifi;
    }

    /**
     * Sets the VLANs of an ISP profile of the catalogue: the ISP name, each service's VLAN id and
     * priority (the profile's "VLAN" lists them as [id, priority]; a service it leaves out goes
     * untagged) and the LAN port designated for a service.
     */
    public static void applyIspVlan(VlanProfile profile, VLANSettings settings) {
        settings.ISPName = profile.name;
        for (VLANID vlanId : settings.VLANIDInfoLists) {
            List values = (List) profile.vlanMap.get(vlanId.Service);
            if (values != null && values.size() >= 2) {
                vlanId.VID = (Integer) values.get(0);
                vlanId.Priority = (Integer) values.get(1);
                vlanId.Tagged = vlanId.VID != 0;
            } else {
                vlanId.VID = 0;
                vlanId.Priority = 0;
                vlanId.Tagged = false;
            }
        }
        for (VLANRule rule : settings.VLANRuleInfoLists) {
            Iterator services = profile.designatedLanPorts.keySet().iterator();
            while (services.hasNext()) {
                String service = (String) services.next();
                Integer port = (Integer) profile.designatedLanPorts.get(service);
                if (port != null && rule.Interface.equalsIgnoreCase("LAN" + port)) {
                    rule.ServiceMapping = service;
                }
            }
        }
    }

    /** Whether the cloud's hosts answer at all (system property internet.check: the address asked). */
    public static boolean isInternetReachable() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("internet.check", "https://cdn.example/")).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("HEAD");
            int code = connection.getResponseCode();
            connection.disconnect();
            return code > 0;
        } catch (Throwable t) {
            return false;
        }
    }

    /** The saved routers, each a JSON object (mac, model_number, ssid, password, device_name); null if none was saved. */
    public static JSONArray getRouterListJson(Context context) {
        String saved = context.getSharedPreferences(ROUTER_LIST, 0).getString(ROUTER_LIST, null);
        if (saved == null) {
            return null;
        }
        try {
            return new JSONArray(saved);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Saves a router with its Wi-Fi, replacing an earlier record of the same MAC. */
    public static void saveRouter(Context context, String mac, String modelNumber, String ssid, String password, String deviceName) {
        JSONArray saved = getRouterListJson(context);
        JSONArray routers = new JSONArray();
        try {
            for (int i = 0; saved != null && i < saved.length(); i++) {
                JSONObject router = new JSONObject(saved.getString(i));
                if (!router.optString("mac").equalsIgnoreCase(mac)) {
                    routers.put(router);
                }
            }
            JSONObject router = new JSONObject();
            router.put("mac", mac);
            router.put("model_number", modelNumber);
            router.put("ssid", ssid);
            router.put("password", password);
            router.put("device_name", deviceName);
            routers.put(router);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        context.getSharedPreferences(ROUTER_LIST, 0).edit().putString(ROUTER_LIST, routers.toString()).apply();
    }

    /** Saves the admin password of the router with this MAC. */
    public static void storePassword(Context context, String mac, String password) {
        context.getSharedPreferences(mac, 0).edit().putString(PASSWORD, password).apply();
    }

    /** Saves the admin password of the router in use. */
    public static void savePassword(Context context, String password) {
        storePassword(context, currentRouter.mac, password);
    }

    /** The saved admin password of the router with this MAC, or null. */
    public static String getStoredPassword(Context context, String mac) {
        return context.getSharedPreferences(mac, 0).getString(PASSWORD, null);
    }

    /** Marks the password of the router in use as one to log in with by itself. */
    public static void setRememberPassword(Context context) {
        context.getSharedPreferences(currentRouter.mac, 0).edit().putBoolean(rememberPasswordKey, true).apply();
    }

    /** The Wi-Fi names saved for cloud devices, by MAC without colons. */
    public static HashMap<String, String> loadCloudWifiNameMap(Context context) {
        HashMap<String, String> names = new HashMap<>();
        try {
            JSONObject saved = new JSONObject(context.getSharedPreferences("CLOUD_WIFI_NAME_LIST", 0).getString("CLOUD_WIFI_NAME_LIST", "{}"));
            Iterator<String> keys = saved.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                names.put(key, saved.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }

    /** The Wi-Fi name saved for the cloud device with this MAC, or "" if none. */
    public static String getCloudWifiName(Context context, String mac) {
        String name = loadCloudWifiNameMap(context).get(mac.replace(":", ""));
        return name == null ? "" : name;
    }

    /**
     * The devices registered for firmware news: at 0 their ids, at 1 their models, each joined
     * with ';' ("" when there are none).
     */
    public static List<String> getDidAndModelList(Context context) {
        StringBuilder dids = new StringBuilder();
        StringBuilder models = new StringBuilder();
        try {
            JSONArray entities = new JSONArray(context.getSharedPreferences("DID_MODEL_LIST", 0).getString("ENTITY", "[]"));
            for (int i = 0; i < entities.length(); i++) {
                JSONObject entity = entities.getJSONObject(i);
                dids.append(dids.length() > 0 ? ";" : "").append(entity.optString("mac"));
                models.append(models.length() > 0 ? ";" : "").append(entity.optString("model"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(dids.toString());
        list.add(models.toString());
        return list;
    }

    /** Records that the weak-security warning was given for the router with this MAC. */
    public static void addWeakSecurityShown(Context context, String mac) {
        SharedPreferences prefs = context.getSharedPreferences("WEAK_SECURITY_ALREADY_SHOW", 0);
        Set<String> shown = new HashSet<>(prefs.getStringSet("WEAK_SECURITY_ALREADY_SHOW", new HashSet<String>()));
        shown.add(mac.toLowerCase());
        prefs.edit().putStringSet("WEAK_SECURITY_ALREADY_SHOW", shown).apply();
    }

    /** Asks for the rating prompt to be shown. */
    public static void setNeedShowRating(Context context) {
        context.getSharedPreferences("RATING", 0).edit().putBoolean("NEED_SHOW_RATING", true).apply();
    }

    /** Drops the line breaks at both ends of a text, as Html.fromHtml leaves them at its end. */
    public static SpannableStringBuilder trimNewlines(SpannableStringBuilder text) {
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        while (text.length() > 0 && text.charAt(0) == '\n') {
            text.delete(0, 1);
        }
        return text;
    }
}
