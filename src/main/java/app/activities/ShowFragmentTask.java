/*
 * Deferred showFragment call for BaseFragment.navigateDelayed. The constructor captures the
 * target, tag and four animation values. run resolves the owner's activity only when the handler
 * executes it, so if the owner has detached by then, nothing is shown.
 */
package app.activities;

import androidx.fragment.app.Fragment;

import com.solsalix.unify.activity.Main2Activity;

public final class ShowFragmentTask implements Runnable {
    public final BaseFragment owner;
    public final Fragment target;
    public final String tag;
    public final int enterAnim;
    public final int exitAnim;
    public final int popEnterAnim;
    public final int popExitAnim;

    public ShowFragmentTask(BaseFragment baseFragment, Fragment fragment, String str, int i2, int i3, int i4, int i5) {
        this.owner = baseFragment;
        this.target = fragment;
        this.tag = str;
        this.enterAnim = i2;
        this.exitAnim = i3;
        this.popEnterAnim = i4;
        this.popExitAnim = i5;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Read at run time, not at construction, because the fragment may detach while the task is
        // queued.
        Main2Activity main2Activity = (Main2Activity) this.owner.j();
        if (main2Activity != null) {
            main2Activity.showFragment(this.target, this.tag, this.enterAnim, this.exitAnim, this.popEnterAnim, this.popExitAnim);
        }
    }
}
