/*
 * Runnable that acts on the DeviceListFragment held in a SettingsTask's target, chosen by mode.
 * Mode 0 refreshes the list and then calls scheduleUpdate; any other mode shows an
 * operation-failed message dialog in the fragment's activity.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.support.v4.media.session.a_2;

import androidx.fragment.app.Fragment;

import app.dialogs.SettingsTask;

public final class ClientRefreshTask implements Runnable {
    public final int mode;
    public final SettingsTask owner;

    public ClientRefreshTask(SettingsTask settingsTask, int modeParam) {
        mode = modeParam;
        owner = settingsTask;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                DeviceListFragment fragment = (DeviceListFragment) owner.target;
                fragment.updateList();
                fragment.scheduleUpdate();
                return;
            default:
                // Both branches cast target to DeviceListFragment, so the SettingsTask must hold
                // one.
                Fragment fragment2 = (DeviceListFragment) owner.target;
                a_2.showMessageDialog(fragment2.getActivity(), null, fragment2.getString(R.string.common_operation_failed));
                return;
        }
    }
}
