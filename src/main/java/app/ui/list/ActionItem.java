/*
 * A list row showing an always-visible icon, an optional label and a button, whose click listener
 * is applied each time the row is bound.
 */
package app.ui.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.router.ui.ViewClickListener;

public final class ActionItem implements ListItem
{
	/**
	 * The text to display. If null, the field will be invisible.
	 */
	public final String label;
	
	/**
	 * Set as the icon's image on every bind, so it must be a valid drawable id.
	 */
	public final int iconRes;
	
	public ViewClickListener clickListener;
	
	public ActionItem(int iconRes, String label)
	{
		this.iconRes = iconRes;
		this.label = label;
		// Starts empty; assign clickListener before bind runs, or the button gets no listener.
		this.clickListener = null;
	}

	@Override
	public final int getLayoutId() {
		return (2131493188);
	}

	@Override
	public final void bind(View parent)
	{
	    ImageView icon = (ImageView) parent.findViewById(2131297105);
	    TextView text = (TextView)parent.findViewById(2131297468);
	    Button actionBtn = (Button)parent.findViewById(2131296909);
	    
		int i = this.iconRes;
	    // 0 is View.VISIBLE. Visibility is set on every bind because row views may be reused.
	    icon.setVisibility(0);
	    icon.setImageResource(i);
	    
	    String label = this.label;
	    if (label != null) {
	        text.setVisibility(0);
	        text.setText(label);
	    } else {
	        // 4 is View.INVISIBLE, so a missing label still keeps its space in the layout.
	        text.setVisibility(4);
	    }
	    
	    // A null listener clears any earlier listener on a reused button.
	    if(this.clickListener != null) {
	    	actionBtn.setOnClickListener(this.clickListener);
	    } else {
	    	actionBtn.setOnClickListener(null);
	    }
	}
}
