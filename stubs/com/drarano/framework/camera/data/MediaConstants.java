// Stand-in for the maker's camera SDK: where a stream's codec is taken from, and whether its
// audio came through.
package com.drarano.framework.camera.data;

public class MediaConstants {

    public static final class StreamMode {
        public static final int CODEC_FROM_STREAM = 11;
        public static final int CODEC_FROM_MODEL = 12;
    }

    public static final class AudioState {
        public static final int AVAILABLE = 1;
        public static final int TIMEOUT = 2;
    }
}
