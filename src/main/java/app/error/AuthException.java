/*
 * Final leaf of the error hierarchy, so a catch of ServerException or AppException also takes it.
 */
package app.error;

public final class AuthException extends ServerException {
    public AuthException(String str) {
        super(str);
    }
}
