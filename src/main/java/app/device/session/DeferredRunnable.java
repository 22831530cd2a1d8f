/*
 * Runnable that, for index 0, sets its owner's progress dialog to the shared a_2.j value, and for
 * any other index calls refresh2 on the owner's refreshable.
 */
package app.device.session;

import android.support.v4.media.session.a_2;

public final class DeferredRunnable implements Runnable {
    public final int index;
    public final ProgressThread2 owner;

    public DeferredRunnable(ProgressThread2 instance, int i) {
        this.index = i;
        this.owner = instance;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                this.owner.progressDialog.setProgress(a_2.j);
                return;
            default:
                this.owner.refreshable.refresh2();
                return;
        }
    }
}
