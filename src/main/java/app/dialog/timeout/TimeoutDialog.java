package app.dialog.timeout;

import android.content.Context;
import android.os.CountDownTimer;

import app.solbelor.SingleInstanceDialog;

/** Dialog that holds the running dismiss timer of its timeout controller */
public final class TimeoutDialog extends SingleInstanceDialog {
    /**
     * Null until first shown; replaced on every show and cancelled on dismiss or cancel.
     */
    public CountDownTimer timer;

    public TimeoutDialog(final Context context) {
        super(context);
    }
}
