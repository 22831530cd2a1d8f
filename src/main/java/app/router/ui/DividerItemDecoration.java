/*
 * Draws the divider drawable below each laid-out child of a RecyclerView except the last, across
 * the view's width inside its left and right padding.
 */
package app.router.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Drawable divider;
    /**
     * Both branches of onDraw draw exactly the same way, so this value does not change what
     * appears.
     */
    public final int variant;

    public DividerItemDecoration(Drawable drawable, int i) {
        this.variant = i;
        this.divider = drawable;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        int paddingLeft;
        int width;
        int i;
        View child;
        ViewGroup.MarginLayoutParams params;
        int bottom;
        Drawable drawable;
        if (this.variant != 0) {
            paddingLeft = recyclerView.getPaddingLeft();
            width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            i = 0;
            // Stops before the last child, so a list with zero or one attached child gets no
            // divider.
            for (int childCount = recyclerView.getChildCount(); i < childCount - 1; i++) {
                child = recyclerView.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The top edge is the child's bottom plus its bottom margin and the height is the
                // drawable's intrinsic height, e.g. bottom 200, margin 8 and height 2 give bounds
                // from 208 to 210.
                bottom = (params.bottomMargin + child.getBottom());
                drawable = this.divider;
                drawable.setBounds(paddingLeft, bottom, width, drawable.getIntrinsicHeight() + bottom);
                drawable.draw(canvas);
            }
        } else {
            paddingLeft = recyclerView.getPaddingLeft();
            width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            i = 0;
            for (int childCount2 = recyclerView.getChildCount(); i < childCount2 - 1; i++) {
                child = recyclerView.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                bottom = (params.bottomMargin + child.getBottom());
                drawable = this.divider;
                drawable.setBounds(paddingLeft, bottom, width, drawable.getIntrinsicHeight() + bottom);
                drawable.draw(canvas);
            }
        }
    }
}
