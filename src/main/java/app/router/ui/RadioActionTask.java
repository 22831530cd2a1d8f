package app.router.ui;

import android.support.v4.media.session.a_2;

/**
 * Same countdown dispatch as ActionRunnable3, for WifiSettingsFragment2: mode 1 waits out a
 * reboot, any other mode a Wi-Fi restart.
 */
public final class RadioActionTask implements Runnable {
    public final int mode;
    public final WifiSettingsFragment2 owner;
    public final int arg;

    public RadioActionTask(WifiSettingsFragment2 owner, int arg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                a_2.A(this.arg, this.owner);
                return;
            default:
                a_2.E(this.arg, this.owner);
                return;
        }
    }
}
