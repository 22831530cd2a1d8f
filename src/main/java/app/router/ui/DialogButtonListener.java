/*
 * Handles a button press in a dialog opened from NetworkMapFragment. Kind 0 takes the text typed
 * into dialog_input, closes the dialog, posts an empty message to the owner and starts
 * BackgroundTaskThread task 9 with that text. Every other kind closes the dialog and reopens the
 * owner's options dialog for the stored position.
 */
package app.router.ui;

import android.view.View;
import android.widget.EditText;

import app.device.session.BackgroundTaskThread;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import com.solsalix.unify.R;

public final class DialogButtonListener implements DialogActionListener {
    public final int kind;
    public final NetworkMapFragment owner;
    public final int position;

    public DialogButtonListener(final NetworkMapFragment owner, final int position, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onAction(SingleInstanceDialog instance, View caller) {
        switch (this.kind) {
            default: {
                instance.dismiss();
                this.owner.showOptionsDialog(this.position);
                return;
            }
            case 1: {
                instance.dismiss();
                this.owner.showOptionsDialog(this.position);
                return;
            }
            case 0: {
                // The input is read before dismiss is called.
                final String parseRule = ((EditText)instance.findViewById(R.id.dialog_input)).getText().toString();
                instance.dismiss();
                this.owner.postMessage("");
                new BackgroundTaskThread(this, 9, parseRule, false).start();
            }
        }
    }
}
