/*
 * Backs a RecyclerView with ListItem objects, letting each item choose its own row layout and draw
 * itself. getItemViewType returns the item's layout resource, and onCreateViewHolder inflates that
 * resource into an ItemHolder. onBindViewHolder then hands the row view back to the item's
 * bindView. Checked state lives in the items, and the helper methods read or change it by
 * position.
 */
package app.clientlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds ListItem objects at adapter positions. addItem, clear and the checked setters do not
     * notify the adapter, so callers notify it afterwards.
     */
    public ArrayList items = new ArrayList();

    /**
     * The listener is attached only to rows created after it is set; rows already inflated keep
     * what they had.
     */
    public View.OnClickListener clickListener = null;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The layout resource serves as the view type, so onCreateViewHolder receives it and inflates it directly.
        return ((ListItem) items.get(position)).getLayoutRes();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // i is a layout resource from getItemViewType; attachToRoot is false because RecyclerView
        // adds the row itself.
        View rowView = (View) LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        if (clickListener != null)
            rowView.setOnClickListener(clickListener);
        ItemHolder holder = new ItemHolder(rowView);
        // ItemHolder's constructor leaves rowView unset, so it is filled here before
        // onBindViewHolder reads it.
        holder.rowView = rowView;
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int idx) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ListItem item = (ListItem) items.get(idx);
        if (item != null) {
            // Update row display
            item.bindView(holder.rowView);
        }
    }

    public final void  addItem(ListItem item) {
        items.add(item);
    }

    public final void setAllUnchecked() {
        for (Object item : items)
            ((ListItem)item).setChecked(false);
    }

    public final void clear() {
        // This replaces the list rather than emptying it, so a reference to items taken earlier
        // keeps the old entries.
        items = new ArrayList();
    }

    public final ArrayList getCheckedStates() {
        // One Boolean per item, in item order; for example, [false, true] when only the second row
        // is checked.
        ArrayList ans = new ArrayList();
        for (Object item : items)
            ans.add(((ListItem)item).isChecked());
        return ans;
    }

    public final boolean isChecked(int i) {
        return ((ListItem)items.get(i)).isChecked();
    }

    public final void setChecked(int i, boolean checked) {
        ((ListItem)items.get(i)).setChecked(checked);
    }
}
