/*
 * RecyclerView row holder with slots for a container, icon and title; the constructor sets none of
 * them, so they stay null until assigned.
 */
package app.parental.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container;
    public ImageView icon;
    public TextView title;

    public DeviceViewHolder(final View itemView) {
        super(itemView);
    }
}
