/*
 * Runnable that applies one value to a WifiSettingsFragment2, with the action chosen by mode. Mode
 * 0 marks or clears the error state on the LinearLayout two levels above errorField: a nonzero
 * value sets the error and 0 clears it. Mode 1 and all other modes pass the value and the fragment
 * on to helper calls.
 */
package app.router.ui;

import android.widget.LinearLayout;

import android.support.v4.media.session.a_2;

public final class LayoutTask2 implements Runnable {
    public final int mode;
    public final WifiSettingsFragment2 owner;
    public final int value;

    /**
     * The second argument is the value and the third is the mode, so LayoutTask2(f, 5, 0) sets the
     * error state using 5.
     */
    public LayoutTask2(WifiSettingsFragment2 owner, int value, int target) {
        this.mode = target;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    WifiSettingsFragment2 fragment = this.owner;
                    if (this.value != 0) {
                        fragment.setErrorState((LinearLayout) fragment.errorField.getParent().getParent(), this.value);
                    } else {
                        fragment.clearErrorState((LinearLayout) fragment.errorField.getParent().getParent());
                    }
                    break;
                }
            case 1:
                {
                    WifiSettingsFragment2 fragment = this.owner;
                    a_2.A(this.value, fragment);
                    break;
                }
            default:
                {
                    WifiSettingsFragment2 fragment = this.owner;
                    a_2.E(this.value, fragment);
                    break;
                }
        }
    }
}
