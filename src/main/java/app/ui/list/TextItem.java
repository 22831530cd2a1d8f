package app.ui.list;

import android.view.View;
import android.widget.TextView;

/**
 * Plain text row; the text field may be set or changed before binding.
 */
public final class TextItem implements ListItem
{
	/**
	 * The text to display. If null, the field will be invisible.
	 */
	public String text;

	@Override
	public final int getLayoutId() {
		return (2131492906);
	}

	@Override
	public final void bind(View parent) 
	{
	    TextView textView = (TextView)parent.findViewById(2131297468);

	    String text = this.text;
	    // Null text hides the field with INVISIBLE (4), so it keeps its space and the row height
	    // does not change.
	    if (text != null) {
	        textView.setVisibility(0);
	        textView.setText(text);
	    } else {
	        textView.setVisibility(4);
	    }
	}
}
