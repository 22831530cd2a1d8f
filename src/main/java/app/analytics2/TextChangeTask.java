package app.analytics2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The firmware-filter configuration, one instance for the app (built by SettingsTask at start).
 * Its text comes from preferences FW_FILTER_CONFIG, else the bundled asset FWFilter_debug.json,
 * and is replaced by the published one when that has a newer LastUploadTime.
 */
public final class TextChangeTask {
    public static TextChangeTask instance;
    public Context context;
    public String jsonConfig;
    public long lastUploadTime;
    public JSONObject filterConfig;

    /**
     * Parses the filter text and keeps it; the text is then saved to preferences, so the next
     * start reads it from there. Text without LastUploadTime throws before anything is kept.
     */
    public final void applyConfig(String str) throws JSONException {
        JSONObject root = new JSONObject(str);
        this.lastUploadTime = root.getLong("LastUploadTime");
        this.filterConfig = root;
        this.jsonConfig = str;
        this.context.getSharedPreferences("FW_FILTER_CONFIG", 0).edit().putString("FW_FILTER_CONFIG", str).apply();
    }

    /** Takes in the published text that was fetched into jsonConfig. */
    public final void loadConfig() throws JSONException {
        applyConfig(this.jsonConfig);
    }
}
