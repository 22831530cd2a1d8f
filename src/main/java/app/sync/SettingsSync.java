package app.sync;

import app.device.session.RouterStore;

import com.solsalix.unify.activity.KomfyApplication;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Run after new settings were written to the router in use and its record saved: the Wi-Fi name
 * kept for it (the cloud device list shows it) becomes the new 2.4 GHz SSID, as it is after a
 * login.
 */
public final class SettingsSync {

    private SettingsSync() {
    }

    public static void sync() {
        HashMap<String, String> names = RouterStore.loadCloudWifiNameMap(KomfyApplication.appContext);
        names.put(RouterStore.currentRouter.mac.replace(":", ""), RouterStore.getDevice().Get24GSSID());
        KomfyApplication.appContext.getSharedPreferences("CLOUD_WIFI_NAME_LIST", 0).edit().putString("CLOUD_WIFI_NAME_LIST", new JSONObject(names).toString()).apply();
    }
}
