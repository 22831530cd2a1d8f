/*
 * Title strip of the schedule that keeps the shared metrics for placing its content vertically.
 */
package app.schedule2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class ScheduleTitleView extends View {
    public ScheduleMetrics metrics;

    public ScheduleTitleView(Context context) {
        super(context);
    }

    private float getTitlePositionY() {
        // Centre of the height above a 3dp bottom strip, pushed down by half of 16dp; at density
        // 2.0 and height 100: (100 - 6) / 2 + 32 / 2 = 63.
        return ((getHeight() - ((int) (3.0f * metrics.density))) / 2) + ((int) (16.0f * metrics.density)) / 2;
    }

    public void setScheduleLayout(ScheduleMetrics schedule) {
        metrics = schedule;
    }

    @Override
    public final void onDraw(Canvas canvas) {
    }
}
