package app.wifi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.List;

/**
 * Joins the phone to a Wi-Fi network by name and key, the way the setup pages do after the router
 * takes new Wi-Fi settings: the saved profile with that name is updated (or a new one added) and
 * enabled. Where the phone may be off the network afterwards (a save, a reboot, a firmware
 * upgrade), a notification shows the SSID and key so the user can rejoin it.
 */
public final class MessageUtils {
    public static final String CHANNEL_ID = "wifi_rejoin";
    public static final int NOTIFICATION_ID = 1001;

    private MessageUtils() {
    }

    public static void connectWifi(Context context, String ssid, String key) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return;
        }
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // WifiConfiguration expects the SSID and key wrapped in double quotes.
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        if (key == null || key.isEmpty()) {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            wifiConfiguration.preSharedKey = "\"" + key + "\"";
        }
        int networkId = -1;
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration saved : configuredNetworks) {
                if (wifiConfiguration.SSID.equals(saved.SSID)) {
                    networkId = saved.networkId;
                    break;
                }
            }
        }
        if (networkId != -1) {
            wifiConfiguration.networkId = networkId;
            wifiManager.updateNetwork(wifiConfiguration);
        } else {
            networkId = wifiManager.addNetwork(wifiConfiguration);
        }
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }

    public static void saveNetwork(Context context, String ssid, String key) {
        connectWifi(context, ssid, key);
    }

    public static void showNotification(Context context, String ssid, String key) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Wi-Fi", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(ssid)
                .setContentText(key)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    public static void show(Context context, String ssid, String key) {
        showNotification(context, ssid, key);
    }

    public static void showMessage(Context context, String ssid, String key) {
        showNotification(context, ssid, key);
    }
}
