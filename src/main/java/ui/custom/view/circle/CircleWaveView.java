/*
 * Draws a set of concentric filled circles centred in the view, one per entry in waveScales. Each
 * circle's radius is its scale times a maximum radius converted from dp to pixels, and it fades
 * out as it grows. A repeating linear ValueAnimator from 0 to 1 is handed to a WaveUpdateListener
 * together with this view. onDraw reads waveScales, the centre that onMeasure computes, and the
 * colour fields, and can add a matching stroked ring when hasBorder is set.
 */
package ui.custom.view.circle;

import wave.WaveUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleWaveView extends View {
    /**
     * Runs from 0 to 1 over 5000 ms with linear timing and repeats forever; it is only configured
     * here and is never started in this class.
     */
    public final ValueAnimator waveAnimator;
    public final Paint fillPaint = new Paint();
    public final Paint borderPaint;
    public final int waveCount = 4;
    /**
     * Pixel form of maxWaveRadius; it is recomputed whenever maxWaveRadius changes through
     * setMaxWaveRadius.
     */
    public int waveRadiusPx = 0;
    public float maxWaveRadius = 65;
    /**
     * One scale per wave. 0 draws a zero-radius circle at full opacity, and 1 draws the full
     * radius fully transparent.
     */
    public float[] waveScales = new float[waveCount]; // 0 ~ 1
    public int centerX;
    public int centerY;
    /**
     * 3000 lies outside 0..255 and marks a channel as not set; a custom fill is used only when all
     * three fill channels differ from it.
     */
    public int fillRed=3000;
    public int fillGreen=3000;
    public int fillBlue=3000;
    public int borderRed=3000;
    public int borderGreen=3000;
    public int borderBlue=3000;

    public boolean hasBorder = false;

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 未使用的画笔
        new Paint();

        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setDuration(5000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(new WaveUpdateListener(this, 0));

        borderPaint=new Paint();
        borderPaint.setColor(Color.RED); // 色块颜色
        borderPaint.setStrokeWidth(6f);
        borderPaint.setStyle(Paint.Style.STROKE); // 设置为空心

        // Converts dp to pixels and rounds to the nearest pixel, e.g. 65 dp at density 2.0 gives
        // 130.5, truncated to 130 px.
        waveRadiusPx = (int) (maxWaveRadius
                * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveScales == null)
            return;

        // Alpha is 255 * (1 - scale), so scale 0.25 gives 191 and scale 1 gives 0, and larger
        // waves are fainter.
        for (float scale : waveScales) {
            // If even one channel still holds 3000, the fixed RGB (0, 230, 247) is used for every
            // channel, ignoring any channels that were set.
            if (fillRed!=3000&&fillGreen!=3000&&fillBlue!=3000)
                fillPaint.setColor(Color.argb((int) (255.0f * (1 - scale)), fillRed,fillGreen, fillBlue));
            else
                fillPaint.setColor(Color.argb((int) (255.0f * (1 - scale)), 0,230, 247));

            if (hasBorder){
                if (borderRed!=3000&&borderGreen!=3000&&borderBlue!=3000)
                    borderPaint.setColor(Color.argb((int) (255.0f * (1 - scale)), borderRed,borderGreen, borderBlue));
                else
                    borderPaint.setColor(Color.argb((int) (255.0f * (1 - scale)), 0,230, 247));
            }
            // The radius is a fraction of the pixel maximum, e.g. scale 0.5 with 130 px gives a 65
            // px circle at the centre from onMeasure.
            canvas.drawCircle(centerX, centerY, scale * waveRadiusPx, fillPaint);
            // 空心圆
            if (hasBorder){
                canvas.drawCircle(centerX, centerY, scale * waveRadiusPx, borderPaint);
            }

        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre is recomputed on every measure, so circles stay centred after the view is
        // resized.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
    }

    /**
     * Only stores the flag and does not invalidate, so the ring appears on the next redraw.
     */
    public void setHasBroder(boolean hasBroder){
        hasBorder = hasBroder;
    }

    /**
     * Stores the channel without redrawing; all three border channels must move off 3000 before
     * the custom border colour is used.
     */
    public void setbRed(int bRed){
        borderRed = bRed;
    }

    public void setbBlue(int bBlue){
        borderBlue = bBlue;
    }

    public void setbGreen(int bGreen){
        borderGreen = bGreen;
    }

    public void setRGBRed(int rgbRed){
        fillRed = rgbRed;
    }

    public void setRGBBlue(int rgbBlue){
        fillBlue = rgbBlue;
    }

    public void setRGBGreen(int rgbGreen){
        fillGreen = rgbGreen;
    }

    /**
     * Recomputes the pixel radius with the same dp rounding as the constructor, so later frames
     * use the new size.
     */
    public void setMaxWaveRadius(int max_radius){
        maxWaveRadius = max_radius;
        waveRadiusPx = (int) (maxWaveRadius
                * getResources().getDisplayMetrics().density + 0.5f);
    }
}
