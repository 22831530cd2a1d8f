package app.setup2;

import app.nav.StackFragment;
import app.parental.schedule.ItemClickListener;
import app.router.ui.FilterableStringAdapter;
import app.router.ui.SearchQueryListener;
import app.device.session.RouterStore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.ArrayList;

/**
 * {@code WifiListFragment} displays a searchable list built from
 * {@code RouterStore.cachedRouters} in a {@link FilterableStringAdapter}
 * and lets the user filter results with a {@link SearchView}.
 *
 * <h2>Interactions</h2>
 * <ul>
 *   <li>{@link SearchQueryListener} — handles query text changes.</li>
 *   <li>{@link SearchCloseListener} — resets the filter when the search bar is dismissed.</li>
 *   <li>{@link SearchTouchListener} — clears the search focus when the user touches the list.</li>
 *   <li>{@link ItemClickListener} — handles list item taps.</li>
 *   <li>{@link ClickDispatcher} — handles the "Done" button tap.</li>
 * </ul>
 */
public class WifiListFragment extends StackFragment {

    /**
     * Backing adapter for the scrollable list; provides string-based filtering.
     */
    public FilterableStringAdapter adapter;

    /**
     * Search bar used to filter the list.
     */
    public SearchView searchView;

    /**
     * Scrollable list of entries.
     */
    public ListView listView;

    /**
     * "Done" button; starts disabled.
     */
    public Button doneButton;

    /**
     * Last search query string.
     */
    public String query = "";

    @Override
    public final int getLayoutId() {
        return com.solsalix.unify.R.layout.setup_list_layout;
    }


    /**
     * Inflates the layout, fills the adapter and wires all widget listeners.
     *
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.searchView = this.contentView.findViewById(com.solsalix.unify.R.id.searchView);
        this.listView = this.contentView.findViewById(com.solsalix.unify.R.id.listView);
        this.doneButton = this.contentView.findViewById(com.solsalix.unify.R.id.nextBtn);
        // This looks up the platform search icon by name, since it has no public ID.
        int iconId = this.o().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView searchIcon = (ImageView)this.searchView.findViewById(iconId);
        searchIcon.setColorFilter(this.o().getColor(com.solsalix.unify.R.color.d7_search_magnify));
        // Done starts disabled; the other listeners set up here can change its state.
        this.doneButton.setEnabled(false);
        ArrayList routers = RouterStore.cachedRouters;
        // The adapter is built from the shared cached router list.
        FilterableStringAdapter listAdapter = new FilterableStringAdapter(this.j(), routers);
        this.adapter = listAdapter;
        this.listView.setAdapter(listAdapter);
        this.searchView.setOnQueryTextListener(new SearchQueryListener(1, this));
        this.searchView.setOnCloseListener(new SearchCloseListener(this));
        this.listView.setOnItemClickListener(new ItemClickListener(this, 2));
        this.listView.setOnTouchListener(new SearchTouchListener(this));
        this.doneButton.setOnClickListener(new ClickDispatcher(this, 3));
        return view;
    }
}
