// Stand-in for the maker's camera SDK: turns a camera-list entry into the live view's device.
package com.drarano.solsalix.data.camera;

import com.drarano.framework.core.camera.CameraEntry;
import com.drarano.solsalix.model.CamDevice;

public class DeviceConverter {

    public static CamDevice toDevice(CameraEntry entry) {
        CamDevice device = new CamDevice();
        device.uid = entry.id;
        device.deviceId = entry.id;
        return device;
    }
}
