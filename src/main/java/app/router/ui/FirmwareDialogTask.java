/*
 * Runnable built around a BackgroundTaskThread whose target is a DialogClickListener owned by a
 * SettingsFragment. Both modes first call scheduleUpdate on that fragment.
 */
package app.router.ui;

import app.device.session.BackgroundTaskThread;

/**
 * Mode 0 opens firmware upgrade; other modes show the upgrade dialog for the device index in the
 * DialogClickListener.
 */
public final class FirmwareDialogTask implements Runnable {

    public final int mode;
    public final BackgroundTaskThread worker;

    public FirmwareDialogTask(BackgroundTaskThread worker, int mode) {
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Navigates with the tag FirmwareUpgrade and the same four resource ids
            // DeviceSummaryFragment passes.
            case 0:
                ((SettingsFragment) ((DialogClickListener) this.worker.target).owner).scheduleUpdate();
                ((SettingsFragment) ((DialogClickListener) this.worker.target).owner).navigateDelayed(new FirmwareUpdateFragment(), "FirmwareUpgrade", 2130772004, 2130772005, 2130772002, 2130772003);
                break;
            // Passes the listener's position, so the reopened dialog is bound to the same device
            // index.
            default:
                ((SettingsFragment) ((DialogClickListener) this.worker.target).owner).scheduleUpdate();
                SettingsFragment.showUpgradeDialog(((SettingsFragment) ((DialogClickListener) this.worker.target).owner), ((DialogClickListener) this.worker.target).position);
        }
    }
}
