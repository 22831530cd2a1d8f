// Stand-in for the maker's camera SDK: hands out the command channel of a camera by its uid. No
// camera is reachable here, so it has none.
package com.drarano.stream.control;

import com.drarano.framework.core.api.command.CameraCommand;

public class CommandManager {
    private static CommandManager instance;

    public static synchronized CommandManager getInstance() {
        if (instance == null) {
            instance = new CommandManager();
        }
        return instance;
    }

    public CameraCommand getCommand(String uid) {
        return null;
    }
}
