package com.solsalix.Schedule;

import app.schedule.DayHeaderView;
import app.schedule.GestureHandler;
import app.schedule.ScheduleContainer;
import app.schedule.ScheduleData;
import app.schedule.ScheduleDrawView;
import app.schedule.ScheduleLayout;
import app.schedule.ScheduleScrollView;
import app.schedule.ScheduleSettings2;
import app.schedule.ScheduleView;
import app.schedule.ScheduleView2;
import app.schedule.TouchHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ViewGroup;

/**
 * Editable weekly grid: a day header 40 dp high over a scroll view holding the time axis, the
 * drawn schedule and bedtime bars, and the selection controls. Metrics are rebuilt for the width
 * on every layout pass.
 */
public class ScheduleViewGroup extends ViewGroup {
    public final DayHeaderView headerView;
    public final ScheduleScrollView controller;
    public final ScheduleView2 controls;
    public ScheduleLayout scheduleLayout;
    public final Context context;
    public Integer unitMinutes;

    public ScheduleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        headerView = new DayHeaderView(context);
        addView(headerView);

        controller = new ScheduleScrollView(context);
        controller.scrollable = true;
        controller.setVerticalScrollBarEnabled(false);
        ScheduleContainer container = new ScheduleContainer(context);
        container.timeAxis = new ScheduleView(context);
        container.addView(container.timeAxis);
        ScheduleDrawView drawView = new ScheduleDrawView(context);
        drawView.context = context;
        container.scheduleView = drawView;
        container.addView(drawView);

        controls = new ScheduleView2(context);
        controls.context = context;
        controls.state = new ScheduleSettings2();
        // Holding a handle within half an hour of an edge scrolls one slot every 200 ms.
        controls.autoScrolling = true;
        controls.autoScrollDelay = 200;
        controls.autoScrollPeriod = 200;
        controls.gestureDetector = new GestureDetector(context, new GestureHandler(controls, 0));
        controls.setOnTouchListener(new TouchHandler(controls, 0));
        container.controls = controls;
        container.addView(controls);

        // The scroll view and the container reference each other, and the controls report to the
        // scroll view.
        controller.content = container;
        container.setControlNotify(controller);
        container.setScheduleScrollView(controller);
        controller.addView(container);
        addView(controller);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // unitMinutes stays null until setUnitMinutes is called. Once set, it must be 1..60.
        ScheduleLayout layout = new ScheduleLayout(context, right - left);
        if (unitMinutes != null) {
            if (unitMinutes > 60 || unitMinutes <= 0) {
                throw new IllegalArgumentException("unitMinutes should be in the range of [1-60].");
            }
            layout.slotMinutes = unitMinutes;
        }
        scheduleLayout = layout;

        headerView.setScheduleLayout(scheduleLayout);
        controller.setScheduleLayout(scheduleLayout);

        int headerHeight = (int) (40 * scheduleLayout.density);
        headerView.layout(0, 0, right - left, headerHeight);
        controller.layout(0, headerHeight, right - left, bottom - top);
    }

    public void setScheduleData(ScheduleData data) {
        controller.setScheduleData(data);
    }

    public void setBedtimeData(ScheduleData data) {
        controller.setBedtimeData(data);
    }

    public void setUnitMinutes(int unitMinutes) {
        this.unitMinutes = unitMinutes;
    }
}
