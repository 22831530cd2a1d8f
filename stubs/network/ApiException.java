package network;

/**
 * Stand-in for the Facebook SDK's exception (the SDK is not available here).
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
