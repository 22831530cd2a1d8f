// Stand-in for the maker's camera SDK: the session of one playing stream, which pans and zooms
// the picture on touch. With no stream playing here, touches leave the picture as it is.
package com.drarano.stream.session;

import android.content.Context;
import android.view.MotionEvent;

import com.drarano.media.ui.MediaView;
import com.drarano.solsalix.model.CamDevice;

public class StreamSession {
    public MediaView mediaView;
    public CamDevice device;

    public void setup(Context context) {
    }

    public void handleTouch(MotionEvent event) {
    }
}
