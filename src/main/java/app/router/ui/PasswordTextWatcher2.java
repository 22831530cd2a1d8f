/*
 * Validates one field of ChangePasswordFragment after each edit and keeps the error labels, row
 * colours and submit button in step. Mode 0 checks the current password, 1 the new password and
 * any other value the confirm password; each runs validatePassword, and the new and confirm modes
 * also compare the two fields. A failure disables submit, shows that field's error label and
 * paints view 2131296421 inside the field's row with colour 2131099655. A pass hides the label,
 * restores colour 2131099654 and enables submit only if the other labels are not visible, so
 * submit depends on state shared by all three watchers.
 */
package app.router.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordTextWatcher2 implements TextWatcher {
    public final int mode;
    public final ChangePasswordFragment fragment;

    public PasswordTextWatcher2(ChangePasswordFragment changePasswordFragment, int n) {
        this.mode = n;
        this.fragment = changePasswordFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int n = this.mode;
        if (n != 0) {
            if (n != 1) {
                ChangePasswordFragment changePasswordFragment = this.fragment;
                // Confirm mode; rows are found by 2131297290 for this field, 2131297291 for the
                // new field and 2131297289 for the current one. Visibility 0 is View.VISIBLE and 8
                // is View.GONE.
                if (!ChangePasswordFragment.validatePassword(changePasswordFragment, changePasswordFragment.confirmPasswordField, changePasswordFragment.confirmPasswordError)) {
                    changePasswordFragment = this.fragment;
                    changePasswordFragment.submitButton.setEnabled(false);
                    // validatePassword has already written the reason into the label, so only its
                    // visibility is set here.
                    changePasswordFragment.confirmPasswordError.setVisibility(0);
                    changePasswordFragment.contentView.findViewById(2131297290).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099655));
                    return;
                }
                changePasswordFragment = this.fragment;
                // Length and characters are valid; now compare with the new field. Example: with
                // new "abcdef", confirm "abcde" fails the length check, and after typing "f" the
                // fields match and the confirm error clears.
                if (changePasswordFragment.confirmPasswordField.getText().toString().equals(changePasswordFragment.newPasswordField.getText().toString())) {
                    changePasswordFragment = this.fragment;
                    changePasswordFragment.confirmPasswordError.setVisibility(8);
                    changePasswordFragment.contentView.findViewById(2131297290).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099654));
                    changePasswordFragment = this.fragment;
                    if (changePasswordFragment.currentPasswordError.getVisibility() != 0 && changePasswordFragment.newPasswordError.getVisibility() != 0) {
                        changePasswordFragment.submitButton.setEnabled(true);
                    }
                    changePasswordFragment = this.fragment;
                    // A mismatch reported earlier on the new field is cleared too, since the two
                    // fields now match.
                    if (changePasswordFragment.newPasswordError.getVisibility() == 0) {
                        changePasswordFragment.newPasswordError.setVisibility(8);
                        changePasswordFragment.contentView.findViewById(2131297291).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099654));
                        // Submit is enabled only when the current password error is not visible,
                        // as in the branch above.
                        if (changePasswordFragment.currentPasswordError.getVisibility() != 0) {
                            changePasswordFragment.submitButton.setEnabled(true);
                        }
                        return;
                    }
                    return;
                }
                changePasswordFragment = this.fragment;
                changePasswordFragment.submitButton.setEnabled(false);
                // On mismatch the label text is replaced with 2131690457, overwriting any earlier
                // validation message.
                changePasswordFragment.confirmPasswordError.setText(2131690457);
                changePasswordFragment.confirmPasswordError.setVisibility(0);
                changePasswordFragment.contentView.findViewById(2131297290).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099655));
                return;
            }
            ChangePasswordFragment changePasswordFragment = this.fragment;
            // New-password mode mirrors the confirm mode with the two fields swapped.
            if (!ChangePasswordFragment.validatePassword(changePasswordFragment, changePasswordFragment.newPasswordField, changePasswordFragment.newPasswordError)) {
                changePasswordFragment = this.fragment;
                changePasswordFragment.submitButton.setEnabled(false);
                changePasswordFragment.newPasswordError.setVisibility(0);
                changePasswordFragment.contentView.findViewById(2131297291).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099655));
                return;
            }
            changePasswordFragment = this.fragment;
            if (changePasswordFragment.newPasswordField.getText().toString().equals(changePasswordFragment.confirmPasswordField.getText().toString())) {
                changePasswordFragment = this.fragment;
                changePasswordFragment.newPasswordError.setVisibility(8);
                changePasswordFragment.contentView.findViewById(2131297291).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099654));
                changePasswordFragment = this.fragment;
                // Both fields now hold the same text, which just passed validatePassword, so any
                // confirm error, whether a mismatch or a validation failure, no longer applies.
                if (changePasswordFragment.confirmPasswordError.getVisibility() == 0) {
                    changePasswordFragment.confirmPasswordError.setVisibility(8);
                    changePasswordFragment.contentView.findViewById(2131297290).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099654));
                }
                // Reads the confirm label's visibility after the step above may have hidden it, so
                // a cleared mismatch does not block submit.
                if (changePasswordFragment.currentPasswordError.getVisibility() != 0 && changePasswordFragment.confirmPasswordError.getVisibility() != 0) {
                    changePasswordFragment.submitButton.setEnabled(true);
                }
                return;
            }
            changePasswordFragment = this.fragment;
            changePasswordFragment.submitButton.setEnabled(false);
            // Same mismatch text and failure colour as the confirm branch, shown on the new
            // field's label and row.
            changePasswordFragment.newPasswordError.setText(2131690457);
            changePasswordFragment.newPasswordError.setVisibility(0);
            changePasswordFragment.contentView.findViewById(2131297291).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099655));
            return;
        }
        // Current-password mode only runs validatePassword; the comparison with the stored
        // password happens in onClick on submit.
        ChangePasswordFragment changePasswordFragment = this.fragment;
        if (!ChangePasswordFragment.validatePassword(changePasswordFragment, changePasswordFragment.currentPasswordField, changePasswordFragment.currentPasswordError)) {
            changePasswordFragment = this.fragment;
            changePasswordFragment.submitButton.setEnabled(false);
            changePasswordFragment.currentPasswordError.setVisibility(0);
            changePasswordFragment.contentView.findViewById(2131297289).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099655));
            return;
        }
        changePasswordFragment = this.fragment;
        changePasswordFragment.currentPasswordError.setVisibility(8);
        changePasswordFragment.contentView.findViewById(2131297289).findViewById(2131296421).setBackgroundColor(changePasswordFragment.getResources().getColor(2131099654));
        changePasswordFragment = this.fragment;
        // Example: with the new and confirm labels both hidden, a valid current password enables
        // submit at once.
        if (changePasswordFragment.newPasswordError.getVisibility() != 0 && changePasswordFragment.confirmPasswordError.getVisibility() != 0) {
            changePasswordFragment.submitButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        int n4 = this.mode;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        int n4 = this.mode;
    }
}
