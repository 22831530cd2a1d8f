package clearable;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ui.custom.view.edittext.ClearableEditText;

/**
 * Text watcher of a ClearableEditText: while the field has the focus, the icon shows as long as
 * the text is not empty.
 */
public final class ItemListener implements TextWatcher {
    public final EditText view;
    public final ClearableEditText owner;

    public ItemListener(EditText view, ClearableEditText owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.view.isFocused()) {
            this.owner.setClearIconVisible(s != null && s.length() != 0);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
