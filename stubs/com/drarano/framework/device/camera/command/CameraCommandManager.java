// Stand-in for the maker's camera SDK: sends the lullaby and speaker commands to a camera. No
// camera is reachable here, so every request answers with failure (null or false) through its
// callback, on a thread of its own as the real requests do.
package com.drarano.framework.device.camera.command;

import com.drarano.framework.net.http.HttpAuth;

import java.util.List;
import java.util.Map;

public class CameraCommandManager {
    public static final String KEY_ENABLE = "enable";
    public static final String KEY_VOLUME = "volume";

    public interface MapCallback {
        void onResult(Map<String, String> result);
    }

    public interface ListCallback {
        void onResult(List<String> result);
    }

    public interface BoolCallback {
        void onResult(boolean result);
    }

    private static CameraCommandManager instance;

    private String host;
    private String command;
    private HttpAuth auth;

    public static synchronized CameraCommandManager getInstance() {
        if (instance == null) {
            instance = new CameraCommandManager();
        }
        return instance;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setCommand(String command, HttpAuth auth) {
        this.command = command;
        this.auth = auth;
    }

    public void playMusic(Map<String, String> params, final MapCallback callback) {
        new Thread(() -> callback.onResult(null)).start();
    }

    public void getMusicList(final ListCallback callback) {
        new Thread(() -> callback.onResult(null)).start();
    }

    public void getSpeaker(final MapCallback callback) {
        new Thread(() -> callback.onResult(null)).start();
    }

    public void setSpeakerVolume(int volume, final BoolCallback callback) {
        new Thread(() -> callback.onResult(false)).start();
    }
}
