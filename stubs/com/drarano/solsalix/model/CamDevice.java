// Stand-in for the maker's camera SDK: one camera as the live view sees it (identity, address,
// stream state and pan/tilt range).
package com.drarano.solsalix.model;

import com.drarano.framework.core.device.DeviceInfo;
import com.drarano.framework.core.device.VideoProfile;

public class CamDevice {

    public static final class CodecInfo {
        public String codecName;
    }

    /** Pan/tilt range and position; Integer.MIN_VALUE marks a position not known yet. */
    public static final class Ptz {
        public int panMin;
        public int panMax;
        public int tiltMin;
        public int tiltMax;
        public int panPosition = Integer.MIN_VALUE;
        public int tiltPosition = Integer.MIN_VALUE;
    }

    public String name;
    public String uid;
    public String deviceId;
    public String modelName;
    public String address;
    public String password;
    public boolean online;
    public boolean isLocal;
    public int deviceType;
    public int modelId;
    public int solsalixNo;
    public int streamMode;
    public DeviceInfo.StreamInfo streamInfo;
    public DeviceInfo.StreamInfo localStreamInfo;
    public VideoProfile videoProfile;
    public CodecInfo codecInfo;
    public Ptz ptz = new Ptz();
    public float scale = 1;
    public String resolution;
    public int audioState;
    public float frameRate;
    public float bitRate;
    public int videoWidth;
    public int videoHeight;

    public String getDeviceName() {
        return this.name;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getAddress() {
        return this.address;
    }

    public String getPassword() {
        return this.password;
    }
}
