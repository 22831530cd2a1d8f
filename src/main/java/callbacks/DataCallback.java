package callbacks;

/**
 * Receives the reply of the latest-app request: the filled RecordData, or the failure.
 */
public interface DataCallback {
    void checkAppVersion(Object data);

    void onFailure(Throwable error);
}
