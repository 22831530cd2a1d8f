package app.ui.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

/**
 * Divider decoration whose line thickness comes from the slider bar's indicatorSize, not from the
 * drawable's own size.
 */
public final class SliderDivider extends DividerItemDecoration { 
    public SliderDivider(SliderBar sliderBar, Context context, int i, Drawable drawable) {
        // Reads the theme's default divider, which sets the item offsets; the drawable passed in
        // is the one actually drawn. Only 0 (horizontal) and 1 (vertical) are accepted; any other
        // value throws.
        super(context, i);
    	this.sliderBar = sliderBar;
    	this.divider = drawable;
    }

    // Draws the given divider after every child but the last, as thick as the slider bar's indicator size.
    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        View childAt;
        SliderBar sliderBar = this.sliderBar;
		// The slider bar's flag, not the orientation given to the constructor, chooses the drawing
		// direction.
		if (sliderBar.horizontal) {
            int top = recyclerView.getPaddingTop();
            int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            // childCount is one less than the child count and the loop stops one before that, so
            // the last two children get no divider; zero or one child draws nothing.
            int childCount = recyclerView.getChildCount() - 1;
            for (int i = 0; i <= childCount - 1; i++) {
                childAt = recyclerView.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // Starts after the right margin so the divider sits in the gap between items.
                int right = childAt.getRight() + layoutParams.rightMargin;
                this.divider.setBounds(right, top, sliderBar.indicatorSize + right, bottom);
                this.divider.draw(canvas);
            }
            return;
        }
        int left = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount2 = recyclerView.getChildCount() - 1;
        for (int i2 = 0; i2 <= childCount2 - 1; i2++) {
            childAt = recyclerView.getChildAt(i2);
            RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            int bottom2 = childAt.getBottom() + layoutParams2.bottomMargin;
            this.divider.setBounds(left, bottom2, width, sliderBar.indicatorSize + bottom2);
            this.divider.draw(canvas);
        }
    }
    
    public final Drawable divider;
    public final SliderBar sliderBar;
}
