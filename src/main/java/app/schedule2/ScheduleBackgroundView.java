/*
 * Background layer of the schedule; ScheduleLayout sizes it to fill its whole area and passes it
 * the shared ScheduleMetrics.
 */
package app.schedule2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class ScheduleBackgroundView extends View {
    public ScheduleBackgroundView(Context context) {
        super(context);
    }

    public void setScheduleLayout(ScheduleMetrics schedule) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
    }
}
