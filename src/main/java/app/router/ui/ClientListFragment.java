/*
 * Shows the router's clients in a vertical RecyclerView backed by an ItemAdapter. onCreateView
 * wires the list and clears any message, then starts a ClientListTask of kind 0 on a new thread.
 * The view is returned without waiting for that thread.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.clientlist.ItemAdapter;

import com.drarano.router.hnap.data.ClientInfov2;

import java.util.ArrayList;
import com.solsalix.unify.R;

public class ClientListFragment extends BaseFragment {
    public ItemAdapter adapter;
    public ClientInfov2 clientInfo;
    public RecyclerView recyclerView;
    public ArrayList clients;
    public int pageSize = 10;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_client_list;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.recycler_view);
        this.adapter = new ItemAdapter();
        // A vertical list, the layout manager's default orientation.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        clearMessage();
        // The task receives this fragment, so recyclerView and adapter must be assigned before the
        // thread starts.
        new Thread(new ClientListTask(this, 0)).start();
        return view;
    }
}
