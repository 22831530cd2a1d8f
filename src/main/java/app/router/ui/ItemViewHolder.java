/*
 * Holds the title text and icon button of one list row.
 */
package app.router.ui;

import android.widget.ImageButton;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView titleView;
    public ImageButton iconButton;
}
