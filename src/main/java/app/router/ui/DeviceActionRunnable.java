package app.router.ui;

import android.support.v4.media.session.a_2;

import app.device.session.RouterStore;

public final class DeviceActionRunnable implements Runnable {
    public final int taskId;
    public final CountdownThread owner;

    public DeviceActionRunnable(CountdownThread thread, int i) {
        this.taskId = i;
        this.owner = thread;
    }

    @Override
    public final void run() {
        // Task 0 waits for the "Boot" time after dismissing the progress message. Any other task
        // shows an error message instead.
        switch (this.taskId) {
            case 0:
                CountdownThread myThread = this.owner;
                ((DeviceSettingsTask) myThread.task).owner.dismissMessage();
                DeviceSettingsFragment2 fragment = ((DeviceSettingsTask) myThread.task).owner;
                a_2.A((Integer) RouterStore.wanSettings.timeSettings.get("Boot"), fragment);
                return;
            default:
                DeviceSettingsTask task = (DeviceSettingsTask) this.owner.task;
                task.owner.dismissMessage();
                a_2.v0(task.owner.l(), null, task.owner.q(2131689826));
                return;
        }
    }
}
