/*
 * Shows a searchable list of strings. items and query must be set before the view is built,
 * because onCreateView hands items to a FilterableStringAdapter with query as its filter text.
 * Item clicks, touches, query changes and closing the SearchView are wired to helper listeners.
 * Those listeners act on this fragment's adapter and searchView.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.ArrayList;

import app.activities.BaseFragment;
import app.schedule.TouchHandler;

public class SearchListFragment extends BaseFragment {
   public ImageButton backButton;
   public FilterableStringAdapter adapter;
   public final ViewClickListener2 clickListener = new ViewClickListener2(9, this);
   public ArrayList items;
   public ListView listView;
   public LinearLayout emptyLayout;
   public String query = "";
   public SearchView searchView;

   @Override
   public final int getLayoutId() {
      return 2131493068;
   }

   @Override
   public final void goBack() {
      this.exitPage();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      this.backButton = (ImageButton)this.contentView.findViewById(2131296359);
      this.searchView = (SearchView)this.contentView.findViewById(2131296632);
      this.listView = (ListView)this.contentView.findViewById(2131296515);
      this.emptyLayout = (LinearLayout)this.contentView.findViewById(2131297155);
      Button button = (Button)this.contentView.findViewById(2131296886);
      // The back button shares the fragment's click listener, and the empty layout starts hidden.
      this.backButton.setVisibility(View.VISIBLE);
      this.backButton.setOnClickListener(this.clickListener);
      this.emptyLayout.setVisibility(View.GONE);
      this.adapter = new FilterableStringAdapter(this.getActivity(), this.items);
      FilterableStringAdapter listAdapter = this.adapter;
      // Setting filterText runs no filter; filtering happens only through the query and close
      // listeners.
      listAdapter.filterText = this.query;
      this.listView.setAdapter(listAdapter);
      this.listView.setOnItemClickListener(new ItemClickListener(this, 4));
      this.listView.setOnTouchListener(new TouchHandler(this, 7));
      this.searchView.setOnQueryTextListener(new SearchQueryListener(0, this));
      this.searchView.setOnCloseListener(new SearchCloseListener(this));
      // The search icon is found by its framework resource name at run time and tinted with the
      // app colour.
      int iconId = this.getResources().getIdentifier("android:id/search_mag_icon", (String)null, (String)null);
      ((ImageView)this.searchView.findViewById(iconId)).setColorFilter(this.getResources().getColor(2131099659));
      return view;
   }
}
