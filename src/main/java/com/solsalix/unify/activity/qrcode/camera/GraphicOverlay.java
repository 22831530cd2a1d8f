/*
 * Draws a set of ItemGraphic objects over the camera preview and keeps the scale from preview
 * coordinates to canvas pixels. CameraSourcePreview writes previewWidth and previewHeight under
 * the shared lock. onDraw recomputes both scale factors and draws every graphic while holding that
 * lock, and getGraphics copies the set under it.
 */
package com.solsalix.unify.activity.qrcode.camera;

import graphic.ItemGraphic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GraphicOverlay<T extends ItemGraphic> extends View {
    public final Object lock = new Object();
    public int previewWidth;
    /**
     * Stays at 1.0 until both preview dimensions are non-zero. Example: a 1080-pixel-wide canvas
     * over a previewWidth of 1024 gives 1080 / 1024 = 1.0546875.
     */
    public float widthScaleFactor = 1.0f;
    public int previewHeight;
    public float heightScaleFactor = 1.0f;
    public final HashSet graphics = new HashSet();

    public GraphicOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this.lock) {
            // A zero dimension keeps the previous factors and avoids dividing by zero.
            if (!(this.previewWidth == 0 || this.previewHeight == 0)) {
                this.widthScaleFactor = ((float) canvas.getWidth()) / ((float) this.previewWidth);
                this.heightScaleFactor = ((float) canvas.getHeight()) / ((float) this.previewHeight);
            }
            Iterator it = this.graphics.iterator();
            while (it.hasNext()) {
                ((ItemGraphic) it.next()).draw(canvas);
            }
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate without holding it. The copy's
     * order is the HashSet's iteration order.
     */
    public List<T> getGraphics() {
        List<T> vector;
        synchronized (this.lock) {
            vector = new Vector<>(this.graphics);
        }
        return vector;
    }

    /**
     * Read without the lock; the value is the one computed in the last onDraw.
     */
    public float getWidthScaleFactor() {
        return this.widthScaleFactor;
    }

    public float getHeightScaleFactor() {
        return this.heightScaleFactor;
    }

}
