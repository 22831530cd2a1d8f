/*
 * Contract for list rows: a layout to inflate, and a bind that fills it.
 */
package app.ui.list;

import android.view.View;

public interface ListItem 
{
	public int getLayoutId();
	
	public void bind(View parent);
}
