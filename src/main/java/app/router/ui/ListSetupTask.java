/*
 * Runnable that finishes setting up a blocked-client screen. It reaches the fragment through the
 * SettingsTask's target field and casts it to BlockedClientFragment.
 */
package app.router.ui;

import com.solsalix.unify.R;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.parental.schedule.DeviceListAdapter;

import android.support.v4.media.session.a_2;

public final class ListSetupTask implements Runnable {

    public final app.dialogs.SettingsTask target;
    public final int mode;

    public ListSetupTask(app.dialogs.SettingsTask settingsTask, int i) {
        this.mode = i;
        this.target = settingsTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // The list gets a linear layout and an adapter over the fragment's clients. An
            // ItemActionHandler is stored as the adapter's tag before the adapter is attached, and
            // scheduleUpdate runs last.
            case 0:
                ((BlockedClientFragment) this.target.target).clientList.setLayoutManager(new LinearLayoutManager(((BlockedClientFragment) this.target.target).getContext()));
                ((BlockedClientFragment) this.target.target).adapter = new DeviceListAdapter((BlockedClientFragment) this.target.target, ((BlockedClientFragment) this.target.target).getActivity(), ((BlockedClientFragment) this.target.target).clients);
                ((BlockedClientFragment) this.target.target).adapter.tag = new ItemActionHandler(this, 0);
                ((BlockedClientFragment) this.target.target).clientList.setAdapter(((BlockedClientFragment) this.target.target).adapter);
                ((BlockedClientFragment) this.target.target).scheduleUpdate();
                return;
            // Any other mode does not build the list. It calls scheduleUpdate and shows a message
            // dialog holding one fixed string resource.
            default:
                ((BlockedClientFragment) this.target.target).scheduleUpdate();
                a_2.showMessageDialog(((BlockedClientFragment) this.target.target).getContext(), null, ((BlockedClientFragment) this.target.target).getString(R.string.DI93_2520_012));
                return;
        }
    }
}
