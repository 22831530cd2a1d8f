/*
 * Holds the checkbox icon, name label and clickable root of one row. DeviceListAdapter assigns all
 * three right after constructing it for kind 0.
 */
package app.parental.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

// ViewHolder for a selectable client row
public final class DeviceViewHolder2 extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public ConstraintLayout root;

    public DeviceViewHolder2(View view) {
        super(view);
    }
}
