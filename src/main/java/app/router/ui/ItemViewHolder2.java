/*
 * Holds the icon and label views of one list row.
 */
package app.router.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder2 {
    public ImageView icon;

    public TextView label;
}
