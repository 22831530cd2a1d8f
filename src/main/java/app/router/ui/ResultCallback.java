/*
 * Dialog action listener for DeviceSettingsFragment that starts background work when a dialog
 * button is pressed. Mode 0 starts a SettingsTask with mode 21, and any other mode runs
 * UiUpdateTask mode 12 on a new thread. The dialog and view arguments are ignored.
 */
package app.router.ui;

import android.view.View;

import app.dialogs.SettingsTask;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;

public final class ResultCallback implements DialogActionListener {
    public final int mode;
    public final DeviceSettingsFragment owner;

    public ResultCallback(DeviceSettingsFragment owner, int target) {
        this.mode = target;
        this.owner = owner;
    }

    @Override
    public final void onAction(SingleInstanceDialog dialog, View v) {
        switch (this.mode) {
            case 0:
                new SettingsTask(this, 21).start();
                return;
            default:
                new Thread(new UiUpdateTask(this, 12)).start();
                return;
        }
    }
}
