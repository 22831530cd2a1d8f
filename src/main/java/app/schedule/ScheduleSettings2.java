/*
 * Plain mutable holder of settings values (title, note, start and end times, an enabled flag and
 * numeric fields), with no logic of its own.
 */
package app.schedule;

public final class ScheduleSettings2 {
    public float alpha;
    public boolean enabled;
    public String endTime;
    public int count;
    public int type;
    public String note;
    public String startTime;
    public String title;
    public float offset;
    public float scale;
    public float spacing;
    public float weight;
}
