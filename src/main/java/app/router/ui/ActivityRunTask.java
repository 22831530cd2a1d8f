/*
 * Runnable that holds a blocked-client fragment and an int, and on run hands both to a static call
 * on a_2. Mode 0 calls a_2.A, and any other mode calls a_2.E.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class ActivityRunTask implements Runnable {
    public final int mode;
    public final BlockedClientFragment owner;
    public final int value;

    /**
     * As in the blocked-domains variant, the mode is the last argument and the int to forward
     * comes second.
     */
    public ActivityRunTask(BlockedClientFragment blockedClientFragment, int i, int i2) {
        this.mode = i2;
        this.owner = blockedClientFragment;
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
