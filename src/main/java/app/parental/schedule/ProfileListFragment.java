/*
 * Screen that lists parental profiles in a RecyclerView backed by an ItemAdapter. onCreateView
 * builds the list, wires a ClickHandler and starts a ProfileLoadTask on a new thread, which fills
 * profiles and the adapter. getSelectedProfile returns the first profile whose checked flag is
 * set, or null when none is checked.
 */
package app.parental.schedule;

import com.solsalix.unify.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.clientlist.ItemAdapter;
import app.dialogs.ClickHandler;

import com.drarano.router.hnap.data.ParentalProfile;

import java.util.ArrayList;

public class ProfileListFragment extends BaseFragment {
    public ArrayList profiles = new ArrayList();
    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    /**
     * Relies on checked flags and profiles sharing one order: ProfileLoadTask adds one item per
     * profile with id i, so flag i belongs to profiles.get(i).
     */
    public final ParentalProfile getSelectedProfile() {
        ArrayList checkedStates = adapter.getCheckedStates();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((Boolean) checkedStates.get(i)).booleanValue()) {
                return (ParentalProfile) profiles.get(i);
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId() {
        return 2131492999;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.client_list);
        adapter = new ItemAdapter();
        // The integer 1 selects a vertical orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setAdapter(adapter);
        adapter.clickListener = new ClickHandler(this, 4);
        // postMessage is called before the load thread starts. ProfileLoadTask calls
        // scheduleUpdate when loading ends, successfully or not.
        postMessage("");
        new Thread(new ProfileLoadTask(this, 0)).start();
        return onCreateView;
    }
}
