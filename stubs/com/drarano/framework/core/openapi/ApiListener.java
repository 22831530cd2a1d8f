// Stand-in for the maker's camera SDK: the listener of its cloud client
// (com.drarano.framework.core.openapi.ApiListener).
package com.drarano.framework.core.openapi;

public interface ApiListener {
    /** event is the command answered, data its ApiEvent.ApiResponse. */
    void onApiEvent(int event, Object data);
}
