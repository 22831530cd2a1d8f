/*
 * Runnable that holds a blocked-domains fragment and an int, and on run passes both to one of two
 * static calls on a_2: mode 0 calls a_2.A, any other mode calls a_2.E. ParentalUpdateTask queues
 * it after a profile save whose result asks for a reboot or a restart.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class ActivityCallTask implements Runnable {
    public final int mode;
    public final BlockedDomainsFragment owner;
    public final int value;

    /**
     * The mode is the last argument, so new ActivityCallTask(f, t, 0) stores t as value and 0 as
     * mode.
     */
    public ActivityCallTask(BlockedDomainsFragment parentalClientBlockedDomainChildFragment, int i, int i2) {
        this.mode = i2;
        this.owner = parentalClientBlockedDomainChildFragment;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                a_2.A(this.value, this.owner);
                return;
            default:
                a_2.E(this.value, this.owner);
                return;
        }
    }
}
