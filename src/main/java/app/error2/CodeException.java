/*
 * A checked exception type that carries no message or cause.
 */
package app.error2;

public final class CodeException extends Exception {
    public CodeException() {
        super();
    }

    public CodeException(int i) {
    }
}
