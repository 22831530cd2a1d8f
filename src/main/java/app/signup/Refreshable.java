/*
 * Declares one no-argument refresh method for implementing classes to supply.
 */
package app.signup;

public interface Refreshable {
    void refresh();
}
