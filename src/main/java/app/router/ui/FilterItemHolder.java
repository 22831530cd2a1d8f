/*
 * Holds one filter row's label and check views so getView can reuse them.
 */
package app.router.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class FilterItemHolder {

    public ImageView checkView;

    public TextView labelView;
}
