package network;

/**
 * Receives the parsed reply of a push-server request (ApiClient.login, updateNotification): a
 * SingleValueData with the access token, or the reply object of the call.
 */
public interface Callback {
    void onResult(Object result);
}
