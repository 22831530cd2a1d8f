/*
 * Vertical scroller that hosts the ScheduleLayout and also implements ControlListener. The
 * scrollable flag switches its touch handling on or off. The child is laid out at the full 24-hour
 * height derived from the metrics, so setScheduleLayout must run before the first layout pass.
 */
package app.schedule2;

import app.schedule.ControlListener;
import app.schedule.ScheduleData;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class ScheduleScrollView extends ScrollView implements ControlListener {
    public ScheduleLayout container;
    public ScheduleMetrics metrics;
    public boolean scrollable;

    public ScheduleScrollView(Context context) {
        super(context);
    }

    public void setScheduleData(ScheduleData scheduleData) {
        container.setScheduleData(scheduleData);
    }

    public void setScheduleLayout(ScheduleMetrics schedule) {
        metrics = schedule;
        container.setScheduleLayout(metrics);
    }

    public void setScrollable(boolean scrollable2) {
        scrollable = scrollable2;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off the event is reported as not handled, so the scroller never scrolls.
        if (scrollable) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while disabled lets drags reach the child views instead of being taken
        // over by the scroller.
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Top margin (small gap + 7dp), 24 hours of 40dp, then a small gap and 27dp below; at
        // density 2.0: 10 + 14 + 1920 + 10 + 54 = 2008 px.
        int contentH = metrics.getSmallGap() + ((int) (7.0f * metrics.density)) + ((int) (40.0f * metrics.density)) * 24 + metrics.getSmallGap() + ((int) (27.0f * metrics.density));
        container.layout(0, 0, r - l, contentH);
    }
}
