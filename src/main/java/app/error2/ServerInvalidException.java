package app.error2;

/**
 * Checked exception carrying the message the server sent with its error.
 */
public final class ServerInvalidException extends Exception {
    public ServerInvalidException(String message) {
        super(message);
    }
}
