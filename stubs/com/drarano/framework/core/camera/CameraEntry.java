// Stand-in for the maker's camera SDK: one camera of the account's camera list.
package com.drarano.framework.core.camera;

public class CameraEntry {
    public String id;
}
