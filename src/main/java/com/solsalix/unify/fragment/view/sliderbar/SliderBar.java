/*
 * A RecyclerView picker whose selected index lives in the ListAdapter's selectedPosition. Its
 * orientation and optional centre indicator come from the SliderBar XML attributes. onLayout pads
 * both ends by half the space left over after the sizeRatio share of the length, and a short tap
 * selects the item under the finger. When scrolling stops, the item at the centre becomes the
 * selection unless a tapped position is still pending. The indicator drawable is added as a
 * SliderDivider item decoration, and its size widens the centre lookup in getCenterPosition.
 */
package com.solsalix.unify.fragment.view.sliderbar;

import app.schedule.ActionRunnable;

import app.ui.list.SliderDivider;
import app.ui.list.ListItem;
import app.ui.list.SliderLayoutManager;
import app.ui.list.ListAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.solsalix.unify.R;

public class SliderBar extends RecyclerView {

    public final ListAdapter sliderAdapter;
    public float downX = 0, downY = 0;
    public boolean horizontal = true;
    public boolean showIndicator = false;
    public boolean pendingSelection = false;
    /**
     * -1 means no tapped position is waiting.
     */
    public int pendingPosition = -1;
    /**
     * Intrinsic width (horizontal) or height (vertical) of the indicator drawable; it stays 0 when
     * no indicator is shown.
     */
    public int indicatorSize = 0;

    public SliderBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Attribute index 0 turns the indicator on (off by default), and index 1 picks the
        // orientation. A value of 2 means vertical; any other value, including the default 1,
        // keeps horizontal.
        if (attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.SliderBar);
            showIndicator = ta.getBoolean(0, false);
            int orientation = ta.getInt(1, 1);

            if (orientation == 2) {
                horizontal = false;
            }
            ta.recycle();
        }

        // Maps to 0 for horizontal and 1 for vertical, the values RecyclerView uses for HORIZONTAL
        // and VERTICAL.
        int orientation = horizontal ? 0 : 1;

        Context ctx = getContext();
        setLayoutManager(new SliderLayoutManager(this, orientation));
        sliderAdapter = new ListAdapter();
        if (!horizontal) {
            sliderAdapter.horizontal = false;
        }
        setAdapter(sliderAdapter);

        if (showIndicator) {
            int dir;
            Drawable drawable;
            if (horizontal) {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.picker_h);
                indicatorSize = drawable.getIntrinsicWidth();
                dir = 0;
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.picker_v);
                indicatorSize = drawable.getIntrinsicHeight();
                dir = 1;
            }
            DividerItemDecoration itemDecoration = new SliderDivider(this, this.getContext(), dir, drawable);
            itemDecoration.setDrawable(drawable);

            // add the indicator decoration to the list
            addItemDecoration(itemDecoration);
        }
    }

    /**
     * Adds to items and extraItems together, which keeps the two lists the same length as long as
     * items are only added this way.
     */
    public final void addSliderDecoration(ListItem item, int extraItem) {
        sliderAdapter.items.add(item);
        sliderAdapter.extraItems.add(extraItem);
        sliderAdapter.refresh();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An up event less than 50 px from the down point along the scroll axis counts as
                // a tap. For example, with down X 100 and up X 130 the distance is 30, so the item
                // under the finger becomes pendingPosition and is selected if it differs. A longer
                // move clears any pending tap. The event still reaches RecyclerView afterwards.
                if ((horizontal ? Math.abs((int) (motionEvent.getX() - downX)) :
                        Math.abs((int) (motionEvent.getY() - downY))) < 50) {
                    pendingPosition = getChildAdapterPosition(findChildViewUnder(motionEvent.getX(), motionEvent.getY()));
                    if (getSelectedPosition() != pendingPosition) {
                        setSelectedPosition(pendingPosition);
                    }
                } else {
                    pendingSelection = false;
                    pendingPosition = -1;
                }
            default:
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getCenterPosition() {
        int X = getWidth() / 2;
        int Y = getHeight() / 2;

        View view = findChildViewUnder(X, Y);
        if (showIndicator) {
            // When the indicator is on and the exact centre falls between items, this probes half
            // the indicator size plus one pixel after, then before, the centre. With indicatorSize
            // 20 and width 300 it tries X 150, then 161, then 139. If all three miss, the result
            // is -1, which setSelectedPosition's range check ignores.
            int offset = indicatorSize / 2 + 1;
            if (horizontal) {
                if (view == null) {
                    view = findChildViewUnder(X + offset, Y);
                }
                if (view == null) {
                    view = findChildViewUnder(X - offset, Y);
                }
            } else {
                if (view == null) {
                    view = findChildViewUnder(X, Y + offset);
                }
                if (view == null) {
                    view = findChildViewUnder(X, Y - offset);
                }
            }
        }
        return getChildAdapterPosition(view);
    }

    public int getSelectedPosition() {
        return sliderAdapter.selectedPosition;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (horizontal) {
            int w = r - l;
            // For example, width 400 with sizeRatio 0.25 gives (400 − 100) / 2 = 150 px on each
            // side. Padding is set before super.onLayout so this pass already uses it, and turning
            // clipToPadding off lets items draw into the padded ends.
            int pad = (w - (int) (w * sliderAdapter.sizeRatio)) / 2;
            setPadding(pad, 0, pad, 0);
        } else {
            int h = b - t;
            int pad = (h - (int) (h * sliderAdapter.sizeRatio)) / 2;
            setPadding(0, pad, 0, pad);
        }
        setClipToPadding(false);
        super.onLayout(changed, l, t, r, b);
    }

    // Scroll state callback; state 0 means the list stopped scrolling
    @Override
    public final void onScrollStateChanged(int state) {
        // A pending tap takes priority over the centre item. Otherwise the selection snaps to
        // whatever sits at the centre, and an empty centre gives -1, which changes nothing.
        if (state == 0) {
            if (pendingSelection) {
                if (pendingPosition != -1) {
                    setSelectedPosition(pendingPosition);
                    pendingPosition = -1;
                }
            } else {
                setSelectedPosition(getCenterPosition());
            }
        }
    }

    public void setItemWidthRatio(float ratio) {
        sliderAdapter.sizeRatio = ratio;
    }

    public void setOnItemClickListener(OnClickListener clickHandler) {
        sliderAdapter.clickListener = clickHandler;
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position < sliderAdapter.items.size()) {
            // The ActionRunnable is posted to a Handler on the current thread's looper, so it runs
            // after this call returns, while the adapter selection is updated right away.
            Handler handler = new Handler();
            handler.post(new ActionRunnable(position, 6, this));

            if (sliderAdapter.selectedPosition != position) {
                sliderAdapter.selectedPosition = position;
                sliderAdapter.refresh();
            }
        }
    }

    public void setSelectedPositionImmediate(int position) {
        if (position >= 0 && position < sliderAdapter.items.size()) {
            // If layout is suppressed, the jump is skipped but the selection still changes.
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
