/*
 * Holds one event's id, type, priority, start and end times and flags.
 */
package app.scene;

public final class EventRecord {

    public String eventId;
    public String eventType;
    public int priority;
    public long startTime;
    public long endTime;
    public int flags;
}
