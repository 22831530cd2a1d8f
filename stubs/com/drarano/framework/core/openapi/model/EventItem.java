// Stand-in for the maker's camera SDK: one camera event of a cloud event list
// (com.drarano.framework.core.openapi.model.EventItem).
package com.drarano.framework.core.openapi.model;

import java.util.Objects;

public class EventItem implements Comparable<EventItem> {
    public String solsalixId = "";
    /** ms */
    public long timestamp;
    public String type = "";

    /** Newest first. */
    @Override
    public int compareTo(EventItem other) {
        return Long.compare(other.timestamp, this.timestamp);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EventItem && ((EventItem) other).timestamp == this.timestamp
                && ((EventItem) other).solsalixId.equals(this.solsalixId) && ((EventItem) other).type.equals(this.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.solsalixId, this.timestamp, this.type);
    }
}
