package app.error2;

/**
 * Checked exception: the server rejected the user (error code 13).
 */
public final class UserInvalidException extends Exception {
    public UserInvalidException() {
        super();
    }
}
