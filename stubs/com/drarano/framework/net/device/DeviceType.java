// Stand-in for the maker's camera SDK: camera hardware families (ALPHA serves its CGIs at the
// root path).
package com.drarano.framework.net.device;

public class DeviceType {
    public static final int ALPHA = 1;
}
