/*
 * Mutable geometry and selection of the time control, filled in by ScheduleTimeControlView's
 * layout setter and read back when it draws.
 */
package app.schedule2;

public final class ScheduleControlState {
    public float bottom;
    public float centerX;
    public float circleLeft;
    public float circleRight;
    public boolean enabled;
    public int index;
    public String time;
    public float top;
}
