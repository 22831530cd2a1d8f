// Stand-in for the maker's camera SDK: a group of camera events in a cloud event list
// (com.drarano.framework.core.openapi.model.EventGroup): type "raw" carries its events, any other
// group names a list file to download (url, fileName).
package com.drarano.framework.core.openapi.model;

import java.util.ArrayList;
import java.util.List;

public class EventGroup implements Comparable<EventGroup> {
    public String type = "";
    public List<EventItem> events = new ArrayList<>();
    public String url = "";
    public String fileName = "";

    /** Groups are ordered by type. */
    @Override
    public int compareTo(EventGroup other) {
        return this.type.compareTo(other.type);
    }
}
