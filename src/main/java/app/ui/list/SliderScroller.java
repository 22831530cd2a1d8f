/*
 * Smooth scroller for slider lists. Both modes scroll at 300 / densityDpi milliseconds per pixel.
 * When a scroll stops, mode 1 marks the slider bar as having a pending selection. The layout
 * manager must be a SliderLayoutManager, or the cast in onStop throws a ClassCastException.
 */
package app.ui.list;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solsalix.unify.fragment.view.sliderbar.NetworkListSliderBar;
import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

import androidx.recyclerview.widget.LinearSmoothScroller;

import java.util.Calendar;

public final class SliderScroller extends LinearSmoothScroller {
    public final LinearLayoutManager layoutManager;
    public final int mode;
    
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) { switch (mode) {
    case 0:
        // At 480 dpi this is 300 / 480 = 0.625 ms per pixel, so scrolling 1000 px takes about 625
        // ms. Denser screens scroll each pixel faster.
        return 300.0F / ((float) displayMetrics.densityDpi);
    default:
        return 300.0F / ((float) displayMetrics.densityDpi);
    } }
        
    public SliderScroller(LinearLayoutManager layoutManager, Context context, int mode) {
        super(context);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }
    
    @Override
    public final void onStop() {
        switch (mode) {
        case 0:
            // Mode 0 expects the manager's view to be a NetworkListSliderBar, which
            // SliderLayoutManager's network constructor guarantees.
            NetworkListSliderBar networkBar = (NetworkListSliderBar) ((SliderLayoutManager) layoutManager).recyclerView;
            Calendar instance_ = Calendar.getInstance();
            instance_.getTimeInMillis();
            int defaultPos = NetworkListSliderBar.DEFAULT_POSITION;
            networkBar.getClass();
            break;
        // Any mode other than 0 flags pendingSelection on the bar, so it can act once the scroll
        // has come to rest.
        default:
            ((SliderBar) ((SliderLayoutManager) layoutManager).recyclerView).pendingSelection = true;
            break;
        }
    }
}
