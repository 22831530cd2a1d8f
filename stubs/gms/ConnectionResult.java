package gms;

/**
 * Stand-in for Play services' ConnectionResult: why an API client could not connect.
 */
public final class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + this.errorCode + "}";
    }
}
