/*
 * Defers work on a WirelessFragment until the Runnable is run: mode 0 passes arg and the fragment
 * to a_2.A, mode 1 passes them to a_2.E, and any other mode treats arg as an error id for the
 * layout that holds the fragment's error field.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import android.widget.LinearLayout;

public final class DelayedActionRunnable2 implements Runnable {
    public final int mode;
    public final WirelessFragment owner;
    public final int arg;

    public DelayedActionRunnable2(WirelessFragment owner, int arg, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WirelessFragment owner = this.owner;
                a_2.A(this.arg, owner);
                return;
            }
            case 1: {
                WirelessFragment owner = this.owner;
                a_2.E(this.arg, owner);
                return;
            }
            default: {
                WirelessFragment owner = this.owner;
                int arg = this.arg;
                // arg 0 means no error, so the LinearLayout two levels above errorField is reset;
                // any nonzero arg is handed to setErrorState for that layout; errorField must not
                // be null in this mode.
                if (arg != 0) {
                    owner.setErrorState((LinearLayout) owner.errorField.getParent().getParent(), arg);
                } else {
                    owner.clearErrorState((LinearLayout) owner.errorField.getParent().getParent());
                }
                return;
            }
        }
    }
}
