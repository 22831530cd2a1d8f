/*
 * Two-line text row with no constructor arguments: callers assign title, subtitle and id after
 * creating it. It is never checked, and bindView writes both strings into the inflated layout.
 */
package app.clientlist;

import android.view.View;
import android.widget.TextView;

public final class TextItem implements ListItem {

    public String title;
    public String subtitle;
    public int id;

    @Override
    public final boolean isChecked() {
        return false;
    }

    @Override
    public final void setChecked(boolean checked) {

    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final int getLayoutRes() {
        return 2131492971;
    }

    @Override
    public final void bindView(View v) {
        // Find the views in the inflated layout
        TextView title1 = v.findViewById(2131297219);
        TextView subtitle1 = v.findViewById(2131297445);

        // Null strings bind as empty text, so a recycled row does not keep a previous title or
        // subtitle; missing views are skipped.
        if (title1 != null) {
            if (title != null) {
                title1.setText(title);
            } else {
                title1.setText("");
            }
        }

        if (subtitle1 != null) {
            if (subtitle != null) {
                subtitle1.setText(subtitle);
            } else {
                subtitle1.setText("");
            }
        }
    }

}
