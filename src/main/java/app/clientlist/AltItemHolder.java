package app.clientlist;

import android.view.View;

import d0.W_2;

/**
 * Holder variant that keeps the row view, matching ItemHolder.
 */
public final class AltItemHolder extends W_2 {

    public View rowView;

    public AltItemHolder(View row) {
        super(row);
    }
}
