/*
 * Paints the week's time blocks as thick vertical strokes, one column per day, and then overlays
 * bedtime icons. Schedule blocks are drawn first, then bedtime blocks on top in their own color.
 * Each data set comes from a setter and is skipped when null. Each bedtime block gets a bitmap
 * centered on it, and icons at the same height in neighbouring day columns are merged into one,
 * drawn midway across the run. The ScheduleLayout must be set before drawing whenever either data
 * set is present.
 */
package app.schedule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class ScheduleDrawView extends View {
    public Context context;
    public Bitmap icon;
    public ScheduleData scheduleData;
    public ScheduleData bedtimeData;
    public ScheduleLayout layout;

    public ScheduleDrawView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (scheduleData != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width equals the column width, so a line through the column center fills
            // the whole column. With the default butt cap, the stroke ends exactly at the start
            // and end y values.
            paint.setStrokeWidth(layout.getColumnWidth());
            paint.setColor(layout.scheduleColor);
            // HashMap key order is unspecified here, which is harmless because the columns do not
            // overlap.
            for (Integer day : (Set<Integer>) scheduleData.slotsByDay.keySet()) {
                ArrayList blocks = scheduleData.getDay(day);
                for (int i = 0; i < blocks.size(); i++) {
                    float dayX = this.layout.getDayX(day);
                    TimeBlock timeBlock = (TimeBlock) blocks.get(i);
                    // With density 2, an hour is 80px and the grid top is 24px, so "0900"-"1100"
                    // is stroked from y 744 to y 904.
                    canvas.drawLine(dayX, this.layout.getTimeY(timeBlock.start), dayX, this.layout.getTimeY(timeBlock.end), paint);
                }
            }
        }
        if (this.bedtimeData != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(layout.getColumnWidth());
            paint.setColor(layout.bedtimeColor);
            for (Integer day : (Set<Integer>) bedtimeData.slotsByDay.keySet()) {
                ArrayList blocks = bedtimeData.getDay(day);
                for (int i = 0; i < blocks.size(); i++) {
                    float dayX = this.layout.getDayX(day);
                    TimeBlock timeBlock = (TimeBlock) blocks.get(i);
                    canvas.drawLine(dayX, this.layout.getTimeY(timeBlock.start), dayX, this.layout.getTimeY(timeBlock.end), paint);
                }
            }
        }
        if (this.bedtimeData != null) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(layout.getColumnWidth());
            paint.setColor(layout.iconColor);
            // Icon x ranges keyed by icon y; icons of neighbouring days at the same height are merged
            HashMap map = new HashMap();
            // Sunday goes first because it is column zero. Scanning the columns left to right lets
            // a merged range grow rightwards, since each icon joins only a range ending exactly
            // one column to its left.
            ArrayList sundayBlocks = bedtimeData.getDay(7);
            for (int i = 0; i < sundayBlocks.size(); i++) {
                float dayX = layout.getDayX(7);
                TimeBlock timeBlock = (TimeBlock) sundayBlocks.get(i);
                if (icon == null) {
                    // The bitmap is decoded once on first use and cached in the icon field for
                    // later blocks and later draws.
                    icon = BitmapFactory.decodeResource(getResources(), 2131231716);
                }
                // The left edge is half the bitmap width left of the column center, which centers
                // the icon horizontally.
                float iconX = dayX - (icon.getWidth() / 2f);
                float endY = layout.getTimeY(timeBlock.end);
                // This is the midpoint of the block, and the icon's top sits half its height above
                // it. As a result, blocks share a map key only when their midpoints produce
                // exactly the same float.
                float centerY = endY - ((endY - layout.getTimeY(timeBlock.start)) / 2f);
                float iconY = centerY - (icon.getHeight() / 2f);
                if (map.get(iconY) != null) {
                    ArrayList arrayList = (ArrayList) map.get(iconY);
                    int j = 0;
                    while (j < arrayList.size()) {
                        FloatRange floatRange = (FloatRange) arrayList.get(j);
                        // A match requires exact float equality with one column width to the left.
                        // For example, with width 129.5, a range ending at 100 is joined by an
                        // icon at 229.5.
                        if (floatRange.end == iconX - layout.getColumnWidth()) {
                            FloatRange merged = new FloatRange(floatRange.start, iconX);
                            // The merged range is appended at the end. The break leaves j below
                            // the size, so the new-range branch below is skipped.
                            arrayList.remove(j);
                            arrayList.add(merged);
                            map.put(iconY, arrayList);
                            break;
                        }
                        j++;
                    }
                    // j reaches the size only when the loop finished without a match, and then the
                    // icon starts its own range.
                    if (j == arrayList.size()) {
                        arrayList.add(new FloatRange(iconX, iconX));
                        map.put(iconY, arrayList);
                    }
                } else {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(new FloatRange(iconX, iconX));
                    map.put(iconY, arrayList);
                }
            }
            // Repeats the Sunday pass for Monday through Saturday in column order, merging into
            // the same map.
            for (int day = 1; day <= 6; day++) {
                ArrayList blocks = bedtimeData.getDay(day);
                for (int i = 0; i < blocks.size(); i++) {
                    float dayX = layout.getDayX(day);
                    TimeBlock timeBlock = (TimeBlock) blocks.get(i);
                    if (icon == null) {
                        icon = BitmapFactory.decodeResource(getResources(), 2131231716);
                    }
                    float iconX = dayX - (icon.getWidth() / 2f);
                    float endY = layout.getTimeY(timeBlock.end);
                    float centerY = endY - ((endY - layout.getTimeY(timeBlock.start)) / 2f);
                    float iconY = centerY - (icon.getHeight() / 2f);
                    if (map.get(iconY) != null) {
                        ArrayList arrayList = (ArrayList) map.get(iconY);
                        int j = 0;
                        while (j < arrayList.size()) {
                            FloatRange floatRange = (FloatRange) arrayList.get(j);
                            if (floatRange.end != iconX - layout.getColumnWidth()) {
                                j++;
                            } else {
                                FloatRange merged = new FloatRange(floatRange.start, iconX);
                                arrayList.remove(j);
                                arrayList.add(merged);
                                map.put(iconY, arrayList);
                                break;
                            }
                        }
                        if (j == arrayList.size()) {
                            arrayList.add(new FloatRange(iconX, iconX));
                            map.put(iconY, arrayList);
                        }
                    } else {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(new FloatRange(iconX, iconX));
                        map.put(iconY, arrayList);
                    }
                }
            }
            // Each range yields one icon at the midpoint of its first and last left edges. A run
            // over Sunday, Monday and Tuesday therefore draws a single icon over Monday's column.
            for (Float y : (Set<Float>) map.keySet()) {
                for (FloatRange floatRange : (ArrayList<FloatRange>) map.get(y)) {
                    canvas.drawBitmap(icon, floatRange.start + ((floatRange.end - floatRange.start) / 2f), y.floatValue(), paint);
                }
            }
        }
    }

    public void setScheduleData(ScheduleData data) {
        scheduleData = data;
    }

    public void setBedtimeData(ScheduleData data) {
        bedtimeData = data;
    }

    public void setScheduleLayout(ScheduleLayout layout) {
        this.layout = layout;
    }
}
