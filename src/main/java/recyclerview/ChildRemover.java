/*
 * Removes a RecyclerView child by index. If a child exists there, onChildDetachedFromWindow runs
 * and its animation is cleared first; removeViewAt runs either way.
 */
package recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChildRemover {

    public final RecyclerView parent;

    public ChildRemover(RecyclerView vg) {

        parent = vg;
    }

    public void removeChildAt(int index) {

        View child = parent.getChildAt(index);
        if (child != null) {

            parent.onChildDetachedFromWindow(child);
            child.clearAnimation();
        }
        parent.removeViewAt(index);
    }
}
