package app.setup2;

import android.view.MotionEvent;
import android.view.View;

/**
 * {@code SearchTouchListener} implements {@link View.OnTouchListener} to
 * clear the SearchView focus when the user touches the list.
 *
 * <p>Attached to the ListView in {@link WifiListFragment#onCreateView}.
 * Returns {@code false} so the touch continues to propagate to item views.
 *
 * @see WifiListFragment
 */
public final class SearchTouchListener implements View.OnTouchListener {

    public final WifiListFragment fragment;

    /**
     * Creates a {@code SearchTouchListener} for the given fragment.
     *
     * @param fragment the parent {@link WifiListFragment}
     */
    public SearchTouchListener(WifiListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Receives touch events on the ListView.
     * Clears the SearchView focus if the search bar currently has focus.
     *
     * @param view  the ListView
     * @param event the touch event
     * @return {@code false} to allow the event to propagate to children
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        WifiListFragment listFragment = this.fragment;
        // Focus is cleared only when the search bar holds it.
        if (listFragment.searchView.hasFocus()) {
            listFragment.searchView.clearFocus();
        }

        // Returning false lets the list still handle scrolling and item clicks.
        return false;
    }
}
