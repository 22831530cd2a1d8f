/*
 * Key listener for dialogs that consumes the Back key and lets every other key through. Both modes
 * behave the same.
 */
package app.solbelor;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;

    public DialogKeyListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                // Returning true marks the key as handled, so Back does not cancel or close the
                // dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            default:
                return keyCode == KeyEvent.KEYCODE_BACK;
        }
    }
}
