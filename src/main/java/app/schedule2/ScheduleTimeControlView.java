/*
 * Draws the selected time range as a column-wide bar with a round X button at its middle and a
 * ring handle at each end. setScheduleLayout computes all geometry into controlState from the
 * metrics, so it must run before drawing, and controlState must already be assigned. The scroll
 * view reference feeds the auto-scroll helpers, which measure against the scroller's height and
 * its child's height.
 */
package app.schedule2;

import app.schedule.ControlListener;
import app.schedule.ScheduleData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class ScheduleTimeControlView extends View {
    public ScheduleMetrics metrics;
    public ScheduleControlState controlState;
    public ScheduleScrollView scrollView;

    public ScheduleTimeControlView(Context context) {
        super(context);
    }

    private int getAutoScrollDownArea() {
        // Bottom zone starts half an hour's height above the scroller's bottom; with density 2.0
        // and a 1000 px scroller, 1000 - 40 = 960.
        return scrollView.getHeight() - (((int) (40.0f * metrics.density)) / 2);
    }

    private int getAutoScrollUpArea() {
        // Top zone is the first half hour's height: 40 px at density 2.0.
        return ((int) (40.0f * metrics.density)) / 2;
    }

    private int getTotalScrollY() {
        // Largest scroll offset is child height minus viewport height, e.g. 2008 - 1000 = 1008; it
        // is negative when the content fits.
        return scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
    }

    public void setControlNotify(ControlListener controlNotify) {
    }

    public void setScheduleData(ScheduleData scheduleData) {
    }

    public void setScheduleLayout(ScheduleMetrics schedule) {
        metrics = schedule;
        // Preset selection: column index 2, spanning 01:00 to 05:00.
        controlState.enabled = true;
        controlState.index = 2;
        controlState.time = "0500";
        // At density 2.0, "0100" maps to 24 + 80 = 104 px and "0500" to 24 + 400 = 424 px.
        controlState.top = metrics.getTimeOffset("0100");
        controlState.bottom = metrics.getTimeOffset(controlState.time);
        // Left edge of the day columns: one column width plus 2dp, 7dp and a small gap; at width
        // 1080 and density 2.0 that is 129.5 + 4 + 14 + 10 = 157.5.
        float left = metrics.getColumnWidth() + ((int) (2.0f * metrics.density)) + ((int) (7.0f * metrics.density)) + metrics.getSmallGap();
        int index = controlState.index;
        // Index 7 is placed in column 0; with the example numbers, index 2 gives centerX = 157.5 +
        // 2.5 * 129.5 = 481.25.
        if (index == 7) {
            index = 0;
        }
        controlState.centerX = left + ((index + 0.5f) * metrics.getColumnWidth());
        // The handles sit on the column's side edges, half a column either side of the centre.
        controlState.circleLeft = controlState.centerX - (metrics.getColumnWidth() / 2.0f);
        controlState.circleRight = controlState.centerX + (metrics.getColumnWidth() / 2.0f);
    }

    public void setScheduleScrollView(ScheduleScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn while the control is disabled.
        if (controlState.enabled) {
            Paint verticalPaint = new Paint();
            verticalPaint.setAntiAlias(true);
            verticalPaint.setStyle(android.graphics.Paint.Style.STROKE);
            // Stroke width equals the column width, so the line fills the column from top to
            // bottom.
            verticalPaint.setStrokeWidth(metrics.getColumnWidth());
            verticalPaint.setColor(metrics.accentColor);
            canvas.drawLine(controlState.centerX, controlState.top, controlState.centerX, controlState.bottom, verticalPaint);
            Paint fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(android.graphics.Paint.Style.FILL);
            fillPaint.setColor(metrics.white);
            // Button of radius 8dp at the vertical midpoint of the range.
            float centerY = (controlState.top + controlState.bottom) / 2.0f;
            canvas.drawCircle(controlState.centerX, centerY, (int) (8.0f * metrics.density), fillPaint);
            verticalPaint.setStrokeWidth((int) (2.0f * metrics.density));
            verticalPaint.setColor(metrics.gridColor);
            // Each cross arm reaches 4dp from the centre (integer division), so the two diagonals
            // form an X inside the button.
            float half = ((int) (8.0f * metrics.density)) / 2;
            canvas.drawLine(controlState.centerX - half, centerY - half, controlState.centerX + half, centerY + half, verticalPaint);
            canvas.drawLine(controlState.centerX - half, centerY + half, controlState.centerX + half, centerY - half, verticalPaint);
            Paint handlePaint = new Paint();
            handlePaint.setAntiAlias(true);
            handlePaint.setStyle(android.graphics.Paint.Style.FILL);
            handlePaint.setColor(metrics.white);
            // Filled handles at the top-left and bottom-right corners of the bar, each with a
            // radius of one small gap.
            canvas.drawCircle(controlState.circleLeft, controlState.top, metrics.getSmallGap(), fillPaint);
            canvas.drawCircle(controlState.circleRight, controlState.bottom, metrics.getSmallGap(), fillPaint);
            handlePaint.setStyle(android.graphics.Paint.Style.STROKE);
            handlePaint.setStrokeWidth((int) (2.0f * metrics.density));
            handlePaint.setColor(metrics.accentColor);
            // Boxes match the handle circles, so the full 360-degree arcs draw an accent ring
            // around each handle.
            RectF leftArc = new RectF(controlState.circleLeft - metrics.getSmallGap(), controlState.top - metrics.getSmallGap(), controlState.circleLeft + metrics.getSmallGap(), controlState.top + metrics.getSmallGap());
            RectF rightArc = new RectF(controlState.circleRight - metrics.getSmallGap(), controlState.bottom - metrics.getSmallGap(), controlState.circleRight + metrics.getSmallGap(), controlState.bottom + metrics.getSmallGap());
            canvas.drawArc(leftArc, 0.0f, 360.0f, false, handlePaint);
            canvas.drawArc(rightArc, 0.0f, 360.0f, false, handlePaint);
        }
    }
}
