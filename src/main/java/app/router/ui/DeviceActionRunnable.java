/*
 * Runs a UI step for a finished router task, chosen by taskId. Both cases hide loading on the
 * fragment held by the owner's ResultCallback target, then either pass the stored Boot time
 * setting to a_2.A or show a message dialog.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;

import app.device.session.RouterStore;

public final class DeviceActionRunnable implements Runnable {
    public final int taskId;
    public final UiUpdateTask owner;

    public DeviceActionRunnable(UiUpdateTask thread, int i) {
        this.taskId = i;
        this.owner = thread;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                UiUpdateTask myThread = this.owner;
                ((ResultCallback) myThread.target).owner.hideLoading();
                DeviceSettingsFragment fragment = ((ResultCallback) myThread.target).owner;
                // The cast expects the Boot entry to hold an Integer; a missing key passes null.
                a_2.A((Integer) RouterStore.wanSettings.timeSettings.get("Boot"), fragment);
                return;
            default:
                ResultCallback task = (ResultCallback) this.owner.target;
                task.owner.hideLoading();
                a_2.showMessageDialog(task.owner.l(), null, task.owner.q(2131689826));
                return;
        }
    }
}
