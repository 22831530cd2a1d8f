/*
 * Sizes each child of a LinearLayoutManager list so the items split the list's measured width
 * (horizontal) or height (vertical) equally. It changes the child's layout params when offsets are
 * requested and leaves the offsets as the superclass sets them. Lists under other layout managers
 * are left alone.
 */
package app.clientlist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ColumnItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Share the list's width or height evenly among its items
        if(parent.getLayoutManager() instanceof LinearLayoutManager) {
            // This is the item count, with 0 replaced by 1 so the divisions below never divide by
            // zero. For example, 3 items in a 900-pixel list get 300 each; integer division drops
            // any remainder, so 1000 pixels over 3 gives 333.
            int colCount = Math.max(1, parent.getAdapter().getItemCount() == 0 ? 1 : parent.getAdapter().getItemCount());
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so widths are split; any other
            // orientation splits heights.
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == 0) {

                view.getLayoutParams().width = parent.getMeasuredWidth() / colCount;

            } else {

                view.getLayoutParams().height = parent.getMeasuredHeight() / colCount;

            }
            view.setPadding(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            );
        }
    }
}
