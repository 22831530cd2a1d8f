package rpc.messaging;

import android.content.Context;
import android.widget.TextView;

import com.solsalix.unify.R;

import app.dialog.timeout.DialogTimeoutController;
import app.dialog.timeout.TimeoutCallback;
import app.dialog.timeout.TimeoutDialog;

/**
 * A loading dialog with a message, which dismisses itself when its timeout elapses and then
 * calls back. The pages keep it to change the message, show it and close it.
 */
public final class EventInfoData {
    public final TimeoutDialog dialog;
    public final TextView messageView;
    public final int timeout;
    public final TimeoutCallback callback;

    /**
     * A timeout that is not positive means three minutes (see DialogTimeoutController).
     */
    public EventInfoData(Context context, String message, int timeout, TimeoutCallback callback) {
        this.timeout = timeout;
        this.callback = callback;
        this.dialog = new TimeoutDialog(context);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(R.layout.dialog_loading);
        this.messageView = (TextView) this.dialog.findViewById(R.id.text_message);
        this.messageView.setText(message);
        DialogTimeoutController controller = new DialogTimeoutController(this.dialog, timeout, message, callback, this.messageView);
        this.dialog.setOnShowListener(controller);
        this.dialog.setOnDismissListener(controller);
        this.dialog.setOnCancelListener(controller);
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }

    /**
     * Closes the dialog for a request that was dropped; the timer stops with it, so the callback
     * is not called.
     */
    public final void cancel() {
        this.dialog.cancel();
    }
}
