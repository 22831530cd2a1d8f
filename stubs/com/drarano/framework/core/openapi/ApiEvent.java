// Stand-in for the maker's camera SDK: the replies of its cloud client
// (com.drarano.framework.core.openapi.ApiEvent).
package com.drarano.framework.core.openapi;

public class ApiEvent {

    public static class ApiResponse {
        /** The tag the request was sent with. */
        public int tag;
        /** The HTTP status, -1 when nothing came back. */
        public int code;
        /** The reply's model (ApiClient.request), or null. */
        public Object data;
        /** The ApiClient.ApiTask that sent the request. */
        public Object task;
    }
}
