/*
 * Start time in minutes of the day, and whether one was found.
 */
package app.scene;

public final class SceneSchedule {

    public int startMinutes;
    public boolean enabled;
}
