/*
 * Shared sizing and colour values for the schedule views. It reads the display density from the
 * activity's window and turns dp constants into whole pixels by multiplying by density and
 * truncating. The context must be an Activity, or the cast fails with ClassCastException. Width is
 * the available pixel width that the grid is split across.
 */
package app.schedule2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.text.DateFormatSymbols;
import java.util.Locale;

public final class ScheduleMetrics {
    public final float density;
    public final int width;
    public final int white = Color.parseColor("#ffffffff");
    public final int accentColor = Color.parseColor("#00b0d0");
    public final int gridColor = Color.parseColor("#ff7d8384");

    public ScheduleMetrics(Context context, int width2) {
        String fri;
        String tue;
        String sat;
        String thu;
        String mon;
        String wed;
        String sun;
        Color.parseColor("#147190");
        Color.parseColor("#ffffff");
        Color.parseColor("#147190");
        Color.parseColor("#147190");
        Color.parseColor("#6600b0d0");
        Color.parseColor("#6600b0d0");
        this.width = width2;
        // getShortWeekdays is indexed by the Calendar day constants, which start at SUNDAY = 1, so
        // slot 0 is skipped.
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(Locale.getDefault());
        String[] wdShort = symbols.getShortWeekdays();
        sun = wdShort[1];
        mon = wdShort[2];
        tue = wdShort[3];
        wed = wdShort[4];
        thu = wdShort[5];
        fri = wdShort[6];
        sat = wdShort[7];
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.density = dm.density;
    }

    public final int getSmallGap() {
        // 5dp truncated to whole pixels: 10 px at density 2.0, 7 px at density 1.5.
        return (int) (5.0f * this.density);
    }

    // Time is "HHmm"; one hour spans 40dp, the pixel offset is computed in whole pixels.
    public final float getTimeOffset(String time) {
        // Needs at least four digits; "0130" gives 90 minutes, non-digits throw
        // NumberFormatException and shorter strings StringIndexOutOfBoundsException.
        int minutes = (Integer.parseInt(time.substring(0, 2)) * 60) + Integer.parseInt(time.substring(2, 4));
        // Integer arithmetic: at density 2.0 an hour is 80 px, and 80 * 90 / 60 = 120; the
        // division truncates, so partial pixels round down.
        float offset = ((int) (40.0f * this.density)) * minutes / 60;
        // Adds the top margin of small gap plus 7dp; at density 2.0 that is 10 + 14, so "0130"
        // lands at 144.
        return getSmallGap() + ((int) (7.0f * this.density)) + offset;
    }

    public final float getColumnWidth() {
        // Removes the margins (3dp, small gap, 2dp, 7dp, small gap) and splits the rest into eight
        // columns; at density 2.0 and width 1080: 1080 - 6 - 10 - 4 - 14 - 10 = 1036, and 1036 / 8
        // = 129.5.
        return (float) (((((this.width - ((int) (3.0f * this.density))) - getSmallGap()) - ((int) (2.0f * this.density))) - ((int) (7.0f * this.density))) - getSmallGap()) / 8.0f;
    }
}
