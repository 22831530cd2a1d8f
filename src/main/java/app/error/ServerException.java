/*
 * Middle layer of the error hierarchy: extends AppException, passes its message up, and is
 * extended by AuthException.
 */
package app.error;

public class ServerException extends AppException {
    public ServerException(String str) {
        super(str);
    }
}
