/*
 * Holds the four views of one profile row, so ProfileListAdapter can rebind a recycled row from
 * its tag.
 */
package app.parental.schedule;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProfileViewHolder {
    public ImageView checkView;
    public ImageView iconView;
    public TextView nameView;
    public TextView stateView;
}
