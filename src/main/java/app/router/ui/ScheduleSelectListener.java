package app.router.ui;

/**
 * Tells a single-choice list whose screen takes the choice: kind 0 is the schedule picker
 * (ScheduleListFragment), whose adapter is redrawn with the tapped row selected.
 */
public final class ScheduleSelectListener {
    public final Object target;
    public final int kind;

    public ScheduleSelectListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
