/*
 * A SeekBar subclass offering the three standard view constructors. Each constructor also creates
 * a Paint and a RectF stored in fields. Drawing is passed straight to SeekBar's onDraw, so the
 * widget renders exactly as a standard SeekBar does.
 */
package com.drarano.solsalix.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RoundSeekBar extends SeekBar {
    private RectF rect;
    private Paint paint;

    public RoundSeekBar(Context context) {
        super(context);
        paint = new Paint();
        rect = new RectF();
    }

    public RoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        rect = new RectF();
    }

    public RoundSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        rect = new RectF();
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
