/*
 * Runnable that applies one frame of the dashboard's slide layout. It sets the top margins of
 * three layouts, the height and radius of the progress circle, and which of the two side buttons
 * is shown. layout1 and layout3 both get topMarginFirst, while layout2 gets topMarginSecond. It
 * reads the fragment's views directly, so it has to run on the UI thread after those views exist.
 */
package app.router.ui;

import android.view.View;
import android.view.ViewGroup;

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
        // Each params object is modified and then set back so the view is laid out again. The cast
        // requires parents whose layout params carry margins.
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) fragment.layout1.getLayoutParams();
        params1.topMargin = this.topMarginFirst;
        fragment.layout1.setLayoutParams(params1);
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) fragment.layout2.getLayoutParams();
        params2.topMargin = this.topMarginSecond;
        fragment.layout2.setLayoutParams(params2);
        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) fragment.layout3.getLayoutParams();
        params3.topMargin = this.topMarginFirst;
        fragment.layout3.setLayoutParams(params3);
        ViewGroup.LayoutParams params4 = fragment.progressCircle.getLayoutParams();
        params4.height = this.height;
        fragment.progressCircle.setLayoutParams(params4);
        fragment.progressCircle.setRadius(this.radius);
        // The circle is invalidated after the radius change so it is drawn again with the new
        // values.
        fragment.progressCircle.invalidate();
        // 0 and 100 are the two ends of the slide; in between both buttons are hidden
        switch (this.state) {
            case 0:
                fragment.btnL.setVisibility(View.VISIBLE);
                fragment.btnR.setVisibility(View.INVISIBLE);
                break;
            case 100:
                fragment.btnL.setVisibility(View.INVISIBLE);
                fragment.btnR.setVisibility(View.VISIBLE);
                break;
            default:
                fragment.btnL.setVisibility(View.INVISIBLE);
                fragment.btnR.setVisibility(View.INVISIBLE);
        }
    }
}
