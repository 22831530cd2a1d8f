// Stand-in for the maker's camera SDK: the MJPEG/H.264 stream player behind MediaView. No decoder
// is present here, so prepare() leaves the player uninitialized and it never receives frames.
package com.drarano.media.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.drarano.Decoder.Video.VideoCodec;
import com.drarano.media.ui.VideoView;

import java.io.InputStream;
import java.io.OutputStream;

public class VideoPlayer {

    public interface PlayerCallback {
        void onInfo(String title, String detail);

        void onErrorMessage(String msg);

        void onStarted();

        void onStopped();
    }

    public Context context;
    public int codecType;
    public PlayerCallback callback;
    public VideoCodec.DecoderBase decoder;
    public boolean initialized;
    public boolean rawMode;
    public boolean playing;
    public Thread decodeThread;
    public StreamTask streamTask;
    public WorkerTask workerTask;
    public Thread workerThread;
    public boolean workerRunning;
    public boolean recordEnabled;
    public RecordServiceConnection serviceConnection;
    public boolean serviceBound;
    public Messenger replyMessenger;
    public String recordName;
    public String recordPath;
    public int resW;
    public int resH;
    public int readInterval = 100;
    public int readTimeoutCount;

    public VideoPlayer(Context context, int codecType, PlayerCallback callback) {
        this.context = context;
        this.codecType = codecType;
        this.callback = callback;
    }

    public void prepare(VideoView view, InputStream input, OutputStream output, int streamSetting) {
        this.initialized = false;
    }

    public void stop() {
        this.playing = false;
        if (this.streamTask != null) {
            this.streamTask.stopped = true;
        }
        if (this.workerTask != null) {
            this.workerTask.stopped = true;
        }
    }

    public class StreamTask implements Runnable {
        public boolean stopped;

        public StreamTask(int width, int height) {
        }

        @Override
        public void run() {
        }
    }

    public class WorkerTask implements Runnable {
        public boolean stopped;

        @Override
        public void run() {
        }
    }

    /** Decodes a raw H.264 stream; with no decoder it ends at once. */
    public class RawDecodeTask implements Runnable {
        public RawDecodeTask(int width, int height, byte[] startCode) {
        }

        @Override
        public void run() {
        }
    }

    public class RecordServiceConnection implements ServiceConnection {
        private Messenger service;

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            this.service = new Messenger(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            this.service = null;
        }

        public void sendMessage(Message msg) throws RemoteException {
            if (this.service != null) {
                this.service.send(msg);
            }
        }
    }
}
