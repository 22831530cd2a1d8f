// Stand-in for the maker's camera SDK: the TextureView that MediaView draws a video into, placed
// by a view rectangle or, in matrix mode, zoomed by a transform matrix.
package com.drarano.media.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;
import android.view.ViewGroup;

public class VideoView extends TextureView {
    public Matrix matrix = new Matrix();
    public float[] matrixValues = new float[9];
    public boolean matrixEnabled;
    public float minScale = 1.0f;
    public float maxScale = 4.0f;
    public int viewWidth;
    public int viewHeight;

    public VideoView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setViewRect(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.width = right - left;
        params.height = bottom - top;
        setLayoutParams(params);
    }

    public void setUseMatrix(boolean useMatrix) {
        this.matrixEnabled = useMatrix;
    }

    /** A new video size starts again from the unzoomed picture. */
    public void setVideoSize(boolean primary, int videoWidth, int videoHeight) {
        this.matrix.reset();
        setTransform(this.matrix);
    }

    public float getCurrentScale() {
        this.matrix.getValues(this.matrixValues);
        return this.matrixValues[Matrix.MSCALE_X];
    }

    /** Moves the zoomed picture back so that it covers the whole view. */
    public void fixTranslation() {
        this.matrix.getValues(this.matrixValues);
        float scale = this.matrixValues[Matrix.MSCALE_X];
        float minX = this.viewWidth - this.viewWidth * scale;
        float minY = this.viewHeight - this.viewHeight * scale;
        float x = Math.min(0, Math.max(minX, this.matrixValues[Matrix.MTRANS_X]));
        float y = Math.min(0, Math.max(minY, this.matrixValues[Matrix.MTRANS_Y]));
        this.matrix.postTranslate(x - this.matrixValues[Matrix.MTRANS_X], y - this.matrixValues[Matrix.MTRANS_Y]);
    }
}
