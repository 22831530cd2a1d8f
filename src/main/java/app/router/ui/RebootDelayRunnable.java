/*
 * Posted by ClientInfoRebootTask to the profile page's handler, it hands a wait in seconds and the
 * host ProfileFragment to a_2.A in mode 0 or to a_2.E in any other mode.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class RebootDelayRunnable implements Runnable {
    public final int mode;
    public final ProfileActionListener owner;
    /**
     * When built by ClientInfoRebootTask this is the Boot or WiFi time setting, passed on
     * unchanged.
     */
    public final int delaySeconds;

    public RebootDelayRunnable(ProfileActionListener owner, int delaySeconds, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ProfileFragment fragment = this.owner.host;
                a_2.A(this.delaySeconds, fragment);
                return;
            }
            default: {
                ProfileFragment fragment = this.owner.host;
                a_2.E(this.delaySeconds, fragment);
                return;
            }
        }
    }
}
