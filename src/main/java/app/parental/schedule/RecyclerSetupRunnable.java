/*
 * Counterpart of AdapterSetupRunnable for RecyclerListFragment. Mode 0 attaches a vertical
 * LinearLayoutManager and a DeviceListAdapter built from the fragment's items, and any other mode
 * shows a message dialog. Both paths finish with scheduleUpdate on the fragment taken from the
 * task's target.
 */
package app.parental.schedule;

import android.support.v4.media.session.a_2;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialogs.SettingsTask;
import app.presenters.ActionCallback;

public final class RecyclerSetupRunnable implements Runnable {

    public final int mode;
    public final SettingsTask task;

    public RecyclerSetupRunnable(final SettingsTask settingsTask, final int mode) {
        this.mode = mode;
        this.task = settingsTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Listed first but reached only for modes other than 0.
            default:
                final RecyclerListFragment recyclerListFragment0 = (RecyclerListFragment) this.task.target;
                recyclerListFragment0.scheduleUpdate();
                a_2.showMessageDialog(
                    recyclerListFragment0.j(),
                    null,
                    recyclerListFragment0.q(2131689826)
                );
                return;
            case 0:
                final RecyclerListFragment recyclerListFragment1 = (RecyclerListFragment) this.task.target;
                // Orientation 1 means vertical; reverseLayout false keeps the first item on top.
                recyclerListFragment1.recyclerView.setLayoutManager(new LinearLayoutManager(recyclerListFragment1.getContext(), 1, false));
                final DeviceListAdapter adapter1 = new DeviceListAdapter(
                    recyclerListFragment1,
                    recyclerListFragment1.j(),
                    recyclerListFragment1.items
                );
                recyclerListFragment1.adapter = adapter1;
                // Tag 9 pairs with the default branch of SelectionClickListener, which casts the
                // payload's target to RecyclerListFragment and toggles this adapter's
                // checkedStates.
                recyclerListFragment1.adapter.tag = new ActionCallback(this.task, 9);
                recyclerListFragment1.recyclerView.setAdapter(recyclerListFragment1.adapter);
                recyclerListFragment1.scheduleUpdate();
                return;
            }
    }
}
