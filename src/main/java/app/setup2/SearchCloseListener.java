package app.setup2;

import app.router.ui.FilterableStringAdapter;

import android.widget.SearchView;

/**
 * {@code SearchCloseListener} implements {@link SearchView.OnCloseListener} to
 * clear the filter query and reset the list when the search bar is dismissed.
 *
 * <p>Created in {@link WifiListFragment#onCreateView}.
 *
 * @see WifiListFragment
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {

    public final WifiListFragment fragment;

    /**
     * Creates a {@code SearchCloseListener} for the given fragment.
     *
     * @param fragment the parent {@link WifiListFragment}
     */
    public SearchCloseListener(WifiListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the user closes the search view.
     * Clears the existing filter and restores the full adapter list.
     *
     * @return always {@code true} to consume the event
     */
    @Override
    public final boolean onClose() {
        WifiListFragment listFragment = this.fragment;
        FilterableStringAdapter adapter = listFragment.adapter;
        adapter.getClass();
        adapter.getFilter().filter("");
        listFragment.adapter.notifyDataSetChanged();
        return true;
    }
}
