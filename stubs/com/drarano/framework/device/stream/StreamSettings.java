// Stand-in for the maker's camera SDK: the kinds of stream a camera serves.
package com.drarano.framework.device.stream;

public class StreamSettings {

    public enum Mode {
        NOTIFICATION
    }
}
