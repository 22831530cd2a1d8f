/*
 * Builds a fixed schedule view: a title header stacked above a scroll view whose single container
 * holds a background layer, a content layer and a time control with its control state disabled.
 * The constructor wires the container and the scroll view to each other. Each layout pass rebuilds
 * the metrics from the current width, hands them to both the header and the scroll view, and
 * splits the height into a header band and the schedule area. setScheduleData passes data straight
 * to the scroll view, while setUnitMinutes only records a value that the next layout pass
 * range-checks.
 */
package com.solsalix.StaticSchedule;

import app.schedule2.ScheduleBackgroundView;
import app.schedule2.ScheduleContentView;
import app.schedule2.ScheduleControlState;
import app.schedule.ScheduleData;
import app.schedule2.ScheduleLayout;
import app.schedule2.ScheduleMetrics;
import app.schedule2.ScheduleScrollView;
import app.schedule2.ScheduleTimeControlView;
import app.schedule2.ScheduleTitleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class StaticScheduleViewGroup extends ViewGroup {
    public final ScheduleTitleView headerView;
    public final ScheduleScrollView scheduleScrollView;
    /**
     * Replaced on every onLayout call, so it is null until the first layout pass and afterwards
     * reflects the most recent width.
     */
    public ScheduleMetrics scheduleLayout;
    public final Context context;
    /**
     * Null means no unit was set; when it is set, it must be within 1 to 60 or the next layout
     * pass throws.
     */
    public Integer unitMinutes;

    public StaticScheduleViewGroup(Context context, AttributeSet foo) {
        super(context, foo);

        this.context = context;

        headerView = new ScheduleTitleView(context);
        addView(headerView);

        scheduleScrollView = new ScheduleScrollView(context);
        scheduleScrollView.scrollable = true;
        scheduleScrollView.setVerticalScrollBarEnabled(false);
        ScheduleLayout container = new ScheduleLayout(context);
        ScheduleBackgroundView scheduleBackgroundView = new ScheduleBackgroundView(context);
        container.backgroundView = scheduleBackgroundView;
        container.addView(scheduleBackgroundView);
        ScheduleContentView scheduleContentView = new ScheduleContentView(context);
        container.contentView = scheduleContentView;
        container.addView(scheduleContentView);

        ScheduleTimeControlView controlView = new ScheduleTimeControlView(context);
        ScheduleControlState controlState = new ScheduleControlState();
        controlState.enabled = false;
        controlView.controlState = controlState;
        controlView.scrollView = null;
        container.controlView = controlView;
        container.addView(controlView);

        // The scroll view and the container hold references to each other, and the container also
        // reports control changes to the scroll view.
        scheduleScrollView.container = container;
        container.setControlNotify(scheduleScrollView);
        scheduleScrollView.container.setScheduleScrollView(scheduleScrollView);
        scheduleScrollView.addView(container);
        this.scheduleScrollView.setScrollable(false);
        addView(scheduleScrollView);
    }

    @Override
    public final void onLayout(boolean add, int left, int top, int right, int bottom) {

        if (unitMinutes != null) {
            int unitTest = unitMinutes;
            // The metrics are built before the range check but assigned only when the check
            // passes; for example, 90 or 0 throws and leaves the previous metrics in place.
            ScheduleMetrics tempMetrics = new ScheduleMetrics(context, right - left);
            if (unitTest > 60 || unitTest <= 0)
                throw new IllegalArgumentException("unitMinutes should be in the range of [1-60].");
            else
                scheduleLayout = tempMetrics;
        } else {
            scheduleLayout = new ScheduleMetrics(context, right - left);
        }

        // Both children receive the same metrics object, so the header and the schedule share one
        // set of measurements.
        headerView.setScheduleLayout(scheduleLayout);
        scheduleScrollView.setScheduleLayout(scheduleLayout);

        // The header is 40 units scaled by the metrics density and cast down to an int, for
        // example 40 * 2.0 = 80 pixels at a density of 2.0.
        int headerHeight = (int) (40 * scheduleLayout.density);
        headerView.layout(0, 0, right - left, headerHeight);
        // The schedule fills everything below the header, in coordinates relative to this view,
        // which is why left and top are subtracted.
        scheduleScrollView.layout(0, headerHeight, right - left, bottom - top);
    }

    public void setScheduleData(ScheduleData data) {
        scheduleScrollView.setScheduleData(data);
    }

    /**
     * Takes effect only at the next layout pass; no new layout is requested here.
     */
    public void setUnitMinutes(int unitMinutes) {
        this.unitMinutes = unitMinutes;
    }
}
