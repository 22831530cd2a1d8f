/*
 * Background thread for DeviceSettingsFragment that either loads or saves the router's device
 * settings through HNAP actions, then reports back to the UI thread. Mode 0 reads the settings
 * and, when supported, the LED status, fills the timezone list and title, and posts UiUpdateTask
 * 10. Other modes copy the name, LED switch and timezone from the views into the settings and send
 * them if changed. They then store the router entry and either reboot, post a restart dialog or
 * leave the page. On a failure, both paths post UiUpdateTask 14, but only while the fragment still
 * has an activity.
 */
package app.router.ui;

import android.content.Context;

import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.LEDStatus;
import com.solsalix.unify.activity.KomfyApplication;

import java.util.ArrayList;
import java.util.TimeZone;

public final class SettingsThread extends Thread {
    public final int mode;
    public final DeviceSettingsFragment owner;

    public SettingsThread(DeviceSettingsFragment owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    DeviceSettingsFragment fragment = owner;

                    try {
                        fragment.itemList = new ArrayList();
                        fragment.deviceSettings = HnapClient.getDeviceSettings();
                        // LED status is read only when the device lists the SetLEDStatus command;
                        // otherwise ledStatus is not assigned here.
                        if (RouterStore.getDevice().HasCommand("SetLEDStatus")) {
                            fragment.ledStatus = new LEDStatus(HnapClient.sendAction("GetLEDStatus", null));
                        }

                        // Timezone handling runs only when the raw settings response contains a
                        // TZLocation field. itemList is then taken from RouterStore.cachedRouters,
                        // which is searched for timezone ids.
                        if (fragment.deviceSettings.GetOriginal().contains("TZLocation")) {
                            fragment.itemList = RouterStore.cachedRouters;
                            if (fragment.deviceSettings.TZLocation == null || fragment.deviceSettings.TZLocation.length() == 0) {
                                // An empty timezone is filled from the phone's default zone id. It
                                // is written to the router at once only if that id is in the list;
                                // for example, a default of Europe/Berlin is sent only when the
                                // list contains it.
                                fragment.deviceSettings.TZLocation = TimeZone.getDefault().getID();
                                if (fragment.itemList.contains(fragment.deviceSettings.TZLocation)) {
                                    HnapClient.sendAction("SetDeviceSettings", fragment.deviceSettings).getResult();
                                }
                            }

                            fragment.title = fragment.deviceSettings.TZLocation;
                        }

                        // On success the UI update is posted and the method returns, so the
                        // failure task below runs only after an exception.
                        fragment.getActivity().runOnUiThread(new UiUpdateTask(this, 10));
                        return;
                    } catch (Throwable e) {
                        // Skipped when the page was left meanwhile and has no activity.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new UiUpdateTask(this, 14));
                        }
                    }

                    return;
                }
            default:
                {
                    DeviceSettingsFragment fragment = this.owner;

                    // A null name from the field becomes an empty string, so DeviceName is never
                    // set to null here.
                    String deviceName = fragment.ledStatusItem.getMessage();
                    if (deviceName == null) {
                        deviceName = "";
                    }

                    try {
                        if (RouterStore.getDevice().HasCommand("SetLEDStatus")) {
                            // ledStatus must already have been loaded by mode 0. Its Enabled flag
                            // is overwritten from the switch and sent immediately, whether or not
                            // other fields changed.
                            fragment.ledStatus.Enabled = fragment.ledStatusSwitch.isChecked();
                            HnapClient.sendAction("SetLEDStatus", fragment.ledStatus).getResult();
                        }

                        fragment.deviceSettings.DeviceName = deviceName;

                        // The timezone is copied back only when the settings contain TZLocation
                        // and the current router's dcs string, lowercased, lacks a certain marker.
                        if (fragment.deviceSettings.GetOriginal().contains("TZLocation") && !RouterStore.currentRouter.dcs.toLowerCase().contains("may4th")) {
                            // For one specific model name and firmware version, the shown timezone
                            // is mapped to the entry at the same index in cachedExtenders. For
                            // example, text found at index 3 of cachedRouters sends
                            // cachedExtenders entry 3. All other devices send the text itself.
                            if (!fragment.deviceSettings.ModelName.equalsIgnoreCase("covr-2200") || !fragment.deviceSettings.FirmwareVersion.equals("1.00")) {
                                fragment.deviceSettings.TZLocation = fragment.timezoneText.getText().toString();
                            } else {
                                fragment.deviceSettings.TZLocation = (String)RouterStore.cachedExtenders.get(RouterStore.cachedRouters.indexOf(fragment.timezoneText.getText().toString()));
                            }
                        }

                        // Settings are sent only when changed is set. They are then read again, so
                        // the saved router record uses the name the router now reports.
                        if (fragment.changed) {
                            String result = HnapClient.sendAction("SetDeviceSettings", fragment.deviceSettings).getResult();
                            fragment.deviceSettings = HnapClient.getDeviceSettings();
                            Context context = KomfyApplication.appContext;
                            DeviceInfo deviceInfo = RouterStore.currentRouter;
                            // The local router record is updated with MAC, model number, the 2.4
                            // GHz SSID and key, and the device name.
                            RouterStore.saveRouter(context, deviceInfo.mac, deviceInfo.modelNumber, RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key, fragment.deviceSettings.DeviceName);
                            fragment.hideLoading();

                            if (result.compareToIgnoreCase("reboot") == 0) {
                                // Both reply words are matched without regard to case. The alert
                                // id comes from timeSettings under Boot or WiFi, and a missing key
                                // throws on unboxing, which ends in the error report below.
                                final int alertResId = (Integer)RouterStore.wanSettings.timeSettings.get("Boot");

                                HnapClient.reboot();
                                // A reboot reply calls reboot before the dialog is posted with
                                // mode 0. A restart reply only posts the dialog through the
                                // fragment's handler with mode 1.
                                fragment.getActivity().runOnUiThread(new SecurityRunnable(this, alertResId, 0));
                            } else if (result.compareToIgnoreCase("restart") == 0) {
                                int alertResId = (Integer)RouterStore.wanSettings.timeSettings.get("WiFi");
                                fragment.handler.post(new SecurityRunnable(this, alertResId, 1));
                            } else {
                                fragment.exitPage();
                            }
                            return;
                        }

                        // Without changes, nothing beyond the LED status is sent and the page
                        // simply closes.
                        fragment.hideLoading();
                        fragment.exitPage();
                    } catch (Throwable e) {
                        // Any failure ends the loading state and is reported, while the page
                        // still has its activity.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new UiUpdateTask(this, 14));
                        }

                    }

                    return;
                }
        }
    }
}
