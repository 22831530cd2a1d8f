// Stand-in for the maker's camera SDK: a camera's stream capabilities and stream modes.
package com.drarano.framework.core.device;

public class DeviceInfo {

    public static final class StreamInfo {
        public boolean ptzSupported;
    }

    public static final class StreamMode {
        public static final int LIVE = 1;
        public static final int PLAYLIST = 2;
    }
}
