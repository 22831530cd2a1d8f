/*
 * Runnable that runs one step of the schedule settings page, chosen by kind, and reads and writes
 * the fragment's fields. Kind 0 loads deviceSettings from the router and posts kind 1 through the
 * fragment handler, which fills the two time zone labels. Kind 2 sends the edited deviceSettings
 * back, and on a reboot or restart reply it posts the default branch. That branch shows a progress
 * dialog and starts a ProgressThread2 that waits for the configured delay.
 */
package app.router.ui;

import org.xmlpull.v1.XmlPullParserException;

import app.api.HnapClient;
import app.comparators.ProgressDialogBuilder;
import app.device.session.ProgressThread2;
import app.device.session.RouterStore;

public final class DeviceSettingsTask implements Runnable {
    /**
     * Selects the branch in run: 0 loads, 1 shows, 2 saves, and any other value takes the
     * wait-for-restart path.
     */
    public final int kind;
    public final ScheduleSettingsFragment owner;

    public DeviceSettingsTask(ScheduleSettingsFragment scheduleSettingsFragment, int i) {
        this.kind = i;
        this.owner = scheduleSettingsFragment;
    }

    @Override
    public final void run() {
        ScheduleSettingsFragment scheduleSettingsFragment = this.owner;
        switch (this.kind) {
            case 0:
                try {
                    scheduleSettingsFragment.deviceSettings = HnapClient.getDeviceSettings();
                    // deviceSettings is assigned before kind 1 is posted, so the labels read the
                    // value that was just loaded.
                    scheduleSettingsFragment.handler.post(new DeviceSettingsTask(scheduleSettingsFragment, 1));
                } catch (Throwable ignored) {
                    // Without the router's settings the page has nothing to show or change: the
                    // user is told, and the page is left.
                    android.support.v4.media.session.a_2.showUnknownError(scheduleSettingsFragment);
                    scheduleSettingsFragment.exitPage();
                }
                // scheduleUpdate runs after the load whether it succeeded or failed.
                scheduleSettingsFragment.scheduleUpdate();
                break;
            case 1:
                scheduleSettingsFragment.firstLabel.setText(scheduleSettingsFragment.timeZoneId);
                scheduleSettingsFragment.secondLabel.setText(scheduleSettingsFragment.deviceSettings.TZLocation);
                break;
            case 2:
                try {
                    String result = HnapClient.sendAction("SetDeviceSettings", scheduleSettingsFragment.deviceSettings).getResult();
                    // The reply is compared ignoring case. "ok" opens the schedule list. "reboot"
                    // and "restart" both set settingsChanging and move on to the wait step, but
                    // only "reboot" also calls HnapClient.reboot. Any other reply returns without
                    // further action.
                    if (result.equalsIgnoreCase("ok")) {
                        scheduleSettingsFragment.openScheduleList();
                    } else if (result.equalsIgnoreCase("reboot") || result.equalsIgnoreCase("restart")) {
                        android.support.v4.media.session.a_2.settingsChanging = true;
                        if (result.equalsIgnoreCase("reboot")) {
                            HnapClient.reboot();
                        }
                        scheduleSettingsFragment.handler.post(new DeviceSettingsTask(scheduleSettingsFragment, 3));
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    // Only an XmlPullParserException leads to scheduleUpdate; every other failure
                    // returns quietly.
                    if (e instanceof XmlPullParserException) {
                        scheduleSettingsFragment.scheduleUpdate();
                        return;
                    }
                    return;
                }
            default:
                ActionCallback actionCallback = new ActionCallback(scheduleSettingsFragment, 0);
                android.support.v4.media.session.a_2.settingsChanging = true;
                // The wait length is the "WiFi" entry of the time settings map. It is unboxed with
                // intValue, so if the key is absent the call throws NullPointerException.
                int delay = ((Integer) RouterStore.wanSettings.timeSettings.get("WiFi")).intValue();
                scheduleSettingsFragment.scheduleUpdate();
                ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(scheduleSettingsFragment.j());
                progressDialogBuilder.setMessage(scheduleSettingsFragment.q(2131690929));
                progressDialogBuilder.show();
                // The dialog is shown before the thread starts. The thread receives the delay, the
                // dialog and the ActionCallback.
                new ProgressThread2(delay, scheduleSettingsFragment, progressDialogBuilder, actionCallback, 1).start();
                break;
        }
    }
}
