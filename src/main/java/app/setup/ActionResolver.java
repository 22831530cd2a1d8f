/*
 * Picks the next page of a WAN setup flow for one fixed action, chosen by the actionId given at
 * construction. getIndex reads and sometimes changes the host WanSetupFlow2 and the device held by
 * RouterStore, and may call the router through HnapClient before answering. A non-negative result
 * is a page index; -2 follows starting a sub-flow here, and action 6 returns -1 when there is no
 * connection.
 */
package app.setup;

import app.nav.IndexProvider;

import android.content.Context;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.drarano.router.hnap.data.VLANSettings;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.solsalix.unify.activity.KomfyApplication;

import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.sync.SettingsSync;
import app.wifi.ByteEncodingUtil;
import app.openapi.util.OpenApiUtils;

public final class ActionResolver implements IndexProvider {
   public final int actionId;
   public final WanSetupFlow2 host;

   public ActionResolver(WanSetupFlow2 host, int actionId) {
      this.actionId = actionId;
      this.host = host;
   }

   @Override
   public final int getIndex() {
      switch(this.actionId) {
      case 0: {
         WanSetupFlow2 flow = this.host;
         // Before getRootId starts the sub-flow, it gets an action-4 ActionResolver as its
         // defaultIndexProvider, so the operation-mode logic of case 4 is reused from there.
         StepPageFlow task = new StepPageFlow(flow, 1);
         task.defaultIndexProvider = new ActionResolver(flow, 4);
         task.getRootId();
         return -2;
      }
      case 1: {
         WanSetupFlow2 flow = this.host;
         // Without a connection the flow goes to page 13 instead of probing the WAN type.
         return ByteEncodingUtil.isConnected() ? flow.detectWanType() : 13;
      }
      case 2: {
         WanSetupFlow2 flow = this.host;
         // Page 3 is chosen only when the flow is neither in Europe nor for a P2500; for example
         // inEurope true with isP2500 false gives 4.
         return !flow.inEurope && !flow.isP2500 ? 3 : 4;
      }
      case 3: {
         WanSetupFlow2 flow = this.host;
         RouterCheckFlow task = new RouterCheckFlow(flow);
         task.defaultIndexProvider = new TaskDispatcher(8);
         task.getRootId();
         return -2;
      }
      case 4: {
         WanSetupFlow2 flow = this.host;
         int next;
         if (!flow.isP2500) {
            if (RouterStore.getDevice().IsWirelessRouter()) {
               next = flow.detectWanType();
            } else {
               // The mode object is edited in place on the stored device, so it reads
               // WirelessRouter even if the send below fails.
               android.support.v4.media.session.a_2.settingsChanging = true;
               OperationModeInfo operationModeInfo = RouterStore.getDevice().operationModeInfo;
               operationModeInfo.CurrentOPMode = "WirelessRouter";
               try {
                  HnapClient.setOperationMode(operationModeInfo);
               } catch (Throwable ignored) {
                  // the flow continues even if the mode change fails
               }
               next = 12;
            }
         } else {
            next = 17;
         }
         return next;
      }
      case 5: {
         WanSetupFlow2 flow = this.host;
         flow.onTopResumed();
         Device device = RouterStore.getDevice();
         // The 24G security is rewritten only when a_2.t() holds and a key is already set.
         // WPA2-PSK wins over WPA2ORWPA3-PSK, and if the radios support neither, the security
         // stays as it was.
         if (android.support.v4.media.session.a_2.t() && !device.wLanRadioSecurity24G.Key.isEmpty()) {
            if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2-PSK")) {
               WLanRadioSecurity wLanRadioSecurity24G = device.wLanRadioSecurity24G;
               wLanRadioSecurity24G.Type = "WPA2-PSK";
               wLanRadioSecurity24G.Encryption = "AES";
            } else if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2ORWPA3-PSK")) {
               WLanRadioSecurity wLanRadioSecurity24G = device.wLanRadioSecurity24G;
               wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK";
               wLanRadioSecurity24G.Encryption = "AES";
            }
         }
         device.CreateXMLBody();
         try {
            android.support.v4.media.session.a_2.settingsChanging = true;
            VLANSettings vlanSettings = device.vlanSettings;
            if (vlanSettings != null) {
               HnapClient.setVLANSettings(vlanSettings);
            }
            flow.pendingActions = HnapClient.setMultipleActions(device);
            // The saved password and router entry are read from the device after the changes
            // above, so they carry the current 24G SSID and key.
            RouterStore.savePassword(KomfyApplication.appContext, device.GetDevicePassword());
            Context context = KomfyApplication.appContext;
            DeviceInfo info = RouterStore.currentRouter;
            RouterStore.saveRouter(context, info.mac, info.modelNumber, device.Get24GSSID(), device.Get24GPassword(),
                  device.deviceSettings.DeviceName);
            SettingsSync.sync();
            // A covr-p2500 model, compared ignoring case, always gets a reboot action in place of
            // the router's reply.
            if (RouterStore.currentRouter.modelNumber.compareToIgnoreCase("covr-p2500") == 0) {
               flow.pendingActions = new MultipleActions("reboot");
            }
            // A step that throws skips the rest of this block, so a failing save also means no
            // reboot call; page 22 is returned in every case.
            if (flow.pendingActions.GetResult().toLowerCase().compareTo("reboot") == 0) {
               HnapClient.reboot();
            }
         } catch (Throwable ignored) {
            // the countdown page handles a missing or failed response
         }
         return 22;
      }
      case 6: {
         WanSetupFlow2 flow = this.host;
         flow.onTopResumed();
         int next;
         if (ByteEncodingUtil.isConnected()) {
            next = flow.detectWanType();
         } else {
            // With no connection the top is hidden and -1 is returned instead of a page index.
            flow.onTopHidden();
            next = -1;
         }
         return next;
      }
      default:
         // Any actionId outside 0 to 6 lands here: 27 for a P2500 flow, 28 otherwise.
         return this.host.isP2500 ? 27 : 28;
      }
   }
}
