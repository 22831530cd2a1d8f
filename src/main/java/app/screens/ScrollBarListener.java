package app.screens;

import androidx.recyclerview.widget.RecyclerView;

import scrolling.OnPageChangeListener;
import scrolling.ScrollBarState;

/**
 * Shared listener: kind 0 gates the next button on slider scroll state, kind 1 recomputes
 * scrollbar geometry; other kinds ignore the unused callback.
 */
public final class ScrollBarListener extends OnPageChangeListener {
    public final int kind;
    public final Object owner;

    public ScrollBarListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // scrolling.OnPageChangeListener
    public void onScrollStateChange(int i) {
        switch (this.kind) {
            case 0:
                RouterListFragment routerListFragment = (RouterListFragment) this.owner;
                // State 0 means idle, so the next button is usable only while the slider is not
                // moving, keeping the selected item stable.
                if (i == 0) {
                    routerListFragment.handler.post(new EnableButtonRunnable(this, 0));
                    return;
                } else {
                    routerListFragment.handler.post(new EnableButtonRunnable(this, 1));
                    return;
                }
            default:
                return;
        }
    }

    @Override // scrolling.OnPageChangeListener
    public void updateScrollBar(RecyclerView recyclerView) {
        switch (this.kind) {
            case 1:
                int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                ScrollBarState scrollBarState = (ScrollBarState) this.owner;
                int computeVerticalScrollRange = scrollBarState.recyclerView.computeVerticalScrollRange();
                int i = scrollBarState.verticalTrack;
                int i2 = scrollBarState.minThumbSize;
                // An axis scrolls only when content exceeds the track and the track is at least
                // the minimum thumb size.
                scrollBarState.verticalScrollable = computeVerticalScrollRange - i > 0 && i >= i2;
                int computeHorizontalScrollRange = scrollBarState.recyclerView.computeHorizontalScrollRange();
                int i3 = scrollBarState.horizontalTrack;
                scrollBarState.horizontalScrollable = computeHorizontalScrollRange - i3 > 0 && i3 >= i2;
                if (scrollBarState.verticalScrollable || scrollBarState.horizontalScrollable) {
                    if (scrollBarState.verticalScrollable) {
                        float f = (float) i;
                        // Thumb centre sits at half a track plus offset, scaled to the track:
                        // track 200, offset 100, range 800 gives 50.
                        scrollBarState.verticalThumbOffset = (int) (((f / 2.0f) + ((float) computeVerticalScrollOffset)) * f / ((float) computeVerticalScrollRange));
                        // Thumb length is track squared over range, capped at the track: 200
                        // track, 800 range gives 50.
                        scrollBarState.verticalThumbLength = Math.min(i, (i * i) / computeVerticalScrollRange);
                    }
                    if (scrollBarState.horizontalScrollable) {
                        float f2 = (float) i3;
                        scrollBarState.horizontalThumbOffset = (int) (((f2 / 2.0f) + ((float) computeHorizontalScrollOffset)) * f2 / ((float) computeHorizontalScrollRange));
                        scrollBarState.horizontalThumbLength = Math.min(i3, (i3 * i3) / computeHorizontalScrollRange);
                    }
                    int i4 = scrollBarState.state;
                    // Only state 0 or 1 moves to visible; other states are kept so an ongoing
                    // interaction is not cut short.
                    if (i4 == 0 || i4 == 1) {
                        scrollBarState.setState(1);
                        return;
                    }
                    return;
                } else if (scrollBarState.state != 0) {
                    scrollBarState.setState(0);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
