/*
 * Stores one week of time blocks per day and merges new ranges into them at half-hour resolution.
 * Days are keys 1 to 7, and each maps to a list of TimeBlock whose start and end are "HHMM"
 * strings. addRange validates a range with parseHalfHour, turns it into half-hour indices and
 * hands it to rebuildDay. rebuildDay marks the existing blocks and the new spans on a 49-slot grid
 * and rewrites the day's list as the resulting runs, so overlapping or touching blocks fuse into
 * one.
 */
package app.schedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class ScheduleData {
    /**
     * Maps each Integer day from 1 to 7 to its ArrayList of TimeBlock. The same list objects live
     * for the whole life of the instance; clearing empties them but never replaces them.
     */
    public final HashMap slotsByDay;

    public ScheduleData() {
        HashMap slot = new HashMap();
        this.slotsByDay = slot;
        ArrayList<TimeBlock> day1 = new ArrayList<>();
        ArrayList<TimeBlock> day2 = new ArrayList<>();
        ArrayList<TimeBlock> day3 = new ArrayList<>();
        ArrayList<TimeBlock> day4 = new ArrayList<>();
        ArrayList<TimeBlock> day5 = new ArrayList<>();
        ArrayList<TimeBlock> day6 = new ArrayList<>();
        ArrayList<TimeBlock> day7 = new ArrayList<>();
        slot.put(Integer.valueOf(1), day1);
        slot.put(2, day2);
        slot.put(3, day3);
        slot.put(4, day4);
        slot.put(5, day5);
        slot.put(6, day6);
        slot.put(7, day7);
    }

    /**
     * Parses "HHMM" into minutes since midnight; returns -1 unless the length is 4, the time is
     * 0000..2400 with minutes 0..59 and the total falls on a half hour. "0930" gives 570, "0945"
     * gives -1.
     */
    public static int parseHalfHour(String str) {
        int total;
        // Input that is not a number makes parseInt throw NumberFormatException instead of
        // returning -1. A leading minus such as "-130" parses to hour -1 and is rejected.
        if (str.length() == 4) {
            int hours = Integer.parseInt(str.substring(0, 2));
            int minutes = Integer.parseInt(str.substring(2, 4));
            // Hour 24 passes this check only with zero minutes, so "2400" yields 1440, the end of
            // the day.
            total = (hours < 0 || hours > 24 || minutes < 0 || minutes >= 60 || (hours == 24 && minutes != 0)) ? -1 : hours * 60 + minutes;
        } else {
            total = -1;
        }
        if (total < 0 || total % 30 != 0) {
            return -1;
        }
        return total;
    }

    public final void rebuildDay(int day, ArrayList<Span> spans) {
        // An empty span list leaves the day exactly as it was, without even normalizing its
        // existing blocks.
        if (spans.size() > 0) {
            // One flag per half hour of the day, including the slot at 24:00
            boolean[] halfHours = new boolean[49];
            Arrays.fill(halfHours, false);
            // For a day outside 1 to 7, get returns null and slot.size() throws.
            ArrayList slot = (ArrayList) this.slotsByDay.get(Integer.valueOf(day));
            for (int i = 0; i < slot.size(); i++) {
                TimeBlock timeBlock = (TimeBlock) slot.get(i);
                // Minutes are divided by 30 to get a slot index, so "0930" becomes 570 / 30 = 19.
                // Any leftover minutes are truncated.
                int from = ((Integer.parseInt(timeBlock.start.substring(0, 2)) * 60) + Integer.parseInt(timeBlock.start.substring(2, 4))) / 30;
                int to = ((Integer.parseInt(timeBlock.end.substring(0, 2)) * 60) + Integer.parseInt(timeBlock.end.substring(2, 4))) / 30;
                for (; from < to; from++) {
                    halfHours[from] = true;
                }
            }
            // Span bounds index the grid directly and are not checked here. addRange only produces
            // values from 0 to 48, with start less than end.
            for (int i = 0; i < spans.size(); i++) {
                for (int j = spans.get(i).start; j < spans.get(i).end; j++) {
                    halfHours[j] = true;
                }
            }
            // The list is cleared only after both passes have read it, because the old blocks are
            // part of the merged result.
            slot.clear();
            int runStart = -1;
            // When ends are at most 2400, index 48 is never set, so it closes any run that reaches
            // 24:00. For example, 0900-1000 plus 0930-1100 marks indices 18 to 21 and emits a
            // single block, 0900-1100.
            for (int i = 0; i <= 48; i++) {
                if (halfHours[i]) {
                    if (runStart < 0) {
                        runStart = i;
                    }
                } else if (runStart >= 0) {
                    TimeBlock timeBlock = new TimeBlock();
                    // Slot indices are converted back to "HHMM": 19 * 30 = 570 minutes, which
                    // gives "0930". The end uses the first unset index, so it is exclusive.
                    timeBlock.start = String.format("%02d%02d", Integer.valueOf((runStart * 30) / 60), Integer.valueOf((runStart * 30) % 60));
                    timeBlock.end = String.format("%02d%02d", Integer.valueOf((i * 30) / 60), Integer.valueOf((i * 30) % 60));
                    slot.add(timeBlock);
                    runStart = -1;
                }
            }
        }
    }

    /**
     * Returns false, without changing anything, for invalid times or when the end is not after the
     * start. "1000" to "1000" is rejected. On success the range is merged into the day; it never
     * replaces the day's blocks.
     */
    public final boolean addRange(int day, String start, String end) {
        int startMinutes = parseHalfHour(start);
        int endMinutes = parseHalfHour(end);
        if (startMinutes < 0 || endMinutes < 0 || startMinutes >= endMinutes) {
            return false;
        }
        ArrayList<Span> spans = new ArrayList<>();
        Span span = new Span();
        span.start = startMinutes / 30;
        span.end = endMinutes / 30;
        spans.add(span);
        if (day != 0) {
            rebuildDay(day, spans);
            return true;
        }
        // Day 0 applies the range to every day of the week
        for (int i = 1; i <= 7; i++) {
            rebuildDay(i, spans);
        }
        return true;
    }

    /**
     * Empties each day's list in place, so lists already obtained through getDay stay valid and
     * become empty.
     */
    public final void clearAll() {
        clearDay(7);
        clearDay(1);
        clearDay(2);
        clearDay(3);
        clearDay(4);
        clearDay(5);
        clearDay(6);
    }

    public final void clearDay(int i) {
        ((ArrayList) this.slotsByDay.get(Integer.valueOf(i))).clear();
    }

    /**
     * Returns the live stored list, not a copy, so changes made through it alter this data. The
     * result is null for keys outside 1 to 7.
     */
    public final ArrayList getDay(int i) {
        return (ArrayList) this.slotsByDay.get(Integer.valueOf(i));
    }
}
