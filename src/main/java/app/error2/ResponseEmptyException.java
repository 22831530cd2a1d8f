package app.error2;

/**
 * Checked exception: the server answered with an empty body or without the expected header.
 */
public final class ResponseEmptyException extends Exception {
    public ResponseEmptyException() {
        super();
    }
}
