/*
 * Runnable that updates the ScheduleFragment held as its RouterTaskThread's target: mode 0
 * rebuilds the list, and any other mode shows a message dialog.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

public final class ScheduleRefreshTask implements Runnable {

    public final int mode;
    public final RouterTaskThread owner;

    public ScheduleRefreshTask(RouterTaskThread owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ScheduleFragment) this.owner.target).refreshList();
                ((ScheduleFragment) this.owner.target).scheduleUpdate();
                break;
            default:
                ((ScheduleFragment) this.owner.target).scheduleUpdate();
                a_2.showMessageDialog(((ScheduleFragment) this.owner.target).l(), null, ((ScheduleFragment) this.owner.target).getString(2131689826));
                break;
        }
    }
}
