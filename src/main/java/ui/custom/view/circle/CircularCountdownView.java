/*
 * Draws a circular progress ring: a full background circle stroke, then an arc from the top
 * clockwise in proportion to progress, with an optional number and "%" label in the centre.
 * onSizeChanged sets radius to 80% of half the shorter side, and onDraw centres everything on the
 * canvas. The progress, number and colour setters invalidate the view; setShowPercentage does not.
 */
package ui.custom.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class CircularCountdownView extends View {

    public final Paint backgroundPaint;
    public final Paint progressPaint;
    public final TextPaint numberPaint;
    public final TextPaint percentPaint;
    /**
     * Height of the bounds of the text "0" at the initial number text size. It is measured once in
     * the constructor and is used to drop the "%" label below the number; it is not remeasured
     * later.
     */
    public float textHeight = 0;
    public final RectF oval = new RectF();
    /**
     * Fraction of the full circle; setProgress caps values above 1 but passes values below 0
     * unchanged.
     */
    public double progress; //0-1
    /**
     * Stays at 200 until onSizeChanged replaces it, and the text sizes are taken from this
     * starting value only.
     */
    public float radius = 200;
    public boolean showPercentage = false;  //是否设置和绘制百分比

    public int numberPercent = 0;

    public CircularCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(6);
        backgroundPaint.setStrokeCap(Paint.Cap.SQUARE);

        backgroundPaint.setColor(Color.parseColor("#AAFFFFFF"));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(10);
        progressPaint.setStrokeCap(Paint.Cap.SQUARE);

        progressPaint.setColor(Color.parseColor("#00A9FF"));

        numberPaint = new TextPaint();
        // With the starting radius of 200, the number text is 100 px and the percent text is 40
        // px.
        numberPaint.setTextSize(radius / 2);
        numberPaint.setColor(getResources().getColor(2131099818));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setAntiAlias(true);

        percentPaint = new TextPaint();
        percentPaint.setTextSize(radius / 5);
        percentPaint.setColor(getResources().getColor(2131099818));
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setAntiAlias(true);

        numberPaint.descent();
        numberPaint.ascent();

        Rect rect = new Rect();
        String str = numberPercent+"";
        // numberPercent is still 0 here, so the bounds measured are those of "0".
        numberPaint.getTextBounds(str, 0, str.length(), rect);
        textHeight = rect.height();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The integer division happens before the conversion to float, e.g. a width of 301 gives a
        // centre of 150.
        float centerX = width / 2;
        float centerY = height / 2;

        // A square of side 2 * radius around the centre, which the arc is inscribed in.
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        // Maps progress to degrees, e.g. 0.25 gives 90 degrees.
        float sweepAngle = (float) (360.0f * progress);

        // A start of -90 degrees is 12 o'clock, and a positive sweep goes clockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);

        String str = numberPercent + "";

        if (showPercentage){
            // The number's baseline sits on the centre, so the digits rise above it, and the "%"
            // baseline is textHeight lower.
            canvas.drawText(str, centerX, centerY, numberPaint);
            canvas.drawText("%", centerX, centerY + textHeight, percentPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 400x300 view has halves 200 and 150, so radius = 150 * 0.8 = 120.
        int halfWidth = w / 2;
        int halfHeight = h / 2;

        if (halfWidth > halfHeight) {
            radius = halfHeight * 0.8f;
        } else {
            radius = halfWidth * 0.8f;
        }
    }

    public void setProgressColor(int color) {
        if (progressPaint != null) {
            progressPaint.setColor(color);
            invalidate();
        }
    }

    public void setCircleBackgroundColor(int color) {
        if (backgroundPaint != null) {
            backgroundPaint.setColor(color);
            invalidate();
        }
    }

    /**
     * progress: (0- 1)进度
     * @param progress
     */
    public void setProgress(double progress) {
        // Example: 1.3 becomes 1.0 and draws a full 360-degree arc.
        if (progress > 1.0) {
            progress = 1.0;
        }
        this.progress = progress;

        invalidate();
    }

    public void setNumberPercent(int numberPercent){
        this.numberPercent = numberPercent;
        invalidate();
    }

    public void setShowPercentage(boolean showPercentage){
        // No invalidate here, so the change shows on the next redraw.
        this.showPercentage = showPercentage;
    }

}
