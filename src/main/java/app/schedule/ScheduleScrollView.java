/*
 * Scroll container for the schedule grid. It can switch between scrolling and passing touches
 * through, and it forwards data and layout setters to its ScheduleContainer child. It also relays
 * clear notifications to a ClearListener. The content field and the layout must be set before
 * layout runs, and the listener must be set before notifyClear is called.
 */
package app.schedule;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public final class ScheduleScrollView extends ScrollView implements ControlListener {
    public ScheduleContainer content;
    public ScheduleLayout layout;
    public boolean scrollable;
    public ClearListener clearListener;

    public ScheduleScrollView(Context context) {
        super(context);
    }

    public final void notifyClear() {
        clearListener.onClear();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While scrollable is false, which is its default, no events are intercepted, so touches
        // reach the child views instead of starting a scroll.
        return scrollable ? super.onInterceptTouchEvent(motionEvent) : false;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // The content is as tall as the whole grid plus the top padding and a 27dp margin. With
        // density 2 that is 1944 + 10 + 54 = 2008px, and the scroll view scrolls over it.
        content.layout(0, 0, i3 - i, (int) (layout.getGridBottom() + (float) layout.getTopPadding() + (int) (layout.density * 27.0f)));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return scrollable ? super.onTouchEvent(motionEvent) : false;
    }

    public void setBedtimeData(ScheduleData data) {
        content.setBedtimeData(data);
    }

    public void setScheduleData(ScheduleData data) {
        content.setScheduleData(data);
    }

    public void setScheduleLayout(ScheduleLayout layout) {
        // The layout is kept here because onLayout uses it to size the content.
        this.layout = layout;
        content.setScheduleLayout(layout);
    }

    public void setScrollable(boolean z) {
        scrollable = z;
    }
}
