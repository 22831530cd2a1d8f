package app.device.session;

import app.router.ui.DashboardFragment;

import android.support.v4.media.session.a_2;

/**
 * Runs the dashboard's countdown of value seconds: the Wi-Fi restart for index 0, else the reboot.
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
                a_2.E(this.value, this.target);
                return;
            default:
                a_2.A(this.value, this.target);
                return;
        }
    }
}
