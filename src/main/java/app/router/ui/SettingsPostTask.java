/*
 * Runnable posted by SettingsSaveTask after a save. code is a wait time read from timeSettings,
 * passed with the owning PasswordSetupFragment to a_2.A in mode 0, the reboot case, or to a_2.E
 * otherwise, the restart case.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class SettingsPostTask implements Runnable {

    public final int mode;
    public final SettingsSaveTask owner;
    public final int code;

    public SettingsPostTask(SettingsSaveTask owner, int code, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                a_2.A(this.code, this.owner.owner);
                break;
            default:
                a_2.E(this.code, this.owner.owner);
        }
    }
}
