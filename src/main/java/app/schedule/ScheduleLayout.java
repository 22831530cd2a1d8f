/*
 * Holds the schedule's colors, localized weekday labels and every geometric conversion, all scaled
 * by the display density. The grid has eight equal columns: a time-label column followed by Sunday
 * and then Monday to Saturday. Each hour is 40dp tall. getDayX and getDayAt convert between day
 * numbers and x positions, and getTimeY and getTimeAt convert between "HHMM" strings and y
 * positions. The constructor casts the context to Activity to read the display metrics, so it must
 * be given an Activity.
 */
package app.schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.text.DateFormatSymbols;
import java.util.Locale;

public final class ScheduleLayout {
    public final int accentColor = Color.parseColor("#147190");
    public final int backgroundColor = Color.parseColor("#ffffffff");
    public final int bedtimeColor = Color.parseColor("#8096A1A4");
    public final int dimColor = Color.parseColor("#ff7d8384");
    public final float density;
    public final int gridColor = Color.parseColor("#147190");
    public final int iconColor = Color.parseColor("#FFFFFF");
    public final int lineColor = Color.parseColor("#ffffff");
    public String friLabel = "Fri";
    public String monLabel = "Mon";
    public String satLabel = "Sat";
    public String sunLabel = "Sun";
    public String thuLabel = "Thu";
    public String tueLabel = "Tue";
    public String wedLabel = "Wed";
    /**
     * The slot length in minutes that getEndTime adds to a start time.
     */
    public int slotMinutes = 60;
    public final int scheduleColor = Color.parseColor("#6600b0d0");
    public final int selectedColor = Color.parseColor("#00b0d0");
    public final int slotColor = Color.parseColor("#6600b0d0");
    public final int titleColor = Color.parseColor("#147190");
    public final int width;

    public ScheduleLayout(Context context, int width) {
        this.width = width;
        DateFormatSymbols instance = DateFormatSymbols.getInstance(Locale.getDefault());
        // The array is indexed by Calendar weekday constants, so index 1 is Sunday and index 7 is
        // Saturday. Index 0 is unused.
        String[] shortWeekdays = instance.getShortWeekdays();
        this.sunLabel = shortWeekdays[1];
        this.monLabel = shortWeekdays[2];
        this.tueLabel = shortWeekdays[3];
        this.wedLabel = shortWeekdays[4];
        this.thuLabel = shortWeekdays[5];
        this.friLabel = shortWeekdays[6];
        this.satLabel = shortWeekdays[7];
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.density = displayMetrics.density;
    }

    /**
     * 570 becomes "0930". There is no range check, so 1440 gives "2400".
     */
    public static String formatTime(int i) {
        return String.format("%02d%02d", Integer.valueOf(i / 60), Integer.valueOf(i % 60));
    }

    public static int parseTime(String str) {
        return (Integer.parseInt(str.substring(0, 2)) * 60) + Integer.parseInt(str.substring(2, 4));
    }

    /**
     * The width is split into eight equal columns after the margins. For example, with density 2
     * and width 1080, this gives (1080 - 6 - 10 - 4 - 14 - 10) / 8 = 129.5.
     */
    public final float getColumnWidth() {
        float available = this.width - ((int) (this.density * 3.0f)) - getTopPadding();
        return (available - ((int) (2.0f * this.density)) - ((int) (this.density * 7.0f)) - getTopPadding()) / 8.0f;
    }

    public final int getTopPadding() {
        return (int) (this.density * 5.0f);
    }

    public final int getBottomPadding() {
        return (int) (this.density * 8.0f);
    }

    /**
     * Left edge of the Sunday column, just past the label column and margins. With the same
     * numbers this is 4 + 129.5 + 14 + 10 = 157.5, and the seventh column ends at 1064.
     */
    public final float getColumnsStart() {
        return ((int) (this.density * 2.0f)) + getColumnWidth() + ((int) (this.density * 7.0f)) + getTopPadding();
    }

    public final int getHourHeight() {
        return (int) (this.density * 40.0f);
    }

    public final float getGridTop() {
        return ((int) (this.density * 7.0f)) + getTopPadding();
    }

    public final float getGridBottom() {
        // Twenty-four hour rows below the grid top. With density 2 this is 24 * 80 + 24 = 1944.
        return (getHourHeight() * 24) + getGridTop();
    }

    /**
     * Day 7 (Sunday) maps to column 0 and days 1 to 6 keep their numbers. The result is the column
     * center: Monday gives 1.5 * 129.5 + 157.5 = 351.75.
     */
    public final float getDayX(int i) {
        int column = i == 7 ? 0 : i;
        return (((float) (column + 0.5d)) * getColumnWidth()) + getColumnsStart();
    }

    public final float getHalfColumnOffset() {
        return ((int) (this.density * 2.0f)) + (getColumnWidth() / 2.0f);
    }

    /**
     * This is the inverse of getDayX, with column 0 mapping back to 7. It returns -1 left of the
     * day columns or past the seventh.
     */
    public final int getDayAt(float f) {
        if (f >= getColumnsStart()) {
            float columnsStart = f - getColumnsStart();
            float columnWidth = getColumnWidth();
            for (int i = 0; i < 7; i++) {
                if (columnsStart >= i * columnWidth && columnsStart < (i + 1) * columnWidth) {
                    return i == 0 ? 7 : i;
                }
            }
        }
        return -1;
    }

    /**
     * Minutes times hour height are divided by 60 in integer arithmetic, so the result is
     * truncated. With density 2, "0930" gives 570 * 80 / 60 + 24 = 784.
     */
    public final float getTimeY(String str) {
        return ((((Integer.parseInt(str.substring(0, 2)) * 60) + Integer.parseInt(str.substring(2, 4))) * getHourHeight()) / 60) + getGridTop();
    }

    /**
     * Returns null outside the grid. Minutes are truncated, not snapped to a slot. y 784 gives
     * "0930", and the grid bottom gives "2400".
     */
    public final String getTimeAt(float f) {
        float gridTop = getGridTop();
        if (f < gridTop || f > getGridBottom()) {
            return null;
        }
        float hours = (f - gridTop) / getHourHeight();
        int hour = (int) hours;
        return String.format("%02d%02d", Integer.valueOf(hour), Integer.valueOf((int) ((hours - hour) * 60.0f)));
    }

    /**
     * Returns null when the end would pass midnight. With 60-minute slots, "2300" gives "2400" but
     * "2330" gives null.
     */
    public final String getEndTime(String str) {
        int parseTime = parseTime(str) + this.slotMinutes;
        if (parseTime > 24 * 60) {
            return null;
        }
        return formatTime(parseTime);
    }

    /**
     * Maps 1 to Monday through 6 to Saturday, and 7 to Sunday. Any other value gives an empty
     * string.
     */
    public final String getDayName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? "" : this.sunLabel : this.satLabel : this.friLabel : this.thuLabel : this.wedLabel : this.tueLabel : this.monLabel;
    }
}
