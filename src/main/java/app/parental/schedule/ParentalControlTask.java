/*
 * Runnable that drives DeviceListFragment by mode. Mode 0 starts a SettingsTask of kind 8 and
 * posts an empty message. Mode 1 refreshes the list, toggles edit mode and sets the empty state
 * from the device list. Any other mode calls scheduleUpdate and shows an operation-failed dialog.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.support.v4.media.session.a_2;

import app.activities.BaseFragment;
import app.dialogs.SettingsTask;

import java.util.ArrayList;

public final class ParentalControlTask implements Runnable {
    public final int mode;
    public final DeviceListFragment fragment;

    public ParentalControlTask(DeviceListFragment fragmentRef, int mode2) {
        mode = mode2;
        fragment = fragmentRef;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BaseFragment baseFragment = fragment;
                // The SettingsTask is started first, and postMessage is called after start
                // returns.
                new SettingsTask(baseFragment, 8).start();
                baseFragment.postMessage("");
                return;
            case 1:
                DeviceListFragment fragment1 = fragment;
                fragment1.updateList();
                fragment1.toggleEditMode();
                ArrayList arrayList = fragment1.devices;
                // A null device list counts as empty, so both cases show the empty state.
                if (arrayList == null || arrayList.isEmpty()) {
                    fragment1.setEmptyState(true);
                } else {
                    fragment1.setEmptyState(false);
                }
                return;
            default:
                DeviceListFragment fragment2 = fragment;
                fragment2.scheduleUpdate();
                a_2.showMessageDialog(fragment2.l(), null, fragment2.q(R.string.common_operation_failed));
                return;
        }
    }
}
