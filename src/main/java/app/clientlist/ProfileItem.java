/*
 * Row model for profile lists whose value is a plain name for types 0 and 1, or a ParentalProfile
 * for any other type. Type 1 uses one layout and every other type uses another. Both binding paths
 * show the name, or hide the title when the name is null, and show the checkmark only while
 * checked. isChecked, setChecked and getId use the same field for every type.
 */
package app.clientlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarano.router.hnap.data.ParentalProfile;

public final class ProfileItem implements ListItem {

    public final int type;

    public int id;
    public Object value;
    public boolean checked;

    /**
     * Builds an unchecked type 1 row that holds a name string.
     */
    public ProfileItem(int id, String name) {
        this.type = 1;
        this.id = id;
        this.value = name;
        this.checked = false;
    }

    /**
     * Leaves id at 0, value null and checked false. Callers assign value afterwards; for types
     * other than 0 and 1 it must be a non-null ParentalProfile before bindView.
     */
    public ProfileItem(int type) {
        this.type = type;
    }

    @Override
    public final boolean isChecked() {
        switch (type) {
            case 1:
                return checked;
            default:
                return checked;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        switch (type) {
            case 1:
                this.checked = checked;
                break;
            default:
                this.checked = checked;
                break;
        }
    }

    @Override
    public final int getId() {
        switch (type) {
            case 1:
                return id;
            default:
                return id;
        }
    }

    @Override
    public final int getLayoutRes() {
        switch (type) {
            case 1:
                return 2131493131;
            default:
                return 2131492909;
        }
    }

    @Override
    public final void bindView(View v) {
        switch (type) {
            case 0:
            case 1:
                // Profile list rows
                TextView title1 = v.findViewById(2131297492);
                ImageView checkmark1 = v.findViewById(2131296933);

                // value must be a String or null here. A null name hides the title, so a
                // ProfileItem(0) that was never given a value binds with no title.
                String name = (String)value;
                if (name != null) {
                    title1.setVisibility(View.VISIBLE);
                    title1.setText(name);
                } else {
                    title1.setVisibility(View.GONE);
                }

                if (checked) {
                    // GONE rather than INVISIBLE, so an unchecked row's checkmark takes no layout
                    // space.
                    checkmark1.setVisibility(View.VISIBLE);
                } else {
                    checkmark1.setVisibility(View.GONE);
                }

                break;

            default:
                // Profile list rows
                TextView title = v.findViewById(2131297492);
                ImageView checkmark = v.findViewById(2131296933);

                // A null value fails at profile.Name, and a value of another class fails this
                // cast.
                ParentalProfile profile = (ParentalProfile) value;
                String name0 = profile.Name;
                if (name0 != null) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(name0);
                } else {
                    title.setVisibility(View.GONE);
                }

                if (checked) {
                    checkmark.setVisibility(View.VISIBLE);
                } else {
                    checkmark.setVisibility(View.GONE);
                }

                break;
        }
    }
}
