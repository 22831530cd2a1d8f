/*
 * A linear layout manager for slider bars. It remembers the bar it serves and a mode, 0 for a
 * network list bar and 1 for any other bar. Smooth scrolls go through a SliderScroller built with
 * the same mode, and that scroller reads the bar back from this manager when it stops.
 */
package app.ui.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalix.unify.fragment.view.sliderbar.NetworkListSliderBar;
import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

public final class SliderLayoutManager extends LinearLayoutManager {
    public final RecyclerView recyclerView;
    /**
     * Only the constructors set mode: 0 in the network-bar constructor and 1 in the other.
     */
    public final int mode;

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int pendingTargetPosition) {
        // Because mode is only ever 0 or 1, the scroller always receives the same mode as this
        // manager.
        switch (mode) {
        case 0:
            SliderScroller networkScroller = new SliderScroller(this, recyclerView.getContext(), 0);
            networkScroller.setTargetPosition(pendingTargetPosition);
            startSmoothScroll(networkScroller);
            break;
        default:
            SliderScroller scroller = new SliderScroller(this, recyclerView.getContext(), 1);
    		scroller.setTargetPosition(pendingTargetPosition);
    		startSmoothScroll(scroller);
            break;
        }
    }

    public SliderLayoutManager(SliderBar sliderBar, int i) {
        // The orientation i is passed through unchanged, and the layout is never reversed.
        super(sliderBar.getContext(), i, false);
        mode = 1;
        recyclerView = sliderBar;
    }
    
    public SliderLayoutManager(NetworkListSliderBar networkListSliderBar) {
        // Network bars always lay out horizontally, since orientation 0 is
        // LinearLayoutManager.HORIZONTAL.
        super(networkListSliderBar.getContext(), 0, false);
        mode = 0;
        recyclerView = networkListSliderBar;
    }
}
