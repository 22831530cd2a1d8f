package widget.foreground;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import app.styles.StyleAttrs;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * A {@link LinearLayoutCompat} that allows you to specify a drawable to be used as the
 * foreground for the View.
 */
public abstract class ForegroundLayout extends LinearLayoutCompat
{
    /**
     * Set by layout, size or foreground changes; draw recomputes the foreground bounds only while this is true
     * and then clears it.
     */
    public boolean    boundsChanged;

    public final Rect contentBounds = new Rect();

    public Drawable foreground;

    public int     foregroundGravity    = Gravity.FILL;

    public final Rect foregroundBounds = new Rect();

    // When true the foreground covers the whole view; otherwise it is inset by the padding.
    public boolean    fillBounds;

    public ForegroundLayout(Context context, AttributeSet attrs )
    {
        super(context, attrs, 0);
        fillBounds = true;
        boundsChanged = false;

        // Index 0 holds the foreground drawable, index 1 the gravity and index 2 the fill flag,
        // which defaults to true.
        TypedArray a = context.obtainStyledAttributes(attrs,  StyleAttrs.attrIdsGroup3, 0, 0);

        foregroundGravity = a.getInt(1, foregroundGravity);
        final Drawable foregroundDrawable = a.getDrawable(0);

        if (foregroundDrawable != null) {
            // Goes through setForeground so the callback, state and will-not-draw flag are set up,
            // not just the field.
            setForeground(foregroundDrawable);
        }

        final boolean fillBounds = a.getBoolean(2, true);
        a.recycle();

        // Assigned after recycle because the local of the same name shadows the field.
        this.fillBounds = fillBounds;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // Children are drawn first, so the foreground is painted on top of them.
        super.draw(canvas);

        if (foreground != null) {
            final Drawable foreground = this.foreground;

            if (boundsChanged) {
                boundsChanged = false;
                final Rect selfBounds = contentBounds;
                // Sizes come from the view's own edges, so the rectangle is in local coordinates
                // starting at 0,0.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (fillBounds) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    // Example: width 100 with left and right padding of 10 gives a horizontal
                    // range of 10 to 90.
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h
                            - getPaddingBottom());
                }

                // Gravity places the drawable's intrinsic size inside the content rectangle; with
                // FILL it stretches to cover the whole rectangle.
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground
                        .getIntrinsicHeight(), selfBounds, foregroundBounds);
                foreground.setBounds(foregroundBounds);
            }

            foreground.draw(canvas);
        }
    }

    @Override
    public final void drawableHotspotChanged(float x, float y)
    {
        super.drawableHotspotChanged(x, y);

        if (foreground != null) {
            // Forwards the touch point so ripple-style drawables react at the right spot.
            foreground.setHotspot(x, y);
        }
    }

    @Override
    public final void drawableStateChanged()
    {
        super.drawableStateChanged();

        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    /**
     * Returns the drawable used as the foreground of this layout. The
     * foreground drawable, if non-null, is always drawn on top of the children.
     * 
     * @return A Drawable or null if no foreground is defined.
     * 
     */
    @Override
    public Drawable getForeground()
    {
        return foreground;
    }

    /**
     * Describes how the foreground is positioned.
     * 
     * @return foreground gravity.
     * 
     */
    @Override
    public int getForegroundGravity()
    {
        return foregroundGravity;
    }

    @Override
    public final void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        if (foreground != null)
            foreground.jumpToCurrentState();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps a pending recompute from being cleared by a later pass that reports no
        // change.
        boundsChanged |= changed;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        boundsChanged = true;
    }

    /**
     * Supply a Drawable that is to be rendered on top of all of the child
     * views in this layout.
     * 
     * @param drawable
     *            The Drawable to be drawn on top of the children.
     * 
     */
    @Override
    public void setForeground(Drawable drawable)
    {
        if (foreground != drawable) {
            if (foreground != null) {
                // Detaches the old drawable so it can no longer invalidate or schedule work on
                // this view.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;
            boundsChanged = true;

            if (drawable != null) {
                // Drawing has to be enabled, or draw may be skipped and the foreground never
                // shown.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Syncs the new drawable with the current pressed or focused state
                    // immediately.
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    final Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * Describes how to place the drawable in this layout. The default value
     * is {@link Gravity#FILL}.
     * 
     * @param foregroundGravity
     *            See {@link Gravity}
     */
    @Override
    public void setForegroundGravity(int foregroundGravity)
    {
        if (this.foregroundGravity != foregroundGravity) {
            // With no horizontal bits set, START is added; with no vertical bits, TOP is added.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (foregroundGravity == Gravity.FILL && foreground != null) {
                final Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable who)
    {
        // Recognising the foreground lets its animations and invalidations reach this view.
        return super.verifyDrawable(who) || who == foreground;
    }
}
