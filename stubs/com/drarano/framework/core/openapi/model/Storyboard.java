// Stand-in for the maker's camera SDK: a camera's storyboard, the tiled images of a time span
// (com.drarano.framework.core.openapi.model.Storyboard), the reply to command 1614.
package com.drarano.framework.core.openapi.model;

import java.util.ArrayList;
import java.util.List;

public class Storyboard {
    public int type;
    public List<SnapshotEntry> entries = new ArrayList<>();
}
