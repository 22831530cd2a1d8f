/*
 * Runs one auto-scroll step for a schedule view. Each tick moves one of the state's time strings,
 * title or startTime, by one slot and scrolls by the matching pixel distance. It stops auto-scroll
 * once the new time would cross its limiting field. Kinds 0 and 1 step earlier and scroll up; kind
 * 2 and the default step later through getEndTime and scroll down. State changes happen on the
 * timer thread, and the scroll offset is posted to the UI thread as an ActionRunnable of the same
 * kind.
 */
package app.schedule;

import app.presenters.TaskRunnable;

import android.app.Activity;

import java.util.TimerTask;

public final class ScrollTimerTask extends TimerTask {
    public final int kind;
    public final ScheduleView2 holder;

    public ScrollTimerTask(ScheduleView2 workThread, int kind) {
        super();
        this.kind = kind;
        this.holder = workThread;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScheduleView2 core = this.holder;
                ScheduleLayout scheduleLayout = core.layout;
                String assignedValue = core.state.title;
                scheduleLayout.getClass();
                // Steps back one slot; a result below 0 becomes null. With slotMinutes 30, a
                // parsed value of 90 gives formatTime(60).
                int time = ScheduleLayout.parseTime(assignedValue);
                int minutes = scheduleLayout.slotMinutes;
                if ((time - minutes) < 0) {
                    assignedValue = null;
                } else {
                    assignedValue = ScheduleLayout.formatTime(time - minutes);
                }
                // The step continues only while the new title compares at or after endTime as a
                // string.
                if (assignedValue != null && assignedValue.compareTo(core.state.endTime) >= 0) {
                    int y = core.scrollView.getScrollY();
                    ScheduleLayout scheduleLayout2 = core.layout;
                    // One slot in pixels is hourHeight * slotMinutes / 60 in integer math;
                    // hourHeight 120 with slotMinutes 30 gives 60 px, and the offset is clamped at
                    // 0.
                    int slot = y - ((scheduleLayout2.getHourHeight() * scheduleLayout2.slotMinutes) / 60);
                    if (slot < 0) {
                        slot = 0;
                    }
                    // The time is stored and the handles repositioned before the scroll is posted,
                    // so the handles already match when the view moves.
                    core.state.title = assignedValue;
                    ScheduleView2.updateHandlePositions(core);
                    ((Activity) core.context).runOnUiThread(new ActionRunnable(slot, 0, this));
                    return;
                } else if (assignedValue == null) {
                    ((Activity) core.context).runOnUiThread(new TaskRunnable(this, 5));
                    return;
                } else {
                    core.stopAutoScroll();
                    return;
                }
            case 1:
                ScheduleView2 core2 = this.holder;
                ScheduleLayout scheduleLayout3 = core2.layout;
                String assignedValue2 = core2.state.startTime;
                scheduleLayout3.getClass();
                int time2 = ScheduleLayout.parseTime(assignedValue2);
                int minutes2 = scheduleLayout3.slotMinutes;
                if ((time2 - minutes2) < 0) {
                    assignedValue2 = null;
                } else {
                    assignedValue2 = ScheduleLayout.formatTime(time2 - minutes2);
                }
                // Needs a result strictly after title, so startTime never becomes equal to it; a
                // null step just stops auto-scroll.
                if (assignedValue2 != null && assignedValue2.compareTo(core2.state.title) > 0) {
                    int y2 = core2.scrollView.getScrollY();
                    ScheduleLayout scheduleLayout4 = core2.layout;
                    int slot2 = y2 - ((scheduleLayout4.getHourHeight() * scheduleLayout4.slotMinutes) / 60);
                    if (slot2 < 0) {
                        slot2 = 0;
                    }
                    core2.state.startTime = assignedValue2;
                    ScheduleView2.updateHandlePositions(core2);
                    ((Activity) core2.context).runOnUiThread(new ActionRunnable(slot2, 1, this));
                    return;
                }
                core2.stopAutoScroll();
                return;
            case 2:
                ScheduleView2 core3 = this.holder;
                ScheduleSettings2 scheduleState = core3.state;
                // getEndTime supplies the next time after startTime; the step goes ahead only
                // while that time does not pass note.
                String endTime = core3.layout.getEndTime(scheduleState.startTime);
                if (endTime != null && endTime.compareTo(core3.state.note) <= 0) {
                    int y3 = core3.scrollView.getScrollY();
                    ScheduleLayout scheduleLayout5 = core3.layout;
                    // Moves down one slot, capped at the full scroll range so ActionRunnable kind
                    // 2 can tell when the bottom is reached.
                    int slot3 = y3 + ((scheduleLayout5.getHourHeight() * scheduleLayout5.slotMinutes) / 60);
                    int scrollRange = ScheduleView2.getScrollRange(core3);
                    if (slot3 <= scrollRange) {
                        scrollRange = slot3;
                    }
                    scheduleState.startTime = endTime;
                    ScheduleView2.updateHandlePositions(core3);
                    ((Activity) core3.context).runOnUiThread(new ActionRunnable(scrollRange, 2, this));
                    return;
                } else if (endTime == null) {
                    ((Activity) core3.context).runOnUiThread(new TaskRunnable(this, 6));
                    return;
                } else {
                    core3.stopAutoScroll();
                    return;
                }
            // Handles kind 3 and any other value not matched above.
            default:
                ScheduleView2 core4 = this.holder;
                String endTime2 = core4.layout.getEndTime(core4.state.title);
                // The next title must stay strictly before startTime; otherwise auto-scroll stops.
                if (endTime2 != null && endTime2.compareTo(core4.state.startTime) < 0) {
                    int y4 = core4.scrollView.getScrollY();
                    ScheduleLayout scheduleLayout6 = core4.layout;
                    int slot4 = y4 + ((scheduleLayout6.getHourHeight() * scheduleLayout6.slotMinutes) / 60);
                    int scrollRange2 = ScheduleView2.getScrollRange(core4);
                    if (slot4 <= scrollRange2) {
                        scrollRange2 = slot4;
                    }
                    core4.state.title = endTime2;
                    ScheduleView2.updateHandlePositions(core4);
                    ((Activity) core4.context).runOnUiThread(new ActionRunnable(scrollRange2, 3, this));
                    return;
                }
                core4.stopAutoScroll();
                return;
        }
    }
}
