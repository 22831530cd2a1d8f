/*
 * Shows the domain-blocking rules in a RecyclerView with an add button. onCreateView sets up the
 * list and its click listeners, then starts BlockedDomainLoader mode 0 on a worker thread. That
 * loader fills entries, maxEntries and usedEntries, then refreshes the adapter through the
 * handler.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.account.FaqItemClickListener;
import app.activities.BaseFragment;
import app.clientlist.ItemAdapter;
import com.solsalix.unify.R;

public class RuleListFragment extends BaseFragment {
    public Button addButton;
    public RecyclerView recyclerView;
    public ItemAdapter adapter;

    /**
     * TitleValue rows from the loader; the list is replaced, not appended to, on each load.
     */
    public ArrayList entries;
    public int maxEntries;
    /**
     * maxEntries minus the stored profile's domain count.
     */
    public int usedEntries;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_rule_list;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        this.addButton = (Button) this.contentView.findViewById(R.id.btn_add);
        this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.ram_rv_schedule_list);
        this.adapter = new ItemAdapter();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.addButton.setOnClickListener(new ViewClickListener2(6, this));
        this.adapter.clickListener = new FaqItemClickListener(this, 4);
        this.clearMessage();
        Thread loader = new Thread(new BlockedDomainLoader(this, 0));
        loader.start();
        return root;
    }
}
