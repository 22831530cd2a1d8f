/*
 * Content layer of the schedule. ScheduleLayout stacks it with the background and time control,
 * and forwards both the schedule data and the shared metrics to it.
 */
package app.schedule2;

import app.schedule.ScheduleData;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class ScheduleContentView extends View {
    public ScheduleContentView(Context context) {
        super(context);
    }

    public void setScheduleData(ScheduleData scheduleData) {
    }

    public void setScheduleLayout(ScheduleMetrics schedule) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
    }
}
