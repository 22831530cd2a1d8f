/*
 * Exercises ScheduleData's half-hour ranges: overlapping ranges merging within a day, day 0
 * filling all seven days, clearAll emptying them, and malformed or reversed times being refused.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;

public class ScheduleDataTest {

    /**
     * Renders a day's TimeBlocks as space-separated start-end pairs; an empty day gives an empty
     * string.
     */
    private static String blocks(ArrayList day) {
        StringBuilder sb = new StringBuilder();
        for (Object o : day) {
            TimeBlock b = (TimeBlock) o;
            sb.append(b.start).append('-').append(b.end).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void overlappingRangesMergeIntoOneBlock() {
        ScheduleData data = new ScheduleData();
        data.addRange(1, "0900", "1000");
        // 0930 falls inside 0900-1000, so the two join into 0900-1130; 1300 starts after 1130 and
        // stays apart.
        data.addRange(1, "0930", "1130");
        data.addRange(1, "1300", "1400");
        assertEquals("0900-1130 1300-1400", blocks(data.getDay(1)));
        assertEquals("", blocks(data.getDay(2)));
    }

    @Test
    public void dayZeroAppliesToTheWholeWeek() {
        ScheduleData data = new ScheduleData();
        data.addRange(0, "2200", "2400");
        for (int day = 1; day <= 7; day++) {
            assertEquals("2200-2400", blocks(data.getDay(day)));
        }
        data.clearAll();
        assertEquals("", blocks(data.getDay(7)));
    }

    @Test
    public void rangesOffTheHalfHourOrReversedAreRefused() {
        ScheduleData data = new ScheduleData();
        assertFalse(data.addRange(1, "0945", "1000"));
        assertFalse(data.addRange(1, "1000", "0900"));
        assertFalse(data.addRange(1, "900", "1000"));
        // 1260 has 60 minutes and is refused with -1; 0930 gives 9 × 60 + 30 = 570 minutes.
        assertEquals(-1, ScheduleData.parseHalfHour("1260"));
        assertEquals(570, ScheduleData.parseHalfHour("0930"));
        assertEquals("", blocks(data.getDay(1)));
    }
}
