/*
 * Holds the container, label and icon views of one recycler row. The constructor does not look
 * them up, so whoever creates the holder must assign these fields before binding.
 */
package app.router.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder3 extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public TextView label;
    public ImageView icon;

    public ItemViewHolder3(View itemView) {
        super(itemView);
    }
}
