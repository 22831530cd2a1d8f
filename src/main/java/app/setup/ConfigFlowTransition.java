/*
 * Decides which screen the repeater setup flow shows next after a page finishes. Each instance
 * holds one step code. getIndex reads the top page, device state in RouterStore and the owner's
 * extendEnabled flag, then returns a screen number, -2 after it has started a nested flow itself,
 * or -1 when the connection check fails. The extend flag chosen at step 0 or 1 is written to both
 * the owner and its host. That flag then steers most later branches between screens 3, 9, 15 and
 * 17 when it is set, and 101, 103, 104 and 105 when it is not.
 */
package app.setup;

import app.api.HnapClient;
import app.wifi.ByteEncodingUtil;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.nav.IndexProvider;
import app.service.TransportContextLoader;
import app.setup2.SliderSettingFragment;
import util.ConditionChecker;

import android.content.Context;
import android.support.v4.media.session.a_2;

import com.drarano.router.hnap.data.OperationModeInfo;
import com.drarano.router.hnap.data.SecurityInfo;
import com.solsalix.unify.activity.KomfyApplication;

import java.util.ArrayList;

public final class ConfigFlowTransition implements IndexProvider {
   public final int stepIndex;
   public final RepeaterSetupFlow owner;

   public ConfigFlowTransition(RepeaterSetupFlow context, int stepIndex) {
      this.stepIndex = stepIndex;
      this.owner = context;
   }

