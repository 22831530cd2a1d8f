/*
 * Five mutable long counters that start at zero and carry no behaviour.
 */
package app.analytics2;

public final class Totals {
    public long eventCount;
    public long sessionCount;
    public long crashCount;
    public long screenCount;
    public long errorCount;
}
