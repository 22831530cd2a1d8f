// Stand-in for the maker's camera SDK: the service that records a camera stream to a file. No
// stream reaches it here, so it offers no binding and records nothing.
package com.drarano.solsalix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RecordingService extends Service {

    public static final class RecordingServiceType {
        public static final int H264 = 1;
        public static final int MJPEG = 2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
