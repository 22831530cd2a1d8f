/*
 * Row click handler for DeviceListAdapter that toggles the clicked position in the adapter's
 * checkedStates. It reaches the owning fragment through the adapter's tag, an ActionCallback whose
 * payload is the SettingsTask set up by AdapterSetupRunnable or RecyclerSetupRunnable. Mode 0
 * serves DeviceListFragment2 and also swaps the title text by whether anything is checked; other
 * modes serve RecyclerListFragment and only toggle.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import app.dialogs.SettingsTask;
import app.presenters.ActionCallback;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectionClickListener implements View.OnClickListener {

    public final int mode;
    public final RecyclerView.Adapter holder;
    /**
     * Row index fixed when the listener is created; it is used as the key into checkedStates.
     */
    public final int position;

    public SelectionClickListener(final RecyclerView.Adapter deviceListAdapter, final int position, final int mode) {
        this.mode = mode;
        this.holder = deviceListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                final DeviceListAdapter deviceListAdapter0 = (DeviceListAdapter) this.holder;
                final ActionCallback actionCallback0 = (ActionCallback) deviceListAdapter0.tag;
                // With no tag set, the click does nothing.
                if (actionCallback0 != null) {
                    final DeviceListFragment2 deviceListFragment0 =
                        (DeviceListFragment2) ((SettingsTask) actionCallback0.getPayload()).target;
                    final DeviceListAdapter adapter0 = deviceListFragment0.adapter;
                    final SparseBooleanArray states0 = adapter0.checkedStates;
                    final int pos0 = this.position;
                    // toggle the row's checked state
                    if (states0.get(pos0)) {
                        // Unchecking deletes the key instead of storing false, so
                        // checkedStates.size() equals the number of checked rows.
                        states0.delete(pos0);
                    } else {
                        states0.put(pos0, true);
                    }
                    adapter0.notifyDataSetChanged();
                    // Checking row 2 and then unchecking it leaves size 0, which puts back the
                    // first title text; any checked row selects the other.
                    if (deviceListFragment0.adapter.checkedStates.size() == 0) {
                        ((TextView) deviceListFragment0.contentView.findViewById(R.id.title_text_view))
                            .setText(2131691014);
                    } else {
                        ((TextView) deviceListFragment0.contentView.findViewById(R.id.title_text_view))
                            .setText(2131690682);
                    }
                }
                return;
            // Same toggle for a RecyclerListFragment's adapter, with no title change.
            default:
                final DeviceListAdapter deviceListAdapter1 = (DeviceListAdapter) this.holder;
                final ActionCallback actionCallback1 = (ActionCallback) deviceListAdapter1.tag;
                if (actionCallback1 != null) {
                    final DeviceListAdapter adapter1 = ((RecyclerListFragment)
                        ((SettingsTask) actionCallback1.getPayload()).target).adapter;
                    final SparseBooleanArray states1 = adapter1.checkedStates;
                    final int pos1 = this.position;
                    if (states1.get(pos1)) {
                        states1.delete(pos1);
                    } else {
                        states1.put(pos1, true);
                    }
                    adapter1.notifyDataSetChanged();
                }
                return;
        }
    }
}
