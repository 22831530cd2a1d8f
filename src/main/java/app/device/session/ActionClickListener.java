/*
 * Dialog action callback whose index picks one of four jobs for its payload: start a
 * UiActionThread for a fragment, delete a site entry and its matching MAC filters from a
 * MacScheduleFragment, store a VLAN rule's service name and then start a UiActionThread, or queue
 * a reboot in a RouterSetupStep. Each case casts the payload to the type it needs, so a payload
 * that does not match the index fails with ClassCastException when the action runs.
 */
package app.device.session;

import app.router.ui.MacScheduleFragment;
import app.router.ui.SiteEntry;
import app.router.ui.SiteListAdapter;
import app.router.ui.VlanRuleListFragment;

import android.view.View;

import app.activities.BaseFragment;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.presenters.ClickHandler;
import app.setup.RouterSetupStep;

import com.drarano.router.hnap.data.MACInfo;
import com.drarano.router.hnap.data.MultipleActions;

import java.util.ArrayList;

public final class ActionClickListener implements DialogActionListener {
    public final int index;
    public final Object payload;
    public final int position;

    /**
     * The first int is the list position and the second is the action index, the reverse of the
     * field order.
     */
    public ActionClickListener(int i, int i2, Object obj) {
        this.index = i2;
        this.payload = obj;
        this.position = i;
    }

    /**
     * Shortcut for index 0: the action starts a UiActionThread for this fragment at the given
     * position.
     */
    public ActionClickListener(int i, BaseFragment fragment) {
        this.index = 0;
        this.position = i;
        this.payload = fragment;
    }

    @Override
    public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
        switch (this.index) {
            case 0:
                BaseFragment fragment = (BaseFragment) this.payload;
                int i = this.position;
                new UiActionThread(i, fragment).start();
                return;
            case 1:
                MacScheduleFragment fragment2 = (MacScheduleFragment) this.payload;
                // The entry is fetched before removal because its url is needed afterwards to find
                // the MAC filters to drop.
                SiteEntry entry = (SiteEntry) fragment2.deviceList.get(this.position);
                fragment2.deviceList.remove(entry);
                SiteListAdapter adapter = fragment2.deviceAdapter;
                // The adapter is pointed at the edited list, then the list view height is refit
                // and the adapter notified so the removed row disappears.
                adapter.items = fragment2.deviceList;
                MacScheduleFragment owner = adapter.fragment;
                MacScheduleFragment.fitListViewHeight(owner.deviceListView);
                owner.deviceAdapter.notifyDataSetChanged();
                if (fragment2.macFilters != null) {
                    for (int i2 = 0; i2 < fragment2.macFilters.MACList.size(); i2++) {
                        if (fragment2.macFilters.MACList.get(i2).MacAddress.equalsIgnoreCase(entry.url)) {
                            ArrayList<MACInfo> list = fragment2.macFilters.MACList;
                            list.remove(list.get(i2));
                        }
                    }
                    return;
                }
                return;
            case 2:
                ClickHandler handler = (ClickHandler) this.payload;
                VlanRuleListFragment fragment3 = (VlanRuleListFragment) handler.target;
                // Position is one-based here: position 1 writes the service name into slot 0, and
                // position 0 would make set throw IndexOutOfBoundsException.
                fragment3.ruleServices.set(this.position - 1, fragment3.serviceName);
                new UiActionThread(this.position, 4, handler).start();
                return;
            // Any index other than 0, 1 or 2 lands here: the setup step gets a REBOOT action as
            // its payload and then pushes its top fragment at this position.
            default:
                RouterSetupStep step = (RouterSetupStep) this.payload;
                step.payload = new MultipleActions("REBOOT");
                BaseFragment page = step.getTopFragment();
                step.pushFragment(this.position, page);
                return;

        }
    }
}
