package app.common;

import app.schedule.ScheduleData;

import com.solsalix.Schedule.ScheduleViewGroup;

import java.util.HashMap;

/**
 * Holds the editable weekly grid and the two data layers it shows: the standard schedule, which
 * the user edits, and the bedtime blocks drawn over it.
 */
public final class AuthFlow {
    public final ScheduleViewGroup scheduleView;
    public ScheduleData standardData;
    public ScheduleData bedTimeData;

    public AuthFlow(ScheduleViewGroup scheduleView) {
        this.scheduleView = scheduleView;
    }

    /**
     * Gives the grid empty standard and bedtime data; both layers are then filled in place.
     */
    public final void setup() {
        this.standardData = new ScheduleData();
        this.bedTimeData = new ScheduleData();
        this.scheduleView.setScheduleData(this.standardData);
        this.scheduleView.setBedtimeData(this.bedTimeData);
    }

    /**
     * Starts refilling the grid: an open selection is dropped and the standard layer emptied.
     */
    public final void beginEdit() {
        this.scheduleView.controls.endSelection(false);
        this.standardData.clearAll();
    }

    /**
     * Redraws the bars and controls once the layers have been refilled.
     */
    public final void commit() {
        this.scheduleView.controller.content.scheduleView.invalidate();
        this.scheduleView.controls.invalidate();
    }

    /**
     * The standard blocks per day (1 to 7, 7 being Sunday). A range still being edited is
     * committed first, so it counts.
     */
    public final HashMap getSlotsByDay() {
        this.scheduleView.controls.endSelection(true);
        return this.standardData.slotsByDay;
    }

}
