/*
 * Shows the parental-control profiles held in devices as a ListView inside a ScrollView, with an
 * empty-state layout, a counter of free slots and an edit mode that shows checkboxes. onCreateView
 * binds the views, hooks four of them to one shared ClickHandler and starts a SettingsTask.
 * updateList builds the adapter from devices and picks the empty or populated layout through
 * setEmptyState. toggleEditMode flips between browsing and selecting and keeps the adapter's
 * checkedStates in step, and any result passed to onResult posts a ParentalControlTask on the
 * handler.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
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
import androidx.fragment.app.FragmentActivity;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.dialogs.ClickHandler;
import app.dialogs.SettingsTask;

import com.drarano.router.hnap.data.ParentalProfile;

import java.util.ArrayList;

public class DeviceListFragment extends BaseFragment implements FragmentCallback {
    public Button addButton;
    public LinearLayout bottomLayout;
    public TextView countText;
    public Button deleteButton;
    public Button editButton;
    public View footerView;
    public LinearLayout emptyLayout;
    public ScrollView scrollView;
    public ListView listView;
    public ProfileListAdapter adapter;
    public ArrayList<ParentalProfile> devices;
    /**
     * Capacity used for the counter and for hiding bottomLayout; with the default 10 and 3 devices
     * the counter shows 7.
     */
    public int maxCount = 10;
    public int selectedCount = 0;

    /**
     * One listener instance serves addButton, editButton, deleteButton and bottomLayout.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 5);

    public final void updateList() {
        // A null or empty list goes straight to the empty layout without building an adapter, so
        // adapter keeps whatever value it had.
        if (this.devices == null || this.devices.size() <= 0) {
            this.setEmptyState(true);
            return;
        }

        FragmentActivity activity = this.j();
        ArrayList items = this.devices;

        ProfileListAdapter newAdapter = new ProfileListAdapter();
        newAdapter.showCheckboxes = false;
        newAdapter.context = activity;
        newAdapter.items = items;
        // One FALSE per item keeps checkedStates the same length as items, so a position can index
        // either.
        newAdapter.checkedStates = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            ((ArrayList) newAdapter.checkedStates).add(Boolean.FALSE);
        }

        this.adapter = newAdapter;
        this.listView.setAdapter(newAdapter);

        // size the list to the full height of its rows, it sits inside a scroll view
        final ListView listView = this.listView;
        if (listView != null) {
            Adapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                // Each row is built with getView and measured with measure(0, 0), which passes
                // UNSPECIFIED for both dimensions so rows report their natural height.
                for (int position = 0; position < listAdapter.getCount(); position += 1) {
                    final View listItem = listAdapter.getView(position, null, listView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }

                final android.view.ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                final int dividerHeight = listView.getDividerHeight();
                // Rows plus one divider between each pair: 3 rows of 48 px with a 2 px divider
                // give 144 + 2 * 2 = 148 px.
                layoutParams.height = (totalHeight + dividerHeight * (listAdapter.getCount() - 1));

                listView.setLayoutParams(layoutParams);
            }
        }

        // Label text followed by the free slots, maxCount minus the current device count.
        this.countText.setText(
            this.q(2131690953) + " " + (
                this.maxCount - this.devices.size()
            )
        );

        // devices is non-empty here because of the early return, so this shows the populated
        // layout.
        if (this.devices.size() > 0) {
            this.setEmptyState(false);
        } else {
            this.setEmptyState(true);
        }
    }

    /**
     * true hides every list view and shows only emptyLayout; deleteButton is left untouched either
     * way. The false branch reads devices.size(), so devices must be non-null then.
     */
    public final void setEmptyState(final boolean empty) {
        if (empty) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            this.scrollView.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
            this.footerView.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
            this.editButton.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            this.scrollView.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.VISIBLE);
            // At capacity, for example 10 devices with maxCount 10, bottomLayout is hidden; below
            // it, it is shown.
            if (this.devices.size() == this.maxCount) {
                this.bottomLayout.setVisibility(View.GONE);
            } else {
                this.bottomLayout.setVisibility(View.VISIBLE);
            }
            this.countText.setVisibility(View.VISIBLE);
            this.editButton.setVisibility(View.VISIBLE);
        }
    }

    public final void toggleEditMode() {
        int i = 0;

        this.selectedCount = i;
        final Button editButton = this.editButton;
        // The button's selected flag is the single record of edit mode; everything below derives
        // from it.
        final boolean selected = !editButton.isSelected();
        editButton.setSelected(selected);

        if (this.editButton.isSelected()) {
            this.editButton.setText(2131689550);
            this.countText.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.editButton.setText(2131689892);
            this.deleteButton.setVisibility(View.GONE);
            this.countText.setVisibility(View.VISIBLE);
            this.bottomLayout.setVisibility(View.VISIBLE);
        }

        final boolean newState = this.editButton.isSelected();
        // Dereferences adapter, which only updateList assigns, and only when devices is non-empty.
        this.adapter.showCheckboxes = newState;

        // leaving edit mode clears every check mark
        if (!newState) {
            // i is still 0 from the reset above, so the loop clears from the first row.
            final ArrayList list = (ArrayList) this.adapter.checkedStates;
            while (i < list.size()) {
                list.set(i, Boolean.FALSE);
                i++;
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final int getLayoutId() {
        return 2131493003;
    }

    /**
     * Views are looked up in contentView after the base onCreateView returns, so that call must
     * stay first.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        this.addButton = this.contentView.findViewById(R.id.button_add);
        this.emptyLayout = this.contentView.findViewById(2131296447);
        this.deleteButton = this.contentView.findViewById(R.id.button_delete);
        this.editButton = this.contentView.findViewById(R.id.button_edit);
        this.scrollView = this.contentView.findViewById(R.id.scrollView);
        this.listView = this.contentView.findViewById(R.id.list_view);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 0));

        this.bottomLayout = this.contentView.findViewById(2131296426);
        this.footerView = this.contentView.findViewById(R.id.bottom_space);
        this.countText = this.contentView.findViewById(R.id.text_count);

        this.addButton.setOnClickListener(this.clickListener);
        this.editButton.setOnClickListener(this.clickListener);
        this.deleteButton.setOnClickListener(this.clickListener);
        this.bottomLayout.setOnClickListener(this.clickListener);

        // Starts the SettingsTask with this fragment and mode 8 after all views and listeners are
        // bound.
        new SettingsTask(this, 8).start();
        this.postMessage("");

        return view;
    }

    @Override
    public final void onResult(final Fragment requestKey, final Object data) {
        // Both arguments are ignored; any result posts the same task.
        this.handler.post(new ParentalControlTask(this, 0));
    }
}
