/*
 * Runs one of three ScheduleFragment follow-ups chosen by taskId. Task 0 starts RouterTaskThread
 * task 14 and posts a message. Task 1 refreshes the list, toggles select mode and sets empty mode
 * from the schedule list. Any other value hides loading and shows a message dialog with string
 * 2131689826.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import app.activities.BaseFragment;
import com.drarano.router.hnap.data.ScheduleInfoLists;

import java.util.ArrayList;

public final class ScheduleRunnable implements Runnable {
    public final ScheduleFragment owner;
    public final int taskId;

    public ScheduleRunnable(ScheduleFragment owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                BaseFragment fragment = owner;
                new RouterTaskThread(fragment, 14).start();
                fragment.postMessage("");
                return;
            }
            case 1: {
                owner.refreshList();
                owner.toggleSelectMode();
                ArrayList<ScheduleInfoLists> list = owner.settings.ScheduleInfoLists;
                // A null schedule list counts as empty, the same as a list with no entries.
                if (list != null && !list.isEmpty()) {
                    owner.setEmptyMode(false);
                } else {
                    owner.setEmptyMode(true);
                }
                return;
            }
            default: {
                owner.hideLoading();
                a_2.showMessageDialog(owner.getContext(), null, owner.getString(2131689826));
                return;
            }
        }
    }
}
