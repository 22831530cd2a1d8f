/*
 * Validates the new password of a PasswordSetupFragment after each edit. It checks the pattern and
 * whether the two fields match, updates both indicators, and enables submit only when both pass.
 * afterTextChanged runs the same check for every style, and the before and on-change callbacks do
 * nothing.
 */
package app.router.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordTextWatcher implements TextWatcher {
    public final int style;
    public final PasswordSetupFragment owner;

    public PasswordTextWatcher(PasswordSetupFragment owner, int style) {
        this.style = style;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (style) {
            case 0:
                // 8 to 15 printable ASCII characters with at least one letter and one digit
                String pw = owner.newPasswordField.getText().toString();
                // Examples: "abc12345" passes; "abcdefgh" has no digit and "12345678" no letter,
                // so a lookahead rejects them; "abc 1234" fails because a space (0x20) is below
                // 0x21; sixteen characters exceed the upper bound.
                boolean validLength = pw != null && pw.matches("^(?![^A-Za-z]+$)(?![^0-9]+$)[\\x21-\\x7e]{8,15}$");
                boolean matches = owner.passwordsMatch();
                // Both indicators are refreshed on every edit, even while submit stays disabled,
                // so each reflects the current text.
                PasswordSetupFragment.applyLengthState(owner, validLength);
                PasswordSetupFragment.applyMatchState(owner,matches);
                if (validLength && matches)
                    owner.submitButton.setEnabled(true);
                else
                    owner.submitButton.setEnabled(false);
                break;
            // Any style other than 0 runs the identical check.
            default:
                pw = owner.newPasswordField.getText().toString();
                boolean validLength0 = pw != null && pw.matches("^(?![^A-Za-z]+$)(?![^0-9]+$)[\\x21-\\x7e]{8,15}$");
                boolean matches1 = owner.passwordsMatch();
                PasswordSetupFragment.applyLengthState(owner, validLength0);
                PasswordSetupFragment.applyMatchState(owner, matches1);
                if (validLength0 && matches1)
                    owner.submitButton.setEnabled(true);
                else
                    owner.submitButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (style) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (style) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
        }
    }

    private void notifyTextEventOne(int i1, int i2, int i3, CharSequence e) {

    }
    private void notifyTextEventTwo(int i1, int i2, int i3, CharSequence e) {

    }
    private void notifyTextEventThree(int i1, int i2, int i3, CharSequence e) {

    }
    private void notifyTextEventFour(int i1, int i2, int i3, CharSequence e) {

    }

}
