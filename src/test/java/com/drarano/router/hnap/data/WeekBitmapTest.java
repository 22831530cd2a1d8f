/*
 * Tests the conversion between per-day time ranges (ScheduleSettings) and the week bitmap
 * (ScheduleBitmapSettings) in both directions. Each helper wraps exactly one list on the way in
 * and reads back the first list, so a test works with plain ranges and one 168-char string.
 */
package com.drarano.router.hnap.data;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The 168-hex week bitmap: one hex char per hour, 24 per day, Monday (day 1) first and Sunday
 * (day 7) last; within a char the first quarter hour is the lowest bit.
 */
public class WeekBitmapTest {

    /**
     * Builds one range: the day is 1 to 7, and hours and minutes are two-digit strings as the
     * conversion reads them.
     */
    private static ScheduleInfo range(int day, String fromHour, String fromMinute, String toHour, String toMinute) {
        ScheduleInfo info = new ScheduleInfo();
        info.ScheduleDate = day;
        info.ScheduleStartTimeInfo = new TimeInfo();
        info.ScheduleStartTimeInfo.TimeHourValue = fromHour;
        info.ScheduleStartTimeInfo.TimeMinuteValue = fromMinute;
        info.ScheduleEndTimeInfo = new TimeInfo();
        info.ScheduleEndTimeInfo.TimeHourValue = toHour;
        info.ScheduleEndTimeInfo.TimeMinuteValue = toMinute;
        return info;
    }

    /**
     * Places the ranges in one ScheduleInfoLists inside a new ScheduleSettings, converts it, and
     * returns the first bitmap.
     */
    private static String toBitmap(ScheduleInfo... ranges) {
        ScheduleInfoLists list = new ScheduleInfoLists();
        list.ScheduleInfo = new ArrayList<>();
        for (ScheduleInfo info : ranges) {
            list.ScheduleInfo.add(info);
        }
        ScheduleSettings settings = new ScheduleSettings();
        settings.ScheduleInfoLists = new ArrayList<>();
        settings.ScheduleInfoLists.add(list);
        return settings.ToScheduleBitmapSettings().ScheduleBitmapLists.get(0).Bitmap;
    }

    /**
     * The reverse of toBitmap: one bitmap in, the ranges of its first list out.
     */
    private static ArrayList<ScheduleInfo> toRanges(String bitmap) {
        ScheduleBitmapSettings settings = new ScheduleBitmapSettings();
        settings.ScheduleBitmapLists = new ArrayList<>();
        ScheduleBitmapLists list = new ScheduleBitmapLists();
        list.Bitmap = bitmap;
        settings.ScheduleBitmapLists.add(list);
        return settings.ToScheduleSettings().ScheduleInfoLists.get(0).ScheduleInfo;
    }

    /**
     * An index outside 0 to 167, such as -1, matches no position, which gives a week of all zeros.
     */
    private static String weekWith(int index, char c) {
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < 168; i++) {
            week.append(i == index ? c : '0');
        }
        return week.toString();
    }

    /**
     * Wednesday hour 13 is index 2*24+13 = 61. 'C' is binary 1100, the third and fourth quarters,
     * that is 13:30 to 14:00. 'F' sets all four quarters.
     */
    @Test
    public void aSlotLandsInItsHourAndDay() {
        // Wednesday 13:30 to 14:00 is the second half of hour 13 of the third day.
        assertEquals(weekWith(2 * 24 + 13, 'C'), toBitmap(range(3, "13", "30", "14", "00")));
        // Sunday 00:00 to 01:00 is the first hour of the last day.
        assertEquals(weekWith(6 * 24, 'F'), toBitmap(range(7, "00", "00", "01", "00")));
    }

    @Test
    public void aRangeReachingMidnightFillsTheDayEnd() {
        // Monday 22:00 to 24:00 covers hours 22 and 23, indexes 22 and 23. The end hour "24"
        // stands for the end of the day.
        String bitmap = toBitmap(range(1, "22", "00", "24", "00"));
        assertEquals("0000000000000000000000FF", bitmap.substring(0, 24));
        // Every char after the first day stays zero.
        assertEquals(weekWith(-1, '0').substring(24), bitmap.substring(24));
    }

    @Test
    public void aCharReadsBackAsItsDayAndHalfHour() {
        // '3' is the first half of the hour: Tuesday 05:00 to 05:30.
        ArrayList<ScheduleInfo> ranges = toRanges(weekWith(24 + 5, '3'));
        assertEquals(1, ranges.size());
        ScheduleInfo info = ranges.get(0);
        // Index 24+5 = 29 is day index 29/24 = 1, read back as ScheduleDate 2, and hour 29%24 = 5.
        assertEquals(2, info.ScheduleDate);
        assertEquals("05:00-05:30", info.ScheduleStartTimeInfo.TimeHourValue + ":" + info.ScheduleStartTimeInfo.TimeMinuteValue
                + "-" + info.ScheduleEndTimeInfo.TimeHourValue + ":" + info.ScheduleEndTimeInfo.TimeMinuteValue);
    }

    @Test
    public void aRunToTheEndOfSundayEndsAtMidnight() {
        // Index 167 is day index 6 (Sunday, date 7), hour 23, with all four quarters set.
        ArrayList<ScheduleInfo> ranges = toRanges(weekWith(167, 'F'));
        assertEquals(1, ranges.size());
        assertEquals(7, ranges.get(0).ScheduleDate);
        assertEquals("23", ranges.get(0).ScheduleStartTimeInfo.TimeHourValue);
        // The end is written as "24" on the same day, not "00" on a following day.
        assertEquals("24", ranges.get(0).ScheduleEndTimeInfo.TimeHourValue);
    }
}
