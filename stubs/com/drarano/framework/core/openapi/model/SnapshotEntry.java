// Stand-in for the maker's camera SDK: one storyboard image (com.drarano.framework.core.openapi.model.SnapshotEntry):
// where it is, "columns,rows,tile width,tile height,interval (s)", and the span it covers (ms).
package com.drarano.framework.core.openapi.model;

public class SnapshotEntry {
    public String url;
    public String attribute;
    public long startTime;
    public long endTime;
}
