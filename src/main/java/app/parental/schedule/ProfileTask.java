/*
 * Saves the schedule of the profile in RouterStore.parentalProfile for ParentalScheduleFragment
 * and then navigates. Mode 0 calls saveSchedules and sends a SetProfileSettingsv2Lite action with
 * that profile as the only modified profile, then acts on words in the result. Mode 1 calls
 * scheduleUpdate and opens the schedule list page. Any other mode opens the client details page.
 */
package app.parental.schedule;

import app.api.HnapClient;
import app.device.session.RouterStore;
import app.listeners.ClickRunnable;

import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.ProfileSettingsV2Lite;

import java.util.ArrayList;

public final class ProfileTask implements Runnable {
    public final int mode;
    public final ParentalScheduleFragment fragment;

    public ProfileTask(ParentalScheduleFragment fragmentRef, int mode2) {
        mode = mode2;
        fragment = fragmentRef;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ParentalScheduleFragment fragment1 = fragment;
                try {
                    ParentalProfile parentalProfile = RouterStore.parentalProfile;
                    ArrayList arrayList = new ArrayList();
                    // The profile object is added to the request after saveSchedules returns, so
                    // it is sent in the state it has at that moment.
                    fragment1.saveSchedules();
                    arrayList.add(parentalProfile);
                    ProfileSettingsV2Lite profileSettingsV2Lite = new ProfileSettingsV2Lite();
                    profileSettingsV2Lite.ModifiedProfiles = arrayList;
                    String result = HnapClient.sendAction("SetProfileSettingsv2Lite", profileSettingsV2Lite).getResult();
                    // Matching ignores case. A result containing "reboot" calls HnapClient.reboot
                    // and posts FragmentTask mode 0 with the Boot time setting to the UI thread.
                    if (result.toLowerCase().contains("reboot")) {
                        // timeSettings must hold an Integer under Boot, or the unboxing throws and
                        // the catch below handles it.
                        int intValue = ((Integer) RouterStore.wanSettings.timeSettings.get("Boot")).intValue();
                        HnapClient.reboot();
                        fragment1.j().runOnUiThread(new FragmentTask(fragment1, intValue, 0));
                    }
                    fragment1.scheduleUpdate();
                    fragment1.listener = null;
                    // "restart" takes priority. When it is present, FragmentTask mode 1 gets the
                    // WiFi setting through the fragment's handler. Otherwise scheduleDirty starts
                    // a ClickRunnable on a new thread, and with neither a mode 1 copy of this task
                    // opens the list page.
                    if (result.toLowerCase().contains("restart")) {
                        int intValue2 = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        fragment1.handler.post(new FragmentTask(fragment1, intValue2, 1));
                        fragment1.scheduleUpdate();
                    } else if (fragment1.scheduleDirty) {
                        new Thread(new ClickRunnable(fragment1, 4, parentalProfile)).start();
                    } else {
                        fragment1.j().runOnUiThread(new ProfileTask(fragment1, 1));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    fragment1.scheduleUpdate();
                }
                return;
            case 1:
                fragment.scheduleUpdate();
                fragment.openPage("AdvancedParentalControlScheduleList");
                return;
            default:
                fragment.openPage("AdvancedParentalClientDetails");
                return;
        }
    }
}
