/*
 * A checked exception type that carries no message or cause.
 */
package app.error2;

public final class StateException extends Exception {
    public StateException() {
        super();
    }
}
