// Stand-in for the maker's camera SDK: the HTTP command channel of each camera by device id. No
// camera is reachable here, so it has none.
package com.drarano.engine.command;

import com.drarano.framework.device.camera.command.CameraCommand;

public class CameraCommandPool {
    private static CameraCommandPool instance;

    public static synchronized CameraCommandPool getInstance() {
        if (instance == null) {
            instance = new CameraCommandPool();
        }
        return instance;
    }

    public CameraCommand getCommand(String deviceId) {
        return null;
    }
}
