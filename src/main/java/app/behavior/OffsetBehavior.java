/*
 * Keeps a CoordinatorLayout child's manual top and left offsets across relayouts. Before each
 * layout it measures how far the view sits from its recorded base position. It then lets
 * layoutChild place the view, records the new base and shifts the view back by the same amount.
 */
package app.behavior;

import I.V_2;

import N0.b_2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class OffsetBehavior extends w.a_2 {

    public b_2 offsetHelper;

    @Override
    public boolean f(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        int offsetTop = 0;
        int offsetLeft = 0;
        // On the first layout there is no base yet, so both offsets stay 0 and the view keeps its
        // laid-out position. Example: base top 100 and current top 130 give offsetTop 30; after
        // layout resets top to 100, the view is moved back to 130.
        if (this.offsetHelper != null) {
            View priorView = (View) this.offsetHelper.d;
            offsetTop = priorView.getTop() - this.offsetHelper.b;
            offsetLeft = priorView.getLeft() - this.offsetHelper.c;
        }
        layoutChild(coordinatorLayout, view, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new b_2(view);
        }
        b_2 helper = this.offsetHelper;
        View helperView = (View) helper.d;
        helper.b = helperView.getTop();
        helper.c = helperView.getLeft();
        View target = (View) helper.d;
        // Offsets from the recorded base by the offset that was applied before this layout.
        int top = offsetTop - (target.getTop() - helper.b);
        WeakHashMap weakHashMap = V_2.a;
        target.offsetTopAndBottom(top);
        target.offsetLeftAndRight(offsetLeft - (target.getLeft() - helper.c));
        return true;
    }

    /**
     * Subclasses may override this to place the child differently; the default passes both
     * arguments to coordinatorLayout.q.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        coordinatorLayout.q(view, layoutDirection);
    }
}
