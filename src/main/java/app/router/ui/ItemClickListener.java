/*
 * Serves as one item-click listener for six screens, with kind choosing the behaviour and the cast
 * applied to target. The object passed in must match its kind, or the cast throws
 * ClassCastException; an unknown kind does nothing. Most kinds either open a detail fragment
 * through navigateDelayed with the same four animations, or update an adapter's selection and
 * redraw it.
 */
package app.router.ui;

import android.view.View;
import android.widget.AdapterView;

import app.signup.BackgroundTask;

import com.drarano.router.hnap.data.ClientInfo;
import com.solsalix.unify.fragment.view.SideMenu;

import java.util.ArrayList;

import com.solsalix.unify.R;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            // Kind 0 opens a client detail page: a MacFilterEditFragment tagged
            // ParentalControlClientDetail when a_2.j0() returns true, otherwise a ClientFragment
            // tagged ClientDetail. The two branches pick the client the same way.
            case 0:
                if (android.support.v4.media.session.a_2.j0()) {
                    ClientListFragment2 clientListFragment = (ClientListFragment2) this.target;
                    MacFilterEditFragment editFragment = new MacFilterEditFragment();
                    // The long id argument is compared against the online list's view resource id,
                    // and any other id reads the all-clients lists. For example, with the wired
                    // tab checked, a non-matching id and position 2, the page gets
                    // wiredAll.get(2).
                    if (id == R.id.cor_profile_status) {
                        if (clientListFragment.filterGroup.getCheckedRadioButtonId() == R.id.list_radio_wireless) {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wirelessOnline.get(position);
                        } else {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wiredOnline.get(position);
                        }
                    } else {
                        if (clientListFragment.filterGroup.getCheckedRadioButtonId() == R.id.list_radio_wireless) {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wirelessAll.get(position);
                        } else {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wiredAll.get(position);
                        }
                    }
                    // The list fragment becomes the page's listener, so its onResult fires when
                    // the page reports back.
                    ClientListFragment2 l = (ClientListFragment2) this.target;
                    editFragment.listener = l;
                    l.navigateDelayed(editFragment, "ParentalControlClientDetail",  R.anim.fragment_open_enter,  R.anim.fragment_open_exit,  R.anim.fragment_close_enter,  R.anim.fragment_close_exit);
                } else {
                    ClientListFragment2 clientListFragment = (ClientListFragment2) this.target;
                    ClientFragment editFragment = new ClientFragment();
                    if (id == R.id.cor_profile_status) {
                        if (clientListFragment.filterGroup.getCheckedRadioButtonId() == R.id.list_radio_wireless) {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wirelessOnline.get(position);
                        } else {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wiredOnline.get(position);
                        }
                    } else {
                        if (clientListFragment.filterGroup.getCheckedRadioButtonId() == R.id.list_radio_wireless) {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wirelessAll.get(position);
                        } else {
                            editFragment.clientInfo = (ClientInfo) clientListFragment.wiredAll.get(position);
                        }
                    }
                    ClientListFragment2 l = (ClientListFragment2) this.target;
                    editFragment.listener = l;
                    l.navigateDelayed(editFragment, "ClientDetail",  R.anim.fragment_open_enter,  R.anim.fragment_open_exit,  R.anim.fragment_close_enter,  R.anim.fragment_close_exit);
                }
                break;
            case 1:
                // Kind 1 marks the tapped row as selected, redraws it, and takes focus off the
                // search input.
                SearchListFragment2 searchListFragment2 = (SearchListFragment2) this.target;
                searchListFragment2.adapter.selectedIndex = position;
                searchListFragment2.adapter.notifyDataSetChanged();
                searchListFragment2.searchInput.clearFocus();
                return;
            case 2:
                // Kind 2 has three states, checked in order: a non-null selectedName means
                // single-choice picking, no selection mode means opening a detail page, and
                // otherwise the row's checkbox is toggled.
                ScheduleListFragment2 scheduleListFragment2 = (ScheduleListFragment2) this.target;
                // In picking mode, both the highlighted index and selectedName follow the tapped
                // row.
                if (scheduleListFragment2.selectedName != null) {
                    scheduleListFragment2.scheduleAdapter.selectedIndex = position;
                    scheduleListFragment2.scheduleAdapter.notifyDataSetChanged();
                    scheduleListFragment2.selectedName = (String) scheduleListFragment2.scheduleNames.get(position);
                } else if (!scheduleListFragment2.scheduleAdapter.selectionMode) {
                    MacScheduleFragment macScheduleFragment2 = new MacScheduleFragment();
                    // The detail index comes from findScheduleIndex on the row's name, not from
                    // the row position.
                    macScheduleFragment2.selectedIndex = scheduleListFragment2.findScheduleIndex((String) scheduleListFragment2.scheduleNames.get(position));
                    macScheduleFragment2.scheduleSettings = scheduleListFragment2.scheduleSettings;
                    macScheduleFragment2.listener = scheduleListFragment2;
                    scheduleListFragment2.navigateDelayed(macScheduleFragment2, "ParentalControlDetail",  R.anim.fragment_open_enter,  R.anim.fragment_open_exit,  R.anim.fragment_close_enter,  R.anim.fragment_close_exit);
                } else {
                    // The tapped row's flag is flipped, and selectedCount moves the same way. For
                    // example, with two rows checked, tapping a checked one makes the count 1 and
                    // the label ends in "(1)".
                    ArrayList checkedStates = scheduleListFragment2.scheduleAdapter.checkedStates;
                    boolean booleanValue = ((Boolean) checkedStates.get(position)).booleanValue();
                    checkedStates.set(position, Boolean.valueOf(!booleanValue));
                    scheduleListFragment2.scheduleAdapter.notifyDataSetChanged();
                    if (!booleanValue) {
                        scheduleListFragment2.selectedCount++;
                    } else {
                        scheduleListFragment2.selectedCount--;
                    }
                    // The delete button is hidden at a count of zero and otherwise shows the text
                    // from q(R.string.delete) followed by the count in parentheses.
                    scheduleListFragment2.deleteButton.setVisibility(scheduleListFragment2.selectedCount == 0 ? View.GONE : View.VISIBLE);
                    scheduleListFragment2.deleteButton.setText(scheduleListFragment2.q(R.string.delete) + " (" + scheduleListFragment2.selectedCount + ")");
                }
                return;
            case 3:
                // Kind 3 follows kind 2's three states for ScheduleFragment, using filter as the
                // picking marker.
                ScheduleFragment scheduleFragment = (ScheduleFragment) this.target;
                if (scheduleFragment.filter != null) {
                    scheduleFragment.adapter.selectedIndex = position;
                    scheduleFragment.adapter.notifyDataSetChanged();
                    scheduleFragment.filter = (String) scheduleFragment.items.get(position);
                } else if (!scheduleFragment.adapter.selectionMode) {
                    ScheduleRuleFragment ruleFragment2 = new ScheduleRuleFragment();
                    ruleFragment2.settings = scheduleFragment.settings;
                    // Unlike kind 2, the rule page receives the row position itself as its index.
                    ruleFragment2.selectedIndex = position;
                    ruleFragment2.listener = scheduleFragment;
                    scheduleFragment.navigateDelayed(ruleFragment2, "Schedule",  R.anim.fragment_open_enter,  R.anim.fragment_open_exit,  R.anim.fragment_close_enter,  R.anim.fragment_close_exit);
                } else {
                    // The checked count drives cancelButton, which carries the delete label and
                    // the count.
                    CheckableListAdapter adapter = scheduleFragment.adapter;
                    ArrayList checkedStates = adapter.checkedStates;
                    boolean booleanValue = ((Boolean) checkedStates.get(position)).booleanValue();
                    checkedStates.set(position, Boolean.valueOf(!booleanValue));
                    adapter.notifyDataSetChanged();
                    if (!booleanValue) {
                        scheduleFragment.checkedCount++;
                    } else {
                        scheduleFragment.checkedCount--;
                    }
                    scheduleFragment.cancelButton.setVisibility(scheduleFragment.checkedCount == 0 ? View.GONE : View.VISIBLE);
                    scheduleFragment.cancelButton.setText(scheduleFragment.q(R.string.delete) + " (" + scheduleFragment.checkedCount + ")");
                }
                return;
            case 4:
                // Kind 4 takes the tapped item's string as both the adapter's filterText and the
                // fragment's query.
                SearchListFragment searchListFragment = (SearchListFragment) this.target;
                String str = (String) adapterView.getAdapter().getItem(position);
                searchListFragment.adapter.filterText = str;
                searchListFragment.adapter.notifyDataSetChanged();
                searchListFragment.query = (String) adapterView.getAdapter().getItem(position);
                return;
            case 5:
                // Kind 5 starts BackgroundTask mode 2 with the position, this listener and the
                // list, then closes the side menu drawer.
                int i = position;
                new BackgroundTask(i, this, adapterView, 2).start();
                ((SideMenu) this.target).closeDrawer();
                return;
        }
    }
}
