// Stand-in for the maker's camera SDK: a camera's HTTP command channel (host, credentials, the
// command names of the lullaby player). No camera is reachable here.
package com.drarano.framework.device.camera.command;

import com.drarano.framework.device.stream.StreamSettings;
import com.drarano.framework.net.http.HttpAuth;

public class CameraCommand {
    public static final String CMD_PLAY_MUSIC = "play_music";
    public static final String CMD_GET_MUSIC_LIST = "get_music_list";
    public static final String CMD_GET_SPEAKER = "get_speaker";
    public static final String CMD_SET_SPEAKER_VOLUME = "set_speaker_volume";
    public static final String CMD_GET_NOTIFICATION_STREAM = "get_notification_stream";

    public String host;
    public HttpAuth auth;
    public StreamSettings.Mode streamMode;
    public int channel;

    public void stopMusic() {
    }

    public void setStreamMode(StreamSettings.Mode mode) {
        this.streamMode = mode;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
