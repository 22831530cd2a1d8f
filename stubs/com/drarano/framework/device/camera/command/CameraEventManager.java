// Stand-in for the maker's camera SDK: reads a camera's notification stream (events such as
// "playing_music"). No camera is reachable here, so the listener gets null.
package com.drarano.framework.device.camera.command;

import com.drarano.framework.net.http.HttpAuth;

import java.util.Map;

public class CameraEventManager {

    public interface Listener {
        void onEvent(Map<String, String> event);
    }

    private static CameraEventManager instance;

    private String host;
    private String command;
    private HttpAuth auth;

    public static synchronized CameraEventManager getInstance() {
        if (instance == null) {
            instance = new CameraEventManager();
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

    public void getNotificationStream(final Listener listener) {
        new Thread(() -> listener.onEvent(null)).start();
    }
}
