// Stand-in for the maker's camera SDK: the video profile a camera streams ("WxH" resolution).
package com.drarano.framework.core.device;

public class VideoProfile {
    public String resolution;
}
