/*
 * Reaches the current fragment through a fixed chain of casts and pokes it. owner.target is read
 * as an ItemClickListener, its target as a SideMenu, the menu's activityContext as a
 * Main2Activity, and its current fragment as a BaseFragment. Mode 0 posts an empty message and any
 * other mode calls scheduleUpdate. A null fragment ends the run quietly, but a link of another
 * class throws ClassCastException.
 */
package app.clientlist;

import app.activities.BaseFragment;
import app.router.ui.ItemClickListener;
import app.signup.BackgroundTask;

import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.SideMenu;

public final class ShowHintTask implements Runnable {

    /**
     * 0 posts an empty message; any other value schedules an update.
     */
    public final int mode;

    public final BackgroundTask owner;

    @Override
    public void run() {
        switch (mode) {
            case 0:
                BaseFragment fragment = (BaseFragment) ((Main2Activity) ((SideMenu) ((ItemClickListener) owner.target).target).activityContext).getCurrentFragment();
                if (fragment != null)
                    fragment.postMessage("");
                return;
            default:
                BaseFragment fragment1 = (BaseFragment) ((Main2Activity) ((SideMenu) ((ItemClickListener) owner.target).target).activityContext).getCurrentFragment();
                if (fragment1 != null)
                    fragment1.scheduleUpdate();
                return;
        }
    }

    public ShowHintTask(BackgroundTask parent, int mode) {
        this.mode = mode;
        this.owner = parent;
    }
}
