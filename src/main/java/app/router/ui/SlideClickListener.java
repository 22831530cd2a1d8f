/*
 * Click listener for the dashboard slide buttons. Mode 0 calls startProgressDown with 0, and other
 * modes call startProgressUp with 100; these are the two end values at which LayoutUpdater shows a
 * side button.
 */
package app.router.ui;

import android.view.View;

public final class SlideClickListener implements View.OnClickListener {
    public final int mode;
    public final DashboardFragment owner;

    public SlideClickListener(DashboardFragment owner, int target) {
        this.mode = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.owner.startProgressDown(0);
                break;
            default:
                this.owner.startProgressUp(100);
                break;
        }
    }
}
