// Stand-in for the maker's camera SDK: the video codec types and the decoder base class that the
// native decoders (NtDecoder) extend. No decoder is present here, so nothing decodes.
package com.drarano.Decoder.Video;

import android.view.TextureView;

public class VideoCodec {

    public static final class CodecType {
        public static final int H264 = 1;
        public static final int MJPEG = 2;
    }

    public abstract class DecoderBase {
        public boolean paused;

        public abstract int init(TextureView texture, int framerate, int bitrate);

        public abstract void close();

        public abstract int setData(byte[] data, int len);

        public abstract int setData(byte[] data, int offset, int len);

        public abstract void pause();

        public abstract void resume();

        public abstract String getDecoderName();
    }
}
