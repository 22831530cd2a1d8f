package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that keeps the inflated row; rowView is assigned after construction by the adapter.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder 
{
	/**
	 * The view of the list item to load.
	 */
	public View rowView;
	
	public ItemViewHolder(View itemView) {
		super(itemView);
	}
}
