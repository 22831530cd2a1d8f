package app.router.ui;

import app.device.model.DeviceInfo;
import app.device.session.BackgroundTaskThread;
import app.dialogs.ClickHandler;

/**
 * Posted from a BackgroundTaskThread whose source is a ClickHandler on a DeviceListFragment. Both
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
                ((DeviceListFragment) ((ClickHandler) holder.source).fragment).dismissLoading();
                ((DeviceListFragment) ((ClickHandler) holder.source).fragment)
                        .navigateDelayed(new FirmwareUpgradeFragment(), "FirmwareUpgrade", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
            default:
                ((DeviceListFragment) ((ClickHandler) holder.source).fragment).dismissLoading();
                // Any other mode passes the loaded device state; payload must be a DeviceInfo.
                DeviceListFragment.onDeviceStateLoaded((DeviceListFragment) ((ClickHandler) holder.source).fragment, ((DeviceInfo) holder.payload).state);
        }
    }
}
