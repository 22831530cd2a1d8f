/*
 * Disables the fragment's change-mode button when its dialog is cancelled while the shown mode
 * text still equals modeLabel, so no change is offered when the mode is the same.
 */
package app.router.ui;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final OperationModeFragment owner;

    public CancelListener(OperationModeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        OperationModeFragment fragment = owner;
        if (fragment.modeLabel.equals(fragment.modeText.getText().toString()) && fragment.changeModeButton.isEnabled()) {
            fragment.changeModeButton.setEnabled(false);
        }
    }
}
