package network;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's answer to a request (the SDK is not available here): the JSON
 * body, or the error.
 */
public final class ApiResponse {
    public final JSONObject body;
    public final ApiError error;

    public ApiResponse(JSONObject body, ApiError error) {
        this.body = body;
        this.error = error;
    }
}
