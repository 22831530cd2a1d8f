/*
 * Single-method callback that ScheduleScrollView.notifyClear invokes to report that the schedule
 * was cleared.
 */
package app.schedule;

public interface ClearListener {
    void onClear();
}
