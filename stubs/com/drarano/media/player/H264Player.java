// Stand-in for the maker's camera SDK: the raw H.264 player behind MediaView. No decoder is
// present here, so it never receives frames.
package com.drarano.media.player;

import com.drarano.Decoder.Video.VideoCodec;
import com.drarano.media.ui.VideoView;

public class H264Player {

    public interface StreamEventListener {
        void onEvent(int what);
    }

    public int frameRate;
    public long frameIntervalUs;
    public VideoView videoView;
    public boolean running;
    public DecodeCallback decodeCallback;
    public StreamEventListener eventListener;
    public VideoCodec.DecoderBase decoder;

    public class DecodeCallback {
    }

    public void play(String url) {
    }

    public void stop() {
        this.running = false;
    }

    public boolean isPlaying() {
        return this.running;
    }
}
