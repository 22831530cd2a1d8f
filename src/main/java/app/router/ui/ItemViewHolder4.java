/*
 * Holds the title text and icon and arrow images of one list row.
 */
package app.router.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder4 {
    public TextView title;
    public ImageView icon;
    public ImageView arrow;
}
