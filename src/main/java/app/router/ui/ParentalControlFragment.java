/*
 * Binds the profile screen's views once in onCreateView, then leaves the loading and filling to
 * ProfileRefreshTask, which gets this fragment and works on its public fields. Kind 1 runs on a
 * new background thread started at the end of view creation. Kinds 0 and 2 are posted to the
 * handler, from onResult and refreshProfiles. The view fields stay null until onCreateView has
 * run, so any task that touches them must run after it.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.clientlist.ItemAdapter;

import com.drarano.router.hnap.data.ParentalProfile;
import com.solsalix.unify.R;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.ArrayList;

/**
 * One parental profile ("AdvancedParentalProfile"): its name, devices, schedule and website filter,
 * and its internet pause. ProfileRefreshTask loads and fills it, ProfileActionClickListener acts.
 */
public class ParentalControlFragment extends BaseFragment implements FragmentCallback {
    public ParentalProfile selectedProfile;
    public ArrayList<ParentalProfile> profileItems;
    public ArrayList selectedItems;
    public boolean loaded;
    /**
     * Attached in onCreateView to the recycler_view device list, which uses a vertical
     * LinearLayoutManager.
     */
    public ItemAdapter profileAdapter;
    /**
     * Holds the parental_profile_title string, while titleText holds parental_last_seen; both are
     * read once in onCreateView.
     */
    public String subtitleText;
    public String titleText;
    public String unknownLabel;
    /**
     * Bound to the profile_name view and given item type 3.
     */
    public ConfigItem filterItem;
    public ConfigItem scheduleItem;
    public ConfigItem accessItem;
    public TextView titleView;
    public TextView summaryView;
    public TextView statusView;
    public TextView countView;
    public ImageView iconView;
    public View loadingView;
    public View panelView;
    /**
     * Bound to save_button, while deleteButton is bound to add_device_button.
     */
    public View addButton;
    public View deleteButton;

    /**
     * Shows selectedProfile on the UI thread (ProfileRefreshTask 2).
     */
    public final void refreshProfiles() {
        this.handler.post(new ProfileRefreshTask(this, 2));
    }

    /**
     * A page opened from here (devices, schedule) edited the cached profile: shows it again.
     */
    @Override
    public final void onResult(Fragment fragment, Object result) {
        // Ignores which page returned and its result; any result re-shows the profile.
        this.handler.post(new ProfileRefreshTask(this, 0));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_parental_profile;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.subtitleText = getString(R.string.parental_profile_title);
        this.titleText = getString(R.string.parental_last_seen);
        this.titleView = (TextView) this.contentView.findViewById(R.id.title_view);
        this.summaryView = (TextView) this.contentView.findViewById(R.id.summary_text);
        this.statusView = (TextView) this.contentView.findViewById(R.id.status_view);
        this.panelView = this.contentView.findViewById(R.id.profile_internet);
        this.iconView = (ImageView) this.contentView.findViewById(R.id.pause_button);
        this.countView = (TextView) this.contentView.findViewById(R.id.status_text);
        this.loadingView = this.contentView.findViewById(R.id.pause_status_view);
        this.filterItem = (ConfigItem) this.contentView.findViewById(R.id.profile_name);
        // Needs the l() value from the base class, so it runs after the fragment is attached.
        this.filterItem.setItemType(l(), 3);
        this.scheduleItem = (ConfigItem) this.contentView.findViewById(R.id.schedule_item);
        this.accessItem = (ConfigItem) this.contentView.findViewById(R.id.profile_rules);
        this.addButton = this.contentView.findViewById(R.id.save_button);
        this.deleteButton = this.contentView.findViewById(R.id.add_device_button);
        this.profileAdapter = new ItemAdapter();
        RecyclerView deviceList = (RecyclerView) this.contentView.findViewById(R.id.recycler_view);
        deviceList.setLayoutManager(new LinearLayoutManager(j()));
        deviceList.setAdapter(this.profileAdapter);
        // Called before the loader thread starts, as other screens here call postMessage("")
        // before background work.
        postMessage("");
        // The view is returned at once, before this thread has filled the profile.
        new Thread(new ProfileRefreshTask(this, 1)).start();
        return view;
    }
}
