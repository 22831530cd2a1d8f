/*
 * Runnable that applies one deferred action to a LanSettingsFragment, chosen by mode. Mode 0 sets
 * or clears the error state on the row holding the fragment's current input. Mode 1 passes the
 * stored argument and the fragment to a_2.A, and any other mode passes them to a_2.E.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import android.widget.LinearLayout;

public final class LayoutTask implements Runnable {
    public final int mode;
    public final LanSettingsFragment target;
    public final int argument;

    /**
     * The mode is the last constructor argument, after the fragment and the value.
     */
    public LayoutTask(LanSettingsFragment wiFiSettingsFragment, int i, int i2) {
        this.mode = i2;
        this.target = wiFiSettingsFragment;
        this.argument = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                LanSettingsFragment wiFiSettingsFragment = this.target;
                int i = this.argument;
                // A nonzero argument is passed on as the error value and zero clears the error.
                // The input's parent's parent must be a LinearLayout, or the cast fails.
                if (i != 0) {
                    wiFiSettingsFragment.setErrorState((LinearLayout) wiFiSettingsFragment.currentInput.getParent().getParent(), i);
                    return;
                } else {
                    wiFiSettingsFragment.clearErrorState((LinearLayout) wiFiSettingsFragment.currentInput.getParent().getParent());
                    return;
                }
            case 1:
                LanSettingsFragment wiFiSettingsFragment2 = this.target;
                a_2.A(this.argument, wiFiSettingsFragment2);
                return;
            default:
                LanSettingsFragment wiFiSettingsFragment3 = this.target;
                a_2.E(this.argument, wiFiSettingsFragment3);
                return;
        }
    }
}
