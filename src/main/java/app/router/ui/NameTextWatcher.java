/*
 * Validates a Wi-Fi password or network name as the user types and drives the owner's save button.
 * Only afterTextChanged does any work; the other callbacks and the private helpers are empty.
 * Errors are shown through an ErrorHighlighter run on the UI thread.
 */
package app.router.ui;

import android.text.Editable;
import android.text.TextWatcher;
import com.solsalix.unify.R;

public final class NameTextWatcher implements TextWatcher {
    public final int kind;
    public final WifiSettingsFragment owner;

    public NameTextWatcher(WifiSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    private final void beforePasswordChanged(int a, int b, int c, CharSequence sequence) {}

    private final void beforeNameChanged(int a, int b, int c, CharSequence sequence) {}

    private final void onPasswordChanged(int a, int b, int c, CharSequence sequence) {}

    private final void onNameChanged(int a, int b, int c, CharSequence sequence) {}

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i1, int i2, int i3) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int a, int b, int c) {
        int kind = this.kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kind 0 checks the password and any other kind checks the name; both enable saveButton
        // only when there is no error.
        switch (kind) {
            case 0:
                String v = editable.toString();
                int errorResId;
                // An empty password clears the error styling and counts as valid, so save is
                // enabled.
                if (v.length() == 0) {
                    this.owner.j().runOnUiThread(new ErrorHighlighter(this.owner, 0, 0));
                    errorResId = 0;
                } else {
                    // A nonzero result from a_2.P is treated as an error message id.
                    errorResId = android.support.v4.media.session.a_2.P(v);
                    // Highlighting waits until a field has gained focus, but the save button state
                    // is still updated.
                    if (this.owner.passwordField != null) {
                        this.owner.j().runOnUiThread(new ErrorHighlighter(this.owner, errorResId, 0));
                    }
                }
                if (errorResId == 0) {
                    this.owner.saveButton.setEnabled(true);
                } else {
                    this.owner.saveButton.setEnabled(false);
                }
                return;

            default:
                String name = editable.toString();
                int errorResId2 = 0;
                // A name must be 1 to 31 characters; e.g. "" or a 32-character name gives the SSID
                // error.
                if (name.length() < 1 || name.length() > 31) {
                    errorResId2 = R.string.txt_wifi_ssid_invalid;
                } else {
                    // e.g. " home" or "home " is rejected for its edge space, and "home!" fails
                    // the character pattern; both give txt_name_invalid.
                    boolean edge = name.length() != 0
                            && (name.charAt(0) == ' ' || name.charAt(name.length() - 1) == ' ');
                    if (!name.matches("[a-zA-Z0-9 _-]{0,31}") || edge) {
                        errorResId2 = R.string.txt_name_invalid;
                    }
                }
                if (this.owner.passwordField != null) {
                    this.owner.j().runOnUiThread(new ErrorHighlighter(this.owner, errorResId2, 0));
                }
                if (errorResId2 == 0) {
                    this.owner.saveButton.setEnabled(true);
                } else {
                    this.owner.saveButton.setEnabled(false);
                }
        }
    }
}
