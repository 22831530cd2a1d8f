// Stand-in for the maker's camera SDK: the settings of one MediaView playback (source, codec,
// size, credentials).
package com.drarano.media.ui;

import java.util.Map;

public class VideoConfig {

    public static final class SourceType {
        public static final int MEDIA_PLAYER = 1;
        public static final int RAW_H264 = 2;
        public static final int HTTP_STREAM = 3;
        public static final int INPUT_STREAM = 4;
    }

    public static final class SourceKind {
        public static final int URI = 0;
        public static final int ASSET = 1;
    }

    public static final class ImageFormat {
        public static final int JPEG = 1;
        public static final int PNG = 2;
    }

    public int sourceType;
    public int sourceKind = SourceKind.URI;
    public int codecType;
    public int videoWidth;
    public int videoHeight;
    public boolean useMeasuredSize;
    public int streamSetting;
    public int frameRate;
    public Map<String, String> headers;
    public boolean looping;
    public String userName;
    public String password;
}
