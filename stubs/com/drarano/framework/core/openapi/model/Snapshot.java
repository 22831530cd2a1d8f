// Stand-in for the maker's camera SDK: a snapshot to fetch from a camera's storyboard
// (com.drarano.framework.core.openapi.model.Snapshot).
package com.drarano.framework.core.openapi.model;

public class Snapshot {
    public String solsalixId;
    /** ms */
    public Long timestamp;
    public Storyboard storyboard;
}
