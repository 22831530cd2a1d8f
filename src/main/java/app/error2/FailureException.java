/*
 * A checked exception type that carries no message or cause.
 */
package app.error2;

public final class FailureException extends Exception {
    public FailureException() {
        super();
    }
}
