/*
 * Wraps one of two deferred calls on a WirelessSettingsFragment so the call can be posted or run
 * later: mode 0 passes arg and the fragment to a_2.A, and any other mode passes them to a_2.E.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class ActionRunnable3 implements Runnable {
    public final int mode;
    public final WirelessSettingsFragment owner;
    public final int arg;

    public ActionRunnable3(WirelessSettingsFragment owner, int arg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Every mode except 0, not only mode 1, takes the a_2.E branch.
        switch (this.mode) {
            case 0: {
                WirelessSettingsFragment owner = this.owner;
                a_2.A(arg, owner);
                return;
            }
            default: {
                WirelessSettingsFragment owner = this.owner;
                a_2.E(arg, owner);
                return;
            }
        }
    }
}
