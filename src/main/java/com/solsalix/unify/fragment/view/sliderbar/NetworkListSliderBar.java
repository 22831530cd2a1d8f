package com.solsalix.unify.fragment.view.sliderbar;

import app.presenters.ClickHandler;

import app.ui.list.DeviceItem;
import app.ui.list.SliderLayoutManager;
import list.SliderAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d0.G_2;
import d0.V_2;
import d0.u_2;

/**
 * Horizontal slider of device items on a SliderLayoutManager. The selection lives in the adapter's
 * selectedPosition.
 */
public class NetworkListSliderBar extends RecyclerView {

    public static final int DEFAULT_POSITION = 0;
    public final SliderAdapter sliderAdapter;
    public float downX = 0;

    public NetworkListSliderBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Context ctx = getContext();
        setLayoutManager(new SliderLayoutManager(this));
        sliderAdapter = new SliderAdapter();
        setAdapter(sliderAdapter);
        sliderAdapter.clickListener = new ClickHandler(this, 9);
    }

    public final void addSliderDecoration(DeviceItem item) {

        sliderAdapter.items.add(item);
        sliderAdapter.refresh();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                // The drag distance is computed and then discarded, so an up event has no effect
                // here.
                Math.abs(((int) (motionEvent.getX() - downX)));
            default:
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Returns the adapter position of the child under the view centre, as G resolves it for that
     * view or for null when the centre falls between items.
     */
    public int getCenterPosition() {
        int X = getWidth() / 2;
        int Y = getHeight() / 2;

        View view = A(X, Y);
        return G(view);
    }

    public int getSelectedPosition() {
        return sliderAdapter.selectedPosition;
    }

    public void setItemWidthRatio(float ratio) {
        sliderAdapter.sizeRatio = ratio;
    }

    public void setOnItemClickListener(OnClickListener clickHandler) {
        sliderAdapter.clickListener = clickHandler;
    }

    /**
     * Positions outside the item range are ignored. Selection and refresh happen only when the
     * position actually changes.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < sliderAdapter.items.size()) {
            if (!G) {
                G_2 layoutManager = this.x;
                if (layoutManager == null) {
                    Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. "
                            + "Call setLayoutManager with a non-null argument.");
                } else {
                    layoutManager.s0(this, position);
                }
            }
            if (sliderAdapter.selectedPosition != position) {
                sliderAdapter.selectedPosition = position;
                sliderAdapter.refresh();
            }
        }
    }

    /**
     * Stops the running fling and any smooth scroll, then jumps straight to the position with no
     * animation.
     */
    public void setSelectedPositionImmediate(int position) {
        if (position >= 0 && position < sliderAdapter.items.size()) {
            if (!G) {
                // stop scroll if it is scrolling
                setScrollState(0);
                V_2 viewFlinger = l0;
                viewFlinger.j.removeCallbacks(viewFlinger);
                viewFlinger.d.abortAnimation();
                if (x != null) {
                    G_2 lm = x;
                    u_2 smoothScroller = lm.e;
                    if (smoothScroller != null) {
                        smoothScroller.e();
                    }
                }
                G_2 layoutManager = this.x;
                if (layoutManager == null) {
                    Log.e("RecyclerView", "Cannot scroll to position a LayoutManager set. "
                            + "Call setLayoutManager with a non-null argument.");
                } else {
                    layoutManager.i0(position);
                    awakenScrollBars();
                }
            }
            if (sliderAdapter.selectedPosition != position) {
                sliderAdapter.selectedPosition = position;
                sliderAdapter.refresh();
            }
        }
    }
}
