/*
 * Handles debounced clicks on ScheduleSettingsFragment. Mode 0 copies the chosen timeZoneId into
 * deviceSettings.TZLocation, clears the message and starts DeviceSettingsTask mode 2 on a new
 * thread. Any other mode sets RouterStore.ratingShown and opens the schedule list.
 */
package app.router.ui;

import android.view.View;

import app.click.DebouncedClickListener;
import app.device.session.RouterStore;

public final class SettingsClickListener extends DebouncedClickListener {
    public final int mode;
    public final ScheduleSettingsFragment owner;

    public SettingsClickListener(ScheduleSettingsFragment scheduleSettingsFragment, int i) {
        super();
        this.mode = i;
        this.owner = scheduleSettingsFragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                ScheduleSettingsFragment scheduleSettingsFragment = this.owner;
                // Set before the thread starts, so the new value is already in deviceSettings when
                // the task runs.
                scheduleSettingsFragment.deviceSettings.TZLocation = scheduleSettingsFragment.timeZoneId;
                scheduleSettingsFragment.clearMessage();
                new Thread(new DeviceSettingsTask(scheduleSettingsFragment, 2)).start();
                return;
            default:
                RouterStore.ratingShown = true;
                this.owner.openScheduleList();
                return;
        }
    }
}
