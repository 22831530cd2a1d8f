/*
 * Container that places three child layers (background, content and time control) over the same
 * area and fans setter calls out to them. Schedule data goes to content and control, metrics go to
 * all three, and the listener and scroll view go only to the control. The three child fields must
 * be assigned before any setter or layout pass, since every method dereferences them.
 */
package app.schedule2;

import app.schedule.ControlListener;
import app.schedule.ScheduleData;
import android.content.Context;
import android.view.ViewGroup;

public final class ScheduleLayout extends ViewGroup {
    public ScheduleBackgroundView backgroundView;
    public ScheduleContentView contentView;
    public ScheduleTimeControlView controlView;

    public ScheduleLayout(Context context) {
        super(context);
    }

    public void setControlNotify(ControlListener controlNotify) {
        controlView.setControlNotify(controlNotify);
    }

    public void setScheduleData(ScheduleData scheduleData) {
        contentView.setScheduleData(scheduleData);
        controlView.setScheduleData(scheduleData);
    }

    public void setScheduleLayout(ScheduleMetrics schedule) {
        backgroundView.setScheduleLayout(schedule);
        contentView.setScheduleLayout(schedule);
        controlView.setScheduleLayout(schedule);
    }

    public void setScheduleScrollView(ScheduleScrollView scrollView) {
        controlView.setScheduleScrollView(scrollView);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child gets the full size in local coordinates starting at 0,0, so the three layers
        // overlap exactly and share one coordinate space for the metrics' offsets.
        backgroundView.layout(0, 0, r - l, b - t);
        contentView.layout(0, 0, r - l, b - t);
        controlView.layout(0, 0, r - l, b - t);
    }
}
