/*
 * Row model that switches on type. Type 0 binds a label, a detail string taken from payload and a
 * selectable icon. Any other type binds a menu title and checkmark styled from an activity's
 * resources. checked is the only mutable state: setChecked stores it, and the next bindView shows
 * it. isChecked, setChecked and getId behave the same for every type.
 */
package app.clientlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class ListRow implements ListItem {
    public final int type;
    public final String text;
    public final Object payload;
    public boolean checked;
    public final int id;

    public ListRow(Object payload, String text, int id, int type) {
        this.type = type;
        this.id = id;
        this.text = text;
        this.payload = payload;
        this.checked = false;
    }

    /**
     * AltListRow overrides this, so its layout must still hold the view IDs that bindView looks up
     * for the row's type.
     */
    @Override
    public int getLayoutRes(){
        switch (type) {
            case 0:
                return 2131492907;
            default:
                return (2131493135);
        }
    }

    @Override
    public final boolean isChecked() {
        switch (type) {
            default:
                return checked;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        switch (type) {
            default:
                this.checked = checked;
                break;
        }
    }

    @Override
    public final int getId() {
        switch (type) {
            default:
                return id;
        }
    }

    @Override
    public final void bindView(View v) {
        switch (type) {
            case 0: {
                // Text rows with a selectable icon
                TextView label = v.findViewById(2131297219);
                TextView detail = v.findViewById(2131297445);
                ImageView selector = v.findViewById(2131296933);

                // Null text binds as an empty string, so a recycled row never keeps a previous
                // label.
                if (label != null) {
                    if (text != null) {
                        label.setText(text);
                    } else {
                        label.setText("");
                    }
                }

                // For type 0 the payload must be a String or null; any other object fails this
                // cast.
                String detailText = (String) payload;
                if (detail != null) {
                    if (detailText != null) {
                        detail.setText(detailText);
                    } else {
                        detail.setText("");
                    }
                }

                if (selector != null) {
                    // The selected state lets the icon's drawable show checked, and it is
                    // reapplied on every bind.
                    selector.setSelected(checked);
                }

                break;
            }
            // Menu rows need the payload to be a FragmentActivity for its resources, and their views must
            // exist, since nothing here is null-checked.
            default:
                // Menu list rows
                TextView title = v.findViewById(2131296729);
                ImageView checkmark = v.findViewById(2131296389);

                title.setText(text);

                // Checked and unchecked rows each set both a text colour and a checkmark
                // background, so neither carries over from a recycled row.
                if (checked) {
                    title.setTextColor(((FragmentActivity)payload).getResources().getColor(2131099954));
                    checkmark.setBackground(((FragmentActivity)payload).getResources().getDrawable(2131231653));
                } else {
                    title.setTextColor(((FragmentActivity)payload).getResources().getColor(2131099668));
                    checkmark.setBackground(((FragmentActivity)payload).getResources().getDrawable(2131231654));
                }

                break;
        }
    }
}
