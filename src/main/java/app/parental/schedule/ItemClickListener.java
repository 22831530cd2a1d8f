/*
 * Handles taps on three lists and picks the target type by mode: 0 for DeviceListFragment's
 * profile list, 1 for the SideMenu site list, and any other value for WifiListFragment's list. The
 * target is cast on every tap, so mode and target must match or a ClassCastException follows. A
 * profile tap either opens that profile or toggles it for removal. A site tap reconnects to the
 * current router or opens a connecting page or an offline page.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import app.account.DismissListener;
import app.clientlist.DeviceEntry;
import app.device.model.DeviceInfo;
import app.device.session.OpenApiLoginManager;
import app.device.session.RouterStore;
import app.dialogs.MainFlowTask;
import app.solbelor.DialogBuilder;
import app.router.ui.DashboardFragment;
import app.router.ui.MainDrawerFragment;
import app.router.ui.ParentalControlFragment;
import app.router.ui.RouterNameFragment;
import app.scene.DeviceListInfo;
import app.setup2.WifiListFragment;
import app.signup.DeviceCheckFragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.drarano.router.hnap.data.ParentalProfile;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.SideMenu;

import java.util.ArrayList;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final int mode;

    public ItemClickListener(Object targetRef, int modeParam) {
        mode = modeParam;
        target = targetRef;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        int i = mode;
        Object obj = target;
        switch (i) {
            case 0:
                DeviceListFragment fragment = (DeviceListFragment) obj;
                ProfileListAdapter adapter = fragment.adapter;
                // Outside edit mode, the tapped profile is put in RouterStore.parentalProfile
                // before ParentalControlFragment opens with this fragment as its listener.
                // ProfileLoadTask, for one, later reads that profile's UUID.
                if (!adapter.showCheckboxes) {
                    RouterStore.parentalProfile = (ParentalProfile) fragment.devices.get(pos);
                    ParentalControlFragment parentalControlFragment = new ParentalControlFragment();
                    parentalControlFragment.listener = fragment;
                    fragment.navigateDelayed(parentalControlFragment, "AdvancedParentalProfile", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else {
                    // In edit mode checkedStates holds one Boolean per row, by position.
                    // booleanValue is the state before the toggle, so checking a row adds one to
                    // selectedCount and unchecking it takes one away.
                    ArrayList checkedStates = (ArrayList) adapter.checkedStates;
                    boolean booleanValue = ((Boolean) checkedStates.get(pos)).booleanValue();
                    checkedStates.set(pos, Boolean.valueOf(!booleanValue));
                    adapter.notifyDataSetChanged();
                    if (!booleanValue) {
                        fragment.selectedCount++;
                    } else {
                        fragment.selectedCount--;
                    }
                    // With nothing selected the remove button is hidden. Otherwise its label ends
                    // with the count, so three checked rows give the label text followed by "
                    // (3)".
                    fragment.deleteButton.setVisibility(fragment.selectedCount == 0 ? View.GONE : View.VISIBLE);
                    fragment.deleteButton.setText(fragment.q(R.string.advanced_control_profile_remove_profile) + " (" + fragment.selectedCount + ")");
                    return;
                }
            case 1:
                // the value is read but not used
                int flag = SideMenu.DEFAULT_MODE;
                SideMenu menu = (SideMenu) obj;
                menu.closeDrawer();
                // The tapped position indexes OpenApiLoginManager.cachedSites and, further down,
                // the menu adapter's source list, so both lists must be in row order.
                DeviceListInfo deviceListInfo = (DeviceListInfo) OpenApiLoginManager.cachedSites.get(pos);
                Fragment fragment2 = ((Main2Activity) menu.activityContext).getCurrentFragment();
                DeviceInfo deviceInfo = RouterStore.currentRouter;
                if (deviceInfo != null) {
                    // Colons are removed from the current router's MAC before a case-insensitive
                    // compare, so "0A:1B" matches "0a1b". With no current router the whole check
                    // is skipped.
                    if (deviceInfo.mac.replace(":", "").compareToIgnoreCase(deviceListInfo.mac) == 0) {
                        boolean allowed = true;
                        if (!(fragment2 instanceof RouterNameFragment)) {
                            allowed = fragment2 instanceof MainDrawerFragment;
                        }
                        // Tapping the current router reconnects only from RouterNameFragment or
                        // MainDrawerFragment. From any other screen a dialog opens and the click
                        // ends there.
                        if (allowed) {
                            ((Main2Activity) menu.activityContext).navigateTo("RemoteConnecting");
                            Main2Activity activity = (Main2Activity) menu.activityContext;
                            activity.runOnUiThread(new MainFlowTask(activity, 0));
                        } else {
                            DialogBuilder dialogBuilder = new DialogBuilder();
                            dialogBuilder.iconResId = R.string.common_do_logout;
                            dialogBuilder.themeResId = 2131689556;
                            dialogBuilder.positiveListener = new DismissListener(3);
                            dialogBuilder.show(menu.activityContext);
                            return;
                        }
                    }
                }
                // The reconnect path and a tap on a different router both reach this point, so the
                // steps below run after a reconnect too. A current DashboardFragment has its
                // refresh timer cancelled first.
                if (fragment2 != null && fragment2 instanceof DashboardFragment) {
                    ((DashboardFragment) fragment2).cancelRefreshTimer();
                }
                // An online site opens DeviceCheckFragment with the tapped index. An offline site
                // opens RouterNameFragment unless that screen is already current, and in that case
                // nothing happens.
                if (deviceListInfo.isOnline) {
                    DeviceCheckFragment deviceCheckFragment = new DeviceCheckFragment();
                    deviceCheckFragment.selectedIndex = pos;
                    ((Main2Activity) menu.activityContext).showFragment(deviceCheckFragment, "RemoteConnecting", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else if (!(((Main2Activity) menu.activityContext).getCurrentFragment() instanceof RouterNameFragment)) {
                    RouterNameFragment routerNameFragment = new RouterNameFragment();
                    routerNameFragment.count = pos;
                    routerNameFragment.routerName = ((DeviceEntry) ((ArrayList) menu.deviceAdapter.source).get(pos)).label;
                    ((Main2Activity) menu.activityContext).showFragment(routerNameFragment, "RemoteDeviceOffline", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else {
                    return;
                }
            default:
                WifiListFragment wifiListFragment = (WifiListFragment) obj;
                // The clicked list's adapter must return String items. The same text becomes both
                // the filter and the query, and doneButton is enabled.
                wifiListFragment.adapter.filterText = (String) parent.getAdapter().getItem(pos);
                wifiListFragment.adapter.notifyDataSetChanged();
                wifiListFragment.query = (String) parent.getAdapter().getItem(pos);
                wifiListFragment.doneButton.setEnabled(true);
                return;
        }
    }
}
