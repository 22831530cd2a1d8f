/*
 * Shows the devices whose MAC filters belong to one schedule and keeps that schedule's settings.
 * onCreateView binds the views, leaves the save button disabled and starts DataLoadRunnable on a
 * separate thread. Results from child pages arrive through onResult, keyed by fragment tag. A
 * schedule editor result replaces scheduleSettings. A loaded BlockedClientFragment result replaces
 * macFilters and rebuilds the list shown by deviceAdapter through buildDeviceList, then
 * fitListViewHeight sizes the list to all its rows.
 */
package app.router.ui;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.dialogs.ClickHandler;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ClientInfoSettings;
import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.MACInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.drarano.router.hnap.data.WiFiObj;

import java.util.ArrayList;
import java.util.HashMap;

public class MacScheduleFragment extends BaseFragment implements FragmentCallback {
    public WiFiObj wifiObj;
    public ScheduleInfoLists scheduleInfo;
    public ScheduleInfoLists scheduleInfo_2;
    public ScheduleInfoLists scheduleInfo_3;
    public ScheduleInfoLists scheduleInfo_4;
    public MACFilters2 macFilters;
    public ClientInfoSettings clientInfos;
    public ArrayList macList;
    public ArrayList deviceList;
    public HashMap clientInfoMap;
    public ScheduleSettings scheduleSettings;
    public ScheduleSettings scheduleSettings_2;
    public EditText macEditText;
    public LinearLayout contentLayout;
    public ImageButton addButton;
    public ImageButton saveButton;
    public ListView deviceListView;
    public SiteListAdapter deviceAdapter;
    /**
     * -1 means no selection; while it stays -1, onResult ignores schedule editor results.
     */
    public int selectedIndex = -1;
    public boolean isLoading = false;
    /**
     * Attached to saveButton in onCreateView.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 26);

    @Override
    public final void onResult(Fragment fragment, Object obj) {
        // Tags are compared ignoring case, and each tag implies the fragment class cast below.
        if (fragment.getTag().equalsIgnoreCase("ParentalControlSchedule")) {
            if (this.selectedIndex != -1) {
                this.scheduleSettings = ((ScheduleEditorFragment) fragment).scheduleSettings;
            }
        } else if (fragment.getTag().equalsIgnoreCase("AddParentalControlStepThree")) {
            BlockedClientFragment blockedClientFragment = (BlockedClientFragment) fragment;
            if (blockedClientFragment.loaded) {
                postMessage("");
                this.macFilters = blockedClientFragment.macFilters;
                // Filters by the current scheduleInfo's ScheduleName; a null name yields an empty
                // list.
                this.deviceList = buildDeviceList(this.clientInfoMap, this.macFilters, this.scheduleInfo.ScheduleName);
                SiteListAdapter siteListAdapter = this.deviceAdapter;
                // Items are replaced first so that fitListViewHeight measures the new rows before
                // the adapter is notified.
                siteListAdapter.items = this.deviceList;
                MacScheduleFragment macScheduleFragment = siteListAdapter.fragment;
                fitListViewHeight(macScheduleFragment.deviceListView);
                macScheduleFragment.deviceAdapter.notifyDataSetChanged();
                scheduleUpdate();
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493050;
    }

    @Override
    public final void goBack() {
        // While saveButton is enabled, back goes to a_2.x instead of leaving; while it is
        // disabled, as right after onCreateView, the page exits.
        if (this.saveButton.isEnabled()) {
            a_2.x(this);
        } else {
            exitPage();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.macEditText = (EditText) this.contentView.findViewById(2131296335);
        this.contentLayout = (LinearLayout) this.contentView.findViewById(2131296604);
        this.addButton = (ImageButton) this.contentView.findViewById(2131296256);
        this.deviceListView = (ListView) this.contentView.findViewById(2131296313);
        this.saveButton = (ImageButton) this.contentView.findViewById(2131296359);
        this.saveButton.setOnClickListener(this.clickListener);
        // Starts disabled, so back exits directly until something enables it.
        this.saveButton.setEnabled(false);
        this.wifiObj = new WiFiObj();
        // Loading runs on a separate thread, so onCreateView returns before it finishes.
        new Thread(new DataLoadRunnable(this, 0)).start();
        postMessage("");
        return onCreateView;
    }

    /**
     * Sets a ListView's height to the total of all its rows so they show at once. Each row view is
     * built through the adapter, measured with measure(0, 0), an unspecified spec, and the heights
     * are summed. One divider is added between each pair of rows. Three rows of 48 px with a 2 px
     * divider give 144 + 2 × 2 = 148 px. Without a list or an adapter it does nothing.
     */
    public static void fitListViewHeight(ListView listView) {
        if (listView != null && listView.getAdapter() != null) {
            Adapter adapter = listView.getAdapter();
            int i = 0;
            for (int i2 = 0; i2 < adapter.getCount(); i2++) {
                View view = adapter.getView(i2, null, listView);
                view.measure(0, 0);
                i += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = ((adapter.getCount() - 1) * listView.getDividerHeight()) + i;
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds SiteEntry rows for the MAC filter entries whose ScheduleName equals str exactly.
     * Entries that are null or lack a MAC or schedule name are skipped, and a null str gives an
     * empty list. The MAC is lowercased for both the lookup and the url field, so hashMap keys
     * must be lowercase to match.
     */
    public static ArrayList buildDeviceList(HashMap hashMap, MACFilters2 filters, String str) {
        if (str == null) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        if (!(filters == null || filters.MACList == null)) {
            for (MACInfo next : filters.MACList) {
                if (!(next == null || next.MacAddress == null || next.ScheduleName == null || !next.ScheduleName.equals(str))) {
                    String str2 = next.DeviceName;
                    String lowerCase = next.MacAddress.toLowerCase();
                    if (hashMap.containsKey(lowerCase)) {
                        ClientInfo clientInfo = (ClientInfo) hashMap.get(lowerCase);
                        if (clientInfo != null) {
                            // Name priority is the client's NickName, then the client's
                            // DeviceName, each only if non-empty; otherwise the filter entry's own
                            // DeviceName stays, which may be null. A filter named Phone whose
                            // client has the nickname Kid shows Kid.
                            if (clientInfo.NickName != null && !clientInfo.NickName.isEmpty()) {
                                str2 = clientInfo.NickName;
                            } else if (clientInfo.DeviceName != null && !clientInfo.DeviceName.isEmpty()) {
                                str2 = clientInfo.DeviceName;
                            }
                        }
                    }
                    SiteEntry siteEntry = new SiteEntry();
                    siteEntry.name = str2;
                    siteEntry.url = lowerCase;
                    arrayList.add(siteEntry);
                }
            }
        }
        return arrayList;
    }
}
