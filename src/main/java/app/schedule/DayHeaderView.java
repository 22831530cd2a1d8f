/*
 * Draws a header strip with the localized short weekday name centered over each day column, and a
 * horizontal rule along its bottom edge. All geometry, colors and labels come from a
 * ScheduleLayout, which must be set through setScheduleLayout before the first draw because onDraw
 * reads it without a null check. Sunday (day 7) is drawn first because getDayX places it in column
 * zero, so the names appear left to right.
 */
package app.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

public final class DayHeaderView extends View {
    public ScheduleLayout layout;

    public DayHeaderView(Context context) {
        super(context);
    }

    /**
     * The text is centered in the area above the 3dp rule by halving the remaining height, and
     * then pushed down by half the 16dp text size because drawText positions the baseline. For
     * example, with density 2 and height 100, this gives (100 - 6) / 2 + 16 / 2 = 47 + 8 = 55.
     */
    private float getTitlePositionY() {
        return (((getHeight() - ((int) (layout.density * 3.0f))) / 2) + ((int) (layout.density * 16.0f) / 2));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(layout.backgroundColor);
        int width = getWidth();
        int height = getHeight();
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(layout.titleColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((float) ((int) (layout.density * 16.0f)));
        textPaint.setTypeface(Typeface.create("sans-serif-light", 0));
        // Each name sits at its column's center x because the paint is center-aligned.
        canvas.drawText(layout.getDayName(7), layout.getDayX(7), getTitlePositionY(), textPaint);
        canvas.drawText(layout.getDayName(1), layout.getDayX(1), getTitlePositionY(), textPaint);
        canvas.drawText(layout.getDayName(2), layout.getDayX(2), getTitlePositionY(), textPaint);
        canvas.drawText(layout.getDayName(3), layout.getDayX(3), getTitlePositionY(), textPaint);
        canvas.drawText(layout.getDayName(4), layout.getDayX(4), getTitlePositionY(), textPaint);
        canvas.drawText(layout.getDayName(5), layout.getDayX(5), getTitlePositionY(), textPaint);
        canvas.drawText(layout.getDayName(6), layout.getDayX(6), getTitlePositionY(), textPaint);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((int) (layout.density * 3.0f));
        paint.setColor(layout.lineColor);
        // A stroke is centered on its line, so raising it by half the 3dp width keeps the whole
        // rule inside the view. For example, with density 2 and height 100, lineY is 97 and the
        // stroke covers 94 to 100.
        float lineY = height - (int) (layout.density * 3.0f) / 2;
        canvas.drawLine(0f, lineY, (float) width, lineY, paint);
    }

    public void setScheduleLayout(ScheduleLayout layout) {
        this.layout = layout;
    }
}
