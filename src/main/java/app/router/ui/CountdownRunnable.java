/*
 * Runnable with two modes set by the constructor: mode 0 applies one colour to two text views and
 * shows a string resource in the second, and mode 1 advances a circular progress view by 100 ms
 * per run, reposting itself on the fragment's handler until the total is reached.
 */
package app.router.ui;

import android.view.View;
import android.widget.TextView;

import app.setup2.ProgressCountdownFragment2;

import ui.custom.view.circle.CircularCountdownView;

/**
 * Mode 0 colours two labels and shows a text; mode 1 advances a circular countdown every 100 ms.
 */
public final class CountdownRunnable implements Runnable {
    public final int mode;
    /**
     * Holds the colour in mode 0 and the elapsed milliseconds in mode 1.
     */
    public int progress;
    public final int total;
    public final Object owner;
    public final View view;

    public CountdownRunnable(TextView colorView, int color, TextView textView, int text) {
        this.mode = 0;
        this.view = colorView;
        this.progress = color;
        this.owner = textView;
        this.total = text;
    }

    public CountdownRunnable(ProgressCountdownFragment2 g, int i, CircularCountdownView view) {
        this.mode = 1;
        this.owner = g;
        this.total = i;
        this.view = view;
        this.progress = 0;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            TextView colorView = (TextView) this.view;
            colorView.setTextColor(this.progress);
            TextView textView = (TextView) this.owner;
            textView.setTextColor(this.progress);
            textView.setVisibility(View.VISIBLE);
            textView.setText(this.total);
            return;
        }
        // Example: total 3000 gives 30 runs; the last sets progress 3000/3000 = 1.0 and does not
        // repost, but still draws that final value.
        this.progress += 100;
        int i = this.total;
        if (this.progress < i) ((ProgressCountdownFragment2) this.owner).handler.postDelayed(this, 100L);
        ((CircularCountdownView) this.view).setProgress(((double) this.progress) / ((double) i));
    }
}
