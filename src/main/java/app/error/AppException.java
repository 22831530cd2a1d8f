/*
 * Base checked exception of the app's error hierarchy, carrying only a message.
 */
package app.error;

public class AppException extends Exception {
    public AppException(String str) {
        super(str);
    }
}
