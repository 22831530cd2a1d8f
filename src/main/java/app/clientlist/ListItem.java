/*
 * Row contract for ItemAdapter: a layout resource that doubles as view type, checked state, an ID,
 * and binding.
 */
package app.clientlist;

import android.view.View;

public interface ListItem {
    int getLayoutRes();
    boolean isChecked();
    void setChecked(boolean checked);
    int getId();
    void bindView(View v);
}
