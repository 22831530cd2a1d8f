/*
 * Supplies list rows from a list of label strings, in one of two modes chosen by selectionMode.
 * Outside selection mode, only the row at selectedIndex shows its icon, or every row shows a fixed
 * icon when selectedIndex is -2. In selection mode, every row shows an arrow view whose selected
 * state mirrors checkedStates. The constructor sizes checkedStates once, with one FALSE per item,
 * so items added later have no matching entry.
 */
package app.router.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class CheckableListAdapter extends BaseAdapter {

	public final FragmentActivity context;
	public final ArrayList items;
	public boolean selectionMode;
	/**
	 * Starts at -1, which matches no row, so no icon shows until a real index or -2 is set.
	 */
	public int selectedIndex;
	public final ArrayList checkedStates;

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		ItemViewHolder4 holder;
		if (view == null) {
			// Child views are looked up once and kept in a holder stored as the view's tag, so
			// recycled views skip findViewById.
			view = LayoutInflater.from(this.context).inflate(2131493067, null);
			holder = new ItemViewHolder4();
			holder.title = (TextView) view.findViewById(2131296717);
			holder.arrow = (ImageView) view.findViewById(2131296400);
			holder.icon = (ImageView) view.findViewById(2131296397);
			view.setTag(holder);
		} else {
			holder = (ItemViewHolder4) view.getTag();
		}
		if (i == -1) {
			return view;
		}
		holder.title.setText((CharSequence) this.items.get(i));
		if (!this.selectionMode) {
			int selected = this.selectedIndex;
			if (selected == -2) {
				holder.icon.setImageResource(2131230936);
				holder.icon.setVisibility(View.VISIBLE);
			} else if (i == selected) {
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.INVISIBLE);
			}
			holder.arrow.setVisibility(View.GONE);
			return view;
		}
		holder.arrow.setSelected((Boolean) this.checkedStates.get(i));
		holder.arrow.setVisibility(View.VISIBLE);
		holder.icon.setVisibility(View.INVISIBLE);
		return view;
	}

	public CheckableListAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
		this.selectedIndex = -1;
		this.selectionMode = false;
		this.context = fragmentActivity;
		this.items = arrayList;
		this.checkedStates = new ArrayList();
		for (int i = 0; i < arrayList.size(); i++) {
			this.checkedStates.add(Boolean.FALSE);
		}
	}
}
