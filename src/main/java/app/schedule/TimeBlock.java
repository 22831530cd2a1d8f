/*
 * Mutable time block for one day, with start and end kept as "HHMM" strings.
 */
package app.schedule;

public final class TimeBlock {
    public String end;
    public String start;
}
