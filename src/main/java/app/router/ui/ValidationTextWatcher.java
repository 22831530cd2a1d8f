/*
 * Validates one of WifiPasswordFragment's two inputs after each text change, picked by mode: mode
 * 0 checks ssidInput, and any other value checks passwordInput. A failing check passes its hint
 * resource to setTextOrHide, and a passing check passes 0. The other two watcher callbacks do
 * nothing.
 */
package app.router.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class ValidationTextWatcher implements TextWatcher {
    /**
     * 0 selects the title field; any other value selects the domain field.
     */
    public final int mode;
    public final WifiPasswordFragment owner;

    public ValidationTextWatcher(WifiPasswordFragment wifiPasswordFragment, int i) {
        this.mode = i;
        this.owner = wifiPasswordFragment;
    }

    private final void ignoreAfterChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreBeforeChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeEvent(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreTextChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i;
        switch (this.mode) {
            case 0:
                // Reads the owner's field, not the Editable argument; the rule is 0 to 32
                // printable ASCII characters, the same as in AddDomainClickListener.
                if (!this.owner.ssidInput.getText().toString().matches("[\\x20-\\x7e]{0,32}")) {
                    i = 2131691089;
                } else {
                    i = 0;
                }
                WifiPasswordFragment.setTextOrHide(this.owner.ssidHint, i);
                return;
            default:
                // Same domain pattern as AddDomainClickListener, 2 to 253 characters with no label
                // starting with a hyphen: example.com passes and -example.com fails.
                if (!this.owner.passwordInput.getText().toString().matches("(?=^.{2,253}$)(((^((?!-)[a-zA-Z0-9-]{1,63}[^-]\\.)+[a-zA-Z]{2,63}$))|(^(\\.?(?!-)[a-zA-Z0-9-]{1,63}[^-]\\.?)+$))")) {
                    i = 2131690755;
                } else {
                    i = 0;
                }
                WifiPasswordFragment.setTextOrHide(this.owner.passwordHint, i);
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
