/*
 * Loads a JSON device catalogue from the network or from a bundled asset, parses it into per-model
 * hardware entries and regional VLAN profiles, and answers lookups on them. loadConfig fetches the
 * remote text when the internet is reachable. It compares the app version the config requires with
 * the installed one and hands the text to applyConfig, falling back to the bundled
 * cfg_devices.json asset when reading or parsing fails. applyConfig rebuilds devicesByModel,
 * workFlags, vlanFlags and regionalProfiles, then saves the raw text to shared preferences. The
 * static getters go through the shared instance, so instance must be set and a config applied
 * before they or the instance lookups run.
 */
package app.cache;

import app.device.session.RouterStore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.check.CommonUtils;
import app.openapi.util.OpenApiUtils;

import com.google.android.gms.internal.vision.r_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceConfigManager {
    /**
     * Shared manager that the static getters read from; nothing in this class assigns it.
     */
    public static DeviceConfigManager instance;
    /**
     * Returns the containedDevices of the first entry for this model, or null when the model is
     * unknown or its first entry has no "Contains" list.
     */
    public static ArrayList getContainedDevices(String str) {
        for (DeviceModel deviceModel : (ArrayList<DeviceModel>) instance.findByModel(str)) {
            return deviceModel.containedDevices;
        }
        return null;
    }
    /**
     * Reads the "Boot" value of the first matching entry. An unknown model, a missing "Time" map
     * or a missing key all end in the default of 60, the last two through the caught exception.
     */
    public static int getBootTime(String str) {
        try {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) instance.findByModel(str)) {
                return ((Integer) deviceModel.timeSettings.get("Boot")).intValue();
            }
        } catch (Throwable unused) {
        }
        return 60;
    }
    /**
     * Same lookup as getBootTime on the "WiFi" key, with the same default of 60.
     */
    public static int getWifiTime(String str) {
        try {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) instance.findByModel(str)) {
                return ((Integer) deviceModel.timeSettings.get("WiFi")).intValue();
            }
        } catch (Throwable unused) {
        }
        return 60;
    }
    /**
     * Same lookup on the "Sync" key; its default is 240 rather than 60.
     */
    public static int getSyncTime(String str) {
        try {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) instance.findByModel(str)) {
                return ((Integer) deviceModel.timeSettings.get("Sync")).intValue();
            }
        } catch (Throwable unused) {
        }
        return 240;
    }
    /**
     * Casts the "LED" capability map and its "Color" value. A missing map, a missing key or a
     * non-String value gives null.
     */
    public static String getLedColor(String str) {
        try {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) instance.findByModel(str)) {
                return (String) ((HashMap) deviceModel.hardwareCapabilities.get("LED")).get("Color");
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Returns true only when the config's version is strictly newer than the app's. The config
     * form is dotted numbers plus an optional "B" build number, and the app form has a build
     * number as its third space-separated word.
     */
    public static boolean isVersionGreater(String configVersion, String appVersion) {
        String[] configParts = configVersion.split("B");
        String[] appParts = appVersion.split(" ");
        // Compares the first three dotted numbers in order, and the first difference decides. A
        // version with fewer than three numbers throws ArrayIndexOutOfBoundsException, and
        // non-numeric text throws NumberFormatException.
        for (int i = 0; i < 3; i++) {
            int configNumber = Integer.parseInt(configParts[0].split("\\.")[i]);
            int appNumber = Integer.parseInt(appParts[0].split("\\.")[i]);
            if (configNumber > appNumber) {
                return true;
            }
            if (configNumber < appNumber) {
                return false;
            }
        }
        // When the numbers tie, the build numbers decide, each defaulting to 1. Example: config
        // "1.4.2B3" against app "1.4.2 x 2" gives 3 > 2, so true. Config "1.4.2" against app
        // "1.4.2" gives 1 > 1, so false.
        return (configParts.length > 1 ? Integer.parseInt(configParts[1]) : 1) > (appParts.length > 2 ? Integer.parseInt(appParts[2]) : 1);
    }

    /**
     * Taken from the config's required "LastUploadTime".
     */
    public long lastUploadTime;
    public boolean updated;
    /**
     * Raw config text last downloaded or read from the asset. It stays null until a download
     * succeeds or the asset is read.
     */
    public String jsonConfig;
    public JSONObject deviceConfig;
    /**
     * Must be set before loadConfig or applyConfig, which use it for package info, assets and
     * preferences.
     */
    public Context context;
    /**
     * Model name to the list of its DeviceModel entries, one per "Hardware" element. It is rebuilt
     * on each applyConfig.
     */
    public HashMap devicesByModel;
    /**
     * Region name to its Wizard "VLAN" boolean. Only regions that carry that key appear.
     */
    public HashMap vlanFlags;
    /**
     * Region name to its list of VlanProfile, built from "VLANLists".
     */
    public HashMap regionalProfiles;
    /**
     * Keys of the optional "WorkA" object to their boolean values.
     */
    public HashMap workFlags;
    public boolean disableMcAfee;
    /**
     * Parsed from strings in the RouterApp section; a non-numeric value makes applyConfig throw.
     */
    public float termsOfUseVersion;
    public float privacyPolicyVersion;
    /**
     * Linear scan over every stored entry with an exact, case-sensitive family match. The result
     * is a new list, empty when nothing matches.
     */
    public final ArrayList findByFamily(String str) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.devicesByModel.values().iterator();
        while (it.hasNext()) {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) it.next()) {
                if (deviceModel.family.contentEquals(str)) {
                    arrayList.add(deviceModel);
                }
            }
        }
        return arrayList;
    }
    /**
     * Collects every hardware variant of the model across all lists. Unknown models give an empty
     * list, which the static getters treat as "use the default".
     */
    public final ArrayList findByModel(String str) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.devicesByModel.values().iterator();
        while (it.hasNext()) {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) it.next()) {
                if (deviceModel.model.contentEquals(str)) {
                    arrayList.add(deviceModel);
                }
            }
        }
        return arrayList;
    }
    /**
     * Yields one name per hardware variant, so a model with two hardware entries appears twice.
     */
    public final ArrayList getModelNames(String str) {
        ArrayList arrayList = new ArrayList();
        Iterator it = findByFamily(str).iterator();
        while (it.hasNext()) {
            arrayList.add(((DeviceModel) it.next()).model);
        }
        return arrayList;
    }
    /**
     * Matches the model exactly but the hardware by substring on the stored value. A query "2"
     * matches a stored "2.0", and the first hit in HashMap iteration order wins.
     */
    public final DeviceModel findByModelAndHardware(String model, String hardwareVersion) {
        Iterator it = this.devicesByModel.values().iterator();
        while (it.hasNext()) {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) it.next()) {
                if (deviceModel.model.contentEquals(model) && deviceModel.hardwareVersion.contains(hardwareVersion)) {
                    return deviceModel;
                }
            }
        }
        return null;
    }
    /**
     * Prefers the variant listing the local region. For example, zone "Europe/Berlin" looks for
     * "DEU", while "America/New_York" looks for "OTHERS".
     */
    public final DeviceModel findByModelForRegion(String str) {
        // European time zones use the "DEU" region profile
        String region = "OTHERS";
        if (TimeZone.getDefault().getID().toLowerCase().contains("europe")) {
            region = "DEU";
        }
        Iterator it = this.devicesByModel.values().iterator();
        while (it.hasNext()) {
            for (DeviceModel deviceModel : (ArrayList<DeviceModel>) it.next()) {
                if (deviceModel.model.contentEquals(str) && deviceModel.regions.contains(region)) {
                    return deviceModel;
                }
            }
        }
        // With no region match, the first variant is used. The model must exist in the config, or
        // get(0) throws IndexOutOfBoundsException.
        return (DeviceModel) findByModel(str).get(0);
    }
    /**
     * Top-level keys from "LastUploadTime" to "RegionalProfiles" are required, and a missing one
     * throws JSONException before devicesByModel or the regional maps are replaced. Errors inside
     * a device family or a region are caught per entry, so the rest still loads.
     */
    public final void applyConfig(String str) throws JSONException {
        JSONObject root = new JSONObject(str);

        this.lastUploadTime = root.getLong("LastUploadTime");
        // Read only so that a config without "Published" is rejected.
        root.getString("Published");
        this.deviceConfig = root.getJSONObject("Device");
        JSONObject appConfig = root.getJSONObject("APP").getJSONObject("RouterApp");
        this.termsOfUseVersion = Float.parseFloat(appConfig.getString("TermsOfUseVersion"));
        this.privacyPolicyVersion = Float.parseFloat(appConfig.getString("PrivacyPolicyVersion"));
        JSONObject regionalConfig = root.getJSONObject("RegionalProfiles");
        // Replaced before filling, so flags from an earlier config do not carry over.
        this.workFlags = new HashMap();
        if (appConfig.has("WorkA")) {
            JSONObject workConfig = appConfig.getJSONObject("WorkA");
            Iterator keys = workConfig.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();

                // A non-boolean value is skipped instead of failing the whole config.
                try {
                    this.workFlags.put(key, workConfig.getBoolean(key));
                } catch (JSONException unused) {
                }
            }
        }
        if (appConfig.has("DisableMcAfee")) {
            this.disableMcAfee = appConfig.getBoolean("DisableMcAfee");
        }
        Iterator familyKeys = this.deviceConfig.keys();
        // Fresh map each time, so a model absent from the new config disappears from the lookups.
        this.devicesByModel = new HashMap();
        while (familyKeys.hasNext()) {

            // One failing family stops parsing only that family. Models already stored from it
            // remain, and the loop moves on to the next family.
            try {
                String family = (String) familyKeys.next();
                JSONArray modelArray = this.deviceConfig.getJSONArray(family);
                new ArrayList();
                for (int i = 0; i < modelArray.length(); i++) {
                    JSONObject modelObject = modelArray.getJSONObject(i);
                    // Collects every hardware variant of one model; it is stored under the model
                    // name after the loop.
                    ArrayList models = new ArrayList();
                    String model = modelObject.getString("Model");
                    JSONArray hardwareArray = modelObject.getJSONArray("Hardware");
                    // "HardwareVer", "Wizard" with "Flow" and "Modes", and "Region" are required
                    // here. A missing one throws and ends the family.
                    for (int hardwareIndex = 0; hardwareIndex < hardwareArray.length(); hardwareIndex++) {
                        DeviceModel deviceModel = new DeviceModel();
                        JSONObject hardware = hardwareArray.getJSONObject(hardwareIndex);
                        deviceModel.family = family;
                        deviceModel.model = model;
                        deviceModel.hardwareVersion = hardware.getString("HardwareVer");
                        if (hardware.has("API")) {
                            deviceModel.api = hardware.getString("API");
                        }
                        deviceModel.wizardSettings = new HashMap();
                        deviceModel.wizardSettings.put("Flow", hardware.getJSONObject("Wizard").getString("Flow"));
                        deviceModel.wizardSettings.put("Modes", hardware.getJSONObject("Wizard").getString("Modes"));
                        if (hardware.getJSONObject("Wizard").has("ExtendModes")) {
                            deviceModel.wizardSettings.put("ExtendModes", hardware.getJSONObject("Wizard").getString("ExtendModes"));
                        }
                        if (hardware.getJSONObject("Wizard").has("WiFiNameCopyOnly")) {
                            // Stored as the text "true" or "false", because wizardSettings holds
                            // strings only.
                            deviceModel.wizardSettings.put("WiFiNameCopyOnly", String.valueOf(hardware.getJSONObject("Wizard").getBoolean("WiFiNameCopyOnly")));
                        }
                        if (hardware.has("Contains")) {
                            JSONArray containsArray = hardware.getJSONArray("Contains");

                            // Child entries carry only model and hardware version; their other
                            // fields stay null or at their defaults.
                            deviceModel.containedDevices = new ArrayList();
                            for (int j = 0; j < containsArray.length(); j++) {
                                DeviceModel containedDevice = new DeviceModel();

                                containedDevice.model = containsArray.getJSONObject(j).getString("Model");
                                containedDevice.hardwareVersion = containsArray.getJSONObject(j).getString("HardwareVer");
                                deviceModel.containedDevices.add(containedDevice);
                            }
                        }
                        JSONArray regionArray = hardware.getJSONArray("Region");
                        deviceModel.regions = new ArrayList();
                        for (int j = 0; j < regionArray.length(); j++) {
                            deviceModel.regions.add(regionArray.getString(j));
                        }
                        if (hardware.has("Feature")) {
                            deviceModel.features = new HashMap();
                            Iterator featureKeys = hardware.getJSONObject("Feature").keys();
                            while (featureKeys.hasNext()) {
                                String featureName = (String) featureKeys.next();
                                // The "Disable" key is skipped; every other feature must be an
                                // object, or the family parse ends.
                                if (featureName.compareTo("Disable") != 0) {
                                    Iterator valueKeys = hardware.getJSONObject("Feature").getJSONObject(featureName).keys();
                                    HashMap hashMap = new HashMap();
                                    while (valueKeys.hasNext()) {
                                        String valueKey = (String) valueKeys.next();
                                        // Values are kept as the raw JSON objects (String,
                                        // Integer, JSONArray and so on), so readers must check
                                        // types, as getMeshVersion does.
                                        hashMap.put(valueKey, hardware.getJSONObject("Feature").getJSONObject(featureName).get(valueKey));
                                    }
                                    deviceModel.features.put(featureName, hashMap);
                                }
                            }
                        }
                        if (hardware.has("HardwareCapabilities")) {
                            deviceModel.hardwareCapabilities = new HashMap();
                            Iterator capabilityKeys = hardware.getJSONObject("HardwareCapabilities").keys();
                            while (capabilityKeys.hasNext()) {
                                String capabilityName = (String) capabilityKeys.next();
                                Iterator valueKeys = hardware.getJSONObject("HardwareCapabilities").getJSONObject(capabilityName).keys();
                                HashMap hashMap = new HashMap();
                                while (valueKeys.hasNext()) {
                                    String valueKey = (String) valueKeys.next();
                                    hashMap.put(valueKey, hardware.getJSONObject("HardwareCapabilities").getJSONObject(capabilityName).get(valueKey));
                                }
                                deviceModel.hardwareCapabilities.put(capabilityName, hashMap);
                            }
                        }
                        if (hardware.has("Time")) {
                            deviceModel.timeSettings = new HashMap();
                            Iterator timeKeys = hardware.getJSONObject("Time").keys();
                            while (timeKeys.hasNext()) {
                                String timeKey = (String) timeKeys.next();
                                // Stored as Integer, which the static time getters rely on when
                                // they cast.
                                deviceModel.timeSettings.put(timeKey, hardware.getJSONObject("Time").getInt(timeKey));
                            }
                        }
                        if (hardware.has("OperationMode")) {
                            JSONArray operationModeArray = hardware.getJSONArray("OperationMode");
                            deviceModel.operationModes = new ArrayList();
                            for (int j = 0; j < operationModeArray.length(); j++) {
                                deviceModel.operationModes.add(operationModeArray.getString(j));
                            }
                        }
                        if (hardware.has("HTTPs")) {
                            deviceModel.httpsEnabled = hardware.getBoolean("HTTPs");
                        }
                        // The devices list is created only when "NumberOfSalves" is present, and
                        // in that case "Devices" is required.
                        if (hardware.has("AddOn")) {
                            deviceModel.addOn = new AddOnInfo();
                            if (hardware.getJSONObject("AddOn").has("NumberOfSalves")) {

                                deviceModel.addOn.devices = new ArrayList();
                                JSONArray addOnDevices = hardware.getJSONObject("AddOn").getJSONArray("Devices");

                                if (addOnDevices != null) {
                                    for (int j = 0; j < addOnDevices.length(); j++) {
                                        deviceModel.addOn.devices.add(addOnDevices.getString(j));
                                    }
                                }
                            }
                            // The count is read as an int and not stored; a non-integer value
                            // throws and ends this family.
                            if (hardware.getJSONObject("AddOn").has("NumberOfSalves")) {
                                hardware.getJSONObject("AddOn").getInt("NumberOfSalves");
                            }
                            if (hardware.getJSONObject("AddOn").has("FirmwareVersion")) {
                                deviceModel.addOn.firmwareVersion = hardware.getJSONObject("AddOn").getDouble("FirmwareVersion");
                            }
                        }
                        // Index of the model within its family array, shared by all its hardware
                        // variants; DeviceModel.compareTo sorts on it.
                        deviceModel.order = i;
                        models.add(deviceModel);
                    }
                    // A model name that appears again, in this family or a later one, replaces the
                    // earlier list.
                    this.devicesByModel.put(model, models);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both regional maps are rebuilt even if some families failed above.
        this.vlanFlags = new HashMap();
        this.regionalProfiles = new HashMap();
        Iterator regionKeys = regionalConfig.keys();
        while (regionKeys.hasNext()) {
            // A region missing "VLANLists" or with a malformed profile is logged and skipped;
            // regions already stored remain.
            try {
                String region = (String) regionKeys.next();
                if (regionalConfig.getJSONObject(region).has("Wizard") && regionalConfig.getJSONObject(region).getJSONObject("Wizard").has("VLAN")) {
                    this.vlanFlags.put(region, regionalConfig.getJSONObject(region).getJSONObject("Wizard").getBoolean("VLAN"));
                }
                JSONArray vlanLists = regionalConfig.getJSONObject(region).getJSONArray("VLANLists");

                ArrayList profiles = new ArrayList();
                for (int i = 0; i < vlanLists.length(); i++) {
                    JSONObject profileObject = vlanLists.getJSONObject(i);
                    VlanProfile vlanProfile = new VlanProfile();
                    vlanProfile.name = profileObject.getString("Name");
                    vlanProfile.vlanMap = new HashMap();
                    vlanProfile.designatedLanPorts = new HashMap();
                    vlanProfile.connectionTypes = new HashMap();
                    if (profileObject.has("VLAN")) {
                        JSONObject vlanObject = profileObject.getJSONObject("VLAN");
                        Iterator vlanKeys = vlanObject.keys();
                        while (vlanKeys.hasNext()) {
                            String vlanKey = (String) vlanKeys.next();
                            ArrayList vlanIds = new ArrayList();
                            JSONArray vlanArray = vlanObject.getJSONArray(vlanKey);
                            for (int j = 0; j < vlanArray.length(); j++) {
                                // VLAN ids are kept as Integer in array order.
                                vlanIds.add(Integer.valueOf(vlanArray.getInt(j)));
                            }
                            vlanProfile.vlanMap.put(vlanKey, vlanIds);
                        }
                    }
                    if (profileObject.has("Designated LAN Port")) {
                        JSONObject portObject = profileObject.getJSONObject("Designated LAN Port");
                        Iterator portKeys = portObject.keys();
                        while (portKeys.hasNext()) {
                            String portKey = (String) portKeys.next();
                            // A port value that cannot be read as an int is stored as null, so the
                            // key is still present.
                            Integer num = null;
                            try {
                                num = Integer.valueOf(portObject.getInt(portKey));
                            } catch (Exception unused) {
                            }
                            vlanProfile.designatedLanPorts.put(portKey, num);
                        }
                    }
                    if (profileObject.has("ConnectionType")) {
                        JSONObject connectionObject = profileObject.getJSONObject("ConnectionType");
                        Iterator connectionKeys = connectionObject.keys();
                        while (connectionKeys.hasNext()) {
                            String connectionKey = (String) connectionKeys.next();
                            // As with ports, an unreadable connection type maps to null rather
                            // than dropping the key.
                            String connectionType = null;
                            try {
                                connectionType = connectionObject.getString(connectionKey);
                            } catch (Exception unused) {
                            }
                            vlanProfile.connectionTypes.put(connectionKey, connectionType);
                        }
                    }
                    profiles.add(vlanProfile);
                }
                this.regionalProfiles.put(region, profiles);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Saves the raw text only after all parsing above has run; mode 0 is MODE_PRIVATE.
        this.context.getSharedPreferences("CONFIG", 0).edit().putString("CONFIG", str).apply();
    }
    /**
     * Returns null both for a null region and for one not in the config.
     */
    public final List getRegionalProfiles(String str) {
        if (str == null || !this.regionalProfiles.containsKey(str)) {
            return null;
        }
        return (List) this.regionalProfiles.get(str);
    }
    /**
     * Returns null for an unknown region, otherwise a new list of profile names in config order.
     */
    public final ArrayList getProfileNames(String str) {
        if (!this.regionalProfiles.containsKey(str)) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (VlanProfile vlanProfile : (List<VlanProfile>) this.regionalProfiles.get(str)) {
            arrayList.add(vlanProfile.name);
        }
        return arrayList;
    }
    /**
     * Missing keys read as false; workFlags is null until applyConfig has run.
     */
    public final boolean getWorkFlag(String str) {
        if (this.workFlags.containsKey(str)) {
            return ((Boolean) this.workFlags.get(str)).booleanValue();
        }
        return false;
    }
    /**
     * Regions without a Wizard "VLAN" value read as false.
     */
    public final boolean getVlanEnabled(String str) {
        if (this.vlanFlags.containsKey(str)) {
            return ((Boolean) this.vlanFlags.get(str)).booleanValue();
        }
        return false;
    }
    /**
     * Download, version check and apply must run in this order, since applyConfig parses whatever
     * jsonConfig holds. A JSONException from applying the asset is not caught and reaches the
     * caller.
     */
    public final void loadConfig() throws IOException, JSONException {
        Context context = this.context;
        // Without internet, jsonConfig keeps its earlier value; if that is still null, parsing
        // fails below and the asset is used.
        if (RouterStore.isInternetReachable()) {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(OpenApiUtils.siteUrl("cdn.example") + "/mobileapp/V140/Public/cfg_devices.json").openConnection();
            // Connect and read each give up after 5 seconds, and the resulting IOException reaches
            // the caller.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // jsonConfig is reset only on an HTTP 200, so otherwise it keeps its earlier
                // value.
                this.jsonConfig = "";
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    this.jsonConfig = r_2.j(new StringBuilder(), this.jsonConfig, readLine);
                }
            }
        }

        PackageInfo packageInfo;
        PackageManager packageManager = context.getPackageManager();
        try {
            // The installed versionName is needed for the version check; if it cannot be found,
            // nothing is applied.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // A config that requires a newer app version is not applied; any failure falls back to the bundled asset
        try {
            // A remote config that fails inside applyConfig also lands in the catch, and the asset
            // is applied afterwards. When the check returns true, nothing is applied and the maps
            // keep their earlier contents.
            if (!isVersionGreater(new JSONObject(this.jsonConfig).getJSONObject("APP").getJSONObject("RouterApp").getString("AndroidVersion"), packageInfo.versionName)) {
                applyConfig(this.jsonConfig);
                return;
            }
        } catch (Throwable unused) {
            // The asset text replaces jsonConfig, so later reads see what was actually applied.
            this.jsonConfig = CommonUtils.readAssetText(context, "cfg_devices.json");
            applyConfig(this.jsonConfig);
        }
    }
}
