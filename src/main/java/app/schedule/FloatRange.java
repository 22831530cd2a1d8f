/*
 * Immutable pair of float bounds, used to merge bedtime icon positions across neighbouring day
 * columns.
 */
package app.schedule;

public final class FloatRange {
    public final float end;
    public final float start;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
