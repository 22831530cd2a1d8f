package app.setup2;

import app.nav.StackFragment;
import app.router.ui.DividerItemDecoration;
import app.router.ui.RouterTaskThread;
import app.clientlist.ApAdapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * {@code WifiScanFragment} presents the list of available wireless access points
 * in a {@link RecyclerView} for the user to pick one.
 *
 * <h2>Layout</h2>
 * <ul>
 *   <li>A RecyclerView populated by {@link ApAdapter}.</li>
 *   <li>Helper, close and next buttons, handled by {@link ListClickListener}.</li>
 * </ul>
 *
 * <p>On creation a {@link RouterTaskThread} is started for this fragment;
 * {@link ApListRunnable} fills the adapter from {@link #items}.
 *
 * @see ApAdapter
 */
public class WifiScanFragment extends StackFragment {

    /**
     * Backing adapter for the RecyclerView; holds the list of {@link com.drarano.router.hnap.data.APStatInfo} entries.
     */
    public ApAdapter adapter;

    /**
     * Raw list of available APs.
     */
    public ArrayList items;

    @Override
    public final int getLayoutId() {
        return com.solsalix.unify.R.layout.setup_wifi_scan;
    }

    /**
     * Inflates the scan layout, configures the RecyclerView with a divider,
     * assigns click listeners, and starts a background {@link RouterTaskThread}.
     *
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Drawable divider = this.o().getDrawable(com.solsalix.unify.R.drawable.count_border);
        RecyclerView recyclerView = this.contentView.findViewById(com.solsalix.unify.R.id.apList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, 1));
        this.adapter = new ApAdapter();
        ((ApAdapter)this.adapter).clickListener = (new ListClickListener(this, recyclerView));
        recyclerView.setAdapter(this.adapter);
        Button nextButton = this.contentView.findViewById(com.solsalix.unify.R.id.nextBtn);
        nextButton.setOnClickListener(new ListClickListener(this, 1));
        ImageButton helperButton = this.contentView.findViewById(com.solsalix.unify.R.id.mainHelper);
        helperButton.setOnClickListener(new ListClickListener(this, 2));
        ImageButton closeButton = this.contentView.findViewById(com.solsalix.unify.R.id.close);
        closeButton.setOnClickListener(new ListClickListener(this, 3));
        // items must exist before the thread starts, since ApListRunnable iterates over it.
        this.items = new ArrayList();
        (new RouterTaskThread(this, 29)).start();
        this.postMessage("");
        return view;
    }
}
