/*
 * Drives a ListView's height from an integer ValueAnimator, one update per animation frame.
 */
package app.clientlist;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Animator listener; mode 0 sets height, and mode 1 sets height and hides the view at 0.
 */
public final class ExpandAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;

    public final Object target;

    @Override
    public void onAnimationUpdate(ValueAnimator va) {
        switch (mode) {
            case 0: {
                // The animator must produce Integer values, such as one built with
                // ValueAnimator.ofInt; any other value type fails this cast.
                int val = (Integer)va.getAnimatedValue();
                // Mutating the params alone does not relayout; handing them back through
                // setLayoutParams requests layout with the new height.
                ViewGroup.LayoutParams params = ((View)target).getLayoutParams();
                params.height = val;
                ((View)target).setLayoutParams(params);
                return;
            }
            case 1: {
                int val = (Integer)va.getAnimatedValue();
                // GONE is set only when a frame lands exactly on 0, and nothing here makes the
                // view visible again, so callers that expand from 0 must restore visibility
                // themselves.
                if (val == 0)
                    ((View)target).setVisibility(View.GONE);
                ViewGroup.LayoutParams params = ((View)target).getLayoutParams();
                params.height = val;
                ((View)target).setLayoutParams(params);
                return;
            }
        }
    }

    /**
     * Any mode other than 0 or 1 makes every update do nothing.
     */
    public ExpandAnimListener(ListView lv, int mode) {
        this.mode = mode;
        this.target = lv;
    }
}
