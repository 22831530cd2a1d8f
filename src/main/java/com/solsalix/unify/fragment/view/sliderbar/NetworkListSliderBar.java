/*
 * A RecyclerView that shows DeviceItem entries through a ListAdapter laid out by
 * SliderLayoutManager, with the selected index kept in the adapter's selectedPosition. Callers add
 * items with addItem and move the selection either with an animated scroll (setSelectedPosition)
 * or an instant jump (setSelectedPositionImmediate). Both ignore positions outside the item list
 * and refresh the adapter only when the selection actually changes. Item clicks go to a
 * ClickHandler built in the constructor until setOnItemClickListener replaces it.
 */
package com.solsalix.unify.fragment.view.sliderbar;

import app.presenters.ClickHandler;

import app.ui.list.DeviceItem;
import app.ui.list.SliderLayoutManager;
import app.ui.list.ListAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class NetworkListSliderBar extends RecyclerView {

    public static final int DEFAULT_POSITION = 0;
    public final ListAdapter sliderAdapter;
    public float downX = 0;

    public NetworkListSliderBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Context ctx = getContext();
        setLayoutManager(new SliderLayoutManager(this));
        sliderAdapter = new ListAdapter();
        setAdapter(sliderAdapter);
        sliderAdapter.clickListener = new ClickHandler(this, 9);
    }

    /**
     * Appends without checking for duplicates and refreshes the adapter after each item, so adding
     * n items one by one refreshes n times.
     */
    public final void addItem(DeviceItem item) {

        sliderAdapter.items.add(item);
        sliderAdapter.refresh();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {

        // Only the down X position is recorded. Every event is still passed on to RecyclerView, so
        // scrolling and item clicks behave as usual.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                Math.abs(((int) (motionEvent.getX() - downX)));
            default:
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Returns the adapter position of the child under the view centre, as getChildAdapterPosition
     * resolves it for that view or for null when the centre falls between items.
     */
    public int getCenterPosition() {
        int X = getWidth() / 2;
        int Y = getHeight() / 2;

        View view = findChildViewUnder(X, Y);
        return getChildAdapterPosition(view);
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
     * Out-of-range positions do nothing. When layout is suppressed or no LayoutManager is set, the
     * scroll is skipped, but the adapter selection still moves.
     */
    public void setSelectedPosition(int position) {
        if (position >= 0 && position < sliderAdapter.items.size()) {
            if (!isLayoutSuppressed()) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null) {
                    Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. "
                            + "Call setLayoutManager with a non-null argument.");
                } else {
                    smoothScrollToPosition(position);
                }
            }
            if (sliderAdapter.selectedPosition != position) {
                sliderAdapter.selectedPosition = position;
                sliderAdapter.refresh();
            }
        }
    }

    /**
     * Unlike setSelectedPosition, this stops any running scroll first so it cannot carry the list
     * away from the jump, then scrolls without animation.
     */
    public void setSelectedPositionImmediate(int position) {
        if (position >= 0 && position < sliderAdapter.items.size()) {
            if (!isLayoutSuppressed()) {
                // stop scroll if it is scrolling
                stopScroll();
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager == null) {
                    Log.e("RecyclerView", "Cannot scroll to position a LayoutManager set. "
                            + "Call setLayoutManager with a non-null argument.");
                } else {
                    layoutManager.scrollToPosition(position);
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
