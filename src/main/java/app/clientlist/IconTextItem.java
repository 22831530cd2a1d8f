/*
 * Row model pairing a fixed icon with text given as a string resource ID; it is never checked.
 */
package app.clientlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextItem implements ListItem {

    public final int id;
    /**
     * This is a string resource ID, passed to TextView.setText(int), which looks the text up in
     * the app's resources.
     */
    public final int textRes;

    public IconTextItem(int id, int textRes) {
        this.id = id;
        this.textRes = textRes;
    }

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
        return 2131493126;
    }

    @Override
    public final void bindView(View v) {
        // Find the views in the inflated layout
        ImageView icon = v.findViewById(2131297100);
        TextView text = v.findViewById(2131297468);

        // Each view is null-checked, so the row binds to a layout that lacks the icon or the text;
        // the icon is made visible on every bind.
        if (icon != null) {
            icon.setImageResource(2131230918);
            icon.setVisibility(View.VISIBLE);
        }

        if (text != null) {
            text.setText(textRes);
        }
    }
}
