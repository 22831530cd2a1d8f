package network;

/**
 * Stand-in for the Facebook SDK's error of a request (the SDK is not available here).
 */
public final class ApiError {
    public final ApiException exception;

    public ApiError(ApiException exception) {
        this.exception = exception;
    }
}
