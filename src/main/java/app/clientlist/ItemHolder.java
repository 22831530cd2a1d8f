package app.clientlist;

import android.view.View;

import d0.W_2;

/**
 * Holder caching the row view so binding skips lookups.
 */
public final class ItemHolder extends W_2 {

    public View rowView;

    public ItemHolder(View row) {
        super(row);
    }
}
