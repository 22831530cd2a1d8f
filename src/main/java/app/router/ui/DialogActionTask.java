/*
 * Runs one step of the firmware update dialog flow on the FirmwareUpdateFragment reached through
 * host.owner.target, with actionType choosing the step. Steps build and show a circular progress
 * dialog, switch it to the upgrade phase, push download percentages into it, dismiss it, start or
 * finish the update, and show alert dialogs. Cases 1 and 9, 2 and 10, and 0 and 11 do the same
 * work, as do 4, 7 and 8, so several callers can post the same step under different numbers. Most
 * steps work on the fragment's progressBuilder, which case 5 replaces with a newly built one.
 */
package app.router.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import ui.custom.view.circle.CircularCountdownView;

import app.device.session.NavigationClickListener;
import app.comparators.ProgressDialogBuilder;
import app.solbelor.DialogBuilder;
import app.solbelor.SingleInstanceDialog;
import app.solbelor.DialogKeyListener;
import com.solsalix.unify.R;

public final class DialogActionTask implements Runnable {
    /**
     * Chooses the step in run; any value without its own case, such as a negative one or 12 and
     * above, falls to the default dialog.
     */
    public final int actionType;
    public final FirmwareUpdateThread host;

    public DialogActionTask(final FirmwareUpdateThread firmwareUpdateThread, final int actionType) {
        this.actionType = actionType;
        this.host = firmwareUpdateThread;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            case 0: {
                ((FirmwareUpdateFragment)this.host.owner.target).finishUpdate();
                break;
            }
            // Reuses the fragment's progress dialog for the upgrade phase: reset comes first so
            // earlier progress is not kept, then the title and the percent-left message are
            // replaced.
            case 1: {
                // The shared flag a_2.settingsChanging is set to true here and in case 9, and cleared in case 3.
                android.support.v4.media.session.a_2.settingsChanging = true;
                ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder.reset();
                final FirmwareUpdateFragment firmwareUpdateFragment = (FirmwareUpdateFragment)this.host.owner.target;
                firmwareUpdateFragment.progressBuilder.setTitle(firmwareUpdateFragment.getString(R.string.firmware_upgrade_start_upgrade));
                final FirmwareUpdateFragment obj = (FirmwareUpdateFragment)this.host.owner.target;
                obj.progressBuilder.setMessage(obj.getString(R.string.firmware_upgrade_percent_left));
                break;
            }
            // Closes the progress dialog first, then passes the fragment to a_2.C; case 10 does
            // the same.
            case 2: {
                ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder.dismiss();
                android.support.v4.media.session.a_2.C((FirmwareUpdateFragment)this.host.owner.target);
                break;
            }
            // Cancel path: after the flag is cleared and loading is hidden, an alert is shown
            // whose positive button carries NavigationClickListener kind 3 for this fragment.
            case 3: {
                android.support.v4.media.session.a_2.settingsChanging = false;
                ((FirmwareUpdateFragment)this.host.owner.target).hideLoading();
                final FirmwareUpdateFragment firmwareUpdateFragment2 = (FirmwareUpdateFragment)this.host.owner.target;
                final DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.iconResId = R.string.alert_important;
                dialogBuilder.themeResId = R.string.firmware_upgrade_cancel_title;
                dialogBuilder.positiveListener = new NavigationClickListener(3, firmwareUpdateFragment2);
                dialogBuilder.show(firmwareUpdateFragment2.getHostContext());
                break;
            }
            // Both values start the update, as case 8 does.
            case 4:
            case 7: {
                ((FirmwareUpdateFragment)this.host.owner.target).startUpdate();
                break;
            }
            // Builds a new ProgressDialogBuilder and its SingleInstanceDialog, finds the circle
            // and three text views in dialog_progress, colours the circle, sizes the window,
            // stores the builder in the fragment and shows it.
            case 5: {
                final FirmwareUpdateFragment firmwareUpdateFragment3 = (FirmwareUpdateFragment)this.host.owner.target;
                final Context context = firmwareUpdateFragment3.getHostContext();
                final ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder();
                // Any dialog the builder already holds is dismissed before a new one takes its
                // place.
                final Dialog previousDialog = (SingleInstanceDialog) progressDialogBuilder.dialog;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                final Dialog newDialog = new SingleInstanceDialog(context);
                progressDialogBuilder.dialog = newDialog;
                // Not cancelable, so the back key and outside touches do not cancel it; key events
                // also go through DialogKeyListener(0).
                newDialog.setCancelable(false);
                ((SingleInstanceDialog) progressDialogBuilder.dialog).setContentView(R.layout.dialog_progress);
                ((SingleInstanceDialog) progressDialogBuilder.dialog).setOnKeyListener(new DialogKeyListener(0));
                progressDialogBuilder.circle = (CircularCountdownView) ((SingleInstanceDialog) progressDialogBuilder.dialog).findViewById(R.id.item_gift);
                progressDialogBuilder.percentText = (TextView) ((SingleInstanceDialog) progressDialogBuilder.dialog).findViewById(R.id.guide_left);
                progressDialogBuilder.titleText = (TextView) ((SingleInstanceDialog) progressDialogBuilder.dialog).findViewById(R.id.track_element);
                progressDialogBuilder.messageText = (TextView) ((SingleInstanceDialog) progressDialogBuilder.dialog).findViewById(R.id.specular);
                ((CircularCountdownView) progressDialogBuilder.circle).setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
                ((CircularCountdownView) progressDialogBuilder.circle).setProgressColor(Color.parseColor("#00c3e7"));
                // The window is sized from the display width, three quarters on each side, so a
                // 1080-pixel-wide screen gives an 810 by 810 dialog.
                final Window window = ((SingleInstanceDialog) progressDialogBuilder.dialog).getWindow();
                final WindowManager.LayoutParams attributes = window.getAttributes();
                final WindowManager windowManager = (WindowManager)context.getSystemService("window");
                final int width = windowManager.getDefaultDisplay().getWidth();
                windowManager.getDefaultDisplay().getHeight();
                ((TextView) progressDialogBuilder.percentText).getTextSize();
                // Large text gets extra height so the percentage fits
                if (((TextView) progressDialogBuilder.percentText).getTextSize() > 92.0f) {
                    // For example, width 1080 and a 96-pixel percent text give a height of 810 +
                    // 96 = 906; at 92 pixels or less nothing is added.
                    attributes.height = width * 3 / 4 + (int) ((TextView) progressDialogBuilder.percentText).getTextSize();
                } else {
                    attributes.height = width * 3 / 4;
                }
                attributes.width = width * 3 / 4;
                window.setAttributes(attributes);
                // From here on the other cases reach this dialog through the fragment's
                // progressBuilder.
                firmwareUpdateFragment3.progressBuilder = progressDialogBuilder;
                final FirmwareUpdateFragment firmwareUpdateFragment4 = (FirmwareUpdateFragment)this.host.owner.target;
                firmwareUpdateFragment4.progressBuilder.setMessage(firmwareUpdateFragment4.getString(R.string.firmware_upgrade_message));
                final SingleInstanceDialog dialog = (SingleInstanceDialog) ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder.dialog;
                // show is called only when the builder holds a dialog.
                if (dialog != null) {
                    dialog.show();
                    break;
                }
                break;
            }
            // Download progress: the fragment's downloadPercent feeds both the circle and the
            // percent text.
            case 6: {
                final ProgressDialogBuilder progressBuilder = ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder;
                final FirmwareUpdateFragment firmwareUpdateFragment5 = (FirmwareUpdateFragment)this.host.owner.target;
                // downloadPercent is read as a percentage, so 45 gives a progress of 0.45.
                progressBuilder.setProgress(firmwareUpdateFragment5.downloadPercent / 100.0);
                final FirmwareUpdateFragment firmwareUpdateFragment6 = (FirmwareUpdateFragment)this.host.owner.target;
                // The text is String.valueOf of the same value, with no percent sign added.
                firmwareUpdateFragment6.progressBuilder.setPercentText(String.valueOf(firmwareUpdateFragment6.downloadPercent));
                break;
            }
            case 8: {
                ((FirmwareUpdateFragment)this.host.owner.target).startUpdate();
                break;
            }
            // Same steps as case 1.
            case 9: {
                android.support.v4.media.session.a_2.settingsChanging = true;
                ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder.reset();
                final FirmwareUpdateFragment firmwareUpdateFragment7 = (FirmwareUpdateFragment)this.host.owner.target;
                firmwareUpdateFragment7.progressBuilder.setTitle(firmwareUpdateFragment7.getString(R.string.firmware_upgrade_start_upgrade));
                final FirmwareUpdateFragment obj2 = (FirmwareUpdateFragment)this.host.owner.target;
                obj2.progressBuilder.setMessage(obj2.getString(R.string.firmware_upgrade_percent_left));
                break;
            }
            // Same steps as case 2.
            case 10: {
                ((FirmwareUpdateFragment)this.host.owner.target).progressBuilder.dismiss();
                android.support.v4.media.session.a_2.C((FirmwareUpdateFragment)this.host.owner.target);
                break;
            }
            // Same step as case 0.
            case 11: {
                ((FirmwareUpdateFragment)this.host.owner.target).finishUpdate();
                break;
            }
            // Any other actionType shows a completion dialog with a message, whose positive button
            // uses NavigationClickListener kind 2 for this fragment.
            default: {
                final FirmwareUpdateFragment firmwareUpdateFragment8 = (FirmwareUpdateFragment)this.host.owner.target;
                final DialogBuilder dialogBuilder2 = new DialogBuilder();
                dialogBuilder2.messageResId = R.string.mesh_message_setup_complete_mapping;
                dialogBuilder2.iconResId = R.string.get_log_completed_title;
                dialogBuilder2.themeResId = R.string.mesh_online_device;
                dialogBuilder2.positiveListener = new NavigationClickListener(2, firmwareUpdateFragment8);
                dialogBuilder2.show(firmwareUpdateFragment8.getHostContext());
                break;
            }
        }
    }
}
