/*
 * Shows access points as a vertical list with dividers and starts a settings fetch when its view
 * is created. Row clicks get a mode-0 ApClickListener and the image button a mode-1 one. Those
 * listeners read this fragment's public fields (apList, selectedSsid, dialogHost and ssidLabel) to
 * pick an entry and open the next page.
 */
package app.router.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.activities.BaseFragment;
import app.clientlist.ApAdapter;
import app.dialogs.SettingsTask;

public class ApListFragment extends BaseFragment {
    public String ssidLabel;
    /**
     * ApClickListener indexes this list by adapter position, so it must stay in the same order as
     * the adapter's rows.
     */
    public ArrayList apList;
    public String selectedSsid;
    /**
     * Navigation target used for networks whose security type is not "NONE".
     */
    public WifiKeyFragment dialogHost;
    public ApAdapter apAdapter;

    @Override
    public final int getLayoutId() {
        return 2131493023;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Drawable divider = this.o().getDrawable(2131231750);
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(2131297192);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, 0));
        this.apAdapter = new ApAdapter();
        this.apAdapter.clickListener = new ApClickListener(this, recyclerView);
        recyclerView.setAdapter(this.apAdapter);
        ((ImageButton) this.contentView.findViewById(2131296919)).setOnClickListener(new ApClickListener(this));
        // SettingsTask 20 is started before postMessage, the same order ApClickListener uses on
        // refresh.
        new SettingsTask(this, 20).start();
        this.postMessage("");
        return view;
    }
}
