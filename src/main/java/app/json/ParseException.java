/*
 * Unchecked exception carrying a message, a cause, or both, so callers need not declare it.
 */
package app.json;

public final class ParseException extends RuntimeException {

  public ParseException(String message) {
    super(message);
  }

  public ParseException(String message, Throwable cause) {
    super(message, cause);
  }

  public ParseException(Throwable cause) {
    super(cause);
  }
}
