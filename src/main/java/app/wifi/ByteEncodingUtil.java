package app.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solsalix.unify.activity.KomfyApplication;

/**
 * Wi-Fi state of the phone: the network it is joined to, and whether it is on Wi-Fi at all.
 */
public final class ByteEncodingUtil {

    private ByteEncodingUtil() {
    }

    /** SSID the phone is joined to, without the quotes Android adds; null when on none. */
    public static String currentSsid() {
        WifiManager wifiManager = (WifiManager) KomfyApplication.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return null;
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isConnectedTo(String ssid) {
        return ssid != null && ssid.equals(currentSsid());
    }

    /** Whether the phone's active network is a connected Wi-Fi network. */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) KomfyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
    }
}
