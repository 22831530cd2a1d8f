/*
 * Lists the schedule rule names held in scheduleSettings in one of two ways. With selectedName
 * null, it is a manage view with add, edit and multi-select delete. With selectedName set, it is a
 * picker that puts extra choices first and hides the edit button. onCreateView wires the views and
 * starts a RouterTaskThread with code 8. loadSchedules builds the name list and adapter, sizes the
 * list view to its rows, and updates the remaining-count text and empty state.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.dialogs.ClickHandler;

import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.drarano.router.hnap.data.WiFiObj;

import java.util.ArrayList;

public class ScheduleListFragment2 extends BaseFragment implements FragmentCallback
{
    public Button addButton;
    public LinearLayout emptyView;
    public LinearLayout footerView;
    public View bottomBar;
    public TextView countText;
    public ScrollView scrollView;
    public ListView scheduleListView;

    public Button deleteButton;
    public Button editButton;
    /**
     * Its selectedIndex is -2 in manage mode; in picker mode it is set to the row matching
     * selectedName.
     */
    public CheckableListAdapter scheduleAdapter;
    public WiFiObj wifiSettings;
    public MACFilters2 macFilters;
    public ArrayList macFilterList;
    public ScheduleSettings scheduleSettings;
    public ScheduleInfoLists allSchedules;
    public ScheduleInfoLists activeSchedules;
    public ScheduleInfoLists pendingSchedules;
    public ArrayList scheduleNames;
    /**
     * A non-null value switches the fragment into picker mode and names the entry to mark.
     */
    public String selectedName;
    /**
     * Capacity shown in the remaining count. It is reset to 10 on each load and raised by the
     * number of extra picker choices.
     */
    public int maxSchedules = 10;
    public int selectedCount = 0;
    public final ClickHandler clickHandler = new ClickHandler(this, 28);

    @Override
    public final void onResult(Fragment sendingFragment, Object result) {
        // The sender is assumed to be MacScheduleFragment. Any other fragment would fail
        // the cast.
        MacScheduleFragment detailFragment = (MacScheduleFragment) sendingFragment;
        // The refresh runs on the UI thread only while the sender reports isLoading.
        if (detailFragment.isLoading) {
            getActivity().runOnUiThread(new WifiRefreshRunnable(this, 1));
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493053;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.addButton = (Button) this.contentView.findViewById(2131296275);

        this.emptyView = (LinearLayout) this.contentView.findViewById(2131296447);
        this.deleteButton = (Button) this.contentView.findViewById(2131296277);

        this.editButton = (Button) this.contentView.findViewById(2131296278);
        this.scrollView = (ScrollView) this.contentView.findViewById(2131296631);
        this.scheduleListView = (ListView) this.contentView.findViewById(2131296511);
        this.scheduleListView.setOnItemClickListener(new ItemClickListener(this, 2));
        this.footerView = (LinearLayout) this.contentView.findViewById(2131296426);
        this.bottomBar = this.contentView.findViewById(2131296345);
        this.countText = (TextView) this.contentView.findViewById(2131296741);
        this.addButton.setOnClickListener(this.clickHandler);
        this.editButton.setOnClickListener(this.clickHandler);
        this.deleteButton.setOnClickListener(this.clickHandler);
        this.footerView.setOnClickListener(this.clickHandler);
        // In picker mode the edit button is hidden (8 is View.GONE) before any data loads.
        if (this.selectedName != null) {
            this.editButton.setVisibility(8);
        }
        this.wifiSettings = new WiFiObj();
        // Data arrives through the background RouterTaskThread; this method only wires the views
        // and handlers.
        new RouterTaskThread(this, 8).start();
        postMessage("");
        return view;
    }

    public final void loadSchedules() {
        // Resetting here stops repeated loads from adding the picker extras to the cap again.
        this.maxSchedules = 10;
        this.scheduleNames = new ArrayList();
        ScheduleSettings scheduleSettings = this.scheduleSettings;
        // The manage view with no rules shows the empty state at once. Picker mode continues so
        // its extra choices still appear.
        if ((scheduleSettings == null || this.scheduleSettings.ScheduleInfoLists == null || this.scheduleSettings.ScheduleInfoLists.size() == 0) && this.selectedName == null) {
            setEmptyState(true);
            return;
        }

        if (this.scheduleSettings != null && this.scheduleSettings.ScheduleInfoLists != null) {
            for (ScheduleInfoLists infoList : this.scheduleSettings.ScheduleInfoLists) {
                // Rules whose name equals any of these six fixed strings are left out of the list
                // and the count.
                if (!infoList.ScheduleName.equals("H24-UH1xLTJa7O") && !infoList.ScheduleName.equals("H5-UH1xLTJa7O")
                        && !infoList.ScheduleName.equals("H52-UH1xLTJa7O") && !infoList.ScheduleName.equals("G24-UH1xLTJa7O")
                        && !infoList.ScheduleName.equals("G5-UH1xLTJa7O") && !infoList.ScheduleName.equals("G52-UH1xLTJa7O")) {
                    this.scheduleNames.add(infoList.ScheduleName);
                }
            }
        }
        if (this.selectedName != null) {
            // Under a "WiFi" or "ExtenderWiFi" fragment, one extra choice is added. Otherwise two
            // are inserted at position 0, so the second insert ends up first. Either way the cap
            // grows to match.
            if (getParentFragmentManager().findFragmentByTag("WiFi") != null || getParentFragmentManager().findFragmentByTag("ExtenderWiFi") != null) {

                this.scheduleNames.add(0, getString(2131690957));
                this.maxSchedules++;
            } else {
                this.scheduleNames.add(0, getString(2131690941));
                this.scheduleNames.add(0, getString(2131690940));
                this.maxSchedules += 2;
            }
            this.scheduleAdapter = new CheckableListAdapter(getActivity(), this.scheduleNames);
            int selectedIndex = 0;
            while (selectedIndex < this.scheduleNames.size()) {
                // Matching ignores case and keeps scanning, so the last matching row wins. With no
                // match, the adapter's own default index stays.
                if (((String) this.scheduleNames.get(selectedIndex)).toLowerCase().compareTo(this.selectedName.toLowerCase()) == 0) {
                    this.scheduleAdapter.selectedIndex = selectedIndex;
                }
                selectedIndex++;
            }
        } else {
            this.scheduleAdapter = new CheckableListAdapter(getActivity(), this.scheduleNames);
            this.scheduleAdapter.selectedIndex = -2;
        }
        this.scheduleListView.setAdapter(this.scheduleAdapter);
        // Expand the list to the total height of its rows
        if (this.scheduleListView != null) {
            Adapter listAdapter = this.scheduleListView.getAdapter();
            if (listAdapter != null) {
                int totalListHeight = 0;
                for (int itemIndex = 0; itemIndex < listAdapter.getCount(); itemIndex++) {
                    View itemView = listAdapter.getView(itemIndex, null, this.scheduleListView);
                    itemView.measure(0, 0);
                    totalListHeight += itemView.getMeasuredHeight();
                }
                ViewGroup.LayoutParams listLayoutParams = this.scheduleListView.getLayoutParams();
                // The height is the sum of the measured rows plus one divider between each pair of
                // rows. For example, three 60 px rows with a 2 px divider give 184.
                listLayoutParams.height = ((listAdapter.getCount() - 1) * this.scheduleListView.getDividerHeight()) + totalListHeight;
                this.scheduleListView.setLayoutParams(listLayoutParams);
            }
        }
        // Remaining = cap − listed names. Three rules in manage mode show 7.
        this.countText.setText(getString(2131690953) + " " + (this.maxSchedules - this.scheduleNames.size()));
        if (this.scheduleNames.size() > 0) {
            setEmptyState(false);
        } else {
            setEmptyState(true);
        }
    }

    public final void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.scheduleListView.setVisibility(View.GONE);
            this.scrollView.setVisibility(View.GONE);
            this.footerView.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
            this.editButton.setVisibility(View.GONE);
            return;
        }

        this.emptyView.setVisibility(View.GONE);
        this.scheduleListView.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.VISIBLE);
        // The add footer is hidden once the list reaches the cap.
        if (this.scheduleNames.size() == this.maxSchedules) {
            this.footerView.setVisibility(8);
        } else {
            this.footerView.setVisibility(View.VISIBLE);
        }

        this.countText.setVisibility(View.VISIBLE);
        // The edit button returns only in manage mode, which keeps it hidden for the picker.
        if (this.selectedName == null) {
            this.editButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call flips the edit button's selected state, and the adapter's selectionMode mirrors
     * it. Entering selection hides the count and the add footer. Leaving it hides delete, shows
     * the count and footer again, and unchecks every row. selectedCount restarts at 0 either way.
     */
    public final void toggleEditMode() {
        this.selectedCount = 0;
        this.editButton.setSelected(!this.editButton.isSelected());
        if (this.editButton.isSelected()) {
            this.editButton.setText(2131689550);
            this.countText.setVisibility(View.GONE);
            this.footerView.setVisibility(View.GONE);
        } else {
            this.editButton.setText(2131689892);
            this.deleteButton.setVisibility(View.GONE);
            this.countText.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.VISIBLE);
        }
        this.scheduleAdapter.selectionMode = this.editButton.isSelected();
        if (!this.scheduleAdapter.selectionMode) {
            for (int i = 0; i < this.scheduleAdapter.checkedStates.size(); i++) {
                this.scheduleAdapter.checkedStates.set(i, Boolean.valueOf(false));
            }
        }
        this.scheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Searches the full ScheduleInfoLists, including the names hidden from the list, ignoring
     * case, and returns the first match. It returns -1 when settings are null, the list is empty,
     * or nothing matches.
     */
    public final int findScheduleIndex(String scheduleName) {
        if (!(this.scheduleSettings == null || this.scheduleSettings.ScheduleInfoLists.size() == 0)) {
            for (int i = 0; i < this.scheduleSettings.ScheduleInfoLists.size(); i++) {
                if (((ScheduleInfoLists) this.scheduleSettings.ScheduleInfoLists.get(i)).ScheduleName.toLowerCase().compareTo(scheduleName.toLowerCase()) == 0) {
                    return i;
                }
            }
        }
        return -1;
    }
}
