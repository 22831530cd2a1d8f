package app.router.ui;

import android.support.v4.media.session.a_2;

/**
 * Posted to the UI thread after ScheduleListFragment2's delete: mode 0 reports a reply the app
 * could not read, any other mode rebuilds the list from the schedules now held.
 */
public final class ScheduleListTask implements Runnable {
    public final int mode;
    public final ScheduleListFragment2 fragment;

    public ScheduleListTask(ScheduleListFragment2 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.fragment.scheduleUpdate();
                a_2.showMessageDialog(this.fragment.l(), null, this.fragment.q(2131689826));
                return;
            default:
                this.fragment.loadSchedules();
                this.fragment.scheduleUpdate();
                return;
        }
    }
}
