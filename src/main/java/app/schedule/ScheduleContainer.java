/*
 * Stacks three child views (a time axis, a drawing layer and a control layer) over the same
 * bounds, and passes each setter on to the children that need it. The children are public fields
 * with no null checks, so they must be assigned before layout or any setter runs. Both data sets
 * go to the drawing and control layers, while the layout goes to all three.
 */
package app.schedule;

import android.content.Context;
import android.view.ViewGroup;

public final class ScheduleContainer extends ViewGroup {
    public ScheduleView timeAxis;
    public ScheduleDrawView scheduleView;
    public ScheduleView2 controls;

    public ScheduleContainer(Context context) {
        super(context);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // i3 - i and i4 - i2 turn the parent-relative bounds into this view's own width and
        // height. Every child fills that area, so the layers overlap exactly.
        timeAxis.layout(0, 0, i3 - i, i4 - i2);
        scheduleView.layout(0, 0, i3 - i, i4 - i2);
        controls.layout(0, 0, i3 - i, i4 - i2);
    }

    public void setBedtimeData(ScheduleData data) {
        scheduleView.setBedtimeData(data);
        controls.setBedtimeData(data);
    }

    public void setControlNotify(ControlListener obj) {
        controls.setControlNotify(obj);
    }

    public void setScheduleData(ScheduleData data) {
        scheduleView.setScheduleData(data);
        controls.setScheduleData(data);
    }

    public void setScheduleLayout(ScheduleLayout layout) {
        timeAxis.setScheduleLayout(layout);
        scheduleView.setScheduleLayout(layout);
        controls.setScheduleLayout(layout);
    }

    public void setScheduleScrollView(ScheduleScrollView scheduleScrollView) {
        controls.setScheduleScrollView(scheduleScrollView);
    }
}
