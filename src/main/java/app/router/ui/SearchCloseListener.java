/*
 * Clears the search when the SearchView closes, by filtering the SearchListFragment's adapter with
 * an empty string and refreshing it.
 */
package app.router.ui;

import android.widget.SearchView;

public final class SearchCloseListener implements SearchView.OnCloseListener {
   public final SearchListFragment fragment;

   public SearchCloseListener(SearchListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onClose() {
      SearchListFragment searchFragment = this.fragment;
      searchFragment.adapter.getFilter().filter("");
      searchFragment.adapter.notifyDataSetChanged();
      // Returning true tells SearchView that the close was handled here.
      return true;
   }
}
