/*
 * Debounced click handler for the two buttons of an AlertBuilder dialog. Mode 0 calls the positive
 * listener and any other mode calls the negative one.
 */
package app.solbelor;

import android.view.View;

import app.click.DebouncedClickListener;

public final class SecondaryButtonClickListener extends DebouncedClickListener {
    public final int mode;
    public final AlertBuilder owner;
    public final SingleInstanceDialog dialog;

    public SecondaryButtonClickListener(AlertBuilder alert, SingleInstanceDialog dialog,
                                        int mode) {
        super();
        this.mode = mode;
        this.owner = alert;
        this.dialog = dialog;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (mode) {
            case 0:
                AlertBuilder builder = owner;
                DialogActionListener listener = builder.positiveListener;
                SingleInstanceDialog actionDialog = dialog;
                if (listener != null) {
                    listener.onAction(actionDialog, view);
                }
                // The listener may be null. The dialog is dismissed after the callback unless the
                // builder's cancelable flag is true, in which case it stays open.
                if (!builder.cancelable) actionDialog.dismiss();
                return;
            default:
                // Every mode value other than 0 takes this branch, including the builder's
                // negative button.
                builder = owner;
                listener = builder.negativeListener;
                actionDialog = dialog;
                if (listener != null) {
                    listener.onAction(actionDialog, view);
                }
                if (!builder.cancelable) actionDialog.dismiss();
        }
    }
}
