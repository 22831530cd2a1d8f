package app.ui.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalix.unify.fragment.view.sliderbar.NetworkListSliderBar;
import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

/**
 * Mode is fixed by the constructor: 0 for NetworkListSliderBar, 1 for SliderBar, and it picks the
 * matching scroller mode.
 */
public final class SliderLayoutManager extends LinearLayoutManager {
    public final RecyclerView recyclerView;
    public final int mode;

    @Override
    public final void s0(RecyclerView recyclerView, int pendingTargetPosition) {
        switch (mode) {
        case 0:
            SliderScroller networkScroller = new SliderScroller(this, recyclerView.getContext(), 0);
            // The target position must be set before the scroller is started.
            networkScroller.a = pendingTargetPosition;
            t0(networkScroller);
            break;
        default:
            SliderScroller scroller = new SliderScroller(this, recyclerView.getContext(), 1);
    		scroller.a = pendingTargetPosition;
    		t0(scroller);
            break;
        }
    }

    public SliderLayoutManager(SliderBar sliderBar, int i) {
        // The int is passed straight on as the orientation, 0 horizontal and 1 vertical.
        super(i);
        mode = 1;
        recyclerView = sliderBar;
    }
    
    public SliderLayoutManager(NetworkListSliderBar networkListSliderBar) {
        super(0);
        mode = 0;
        recyclerView = networkListSliderBar;
    }
}
