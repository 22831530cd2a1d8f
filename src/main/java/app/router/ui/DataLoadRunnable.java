/*
 * Runs work for the MAC schedule screen, chosen by kind. Kind 0 fetches radio settings, the client
 * list and MAC filters through HnapClient and stores them on the owning MacScheduleFragment. It
 * then builds the device list for the selected schedule and posts a UiTask to the fragment's
 * handler. Any other kind ends a save: it hides loading, marks the fragment as loading, disables
 * save and goes back. Because those kinds touch views directly, they need the UI thread.
 */
package app.router.ui;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.HnapClient;
import app.device.session.RouterStore;

public final class DataLoadRunnable implements Runnable {
   public final int kind;
   public final MacScheduleFragment owner;

   public DataLoadRunnable(MacScheduleFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(kind) {
         case 0: {
            MacScheduleFragment fragment = this.owner;
            try {
               // Load the wireless settings of every radio band
               fragment.wifiObj.wLanRadios = HnapClient.getWLanRadios();
               // Bands are matched by substrings of the lowercased RadioID, and ids matching none
               // are skipped. "5ghz_2" is tested before "5g" because it also contains "5g" and
               // would otherwise overwrite the first 5 GHz fields.
               for (RadioInfo info : fragment.wifiObj.wLanRadios.RadioInfos) {
                  if (info.RadioID.toLowerCase().contains("2.4g")) {
                     fragment.wifiObj.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(info.RadioID);
                     fragment.wifiObj.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(info.RadioID);
                     continue;
                  }
                  if (info.RadioID.toLowerCase().contains("5ghz_2")) {
                     fragment.wifiObj.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(info.RadioID);
                     fragment.wifiObj.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(info.RadioID);
                     continue;
                  }
                  if (info.RadioID.toLowerCase().contains("5g")) {
                     fragment.wifiObj.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(info.RadioID);
                     fragment.wifiObj.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(info.RadioID);
                  }
               }
               // The schedule settings already held by the fragment are copied into the wifi
               // object, not fetched here.
               fragment.wifiObj.scheduleSettings = fragment.scheduleSettings;
               // Covr devices get WiFi SON settings. Other devices get smart connect settings only
               // when HasSmartConnect is true; otherwise that field keeps its earlier value.
               if (!RouterStore.getDevice().IsCovr()) {
                  if (RouterStore.getDevice().HasSmartConnect()) {
                     fragment.wifiObj.smartConnectSettings = HnapClient.getSmartConnectSettings();
                  }
               } else {
                  fragment.wifiObj.wiFiSONSettings = HnapClient.getWiFiSONSettings();
               }
               fragment.clientInfos = HnapClient.getClientInfo();
               fragment.macFilters = HnapClient.getMACFilters2();
               fragment.scheduleSettings_2 = fragment.scheduleSettings;
               fragment.deviceList = new ArrayList<>();
               // Keep only real clients, not extenders or access points
               ArrayList clients = new ArrayList<>();
               for (ClientInfo info : fragment.clientInfos.ClientInfoLists) {
                  // Both tests look for substrings of the lowercased Type, so any type containing
                  // "extender" or "ap" anywhere is left out.
                  if (!info.Type.toLowerCase().contains("extender") && !info.Type.toLowerCase().contains("ap")) {
                     clients.add(info);
                  }
               }
               // Keys are lowercased MAC addresses, so lookups ignore case. A null client or null
               // MAC is skipped, and a later client with the same MAC replaces the earlier one.
               HashMap clientMap = new HashMap<>();
               for (ClientInfo info : (ArrayList<ClientInfo>) clients) {
                  if (info != null) {
                     String macAddress = info.MacAddress;
                     if (macAddress == null) {
                        continue;
                     }
                     clientMap.put(macAddress.toLowerCase(), info);
                  }
               }
               fragment.clientInfoMap = clientMap;
               fragment.deviceList = new ArrayList<>();
               // A selectedIndex of -1 means no schedule is chosen. The device list then stays
               // empty and no UiTask is posted.
               int scheduleIndex = fragment.selectedIndex;
               if (scheduleIndex != -1) {
                  // The index goes straight into get, so it must lie within ScheduleInfoLists;
                  // otherwise the exception ends up in the catch below.
                  ScheduleInfoLists schedule = fragment.scheduleInfo = fragment.scheduleSettings.ScheduleInfoLists.get(scheduleIndex);
                  fragment.deviceList = MacScheduleFragment.buildDeviceList(fragment.clientInfoMap, fragment.macFilters, schedule.ScheduleName);
                  (fragment.deviceAdapter = new SiteListAdapter(fragment, fragment.getActivity(), fragment.deviceList)).listener = new ItemActionHandler(this, 7);
                  // Screen updates go through the fragment's handler rather than being made here.
                  fragment.handler.post(new UiTask(this, 9));
               }
            } catch (Throwable e) {
               e.printStackTrace();
               fragment.hideLoading();
            }
            return;
         }
         default: {
            MacScheduleFragment fragment = this.owner;
            fragment.hideLoading();
            // isLoading is set and the button disabled before goBack, so leaving does not ask about
            // unsaved changes.
            fragment.isLoading = true;
            fragment.saveButton.setEnabled(false);
            // goBack runs last, after loading is marked and save is disabled.
            fragment.goBack();
            return;
         }
      }
   }
}
