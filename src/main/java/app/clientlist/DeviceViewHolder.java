/*
 * Tag object cached on DeviceListAdapter rows that holds the label and icon views; icon is filled
 * only in mode 0.
 */
package app.clientlist;

import android.widget.ImageView;
import android.widget.TextView;

public final class DeviceViewHolder {

    public ImageView icon;
    public TextView label;
}
