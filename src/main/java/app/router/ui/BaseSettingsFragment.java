/*
 * Provides shared lookups and error styling for settings screens built from repeated item layouts.
 * Each item container holds child views with fixed ids, such as a title, an edit text, a border
 * and an error text. Callers pass a container id or the container itself, and each helper finds
 * the fixed child inside it. setErrorState and clearErrorState are the pair that switch an item
 * between its error look and its normal focused look.
 */
package app.router.ui;

import android.widget.TextView;

import app.activities.BaseFragment;
import com.solsalix.unify.R;

public abstract class BaseSettingsFragment extends BaseFragment {

    /**
     * Finds the switch inside the item container with the given id in this fragment's content
     * view, so contentView must already be inflated.
     */
    public final com.kyleduo.switchbutton.SwitchButton findSwitch(int id) {
        return (com.kyleduo.switchbutton.SwitchButton) contentView.findViewById(id).findViewById(R.id.item_switch);
    }

    public static void setLabel(android.view.View root, int containerId, int labelResId) {
        TextView labelView = root.findViewById(containerId).findViewById(R.id.item_title);
        labelView.setText(labelResId);
    }

    public static android.widget.EditText findEditText(android.view.View root, int containerId) {
        return root.findViewById(containerId).findViewById(R.id.edit_text);
    }

    /**
     * Returns the child with id password_text inside the given container.
     */
    public static TextView findTextView(android.view.View root, int containerId) {
        return root.findViewById(containerId).findViewById(R.id.password_text);
    }

    public final void setLabelText(int containerId, int labelResId) {
        setLabel(contentView, containerId, labelResId);
    }

    /**
     * Marks both the label and the border of the edit box with the error colour, then shows the
     * error text with the given message.
     */
    public final void setErrorState(android.widget.LinearLayout container, int errorResId) {
        TextView labelView = container.findViewById(R.id.item_title);
        labelView.setTextColor(getResources().getColor(R.color.item_error_color));
        container.findViewById(R.id.edit_text_container).findViewById(R.id.border).setBackgroundColor(getResources().getColor(R.color.item_error_color));
        TextView errorView = container.findViewById(R.id.error_text);
        errorView.setText(errorResId);
        errorView.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Restores the label colour, sets the border to the focus colour, and hides the error text
     * with GONE so it takes no space.
     */
    public final void clearErrorState(android.widget.LinearLayout container) {
        TextView labelView = container.findViewById(R.id.item_title);
        labelView.setTextColor(getResources().getColor(R.color.profile_item_color));
        container.findViewById(R.id.edit_text_container).findViewById(R.id.border).setBackgroundColor(getResources().getColor(R.color.item_focus_color));
        container.findViewById(R.id.error_text).setVisibility(android.view.View.GONE);
    }
}
