/*
 * Lists schedule names from ScheduleSettings in a ListView stretched inside a scroll view, and
 * tracks how many more schedules fit under a cap. onCreateView wires the views and starts a
 * RouterTaskThread. Later, refreshList builds the items and adapter and switches between the empty
 * and list layouts through setEmptyMode. When filter is set, the screen acts as a picker: fixed
 * entries are prepended, the matching row is preselected and select mode is hidden.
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

import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;

import java.util.ArrayList;
import java.util.Iterator;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;

public class ScheduleFragment extends BaseFragment implements FragmentCallback {

    public CheckableListAdapter adapter;
    public Button addButton;
    public Button cancelButton;
    public TextView countLabel;
    public LinearLayout emptyView;
    /**
     * When non-null, names the schedule to preselect and turns on picker mode; it must be set
     * before onCreateView, which hides the select button based on it.
     */
    public String filter;
    public LinearLayout footer;
    public View divider;
    public ArrayList items;
    public ListView listView;
    /**
     * Cap on rows, reset to 10 on each refresh and raised by one per prepended fixed entry, so
     * those entries use up no schedule slots.
     */
    public int maxItems = 10;
    public ScrollView scrollView;
    public Button selectButton;
    /**
     * Must be assigned before refreshList runs, which dereferences it without a null check.
     */
    public ScheduleSettings settings;
    /**
     * Reset to zero whenever select mode is toggled.
     */
    public int checkedCount = 0;

    public final ViewClickListener2 clickHandler = new ViewClickListener2(5, this);

    @Override
    public final void onResult(Fragment childFragment, Object result) {
        ScheduleRuleFragment scheduleRuleFragment = (ScheduleRuleFragment) childFragment;
        if (scheduleRuleFragment.saved) {
            // The runnable is posted only when the child reports it was saved; an unsaved child
            // changes nothing here.
            this.j().runOnUiThread(new ScheduleRunnable(this, 0));
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493065;
    }

    public final void refreshList() {
        this.maxItems = 10;
        this.items = new ArrayList();
        ArrayList scheduleInfoList = this.settings.ScheduleInfoLists;
        // The empty layout is shown only when there are no schedules and no filter; with a filter
        // the fixed entries still appear even with zero schedules.
        if (scheduleInfoList != null && scheduleInfoList.size() != 0 || this.filter != null) {
            scheduleInfoList = this.settings.ScheduleInfoLists;
            if (scheduleInfoList != null) {
                Iterator iterator = ((ArrayList) scheduleInfoList).iterator();

                while (iterator.hasNext()) {
                    ScheduleInfoLists scheduleInfo = (ScheduleInfoLists) iterator.next();
                    this.items.add(scheduleInfo.ScheduleName);
                }
            }

            if (this.filter != null) {
                Object wifiValue = getParentFragmentManager().findFragmentByTag("WiFi");
                // The entries depend on whether a fragment tagged WiFi exists in the parent
                // manager: one entry if it does, two if not, each inserted at index 0 so they come
                // before the schedule names.
                if (wifiValue != null) {
                    this.items.add(0, this.getString(2131690957));
                    ++this.maxItems;
                } else {
                    this.items.add(0, this.getString(2131690941));
                    this.items.add(0, this.getString(2131690940));
                    this.maxItems += 2;
                }

                this.adapter = new CheckableListAdapter(this.j(), this.items);

                // Matching ignores case and the loop does not stop at a hit, so if several rows
                // match, the last one is selected.
                for (int i = 0; i < this.items.size(); ++i) {
                    String sched = ((String) this.items.get(i)).toLowerCase();
                    String filter = this.filter.toLowerCase();
                    if (sched.compareTo(filter) == 0) {
                        ((CheckableListAdapter) this.adapter).selectedIndex = i;
                    }
                }
            } else {
                // Without a filter no row is preselected; the adapter gets -2 as its selected
                // index.
                this.adapter = new CheckableListAdapter(this.j(), this.items);
                ((CheckableListAdapter) this.adapter).selectedIndex = -2;
            }

            this.listView.setAdapter(this.adapter);
            // Stretch the list to the height of all its rows, as it sits inside a scroll view.
            ListView listView = this.listView;
            if (listView != null) {
                Adapter listAdapter = listView.getAdapter();
                if (listAdapter != null) {
                    int totalHeight = 0;

                    // Each row is built with no convertView and measured unconstrained, and rows
                    // that are view groups first get wrap-content layout params.
                    for (int size = 0; size < listAdapter.getCount(); ++size) {
                        View listItem = listAdapter.getView(size, (View) null, listView);
                        if (listItem instanceof ViewGroup) {
                            listItem.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                        }

                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }

                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    int dividerHeight = listView.getDividerHeight();
                    // Dividers sit only between rows, hence count minus one; this path always has
                    // at least one row, so the term never goes negative. For three 48px rows with
                    // 2px dividers the height is 144 + 2*2 = 148.
                    layoutParams.height = totalHeight + dividerHeight * (listAdapter.getCount() - 1);
                    listView.setLayoutParams(layoutParams);
                }
            }

            // Shows remaining capacity. With a filter, no WiFi fragment and three schedules, items
            // is 5 and maxItems is 12, giving 7; without a filter, three schedules give 10 - 3 =
            // 7.
            this.countLabel.setText(this.getString(2131690953) + " " + (this.maxItems - this.items.size()));
            this.setEmptyMode(false);
        } else {
            this.setEmptyMode(true);
        }

    }

    public final void setEmptyMode(boolean emptyMode) {
        if (emptyMode) {
            this.emptyView.setVisibility(0);
            this.listView.setVisibility(8);
            this.scrollView.setVisibility(8);
            this.footer.setVisibility(8);
            this.divider.setVisibility(8);
            this.countLabel.setVisibility(8);
            this.selectButton.setVisibility(8);

        } else {
            this.emptyView.setVisibility(8);
            this.listView.setVisibility(0);
            this.scrollView.setVisibility(0);
            this.divider.setVisibility(0);
            // The footer is hidden once items.size() equals maxItems, when no room is left.
            if (this.items.size() == this.maxItems) {
                this.footer.setVisibility(8);
            } else {
                this.footer.setVisibility(0);
            }

            this.countLabel.setVisibility(0);
            // In picker mode the select button keeps the visibility onCreateView gave it.
            if (this.filter == null) {
                this.selectButton.setVisibility(0);
            }
        }

    }

    /**
     * Needs the adapter created by refreshList. The button's selected state serves as the mode
     * flag, so each call flips between select and normal mode.
     */
    public final void toggleSelectMode() {
        checkedCount = 0;
        this.selectButton.setSelected(!this.selectButton.isSelected());
        if (this.selectButton.isSelected()) {
            this.selectButton.setText(2131689550);
            this.countLabel.setVisibility(8);
            this.footer.setVisibility(8);
        } else {
            this.selectButton.setText(2131689892);
            this.cancelButton.setVisibility(8);
            this.countLabel.setVisibility(0);
            this.footer.setVisibility(0);
        }

        // Leaving selection mode clears every checked row.
        CheckableListAdapter listAdapter = this.adapter;
        if (!(listAdapter.selectionMode = this.selectButton.isSelected())) {
            for (int i = 0; i < listAdapter.checkedStates.size(); ++i) {
                listAdapter.checkedStates.set(i, Boolean.FALSE);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.addButton = (Button) this.contentView.findViewById(2131296275);
        this.emptyView = (LinearLayout) this.contentView.findViewById(2131296447);
        this.cancelButton = (Button) this.contentView.findViewById(2131296277);
        this.selectButton = (Button) this.contentView.findViewById(2131296278);
        this.scrollView = (ScrollView) this.contentView.findViewById(2131296631);
        this.listView = (ListView) this.contentView.findViewById(2131296511);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 3));
        this.footer = (LinearLayout) this.contentView.findViewById(2131296426);
        this.divider = this.contentView.findViewById(2131296345);
        this.countLabel = (TextView) this.contentView.findViewById(2131296741);
        this.addButton.setOnClickListener(this.clickHandler);
        this.selectButton.setOnClickListener(this.clickHandler);
        this.cancelButton.setOnClickListener(this.clickHandler);
        this.footer.setOnClickListener(this.clickHandler);
        if (this.filter != null) {
            this.selectButton.setVisibility(8);
        }

        // Loading is left to a RouterTaskThread with code 14; until refreshList runs, items and
        // adapter are still null.
        RouterTaskThread routerThread = new RouterTaskThread(this, 14);
        routerThread.start();
        this.postMessage("");
        return view;
    }
}
