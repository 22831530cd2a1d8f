package app.device.session;

import app.router.ui.DashboardFragment;

import android.support.v4.media.session.a_2;

/**
 * Runs a_2.z on the dashboard with the stored value; both index branches do the same thing.
 */
public final class DelayedAction implements Runnable {
    public final int index;
    public final DashboardFragment target;
    public final int value;

    /**
     * Note the argument order: the second int is the index and the first is the value.
     */
    public DelayedAction(DashboardFragment instance, int i, int i2) {
        this.index = i2;
        this.target = instance;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                a_2.z(this.target, this.value);
                return;
            default:
                a_2.z(this.target, this.value);
                return;
        }
    }
}
