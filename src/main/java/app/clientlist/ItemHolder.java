/*
 * View holder for ItemAdapter whose rowView starts null until ItemAdapter.onCreateViewHolder fills
 * it.
 */
package app.clientlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {

    public View rowView;

    public ItemHolder(View row) {
        super(row);
    }
}
