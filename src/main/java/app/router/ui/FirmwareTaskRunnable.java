/*
 * Follow-up run after a firmware action on an InternetStatusFragment, reached as the target of the
 * UiActionThread's ClickHandler payload. Action 0 refreshes the fragment, stops the parent
 * DashboardFragment's refresh timer and opens either the direct firmware update screen or the
 * upgrade list. Every other action refreshes the fragment and shows a message dialog built from
 * two string resources.
 */
package app.router.ui;

import app.device.session.RouterStore;
import app.device.session.UiActionThread;
import app.dialogs.ClickHandler;

public final class FirmwareTaskRunnable implements Runnable {
    public final int action;
    public final UiActionThread host;

    public FirmwareTaskRunnable(UiActionThread uiActionThread, int i) {
        this.action = i;
        this.host = uiActionThread;
    }

    @Override
    public final void run() {
        InternetStatusFragment deviceSettingsFragment;
        int i = this.action;
        if (i == 0) {
            ClickHandler clickHandler = (ClickHandler) this.host.payload;
            deviceSettingsFragment = (InternetStatusFragment) clickHandler.target;
            deviceSettingsFragment.scheduleUpdate();
            deviceSettingsFragment = (InternetStatusFragment) clickHandler.target;
            ((DashboardFragment) deviceSettingsFragment.getParentFragment()).cancelRefreshTimer();
            // The direct update screen is used only when the host's position is 1 and the current
            // router reports direct upgrade support; every other case opens the list.
            if (this.host.position == 1 && RouterStore.currentRouter.directUpgradeSupported) {
                FirmwareUpdateFragment firmwareUpdateFragment = new FirmwareUpdateFragment();
                deviceSettingsFragment = (InternetStatusFragment) clickHandler.target;
                deviceSettingsFragment.navigateDelayed(firmwareUpdateFragment, "FirmwareUpgrade", 2130772004, 2130772005, 2130772002, 2130772003);
                // Both target screens get the same parent DashboardFragment as their listener.
                firmwareUpdateFragment.listener = (DashboardFragment) ((InternetStatusFragment) clickHandler.target).getParentFragment();
            } else {
                SettingsFragment upgradeListFragment = new SettingsFragment();
                deviceSettingsFragment = (InternetStatusFragment) clickHandler.target;
                deviceSettingsFragment.navigateDelayed(upgradeListFragment, "FirmwareUpgradeList", 2130772004, 2130772005, 2130772002, 2130772003);
                upgradeListFragment.listener = (DashboardFragment) ((InternetStatusFragment) clickHandler.target).getParentFragment();
            }
        } else if (i != 1) {
            ClickHandler clickHandler = (ClickHandler) this.host.payload;
            deviceSettingsFragment = (InternetStatusFragment) clickHandler.target;
            deviceSettingsFragment.scheduleUpdate();
            android.support.v4.media.session.a_2.showMessageDialog(((InternetStatusFragment) clickHandler.target).l(), ((InternetStatusFragment) clickHandler.target).q(2131690468), ((InternetStatusFragment) clickHandler.target).q(2131690467));
        } else {
            ClickHandler clickHandler = (ClickHandler) this.host.payload;
            deviceSettingsFragment = (InternetStatusFragment) clickHandler.target;
            deviceSettingsFragment.scheduleUpdate();
            android.support.v4.media.session.a_2.showMessageDialog(((InternetStatusFragment) clickHandler.target).l(), ((InternetStatusFragment) clickHandler.target).q(2131690468), ((InternetStatusFragment) clickHandler.target).q(2131690467));
        }
    }
}
