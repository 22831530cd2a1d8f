/*
 * Draws the fixed background grid of a schedule. It puts 25 hour labels down the left, going 12 AM
 * through 12 PM and back to 12 AM. It then draws seven columns bounded by eight vertical lines,
 * solid top and bottom borders, and dashed lines for the 23 inner hours. Every size, position and
 * colour comes from the ScheduleLayout set through setScheduleLayout. That layout must be set
 * before the first draw, or onDraw throws NullPointerException.
 */
package app.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

public final class ScheduleView extends View {
    public ScheduleLayout scheduleLayout;

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawColor(this.scheduleLayout.backgroundColor);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(this.scheduleLayout.gridColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((int) (this.scheduleLayout.density * 13.0f));
        textPaint.setTypeface(Typeface.create("sans-serif-light", 0));
        float halfColumnOffset = this.scheduleLayout.getHalfColumnOffset();
        float gridTop = this.scheduleLayout.getGridTop();
        // Hour labels in 12-hour form, one per grid line
        for (int i = 0; i <= 24; i++) {
            // Maps 0–24 to 12-hour values: 0, 12 and 24 all give 12, and 13 gives 01.
            String format = String.format("%02d", Integer.valueOf(i > 12 ? i - 12 : i % 12 == 0 ? 12 : i));
            // Lowers the baseline by a third of the 13 dp text size, so each label sits about
            // centred on its hour line.
            float hourHeight = (this.scheduleLayout.getHourHeight() * i) + gridTop + ((int) (this.scheduleLayout.density * 13.0f)) / 3;
            canvas.drawText(format, halfColumnOffset, hourHeight, textPaint);
            // Hours 12 to 23 take PM; 24 takes AM again, for the closing midnight line.
            if (i < 12 || i == 24) {
                canvas.drawText("   AM", halfColumnOffset + ((int) (this.scheduleLayout.density * 7.0f)) * 2, hourHeight, textPaint);
            } else {
                canvas.drawText("   PM", halfColumnOffset + ((int) (this.scheduleLayout.density * 7.0f)) * 2, hourHeight, textPaint);
            }
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.scheduleLayout.slotColor);
        paint.setStrokeWidth((int) (this.scheduleLayout.density * 1.0f));
        float gridTop2 = this.scheduleLayout.getGridTop();
        float gridBottom = this.scheduleLayout.getGridBottom();
        float columnsStart = this.scheduleLayout.getColumnsStart();
        float columnWidth = this.scheduleLayout.getColumnWidth();
        // Eight lines, at columnsStart plus 0 to 7 column widths, bound the seven columns.
        for (int i2 = 0; i2 <= 7; i2++) {
            float f = (i2 * columnWidth) + columnsStart;
            canvas.drawLine(f, gridTop2, f, gridBottom, paint);
        }
        paint.setStrokeWidth((int) (this.scheduleLayout.density * 1.0f));
        float columnsStart2 = this.scheduleLayout.getColumnsStart();
        // Right end of the horizontal lines: the view width minus 3 dp, minus the value
        // getTopPadding returns.
        float topPadding = (this.scheduleLayout.width - ((int) (this.scheduleLayout.density * 3.0f))) - this.scheduleLayout.getTopPadding();
        float gridTop3 = this.scheduleLayout.getGridTop();
        canvas.drawLine(columnsStart2, gridTop3, topPadding, gridTop3, paint);
        canvas.drawLine(columnsStart2, this.scheduleLayout.getGridBottom(), topPadding, this.scheduleLayout.getGridBottom(), paint);
        for (int i3 = 1; i3 < 24; i3++) {
            float hourHeight2 = (this.scheduleLayout.getHourHeight() * i3) + gridTop3;
            // A 10 px dash followed by a 10 px gap; the effect stays on the paint, but every solid
            // line has already been drawn by this point.
            paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f));
            Path path = new Path();
            path.moveTo(columnsStart2, hourHeight2);
            path.lineTo(topPadding, hourHeight2);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Must be called before the view is first drawn.
     */
    public void setScheduleLayout(ScheduleLayout scheduleLayout) {
        this.scheduleLayout = scheduleLayout;
    }

    public ScheduleView(Context context) {
        super(context);
    }
}
