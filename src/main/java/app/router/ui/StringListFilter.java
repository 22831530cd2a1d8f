/*
 * Reads FilterableStringAdapter's static allItems and writes its static filteredItems, so all
 * adapters of that class share one result; performFiltering builds the match list and
 * publishResults installs it and redraws this adapter.
 */
package app.router.ui;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filter of a FilterableStringAdapter: keeps the items that contain the typed text, ignoring case;
 * an empty text keeps them all.
 */
public final class StringListFilter extends Filter {
    public final FilterableStringAdapter adapter;

    public StringListFilter(FilterableStringAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        ArrayList matches = new ArrayList();
        // A null constraint counts as empty, so every item passes; "Ab" becomes "ab" and matches
        // "cab".
        String text = constraint == null ? "" : constraint.toString().toLowerCase();
        for (Object item : FilterableStringAdapter.allItems) {
            if (text.isEmpty() || ((String) item).toLowerCase().contains(text)) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // Android runs this on the main thread, so the shared list is replaced there before the
        // redraw.
        FilterableStringAdapter.filteredItems = (ArrayList) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
