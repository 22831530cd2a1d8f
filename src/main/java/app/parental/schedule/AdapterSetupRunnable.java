/*
 * Finishes loading for a DeviceListFragment2 once its SettingsTask has run. Mode 0 wires the
 * fragment's deviceList into its RecyclerView through a new DeviceListAdapter, and any other mode
 * shows a message dialog instead. Both paths end with scheduleUpdate on the fragment held as the
 * task's target.
 */
package app.parental.schedule;

import android.support.v4.media.session.a_2;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialogs.SettingsTask;
import app.presenters.ActionCallback;

public final class AdapterSetupRunnable implements Runnable {

    public final int mode;
    public final SettingsTask task;

    public AdapterSetupRunnable(final SettingsTask settingsTask, final int mode) {
        this.mode = mode;
        this.task = settingsTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // The default label comes first but still only catches modes other than 0.
            default:
                final DeviceListFragment2 deviceListFragment2_1 = (DeviceListFragment2) this.task.target;
                deviceListFragment2_1.scheduleUpdate();
                a_2.showMessageDialog(
                        deviceListFragment2_1.j(),
                        null,
                        deviceListFragment2_1.q(2131689826)
                );
                return;
            case 0:
                final DeviceListFragment2 deviceListFragment2_0 = (DeviceListFragment2) this.task.target;
                // Orientation 1 with reverseLayout false gives a top-to-bottom vertical list.
                deviceListFragment2_0.recyclerView.setLayoutManager(new LinearLayoutManager(deviceListFragment2_0.getContext(), 1, false));
                final DeviceListAdapter adapter = new DeviceListAdapter(deviceListFragment2_0,
                            deviceListFragment2_0.j(),
                            deviceListFragment2_0.deviceList
                );
                deviceListFragment2_0.adapter = adapter;
                // SelectionClickListener reads this tag back, casting its payload to SettingsTask
                // and the target to DeviceListFragment2, so row clicks reach this fragment.
                deviceListFragment2_0.adapter.tag = new ActionCallback(this.task, 8);
                deviceListFragment2_0.recyclerView.setAdapter(deviceListFragment2_0.adapter);
                deviceListFragment2_0.scheduleUpdate();
        }
    }
}
