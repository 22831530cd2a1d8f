package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter that sizes each row as a fraction of the parent along the scroll axis.
 */
public final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> 
{
	/**
	 * The ratio of the parent's size for a list item
	 */
	public float sizeRatio = 0.25f;
	
	/**
	 * The actual list items.
	 */
	public final ArrayList<ListItem> items;
	
	public final ArrayList extraItems;
	
	public int selectedPosition = 0;
	
	/**
	 * The default click listeners for the items in the list. If null none is set.
	 */
	public View.OnClickListener clickListener = null;
	
	/**
	 * Whether to scale as horizontal.
	 */
	public boolean horizontal = true;
	
	public ListAdapter() {
		items = new ArrayList<>();
		extraItems = new ArrayList<>();
	}
	
	/**
	 * Redraws the list after the items or the selection changed.
	 */
	public final void refresh() {
		notifyDataSetChanged();
	}
	
	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final int getItemViewType(int position) {
		return position;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	{
		final ItemViewHolder viewHolder = (ItemViewHolder)holder;
		ListItem item = items.get(position);
		
		// A null item leaves the row unbound, but a non-null listener is still attached.
		if(item != null) {
			item.bind(viewHolder.rowView);
		}
		
		if(clickListener != null) {
			viewHolder.rowView.setOnClickListener(clickListener);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
	{
		// The view type is used as an index into items, so it must be a valid position.
		ListItem item = items.get(viewType);
		View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
	    int measuredWidth;
	    if (horizontal) {
    		// Width is the parent's measured width times the ratio, truncated; e.g. 1080 * 0.25 =
    		// 270 px. A parent not yet measured gives 0.
    		measuredWidth = (int) (((float) parent.getMeasuredWidth()) * sizeRatio);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = measuredWidth;
            view.setLayoutParams(layoutParams);
	    } else {
    		measuredWidth = (int) (((float) parent.getMeasuredHeight()) * sizeRatio);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = measuredWidth;
            view.setLayoutParams(layoutParams);
	    }
	    
		ItemViewHolder viewHolder = new ItemViewHolder(view);
		viewHolder.rowView = view;
		return viewHolder;
	}
}
