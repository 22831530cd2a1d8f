/*
 * List adapter over the SiteEntry items of a MacScheduleFragment. Each row shows the entry's name,
 * or a string from the fragment when the name is empty. Each row's button is wired to an
 * ItemClickListener3 that carries the row position. items is not final, so the list can be swapped
 * from outside.
 */
package app.router.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

public final class SiteListAdapter extends BaseAdapter {
    public final MacScheduleFragment fragment;
    public ArrayList items;
    public ItemActionHandler listener;
    public final androidx.fragment.app.FragmentActivity context;

    public SiteListAdapter(MacScheduleFragment fragment, androidx.fragment.app.FragmentActivity context, ArrayList arrayList) {
        this.fragment = fragment;
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return (SiteEntry) this.items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            itemViewHolder = new ItemViewHolder();
            // The row is inflated with a null parent, so no parent layout params are applied to
            // it.
            View itemView = LayoutInflater.from(this.context).inflate(2131493138, (ViewGroup) null);
            itemViewHolder.titleView = (TextView) itemView.findViewById(2131296314);
            itemViewHolder.iconButton = (ImageButton) itemView.findViewById(2131296311);
            itemView.findViewById(2131296317);
            itemView.setTag(itemViewHolder);
            convertView = itemView;
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        try {
            // Any exception while binding a row, such as a null name, is printed and the row is
            // still returned, so one bad entry does not stop the list.
            String str = ((SiteEntry) this.items.get(pos)).name;
            if (str.isEmpty()) {
                itemViewHolder.titleView.setText(this.fragment.q(2131691073));
            } else {
                itemViewHolder.titleView.setText(str);
            }
            // A new listener is set on every bind, so a recycled row's button reports its current
            // position rather than the one it was first built for.
            itemViewHolder.iconButton.setOnClickListener(new ItemClickListener3(pos, 1, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
