/*
 * Runnable that AccountFragment posts to its handler to change its progress dialog: type 0 shows
 * it, and any other type dismisses it.
 */
package app.account;

import android.app.Dialog;

import app.dialog.timeout.TimeoutDialog;
import rpc.messaging.EventInfoData;

public final class DialogShowRunnable implements Runnable {
    public final int type;
    public final AccountFragment setupViews;

    public DialogShowRunnable(AccountFragment accountFragment, int n) {
        this.type = n;
        this.setupViews = accountFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AccountFragment accountFragment = this.setupViews;
                EventInfoData progressDialog = accountFragment.progressDialog;
                if (progressDialog != null) {
                    Dialog dialog = (TimeoutDialog)progressDialog.dialog;
                    // Shows only when a dialog exists and is not already showing; with a null
                    // dialog the inner null check leaves nothing to do.
                    if (dialog != null ? !dialog.isShowing() : true) {
                        TimeoutDialog timeoutDialog = (TimeoutDialog)accountFragment.progressDialog.dialog;
                        if (timeoutDialog != null) {
                            timeoutDialog.show();
                        }
                    }
                }
                return;
            }
            default: {
                AccountFragment accountFragment = this.setupViews;
                EventInfoData progressDialog = accountFragment.progressDialog;
                if (progressDialog != null) {
                    Dialog dialog = (TimeoutDialog)progressDialog.dialog;
                    // Dismisses through the EventInfoData holder and only while the dialog is
                    // showing, so a repeated dismiss request does nothing.
                    if (dialog != null ? dialog.isShowing() : false) {
                        accountFragment.progressDialog.dismiss();
                    }
                }
                return;
            }
        }
    }
}
