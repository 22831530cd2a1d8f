/*
 * Fills the schedule list of a ScheduleListFragment reached through owner.target, or reports a
 * failure. Mode 0 skips six reserved schedule names, builds a RadioChoiceAdapter over the rest,
 * preselects selectedSchedule and shows how many of ten slots remain. Any other mode calls
 * scheduleUpdate and shows the unknown-error message.
 */
package app.router.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarano.router.hnap.data.ScheduleInfoLists;

import java.util.ArrayList;
import java.util.Iterator;
import com.solsalix.unify.R;

/** Mode 0 populates the schedule list; any other mode shows the error. */
public final class ScheduleLoader implements Runnable {
    public final int kind;
    public final UiTask owner;

    public ScheduleLoader(UiTask fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        ScheduleListFragment fragment;
        switch (kind) {
            case 0:
                fragment = (ScheduleListFragment) owner.target;
                fragment.scheduleItems = new ArrayList<String>();
                // A null or empty list from the settings leaves scheduleItems empty, and the
                // adapter is still attached.
                if (fragment.scheduleSettings.ScheduleInfoLists != null && fragment.scheduleSettings.ScheduleInfoLists.size() != 0) {
                    Iterator<ScheduleInfoLists> iter = fragment.scheduleSettings.ScheduleInfoLists.iterator();
                    while (iter.hasNext()) {
                        ScheduleInfoLists entry = iter.next();
                        // Schedules with these six fixed names are left out of both the list and
                        // the slot count.
                        if (!entry.ScheduleName.equals("H24-UH1xLTJa7O") && !entry.ScheduleName.equals("H5-UH1xLTJa7O") && !entry.ScheduleName.equals("H52-UH1xLTJa7O") && !entry.ScheduleName.equals("G24-UH1xLTJa7O") && !entry.ScheduleName.equals("G5-UH1xLTJa7O") && !entry.ScheduleName.equals("G52-UH1xLTJa7O")) {
                            fragment.scheduleItems.add(entry.ScheduleName);
                        }
                    }
                }
                fragment.scheduleList.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                androidx.fragment.app.FragmentActivity context = fragment.j();
                ArrayList<String> items = fragment.scheduleItems;
                RadioChoiceAdapter adapter = new RadioChoiceAdapter();
                adapter.selectedIndex = 0;
                adapter.items = items;
                adapter.context = context;
                fragment.scheduleAdapter = adapter;
                adapter.itemListener = new ScheduleSelectListener(fragment, 0);

                int i = 0;
                // The last item equal to selectedSchedule is selected; with no match the index
                // stays 0.
                while (i < fragment.scheduleItems.size()) {
                    if (fragment.selectedSchedule.equals(fragment.scheduleItems.get(i))) {
                        fragment.scheduleAdapter.selectedIndex = i;
                    }
                    i++;
                }
                fragment.scheduleList.setAdapter(fragment.scheduleAdapter);
                // Ten schedules fill every slot, so the footer is hidden; e.g. 7 shown schedules
                // leave the footer visible with a count of 3.
                if (10 - fragment.scheduleItems.size() == 0) {
                    fragment.footerLayout.setVisibility(8);
                }
                fragment.countText.setText(fragment.q(R.string.txt_help_wc_remaining) + " " + (10 - fragment.scheduleItems.size()));
                fragment.scheduleUpdate();
                fragment.scheduleUpdate();
                return;

            default:
                fragment = (ScheduleListFragment) owner.target;
                fragment.scheduleUpdate();
                android.support.v4.media.session.a_2.showMessageDialog(fragment.l(), null, fragment.q(R.string.txt_unknown_err));
        }
    }
}
