/*
 * Shows the blocked domains of the cached parental profile as a checkable list and lets the user
 * remove entries. loadRules copies the profile's domains into the domains list. refreshList posts
 * a ParentalUpdateTask to the handler to redraw the list. saveRules keeps only the unchecked rows
 * and writes them back into the profile's filter. Loading starts on a background thread from
 * onCreateView, and again whenever another fragment returns a result. The editing flag decides
 * whether back leaves edit mode or the page.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.clientlist.ItemAdapter;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.FilterRules;
import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.TitleValue;
import com.solsalix.unify.R;

import java.util.ArrayList;

public class BlockedDomainsFragment extends BaseFragment
        implements FragmentCallback {
    public TextView titleView;
    public Button saveButton;
    public RecyclerView domainList;
    public ImageButton addButton;
    public TextView cancelView;
    public int pageSize = 10;
    public ArrayList domains;
    public ItemAdapter domainAdapter;
    public boolean isNew = true;
    public boolean editing;

    @Override
    public final int getLayoutId() {
        return R.layout.wrap_url_filter;
    }

    @Override
    public final void onResult(Fragment requestKey, Object result) {
        // Any result from another fragment, whatever its key or value, clears the message and
        // restarts the background update with task mode 2.
        clearMessage();
        new Thread(new ParentalUpdateTask(this, 2)).start();
    }

    @Override
    public final void goBack() {
        // In edit mode, back only leaves editing and redraws the list, so a second back is needed
        // to exit the page.
        if (editing) {
            editing = false;
            refreshList();
            return;
        }
        exitPage();
    }

    public final void loadRules() {
        ParentalProfile profile = RouterStore.parentalProfile;
        FilterRules filter = null;
        if (profile != null) {
            filter = profile.ProfileFilter;
        }
        // The list is rebuilt on every call, so it ends up empty when there is no profile, no
        // filter or no domain list. Each entry is copied into a new TitleValue, so the profile's
        // own objects stay untouched until saveRules.
        domains = new ArrayList();
        if (filter != null && filter.BlockedDomains != null) {
            for (TitleValue item : filter.BlockedDomains) {
                domains.add(new TitleValue(item.Title, item.Value));
            }
        }
    }

    public final void refreshList() {
        handler.post(new ParentalUpdateTask(this, 1));
    }

    public final void saveRules() {
        ArrayList checked = domainAdapter.getCheckedStates();
        ArrayList unchecked = new ArrayList();
        for (int i = 0; i < checked.size(); i++) {
            // Only rows whose checked state is false are kept, so checked rows are the ones
            // removed. The size check ignores states beyond the domain count. For example, states
            // [true, false, true] over domains [a, b, c] leave [b].
            if (!((Boolean) checked.get(i)).booleanValue() && i < domains.size()) {
                unchecked.add((TitleValue) domains.get(i));
            }
        }
        domains = unchecked;

        ParentalProfile profile = RouterStore.parentalProfile;
        if (profile != null) {
            FilterRules filter = profile.ProfileFilter;
            if (filter != null) {
                // The profile receives its own ArrayList copy, so later changes to domains do not
                // reach it. This method itself only updates the cached profile.
                filter.BlockedDomains = new ArrayList(domains);
            }
        }
        editing = false;
        refreshList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        saveButton = (Button) contentView.findViewById(R.id.accept);
        titleView = (TextView) contentView.findViewById(R.id.actionTitle);
        domainList = (RecyclerView) contentView.findViewById(R.id.urlFilteringListView);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        domainAdapter = new ItemAdapter();
        domainList.setLayoutManager(new LinearLayoutManager(getContext()));
        domainList.setAdapter(domainAdapter);
        addButton = (ImageButton) contentView.findViewById(R.id.addbutton);
        // For an existing profile, the save button reads OK instead of its layout text.
        if (!isNew) {
            saveButton.setText(R.string.ok);
        }
        editing = false;
        // The three buttons share one listener class and differ only by mode 0, 1 and 2. All the
        // ids looked up above must exist in the layout, or these calls fail.
        saveButton.setOnClickListener(new ParentalClickListener(this, 0));
        cancelView.setOnClickListener(new ParentalClickListener(this, 1));
        addButton.setOnClickListener(new ParentalClickListener(this, 2));
        clearMessage();
        // The first load runs off the UI thread with task mode 0, after any old message is
        // cleared.
        new Thread(new ParentalUpdateTask(this, 0)).start();
        return view;
    }
}
