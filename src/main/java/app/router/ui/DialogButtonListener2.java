/*
 * Handles the operation-mode dialog buttons by action code. Actions 0 and 1 both reopen the
 * confirm dialog. Action 2 applies the change under a progress dialog. Any other code clears the
 * settings-changing flag and returns to the home page.
 */
package app.router.ui;

import android.view.View;

import app.activities.BaseFragment;
import app.comparators.ProgressDialogBuilder;
import app.device.session.ProgressThread2;
import app.device.session.RouterStore;
import app.solbelor.DialogActionListener;
import app.solbelor.SingleInstanceDialog;
import app.presenters.ActionCallback;
import app.workers.RequestWorker;
import com.solsalix.unify.R;

public final class DialogButtonListener2 implements DialogActionListener {
    public final int action;
    public final OperationModeFragment owner;

    public DialogButtonListener2(OperationModeFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onAction(SingleInstanceDialog dialog, View button) {
        switch (action) {
            case 0:
                this.owner.showConfirmDialog();
                break;

            case 1:
                this.owner.showConfirmDialog();
                break;

            case 2: {
                OperationModeFragment fragment = this.owner;
                new Thread(new RequestWorker(1)).start();
                ActionCallback callback = new ActionCallback(fragment, 11);
                // The flag is set before the wait starts; the default branch is the one here that
                // clears it.
                android.support.v4.media.session.a_2.settingsChanging = true;
                // The cast unboxes the stored value, so a missing "Boot" entry throws
                // NullPointerException here, before the progress dialog appears.
                int bootValue = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                fragment.scheduleUpdate();
                ProgressDialogBuilder dialogBuilder = new ProgressDialogBuilder(fragment.j());
                dialogBuilder.setMessage(fragment.q(R.string.txt_info_updating));
                dialogBuilder.show();
                // The boot value, dialog and callback go to ProgressThread2, which runs on its own
                // thread.
                new ProgressThread2(bootValue, fragment, dialogBuilder, callback, 2).start();
            }
            break;

            default: {
                BaseFragment fragment = this.owner;
                android.support.v4.media.session.a_2.settingsChanging = false;
                fragment.scheduleUpdate();
                fragment.openPage("MainHome");
            }
        }
    }
}
