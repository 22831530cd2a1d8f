/*
 * Shows a 30-second circular countdown while a device search runs. Each view creation starts two
 * StatusCheckThread workers. Mode 0 advances progress in tenths of a second and posts redraws.
 * Mode 1 searches the router list and then moves on or reports failure. selectedIndex stays -1
 * unless the search picks a device.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.nav.ProgressListener;
import app.nav.StackFragment;
import ui.custom.view.circle.CircularCountdownView;

public class CountdownFragment2 extends StackFragment implements ProgressListener {
    public CircularCountdownView countdownView;
    /**
     * Fraction of the countdown done, from 0 to about 1, written by the mode 0 worker. For
     * example, after 15 of 30 seconds it is 15/30 = 0.5.
     */
    public double progress;
    public int selectedIndex;
    public final int totalSeconds;

    public CountdownFragment2() {
        this.totalSeconds = 30;
        this.selectedIndex = -1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.k_setup2_fragment_countdown;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CircularCountdownView countdownView2 = (CircularCountdownView) contentView.findViewById(R.id.K_CIRCULAR_COUNTDOWN);
        this.countdownView = countdownView2;
        countdownView2.setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
        this.countdownView.setProgressColor(Color.parseColor("#00c3e7"));
        // Both workers run at the same time, so the search can end the page before the countdown
        // finishes.
        new StatusCheckThread(this, 0).start();
        new StatusCheckThread(this, 1).start();
        return view;
    }
}
