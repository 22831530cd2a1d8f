/*
 * Background and UI steps for InternetStatusFragment. Mode 0 sends an internet-pause request with
 * a null profile and false. When the reply is OK, it reloads the device settings into RouterStore
 * and posts mode 1, which calls updateStatusIcon. a_2.b and a_2.H bracket the request, and
 * scheduleUpdate follows on success or failure.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

import app.api.HnapClient;
import app.device.session.RouterStore;

public final class SettingsLoader implements Runnable {
    public final int mode;
    public final InternetStatusFragment owner;

    public SettingsLoader(InternetStatusFragment internetStatusFragment, int i) {
        this.mode = i;
        this.owner = internetStatusFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                InternetStatusFragment internetStatusFragment = this.owner;
                a_2.b(internetStatusFragment);
                try {
                    // Only an exact OK reply refreshes the settings; any other reply or an
                    // exception leaves RouterStore unchanged.
                    if (HnapClient.setParentalControlProfileInternetPause(null, false).equals("OK")) {
                        RouterStore.getDevice().deviceSettings = HnapClient.getDeviceSettings();
                        // Posted only after the new settings are stored, so updateStatusIcon runs
                        // once RouterStore holds them.
                        internetStatusFragment.handler.post(new SettingsLoader(internetStatusFragment, 1));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                a_2.H(internetStatusFragment);
                internetStatusFragment.scheduleUpdate();
                return;
            default:
                this.owner.updateStatusIcon();
                return;
        }
    }
}
