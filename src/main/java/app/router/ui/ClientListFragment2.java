/*
 * Shows a router's client devices in two lists, one fed from an online list and one from an
 * all-clients list, with a segmented control choosing between the wireless and wired pairs.
 * onCreateView binds the views, attaches the filter listener, then calls reloadClients.
 * refreshLists rebuilds both adapters from the four list fields and the loading flag. Detail pages
 * opened from a row get this fragment as their listener, and onResult answers them by running
 * UiUpdateTask mode 5.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.dialogs.SettingsTask;
import app.parental.schedule.ProfileListAdapter;
import app.signin2.AppHelper;

import com.drarano.router.hnap.data.ClientInfoSettings;
import com.solsalix.unify.fragment.management.LinearListView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import com.solsalix.unify.R;

public class ClientListFragment2 extends BaseFragment implements FragmentCallback {
    public final CheckedChangeHandler checkedChangeHandler = new CheckedChangeHandler(this, 0);
    public TextView noClientsText;
    public LinearListView onlineListView;
    public SegmentedGroup filterGroup;
    public TextView filterHintText;
    public LinearListView offlineListView;
    /**
     * ItemClickListener mode 0 indexes these four lists by row position, and refreshLists reads
     * each size, so all four must be non-null before either runs.
     */
    public ArrayList wirelessOnline;
    public ArrayList wirelessAll;
    public ArrayList wiredOnline;
    public ArrayList wiredAll;
    public boolean loading = false;
    public ClientInfoSettings clientSettings;
    public final AppHelper onlineClickListener = new AppHelper(this, 23);
    public final ItemActionHandler offlineClickListener = new ItemActionHandler(this, 2);
    public final ItemClickListener itemClickListener = new ItemClickListener(this, 0);

    /**
     * Does nothing when j() returns null; otherwise UiUpdateTask mode 5 goes through runOnUiThread
     * on that object, whatever thread delivered the result.
     */
    @Override
    public final void onResult(androidx.fragment.app.Fragment source, Object obj) {
        if (j() != null) {
            j().runOnUiThread(new UiUpdateTask(this, 5));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_client_list;
    }


    /**
     * The empty message is posted before SettingsTask mode 19 is started.
     */
    public final void reloadClients() {
        postMessage("");
        new SettingsTask(this, 19).start();
    }


    public final void refreshLists() {
        // The segmented filter is hidden only when both wired lists are empty; one wired entry in
        // either list shows it again.
        if (wiredOnline.size() == 0 && wiredAll.size() == 0) {
            filterGroup.setVisibility(8);
        } else {
            filterGroup.setVisibility(View.VISIBLE);
        }
        // Any checked id other than the wireless button, including none, binds the wired pair, and
        // both adapters receive the same loading flag.
        if (filterGroup.getCheckedRadioButtonId() == R.id.list_radio_wireless) {
            onlineListView.setAdapter(new ProfileListAdapter(j(), onlineClickListener, wirelessOnline, loading));
            offlineListView.setAdapter(new ProfileListAdapter(j(), offlineClickListener, wirelessAll, loading));
        } else{
            onlineListView.setAdapter(new ProfileListAdapter(j(), onlineClickListener, wiredOnline, loading));
            offlineListView.setAdapter(new ProfileListAdapter(j(), offlineClickListener, wiredAll, loading));
        }
        // filterHintText shows only when wirelessAll has entries, while noClientsText is set
        // visible on both paths.
        if (wirelessAll.size() != 0) {
            noClientsText.setVisibility(View.VISIBLE);
            filterHintText.setVisibility(View.VISIBLE);
            return;
        }
        noClientsText.setVisibility(View.VISIBLE);
        filterHintText.setVisibility(View.GONE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every lookup goes through contentView after the base call, and reloadClients runs last,
        // once all view fields are assigned.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        filterGroup = (SegmentedGroup) contentView.findViewById(R.id.wlan_client_sw);
        filterGroup.setOnCheckedChangeListener(this.checkedChangeHandler);
        this.noClientsText = (TextView) this.contentView.findViewById(R.id.profile_name);
        this.onlineListView = (LinearListView) this.contentView.findViewById(R.id.cor_profile_status);
        this.filterHintText = (TextView) this.contentView.findViewById(R.id.policy_type);
        this.offlineListView = (LinearListView) this.contentView.findViewById(R.id.child_profile_listview);
        reloadClients();
        return view;
    }
}
