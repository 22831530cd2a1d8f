/*
 * Debounced click handler that forwards a click to a DialogActionListener along with its dialog.
 */
package app.solbelor;

import android.view.View;

import app.click.DebouncedClickListener;

public final class DialogButtonClickListener extends DebouncedClickListener {
    public final int mode;
    public final DialogActionListener listener;
    public final SingleInstanceDialog dialog;

    public DialogButtonClickListener(DialogActionListener listener, SingleInstanceDialog dialog,
                                     int mode) {
        super();
        this.mode = mode;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // Mode 0 accepts a null listener and always dismisses the dialog after the callback. Any
        // other mode calls the listener without a null check and leaves the dialog open.
        switch (mode) {
            case 0:
                SingleInstanceDialog targetDialog = this.dialog;
                DialogActionListener actionListener = this.listener;
                if (actionListener != null) {
                    actionListener.onAction(targetDialog, view);
                }

                targetDialog.dismiss();
                return;
            default:
                this.listener.onAction(dialog, view);
        }
    }
}
