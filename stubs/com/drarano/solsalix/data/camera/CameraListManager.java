// Stand-in for the maker's camera SDK: the account's camera list and the camera that is open.
// The list is empty here.
package com.drarano.solsalix.data.camera;

import com.drarano.framework.core.camera.CameraEntry;

import java.util.ArrayList;
import java.util.List;

public class CameraListManager {
    private static CameraListManager instance;

    public List<CameraEntry> cameras = new ArrayList<>();
    public CameraEntry current;

    public static synchronized CameraListManager getInstance() {
        if (instance == null) {
            instance = new CameraListManager();
        }
        return instance;
    }

    public void openCurrent() {
    }

    public void closeCurrent() {
    }
}
