package app.router.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.BaseHolder;

/**
 * Row holder; nothing in this class assigns its view fields.
 */
public final class ItemViewHolder3 extends BaseHolder {
    public ConstraintLayout container;
    public TextView label;
    public ImageView icon;

    public ItemViewHolder3(View itemView) {
        super(itemView);
    }
}
