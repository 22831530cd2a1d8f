/*
 * Runnable that reaches the SettingsFragment through two casts, first holder.target as a
 * ClickHandler and then that handler's target. It then either opens FirmwareUpdateFragment under
 * the tag "FirmwareUpgrade" with four transition animation resources, or opens the static upgrade
 * dialog. Each cast throws ClassCastException if the holder wraps other types.
 */
package app.router.ui;

import app.device.model.DeviceInfo;
import app.device.session.BackgroundTaskThread;
import app.dialogs.ClickHandler;

/**
 * Posted from a BackgroundTaskThread whose target is a ClickHandler on a SettingsFragment. Both
 * modes dismiss loading first. Mode 0 opens the firmware upgrade screen.
 */
public final class FirmwareUpgradeTask implements Runnable {
    public final BackgroundTaskThread holder;
    public final int mode;

    public FirmwareUpgradeTask(BackgroundTaskThread holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((SettingsFragment) ((ClickHandler) holder.target).target).hideLoading();
                ((SettingsFragment) ((ClickHandler) holder.target).target)
                        .navigateDelayed(new FirmwareUpdateFragment(), "FirmwareUpgrade", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
            // Any mode other than 0 lands here; holder.info must be a DeviceInfo, and its state is
            // handed to the dialog.
            default:
                ((SettingsFragment) ((ClickHandler) holder.target).target).hideLoading();
                SettingsFragment.showUpgradeDialog((SettingsFragment) ((ClickHandler) holder.target).target, ((DeviceInfo) holder.info).state);
        }
    }
}
