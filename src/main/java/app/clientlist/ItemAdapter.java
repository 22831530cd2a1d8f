package app.clientlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d0.W_2;
import d0.z_2;

import java.util.ArrayList;

/**
 * Recycler adapter over mixed ListItem rows, with view types keyed by layout resource.
 */
public final class ItemAdapter extends z_2 {

    public ArrayList items = new ArrayList();

    public View.OnClickListener clickListener = null;

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final int b(int position) {
        // The layout resource serves as the view type, so f receives it and inflates it directly.
        return ((ListItem) items.get(position)).getLayoutRes();
    }

    @Override
    public final W_2 f(ViewGroup parent, int i) {
        View rowView = (View) LayoutInflater.from(parent.getContext()).inflate(i, parent, false);
        // Every row shares one listener, which must be set before rows are created to take effect.
        if (clickListener != null)
            rowView.setOnClickListener(clickListener);
        ItemHolder holder = new ItemHolder(rowView);
        holder.rowView = rowView;
        return holder;
    }

    @Override
    public final void e(W_2 viewHolder, int idx) {
        ItemHolder holder = (ItemHolder) viewHolder;
        ListItem item = (ListItem) items.get(idx);
        // Null entries are allowed and leave the recycled row with its old content.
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
        // Swaps in a new list without notifying the adapter, so the caller must refresh the view.
        items = new ArrayList();
    }

    public final ArrayList getCheckedStates() {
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
