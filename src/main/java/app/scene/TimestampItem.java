/*
 * Orders items by timestamp, newest first.
 */
package app.scene;

public final class TimestampItem implements Comparable {

    public Long timestamp;

    @Override
    public final int compareTo(Object object) {
        TimestampItem obs = (TimestampItem) object;
        // Equal timestamps compare as 0. A null timestamp on either side throws
        // NullPointerException.
        if (!this.timestamp.equals(obs.timestamp)) {
            return Long.compare(obs.timestamp, this.timestamp);
        }
        return 0;
    }
}
