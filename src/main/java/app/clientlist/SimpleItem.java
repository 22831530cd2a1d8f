/*
 * Single-text row model with two shapes chosen by constructor. The no-argument form gives type 0
 * with id 0 and no text, and the (id, text) form gives type 1. Each type inflates its own layout
 * and writes the text into a differently identified TextView. Rows are never checked: isChecked is
 * always false and setChecked ignores its argument.
 */
package app.clientlist;

import android.view.View;
import android.widget.TextView;

public final class SimpleItem implements ListItem {

    public final int type;

    public int id;
    public String text;

    /**
     * text stays null, so a type 0 row binds an empty string unless text is assigned later.
     */
    public SimpleItem() {
        this.type = 0;
    }
    public SimpleItem(int id, String text) {
        this.type = 1;
        this.id = id;
        this.text = text;
    }

    @Override
    public final boolean isChecked() {
        switch (type) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    private void setHighlighted(boolean highlighted) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }

    private void setDimmed(boolean dimmed) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public final int getId() {
        switch (type) {
            case 0:
                return id;
            default:
                return id;
        }
    }

    @Override
    public final int getLayoutRes() {
        switch (type) {
            case 0:
                return 2131493170;
            // Any type other than 0 uses the type 1 layout.
            case 1:
            default:
                return 2131493183;
        }
    }

    @Override
    public final void bindView(View v) {
        switch (type) {
            case 0:
                TextView title1 = v.findViewById(2131296314);

                // Both branches tolerate a layout without the TextView and bind null text as an
                // empty string, which clears text left in a recycled row.
                if (title1 != null) {
                    if (text != null) {
                        title1.setText(text);
                    } else {
                        title1.setText("");
                    }
                }

                break;

            default:
                // Profile list rows
                TextView title = v.findViewById(2131297468);

                if (title != null) {
                    if (text != null) {
                        title.setText(text);
                    } else {
                        title.setText("");
                    }
                }

                break;

        }
    }
}
