package app.error2;

/**
 * Checked exception: the server refused the request time (error code 10); the message is the
 * server's timestamp.
 */
public final class TimestampException extends Exception {
    public TimestampException(String timestamp) {
        super(timestamp);
    }
}
