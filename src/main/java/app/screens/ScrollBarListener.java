/*
 * Relays slider scroll-state changes to RouterListFragment by posting an EnableButtonRunnable to
 * the fragment's handler. The button change therefore runs later on that handler, not inside the
 * callback.
 */
package app.screens;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Shared listener: kind 0 gates the next button on slider scroll state; other kinds ignore it.
 */
public final class ScrollBarListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public ScrollBarListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        switch (this.kind) {
            case 0:
                RouterListFragment routerListFragment = (RouterListFragment) this.owner;
                // State 0 is RecyclerView.SCROLL_STATE_IDLE: once scrolling stops the button is
                // enabled, and any dragging or settling disables it until the next stop.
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
}
