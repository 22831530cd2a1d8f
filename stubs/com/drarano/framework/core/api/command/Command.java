// Stand-in for the maker's camera SDK: a command sent to a camera, answered through a listener.
package com.drarano.framework.core.api.command;

public class Command {

    public interface ResultListener {
        void onResult(boolean succeeded);
    }
}
