/*
 * List adapter that shows the strings in filteredItems and puts a check mark on any row whose text
 * equals filterText, ignoring case. getFilter returns a StringListFilter built on this adapter.
 */
package app.router.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class FilterableStringAdapter extends BaseAdapter implements Filterable {
    /**
     * Both lists are static, so every instance shares them and each new adapter replaces them for
     * all instances. The constructor points both at the same list, so the full list is shown until
     * a filter runs.
     */
    public static ArrayList allItems;
    public static ArrayList filteredItems;
    /**
     * Starts empty, so no row holding a non-empty string is checked.
     */
    public String filterText = "";
    public final androidx.fragment.app.FragmentActivity activity;

    public FilterableStringAdapter(androidx.fragment.app.FragmentActivity activity, ArrayList arrayList) {
        this.activity = activity;
        allItems = arrayList;
        filteredItems = arrayList;
    }

    @Override
    public final int getCount() {
        return filteredItems.size();
    }

    @Override
    public final Filter getFilter() {
        return new StringListFilter(this);
    }

    @Override
    public final Object getItem(int i) {
        return (String) filteredItems.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        FilterItemHolder filterItemHolder;
        // A recycled row already carries its holder in its tag, so only a new row is inflated and
        // tagged.
        if (convertView == null) {
            View itemView = LayoutInflater.from(this.activity).inflate(2131493186, parent, false);
            FilterItemHolder newHolder = new FilterItemHolder();
            newHolder.labelView = (TextView) itemView.findViewById(2131296758);
            newHolder.checkView = (ImageView) itemView.findViewById(2131296397);
            itemView.setTag(newHolder);
            filterItemHolder = newHolder;
            convertView = itemView;
        } else {
            filterItemHolder = (FilterItemHolder) convertView.getTag();
        }
        filterItemHolder.labelView.setText((CharSequence) filteredItems.get(pos));
        if (((String) filteredItems.get(pos)).equalsIgnoreCase(this.filterText)) {
            // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE hides the check but keeps its
            // space, so the labels stay aligned.
            filterItemHolder.checkView.setVisibility(0);
        } else {
            filterItemHolder.checkView.setVisibility(4);
        }
        return convertView;
    }
}
