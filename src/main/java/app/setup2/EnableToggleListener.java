/*
 * Keeps two layouts' enabled state equal to a compound button's checked state. Each change sets
 * both layouts to the new value, so checking enables them and unchecking disables them. Nothing is
 * applied before the first change.
 */
package app.setup2;

import android.widget.CompoundButton;
import android.widget.RelativeLayout;

public final class EnableToggleListener implements CompoundButton.OnCheckedChangeListener {

	public final RelativeLayout firstLayout;
	public final RelativeLayout secondLayout;

	public EnableToggleListener(RelativeLayout layout1, RelativeLayout layout2) {
        this.firstLayout = layout1;
        this.secondLayout = layout2;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled)
	{
        this.firstLayout.setEnabled(isEnabled);
        this.secondLayout.setEnabled(isEnabled);
	}

}
