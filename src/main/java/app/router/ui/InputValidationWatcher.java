/*
 * Checks text typed into a WifiSettingsFragment2 field and enables that fragment's save button
 * only when the text passes. mode picks the rule: 0 checks a name locally, and any other value
 * defers to a_2.P. The before-change and during-change callbacks only dispatch to empty hooks, so
 * all the work happens in afterTextChanged.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import android.text.Editable;
import android.text.TextWatcher;

public final class InputValidationWatcher implements TextWatcher {
    public final int mode;
    public final WifiSettingsFragment2 owner;

    public InputValidationWatcher(WifiSettingsFragment2 fragment, int i) {
        this.mode = i;
        this.owner = fragment;
    }

    private final void onChangeStart(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    private final void onChangeEnd(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    private final void onChangeCount(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    private final void onChangeStep(int start, int lengthBefore, int lengthAfter, CharSequence text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Each mode routes to a hook with an empty body, and unknown modes do nothing, so typing
        // has no effect until afterTextChanged.
        switch (this.mode) {
            case 0:
                onChangeStart(start, count, after, text);
                return;
            case 1:
                onChangeStep(start, count, after, text);
                return;
            case 2:
                onChangeCount(start, count, after, text);
                return;
            case 3:
                onChangeEnd(start, count, after, text);
                return;
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                onChangeStart(start, before, count, text);
                return;
            case 1:
                onChangeStep(start, before, count, text);
                return;
            case 2:
                onChangeCount(start, before, count, text);
                return;
            case 3:
                onChangeEnd(start, before, count, text);
                return;
            default:
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i;
        switch (this.mode) {
            case 0:
                String name = editable.toString();
                // Length is checked first: an empty string, or one longer than 31 characters, gets
                // the first error id. For example, 32 letters fail here even though every
                // character is allowed.
                if (name.length() < 1 || name.length() > 31) {
                    i = 2131691043;
                } else if (name.matches("[a-zA-Z0-9 _-]{0,31}")
                        && (name.length() == 0 || (name.charAt(0) != ' ' && name.charAt(name.length() - 1) != ' '))) {
                    // valid
                    i = 0;
                } else {
                    // Reached for a name of valid length that holds a character other than a
                    // letter, digit, space, underscore or hyphen, or that has a space at either
                    // end. Home Net passes with 0, while " Home" lands here.
                    i = 2131690362;
                }

                // The error view is updated only when the fragment has one, but the save button is
                // updated either way, and 0 means no error.
                if (this.owner.errorField != null) {
                    this.owner.showError(i);
                }
                if (i == 0) {
                    this.owner.saveButton.setEnabled(true);
                    return;
                } else {
                    this.owner.saveButton.setEnabled(false);
                    return;
                }
            default:
                // Any non-zero result from a_2.P is treated as an error id, the same way as the
                // name check.
                int error = a_2.P(editable.toString());
                if (this.owner.errorField != null) {
                    this.owner.showError(error);
                }
                if (error == 0) {
                    this.owner.saveButton.setEnabled(true);
                    return;
                } else {
                    this.owner.saveButton.setEnabled(false);
                    return;
                }
        }
    }
}
