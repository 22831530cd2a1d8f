package app.router.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies a single frame of the dashboard slide: panel margins, the curve's height and radius, and
 * which arrow button is visible.
 */
public final class LayoutUpdater implements Runnable {
    public final DashboardFragment target;
    public final int topMarginFirst;
    public final int topMarginSecond;
    public final int height;
    public final int radius;
    public final int state;

    public LayoutUpdater(DashboardFragment target, int topMarginFirst, int topMarginSecond, int height, int radius, int state) {
        this.target = target;
        this.topMarginFirst = topMarginFirst;
        this.topMarginSecond = topMarginSecond;
        this.height = height;
        this.radius = radius;
        this.state = state;
    }

    @Override
    public final void run() {
        DashboardFragment fragment = this.target;
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) fragment.topPanel.getLayoutParams();
        params1.topMargin = this.topMarginFirst;
        fragment.topPanel.setLayoutParams(params1);
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) fragment.middlePanel.getLayoutParams();
        params2.topMargin = this.topMarginSecond;
        fragment.middlePanel.setLayoutParams(params2);
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) fragment.bottomPanel.getLayoutParams();
        // The bottom panel takes the first margin as well, so it moves together with the top
        // panel.
        params3.topMargin = this.topMarginFirst;
        fragment.bottomPanel.setLayoutParams(params3);
        ViewGroup.LayoutParams params4 = fragment.curveView.getLayoutParams();
        params4.height = this.height;
        fragment.curveView.setLayoutParams(params4);
        fragment.curveView.setRadius(this.radius);
        fragment.curveView.invalidate();
        // 0 and 100 are the two ends of the slide; in between both buttons are hidden
        switch (this.state) {
            case 0:
                fragment.prevButton.setVisibility(View.VISIBLE);
                fragment.nextButton.setVisibility(View.INVISIBLE);
                break;
            case 100:
                fragment.prevButton.setVisibility(View.INVISIBLE);
                fragment.nextButton.setVisibility(View.VISIBLE);
                break;
            default:
                fragment.prevButton.setVisibility(View.INVISIBLE);
                fragment.nextButton.setVisibility(View.INVISIBLE);
        }
    }
}
