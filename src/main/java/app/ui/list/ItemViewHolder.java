package app.ui.list;

import android.view.View;

import d0.W_2;

/**
 * Holder that keeps the inflated row; rowView is assigned after construction by the adapter.
 */
public final class ItemViewHolder extends W_2 
{
	/**
	 * The view of the list item to load.
	 */
	public View rowView;
	
	public ItemViewHolder(View itemView) {
		super(itemView);
	}
}
