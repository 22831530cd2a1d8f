/*
 * Immutable triple of a value, a time amount and its TimeUnit, equal only when all three match.
 * The unit may not be null, but the value may be, and a null value hashes as 0.
 */
package app.holder;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TimedValue {
    public final Object value;
    public final long time;
    public final TimeUnit unit;

  public TimedValue(Object value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Checked before assignment, so a null unit throws NullPointerException with the message
        // "unit is null" and no object is built.
        Objects.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

  public final boolean equals(Object o) {
    if(o instanceof TimedValue) {
      TimedValue e = (TimedValue) o;
      return Objects.equals(value, e.value) && time == e.time && Objects.equals(unit, e.unit);
    }
    return false;
  }

    public final int hashCode() {
        Object value = this.value;
        // Folds value, time and unit with multiplier 31; for example, a null value and time 0 give
        // (0*31 + 0)*31 = 0, so the hash is just the unit's hash.
        int result = (value != null ? value.hashCode() : 0) * 31;
        long time = this.time;
        result = (result + (int) (time ^ time >>> 31)) * 31;
        return this.unit.hashCode() + result;
    }

  @Override
  public final String toString() {
    return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
  }
}
