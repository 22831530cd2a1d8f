package network;

/**
 * Stand-in for the Facebook SDK's request callback (the SDK is not available here).
 */
public interface ResponseCallback {
    void onCompleted(ApiResponse response);
}
