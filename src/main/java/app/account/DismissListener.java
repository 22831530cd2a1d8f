package app.account;

import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

import android.view.View;

/**
 * Button action that only closes its dialog; kind tells which screen set it up.
 */
public final class DismissListener implements DialogActionListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAction(SingleInstanceDialog dialog, View v) {
        dialog.dismiss();
    }
}
