// Stand-in for the maker's camera SDK: opens and closes a camera's stream for the live view. No
// camera is reachable here, so a start reports a stream error through the callback.
package com.drarano.stream.control;

import com.drarano.solsalix.model.CamDevice;
import com.drarano.solsalix.model.ConnectionStatus;

public class PlayerController {

    public interface ControllerCallback {
        void onConnectionStatus(ConnectionStatus status);
    }

    /** Polls the camera's stream state while it plays. */
    public static class Monitor {
        private boolean running;

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void stop() {
            this.running = false;
        }
    }

    public static class Connection {
        public void close() {
        }
    }

    public ControllerCallback callback;
    public Monitor monitor = new Monitor();
    public Connection connection;
    public CamDevice device;

    public void startStream() {
        if (this.callback != null) {
            this.callback.onConnectionStatus(ConnectionStatus.Stream_Video_Error);
        }
    }

    public void closeStream(boolean close) {
        this.monitor.stop();
    }
}
