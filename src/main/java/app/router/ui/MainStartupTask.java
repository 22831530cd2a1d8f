/*
 * Runnable for NetworkMapFragment, with the branch chosen by kind. Kind 0 clears the message and
 * shows an AlertBuilder dialog with positive, negative and account callbacks. Kinds 1 and 2 open
 * RouterHomeFragment or DeviceSettingsFragment through navigateDelayed. Any other kind loads the
 * WiFi SON settings for a mesh master, then posts an ActionRunnable through the fragment's
 * uiHandler.
 */
package app.router.ui;

import app.account.DismissListener;
import app.api.HnapClient;
import app.device.session.NavigationClickListener;
import app.device.session.RouterStore;
import app.device.session.ScreenBinder;
import app.solbelor.AlertBuilder;

public final class MainStartupTask implements Runnable {
    public final int kind;
    public final NetworkMapFragment owner;

    public MainStartupTask(NetworkMapFragment networkMapFragment, int i) {
        this.kind = i;
        this.owner = networkMapFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                NetworkMapFragment networkMapFragment = this.owner;
                networkMapFragment.postMessage("");
                // Both the cancel listener and the account callback are built around this
                // fragment.
                NavigationClickListener cancelListener = new NavigationClickListener(0, networkMapFragment);
                ScreenBinder dismissListener = new ScreenBinder(networkMapFragment, 0);
                AlertBuilder alertBuilder = new AlertBuilder();
                alertBuilder.width = 2131689925;
                alertBuilder.height = 2131689923;
                alertBuilder.padding = 2131689546;
                alertBuilder.positiveListener = new DismissListener(2);
                alertBuilder.negativeListener = cancelListener;
                alertBuilder.accountCallback = dismissListener;
                alertBuilder.cancelable = true;
                alertBuilder.limit = 1;
                alertBuilder.show(networkMapFragment.getContext());
                return;
            case 1:
                // Kinds 1 and 2 differ only in the fragment and tag passed to navigateDelayed; the
                // four numeric arguments are the same.
                RouterHomeFragment routerHomeFragment = new RouterHomeFragment();
                this.owner.navigateDelayed(routerHomeFragment, "MainFunctions", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2:
                DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
                this.owner.navigateDelayed(deviceSettingsFragment, "DeviceSettings", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            default:
                NetworkMapFragment networkMapFragment2 = this.owner;
                try {
                    // Only a mesh master fetches WiFi SON settings. Success posts ActionRunnable 0
                    // after 200 ms, while any failure prints the trace and posts ActionRunnable 1
                    // at once.
                    if (RouterStore.currentRouter.isMeshMaster()) {
                        networkMapFragment2.wifiSonSettings = HnapClient.getWiFiSONSettings();
                    }
                    networkMapFragment2.uiHandler.postDelayed(new ActionRunnable(this, 0), 200L);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    networkMapFragment2.uiHandler.post(new ActionRunnable(this, 1));
                    return;
                }
        }
    }
}
