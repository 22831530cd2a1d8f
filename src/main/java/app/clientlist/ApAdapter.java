/*
 * Rows are TextViews built in code, each bound as SSID, band, signal and "open" when unsecured,
 * for example "Home  5 GHz  72%". The selected row is tinted light blue.
 */
package app.clientlist;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The access points a site survey found, one row each: the SSID with its band and signal. The
 * row at selectedPosition is drawn selected; -1 selects none.
 */
public final class ApAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ApStatus> items = new ArrayList<>();
    public int selectedPosition = -1;
    public View.OnClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 32, 32, 32);
        // The listener is read only when a row is created. Set it before the list first lays out.
        row.setOnClickListener(this.clickListener);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ApStatus status = this.items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(status.ssid + (status.is5GHz ? "  5 GHz" : "  2.4 GHz") + "  " + status.signalStrength + "%"
                + (status.secured ? "" : "  open"));
        row.setSelected(position == this.selectedPosition);
        // Recycled rows are tinted or reset to transparent on every bind, so an old highlight
        // never lingers.
        row.setBackgroundColor(position == this.selectedPosition ? Color.rgb(204, 228, 255) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
