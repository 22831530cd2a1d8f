/*
 * Background work for a DashboardFragment. Kind 0 gathers the device's Wi-Fi objects from
 * RouterStore into one WiFiObj and raises weaker security modes to WPA2 or WPA2/WPA3 with AES. It
 * then saves the object through HnapClient and posts a DelayedAction with a value read from
 * timeSettings. Any other kind posts a UI task, then checks the firmware status when the internet
 * is reachable and posts a drawer task if RequireLevel is 1.
 */
package app.device.session;

import android.support.v4.media.session.a_2;

import app.router.ui.DashboardFragment;
import app.router.ui.DrawerRunnable;

import app.listeners.DispatchRunnable;
import app.openapi.util.OpenApiUtils;
import app.api.HnapClient;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.SmartConnectSettings;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.drarano.router.hnap.data.WLanRadios;
import com.drarano.router.hnap.data.WiFiObj;

public final class WifiSettingsThread extends Thread {
   public final DashboardFragment owner;
   public final int kind;

   public WifiSettingsThread(DashboardFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         DashboardFragment dashboard = this.owner;
         dashboard.cancelRefreshTimer();
         Device device = RouterStore.getDevice();
         WiFiObj wifi = new WiFiObj();
         wifi.wiFiSONSettings = device.wiFiSONSettings;
         wifi.smartConnectSettings = device.smartConnectSettings;
         // These are plain reference assignments, so the security edits below also change the
         // objects held by RouterStore's device, even if the save later fails.
         WLanRadios radios = wifi.wLanRadios = device.wLanRadios;
         wifi.wLanRadioSettings24G = device.wLanRadioSettings24G;
         wifi.wLanRadioSecurity24G = device.wLanRadioSecurity24G;
         wifi.wLanRadioSettings5G = device.wLanRadioSettings5G;
         wifi.wLanRadioSecurity5G = device.wLanRadioSecurity5G;
         wifi.wLanRadioSettings5_2G = device.wLanRadioSettings5_2G;
         wifi.wLanRadioSecurity5_2G = device.wLanRadioSecurity5_2G;
         // For example, if the radios support WPA2-PSK, a 2.4 GHz band on another mode becomes
         // "WPA2-PSK" with AES; otherwise it becomes "WPA2ORWPA3-PSK". Bands already on WPA2-PSK,
         // WPA2ORWPA3-PSK or WPA3-SAE are left alone.
         String securityType = OpenApiUtils.supportsSecurity(radios, "WPA2-PSK") ? "WPA2-PSK" : "WPA2ORWPA3-PSK";
         // upgrade weaker security modes to WPA2/WPA3 with AES
         if (wifi.wLanRadioSecurity24G.Type.compareTo("WPA2-PSK") != 0 && wifi.wLanRadioSecurity24G.Type.compareTo("WPA2ORWPA3-PSK") != 0 && wifi.wLanRadioSecurity24G.Type.compareTo("WPA3-SAE") != 0) {
            WLanRadioSecurity security24G = wifi.wLanRadioSecurity24G;
            security24G.Type = securityType;
            security24G.Encryption = "AES";
         }

         SmartConnectSettings smartConnect = wifi.smartConnectSettings;
         // The 5 GHz band changes only when smart connect settings exist and are disabled. The
         // 5_2G security is copied but never changed here.
         if (smartConnect != null && !smartConnect.Enabled
               && wifi.wLanRadioSecurity5G.Type.compareTo("WPA2-PSK") != 0
               && wifi.wLanRadioSecurity5G.Type.compareTo("WPA2ORWPA3-PSK") != 0
               && wifi.wLanRadioSecurity5G.Type.compareTo("WPA3-SAE") != 0) {
            WLanRadioSecurity security5G = wifi.wLanRadioSecurity5G;
            security5G.Type = securityType;
            security5G.Encryption = "AES";
         }

         try {
            // A case-insensitive "reboot" result reboots the device and reads the "Boot" entry;
            // any other result reads "WiFi". A missing entry unboxes null and throws, which lands
            // in the catch.
            if (HnapClient.getMultipleActionsResult(wifi).compareToIgnoreCase("reboot") == 0) {
               HnapClient.reboot();
               int index = (Integer)RouterStore.wanSettings.timeSettings.get("Boot");
               dashboard.postOnUi(new DelayedAction(dashboard, index, 1));
            } else {
               int index = (Integer)RouterStore.wanSettings.timeSettings.get("WiFi");
               dashboard.postOnUi(new DelayedAction(dashboard, index, 0));
            }
         } catch (Throwable e) {
            e.printStackTrace();
            // The save failed: the user is told, and the dashboard polls again as when a page
            // over it closes.
            dashboard.postOnUi(() -> {
               dashboard.onResult(null, "FragmentDestroy");
               a_2.showMessageDialog(dashboard.l(), null, dashboard.q(2131689826));
            });
         }
         break;
      }
      default: {
         DashboardFragment dashboard = this.owner;
         // This UI post happens before the reachability check, so it runs even when the firmware
         // check is skipped. Firmware errors are only printed.
         dashboard.j().runOnUiThread(new DispatchRunnable(this, 12));
         if (RouterStore.isInternetReachable()) {
            try {
               if (HnapClient.getFirmwareStatus().RequireLevel == 1) {
                  dashboard.j().runOnUiThread(new DrawerRunnable(dashboard, 1));
               }
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }
      }

   }
}
