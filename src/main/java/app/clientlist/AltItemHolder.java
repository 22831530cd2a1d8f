/*
 * RecyclerView view holder that keeps its row view in a public field, set from the constructor
 * argument.
 */
package app.clientlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AltItemHolder extends RecyclerView.ViewHolder {

    public View rowView;

    public AltItemHolder(View row) {
        super(row);
        this.rowView = row;
    }
}
