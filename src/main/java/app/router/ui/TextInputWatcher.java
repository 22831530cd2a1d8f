/*
 * Validates a WirelessFragment input after each edit and shows the outcome: mode 0 checks a name
 * against length and character rules, and any other mode takes an error id from a_2.P. A result of
 * 0 means the text is valid; any other value is used as an error id. When the fragment has an
 * errorField the result goes to showError, and backButton is enabled only for 0.
 * beforeTextChanged, onTextChanged and the four private helpers have empty bodies.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import android.text.Editable;
import android.text.TextWatcher;

public final class TextInputWatcher implements TextWatcher {
    public final int mode;
    public final WirelessFragment owner;

    public TextInputWatcher(WirelessFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private final void beforeNameChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeKeyChanged(int start, int count, int after, CharSequence text) {}

    private final void onNameChanged(int start, int before, int count, CharSequence text) {}

    private final void onKeyChanged(int start, int before, int count, CharSequence text) {}

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0: {
                String text = s.toString();
                int error;
                // 1 to 31 allowed characters, without leading or trailing spaces
                if (text.length() >= 1 && text.length() <= 31) {
                    // The pattern allows letters, digits, spaces, underscores and hyphens; e.g.
                    // "Home Net" passes, " Home" and "Home!" get the character error, and "" or a
                    // 32-character name gets the length error.
                    if (text.matches("[a-zA-Z0-9 _-]{0,31}")
                            && (text.length() == 0 || text.charAt(0) != ' ' && text.charAt(text.length() - 1) != ' ')) {
                        error = 0;
                    } else {
                        error = 2131690362;
                    }
                } else {
                    error = 2131691043;
                }
                WirelessFragment owner = this.owner;
                // With errorField null no error is shown, but backButton still follows the result.
                if (owner.errorField != null) {
                    owner.showError(error);
                }
                if (error == 0) {
                    owner.backButton.setEnabled(true);
                } else {
                    owner.backButton.setEnabled(false);
                }
                return;
            }
            default: {
                // Any value other than 0 from a_2.P disables backButton, the same rule as in mode
                // 0.
                int error = a_2.P(s.toString());
                WirelessFragment owner = this.owner;
                if (owner.errorField != null) {
                    owner.showError(error);
                }
                if (error == 0) {
                    owner.backButton.setEnabled(true);
                } else {
                    owner.backButton.setEnabled(false);
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        int mode = this.mode;
    }
}
