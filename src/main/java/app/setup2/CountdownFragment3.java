/*
 * Shows a circular countdown with a percentage and a fixed title, and starts WorkerThread under
 * code 3 with this fragment, which implements ProgressListener, each time its view is built.
 */
package app.setup2;

import app.nav.ProgressListener;
import app.nav.StackFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ui.custom.view.circle.CircularCountdownView;

public class CountdownFragment3 extends StackFragment implements ProgressListener {
    /**
     * Raised by 10 on every view creation, so it reads 100 after the first and 110 after the
     * second.
     */
    public int displayPercent = 90;
    public boolean finished = false;
    public double progressValue;
    public CircularCountdownView countdownView;
    /**
     * Set into the title TextView on each view creation.
     */
    public final int titleTextRes = 2131690166;

    @Override
    public final int getLayoutId() {
        return 2131493100;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.displayPercent += 10;
        this.countdownView = (CircularCountdownView) this.contentView.findViewById(2131296294);
        this.countdownView.setCircleBackgroundColor(Color.parseColor("#f8f8f8"));
        this.countdownView.setProgressColor(Color.parseColor("#00c3e7"));
        this.countdownView.setShowPercentage(true);
        Button b = (Button) this.contentView.findViewById(2131296886);
        ((TextView) this.contentView.findViewById(2131296739)).setText(this.titleTextRes);
        // Runs on every onCreateView, so recreating the view starts another worker.
        new WorkerThread(this, 3).start();
        return v;
    }
}
