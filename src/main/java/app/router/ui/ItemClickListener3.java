/*
 * One click listener class serves three different lists and picks its behaviour from mode. Mode 0
 * toggles a row's checked state in a BlockedClientFragment's adapter. Mode 1 enables saving and
 * opens a dialog for a MacScheduleFragment. Any other mode marks a row as selected in a
 * ScheduleListFragment's radio list. Each branch casts target without checking, so its type must
 * match the mode; position is the adapter row the listener was bound to.
 */
package app.router.ui;

import android.view.View;

import app.device.session.ActionClickListener;
import app.solbelor.AlertBuilder;
import app.parental.schedule.DeviceListAdapter;
import com.solsalix.unify.R;

public final class ItemClickListener3 implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final int position;

    public ItemClickListener3(int position, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                ItemActionHandler actionHandler = (ItemActionHandler) ((DeviceListAdapter) target).tag;
                if (actionHandler != null) {
                    BlockedClientFragment fragment = (BlockedClientFragment) ((ListSetupTask) actionHandler.target).target.target;
                    // When the fragment is in mode 2, clicking any row enables the add button.
                    if (fragment.mode == 2) {
                        fragment.addButton.setEnabled(true);
                    }

                    DeviceListAdapter adapter = ((BlockedClientFragment) ((ListSetupTask) actionHandler.target).target.target).adapter;
                    // Checked rows are stored as keys set to true, and unchecking deletes the key
                    // rather than storing false. The sparse array therefore holds only checked
                    // positions.
                    if (adapter.checkedStates.get(position)) {
                        adapter.checkedStates.delete(position);
                    } else {
                        adapter.checkedStates.put(position, true);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                ItemActionHandler handler = ((SiteListAdapter) target).listener;
                if (handler != null) {
                    MacScheduleFragment fragment = ((DataLoadRunnable) handler.target).owner;
                    fragment.saveButton.setEnabled(true);
                    // The save button is enabled before the dialog opens. The dialog's negative
                    // listener is an ActionClickListener for this row in mode 1. Each builder
                    // field below receives a string resource id, whatever its name suggests.
                    ActionClickListener listener = new ActionClickListener(position, 1, fragment);
                    AlertBuilder builder = new AlertBuilder();
                    builder.gravity = R.string.generic_information;
                    builder.width = R.string.disable_ac_dialog_body;
                    builder.height = R.string.cancel;
                    builder.padding = R.string.ok;
                    builder.negativeListener = listener;
                    builder.show(fragment.getContext());
                }
                break;
            default:
                ScheduleSelectListener itemListener = ((RadioChoiceAdapter) target).itemListener;
                if (itemListener != null) {
                    RadioChoiceAdapter adapter = ((ScheduleListFragment) itemListener.target).scheduleAdapter;
                    // The adapter is redrawn even when the same row is clicked again, so a
                    // repeated click keeps that row selected.
                    if (adapter.selectedIndex != position) {
                        adapter.selectedIndex = position;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
