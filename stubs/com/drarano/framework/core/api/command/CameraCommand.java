// Stand-in for the maker's camera SDK: the pan/tilt command of a camera. No camera is reachable
// here, so every move fails.
package com.drarano.framework.core.api.command;

public class CameraCommand extends Command {

    public void moveTo(int pan, int tilt, ResultListener listener) {
        listener.onResult(false);
    }
}
