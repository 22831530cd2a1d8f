/*
 * Worker body for PasswordSetupFragment, with the mode chosen at construction. Mode 0 loads device
 * settings into the fragment; mode 1 writes them back with the new password and picks the
 * follow-up from the device's reply; other modes show a message dialog. Results reach the UI as
 * runnables posted to the fragment's handler.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

import app.api.HnapClient;
import app.device.session.RouterStore;
import app.presenters.TaskRunnable;

public final class SettingsSaveTask implements Runnable {

    public final int mode;
    public final PasswordSetupFragment owner;

    public SettingsSaveTask(PasswordSetupFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PasswordSetupFragment passwordSetupFragment = owner;
                // Mode 1 reads the deviceSettings loaded here, so this must finish first;
                // otherwise mode 1 fails into its catch.
                try {
                    passwordSetupFragment.deviceSettings = HnapClient.getDeviceSettings();
                    passwordSetupFragment.handler.post(new TaskRunnable(this, 29));
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
                break;
            case 1:
                passwordSetupFragment = owner;
                try {
                    String password = passwordSetupFragment.newPasswordField.getText().toString();
                    // The password is changed only when it differs from the one stored for the
                    // current router's MAC.
                    if (password != null && password.compareTo(RouterStore.getStoredPassword(passwordSetupFragment.j(), RouterStore.currentRouter.mac)) != 0) {
                        passwordSetupFragment.deviceSettings.ChangePassword(password);
                    }
                    String result = HnapClient.sendAction("SetDeviceSettings", passwordSetupFragment.deviceSettings).getResult();
                    int waitTime;
                    // Replies are compared ignoring case. reboot waits the Boot time and triggers
                    // a reboot, restart waits the WiFi time, and anything else finishes at once. A
                    // missing time entry fails the Integer unboxing and lands in the catch.
                    if (result.compareToIgnoreCase("reboot") == 0) {
                        waitTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                        HnapClient.reboot();
                        passwordSetupFragment.handler.post(new SettingsPostTask(this, waitTime, 0));
                    } else if (result.compareToIgnoreCase("restart") == 0) {
                        waitTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        passwordSetupFragment.handler.post(new SettingsPostTask(this, waitTime, 1));
                    } else {
                        passwordSetupFragment.finishSave();
                    }

                    // The password is stored even when unchanged, after whichever follow-up was
                    // chosen.
                    RouterStore.savePassword(passwordSetupFragment.j(), password);
                    RouterStore.lastDid = password;
                    passwordSetupFragment.scheduleUpdate();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Any failure closes the busy dialog and says the save failed.
                    passwordSetupFragment.handler.post(new UiUpdateTask(this, 0));
                }
                break;
            default:
                a_2.showMessageDialog(this.owner.l(), this.owner.getString(2131690836), this.owner.getString(2131690831));
        }
    }
}
