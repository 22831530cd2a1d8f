/*
 * Runs one of two dashboard actions chosen by mode. Mode 0 closes any open drawer. Any other value
 * builds and shows a cancelable dialog whose positive listener and account callback are handlers
 * bound to the same dashboard.
 */
package app.router.ui;

import androidx.drawerlayout.widget.DrawerLayout;

import app.device.session.ScreenBinder;
import app.dialogs.DialogClickHandler;
import app.solbelor.DialogBuilder;

public final class DrawerRunnable implements Runnable {
    public final int mode;
    public final DashboardFragment owner;

    public DrawerRunnable(DashboardFragment dashboardFragment, int n) {
        this.mode = n;
        this.owner = dashboardFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                DashboardFragment dashboardFragment = this.owner;
                DrawerLayout drawerLayout = dashboardFragment.drawer;
                // The dashboard's drawer may be null, in which case nothing happens.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                return;
            }
            default: {
                DashboardFragment dashboardFragment = this.owner;
                // Both handlers take the dashboard, so the dialog's callbacks act on the same
                // fragment that posted this runnable.
                ScreenBinder screenBinder = new ScreenBinder(dashboardFragment, 1);
                DialogClickHandler dialogClickHandler = new DialogClickHandler(dashboardFragment, 2);
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.iconResId = 2131689925;
                dialogBuilder.themeResId = 2131689546;
                dialogBuilder.positiveListener = dialogClickHandler;
                dialogBuilder.accountCallback = screenBinder;
                dialogBuilder.cancelable = true;
                dialogBuilder.limit = 1;
                // Every builder field is set before show, which is the last call; nothing changes
                // the builder afterwards.
                dialogBuilder.show(dashboardFragment.l());
                return;
            }
        }
    }
}
