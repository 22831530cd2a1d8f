/*
 * Runs a deferred step for the schedule-name screen held by a TaskRunnable. Mode 0 only calls
 * scheduleUpdate. Any other mode also shows a message dialog with a fixed string resource
 * afterwards.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

import app.presenters.TaskRunnable;

public final class DelayedActionRunnable implements Runnable {
    public final int mode;
    public final TaskRunnable owner;

    public DelayedActionRunnable(TaskRunnable taskRunnable, int n) {
        this.mode = n;
        this.owner = taskRunnable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // owner.target must be a ScheduleNameFragment, or this cast throws
                // ClassCastException.
                ScheduleNameFragment scheduleNameFragment = (ScheduleNameFragment) this.owner.target;
                scheduleNameFragment.scheduleUpdate();
                return;
            }
            default: {
                ScheduleNameFragment scheduleNameFragment = (ScheduleNameFragment) this.owner.target;
                scheduleNameFragment.scheduleUpdate();
                a_2.showMessageDialog(scheduleNameFragment.l(), null, scheduleNameFragment.q(2131689826));
                return;
            }
        }
    }
}