   @Override
   public final int getIndex() {
      RepeaterSetupFlow owner = this.owner;
      switch (this.stepIndex) {
         case 0: {
            // Slider option 0 means extend. Example: option 1 clears the flag and leads to screen
            // 101.
            boolean enabled = ((SliderSettingFragment) owner.getTopFragment()).selectedOption == 0;
            owner.extendEnabled = enabled;
            owner.host.setExtendEnabled(enabled);
            return owner.extendEnabled ? 3 : 101;
         }
         case 1: {
            int selected = ((SliderSettingFragment) owner.getTopFragment()).selectedOption;
            // Option 0 hands off to a WAN setup flow that opens its own root page, hence -2.
            if (selected == 0) {
               (new WanSetupStep(owner)).getRootId();
               return -2;
            } else {
               ConfigFlowHost host = owner.host;
               int retryCount = owner.retryCount;
               // The retry count is mapped through ConditionChecker.ordinal: 1 forces extend on
               // (screen 3), 2 forces it off (screen 101), and anything else returns 2.
               switch (ConditionChecker.ordinal(retryCount)) {
                  case 1:
                     owner.extendEnabled = true;
                     host.setExtendEnabled(true);
                     return 3;
                  case 2:
                     owner.extendEnabled = false;
                     host.setExtendEnabled(false);
                     return 101;
                  default:
                     return 2;
               }
            }
         }
         case 2:
            owner.onTopResumed();
            // onTopResumed has already run, so when not connected onTopHidden is called before -1
            // is returned.
            if (ByteEncodingUtil.isConnected()) {
               return owner.extendEnabled ? 9 : 103;
            } else {
               owner.onTopHidden();
               return -1;
            }
         case 3: {
            owner.getClass();
            Context context = KomfyApplication.appContext;
            // When a_2.v() is true the flow goes to screen 14 before the extend flag is consulted.
            if (a_2.v()) {
               return 14;
            }

            if (owner.extendEnabled) {
               return 15;
            }

            return 104;
         }
         case 4: {
            owner.getClass();
            int index;
            // Routers that accept GetFirmwareAutoUpdate get screen 13 first; otherwise this makes
            // the same choice as step 3.
            if (RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate")) {
               index = 13;
            } else {
               Context context = KomfyApplication.appContext;
               int next = 0;
               if (a_2.v()) {
                  next = 14;
               } else {
                  if (owner.extendEnabled) {
                     next = 15;
                  } else {
                     next = 104;
                  }
               }
               index = next;
            }
            return index;
         }
         case 5: {
            owner.getClass();
            // Starts a SetupPage marked connected whose default next-step provider is
            // TransportContextLoader code 19.
            SetupPage setupPage = new SetupPage(owner, 1);
            setupPage.connected = true;
            setupPage.defaultIndexProvider = new TransportContextLoader(19);
            setupPage.getRootId();
            return -2;
         }
         case 6: {
            owner.getClass();
            // Extenders skip the mode change. Other devices get operation mode
            // WirelessRepeaterExtender sent with settingsChanging raised and any failure ignored,
            // then move to screen 7.
            if (RouterStore.getDevice().IsExtender()) {
               return owner.extendEnabled ? 9 : 103;
            } else {
               a_2.settingsChanging = true;
               OperationModeInfo operationModeInfo = RouterStore.getDevice().operationModeInfo;
               operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender";

               try {
                  HnapClient.setOperationMode(operationModeInfo);
               } catch (Throwable ignored) {
               }

               return 7;
            }
         }
         case 7:
            return owner.extendEnabled ? 15 : 104;
         case 8:
            owner.getClass();
            // Step 8 keeps returning screen 8 until the connection is back, then clears
            // settingsChanging.
            if (ByteEncodingUtil.isConnected()) {
               a_2.settingsChanging = false;
               return owner.extendEnabled ? 9 : 103;
            }

            return 8;
         case 9: {
            owner.getClass();
            SecurityInfo security = RouterStore.getDevice().selectWifi.SupportedSecurity;
            // A secured network, meaning a security type is present and is not NONE, first asks
            // for its password at screen 10.
            if (security != null && security.SecurityType != null && !security.SecurityType.equals("NONE")) {
               return 10;
            }

            return copyWifiNameIfConfigured(owner);
         }
         case 10:
            owner.getClass();
            return copyWifiNameIfConfigured(owner);
         case 11: {
            owner.getClass();
            // Nested step flows chain back into this class: flow 0 continues with step 5, and flow
            // 1 in the default case continues with step 6.
            StepPageFlow extenderStep = new StepPageFlow(owner, 0);
            extenderStep.defaultIndexProvider = new ConfigFlowTransition(owner, 5);
            return extenderStep.getRootId();
         }
         case 12:
            return owner.extendEnabled ? 17 : 105;
         default: {
            owner.getClass();
            StepPageFlow extenderStep = new StepPageFlow(owner, 1);
            extenderStep.defaultIndexProvider = new ConfigFlowTransition(owner, 6);
            extenderStep.getRootId();
            return -2;
         }
      }
   }

   // When only the network name is copied, the selected network's SSID (suffixed unless the router reports "360")
   // and its key are applied to the 2.4 GHz radio.
   private static int copyWifiNameIfConfigured(RepeaterSetupFlow owner) {
      // Returns 12 when the wizard setting WiFiNameCopyOnly is "true" in any letter case,
      // otherwise 11 without touching the radio.
      if (RouterStore.wanSettings.wizardSettings.get("WiFiNameCopyOnly") != null && ((String) RouterStore.wanSettings.wizardSettings.get("WiFiNameCopyOnly")).equalsIgnoreCase("true")) {
         String suffix = owner.getTopFragment().q(2131690882);
         DeviceInfo router = RouterStore.currentRouter;
         ArrayList dct;
         String ssid;
         // Example: a selected SSID of Home gets the localized suffix appended unless the router's
         // dct list contains 360.
         if (router != null && (dct = router.dct) != null && dct.contains("360")) {
            ssid = RouterStore.getDevice().selectWifi.SSID;
         } else {
            ssid = RouterStore.getDevice().selectWifi.SSID + suffix;
         }

         // The key is empty when no access-point client settings exist.
         String key = RouterStore.getDevice().apClientSettings != null ? RouterStore.getDevice().apClientSettings.Key : "";
         RouterStore.getDevice().Set24GWiFiSSIDandKey(ssid, key);
         return 12;
      }

      return 11;
   }
}
