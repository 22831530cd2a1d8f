/*
 * Filters a list as the user types in a SearchView, for a SearchListFragment when kind is 0 and a
 * WifiListFragment for any other kind. Each text change runs the owner's adapter filter and
 * notifies the adapter. Submit does the same and also clears focus from the search view.
 */
package app.router.ui;

import android.widget.SearchView;

import app.activities.BaseFragment;
import app.setup2.WifiListFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
   public final int kind;
   public final BaseFragment owner;

   public SearchQueryListener(int kind, BaseFragment owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final boolean onQueryTextChange(String query) {
      switch(kind) {
         case 0:
            SearchListFragment searchFragment = (SearchListFragment) this.owner;
            searchFragment.adapter.getFilter().filter(query);
            searchFragment.adapter.notifyDataSetChanged();
            break;
         default:
            WifiListFragment wifiFragment = (WifiListFragment)this.owner;
            wifiFragment.adapter.getFilter().filter(query);
            wifiFragment.adapter.notifyDataSetChanged();
            break;
      }

      // Returning true marks the change as handled by this listener.
      return true;
   }

   @Override
   public final boolean onQueryTextSubmit(String query) {
      switch(kind) {
         case 0:
            SearchListFragment searchFragment = (SearchListFragment)this.owner;
            searchFragment.adapter.getFilter().filter(query);
            searchFragment.adapter.notifyDataSetChanged();
            // Focus is cleared only on submit, so typing keeps the field active.
            searchFragment.searchView.clearFocus();
            break;
         default:
            WifiListFragment wifiFragment = (WifiListFragment)this.owner;
            wifiFragment.adapter.getFilter().filter(query);
            wifiFragment.adapter.notifyDataSetChanged();
            wifiFragment.searchView.clearFocus();
            break;
      }

      return true;
   }
}
