package app.analytics2;

import android.content.Context;

import app.cache.ProfileInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The firmware-filter configuration, one instance for the app (built by SettingsTask at start).
 * Its text comes from preferences FW_FILTER_CONFIG, else the bundled asset FWFilter_debug.json,
 * and is replaced by the published one when that has a newer LastUploadTime. Its "Filter" list
 * names the routers whose firmware the setup checks (SetupPage step 1): each entry's Model,
 * HardwareVer, FirmwareVer and Region list, in the catalogue's words, go to AnalyticsStore.
 */
public final class TextChangeTask {
    public static TextChangeTask instance;
    public Context context;
    public String jsonConfig;
    public long lastUploadTime;
    public JSONObject filterConfig;

    /**
     * Parses the filter text and keeps it, its profiles in AnalyticsStore; the text is then saved
     * to preferences, so the next start reads it from there. Text without LastUploadTime throws
     * before anything is kept.
     */
    public final void applyConfig(String str) throws JSONException {
        JSONObject root = new JSONObject(str);
        this.lastUploadTime = root.getLong("LastUploadTime");
        ArrayList profiles = new ArrayList();
        JSONArray filter = root.optJSONArray("Filter");
        for (int i = 0; filter != null && i < filter.length(); i++) {
            JSONObject entry = filter.getJSONObject(i);
            ProfileInfo profile = new ProfileInfo();
            profile.title = entry.getString("Model");
            profile.type = entry.getString("HardwareVer");
            profile.code = entry.getString("FirmwareVer");
            profile.items = new ArrayList();
            JSONArray regions = entry.getJSONArray("Region");
            for (int j = 0; j < regions.length(); j++) {
                profile.items.add(regions.getString(j));
            }
            profiles.add(profile);
        }
        AnalyticsStore.instance.events = profiles;
        this.filterConfig = root;
        this.jsonConfig = str;
        this.context.getSharedPreferences("FW_FILTER_CONFIG", 0).edit().putString("FW_FILTER_CONFIG", str).apply();
    }

    /** Takes in the published text that was fetched into jsonConfig. */
    public final void loadConfig() throws JSONException {
        applyConfig(this.jsonConfig);
    }
}
