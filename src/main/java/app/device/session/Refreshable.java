/*
 * Callback contract with one refresh2 method for asking an owner to refresh.
 */
package app.device.session;

public interface Refreshable {
    void refresh2();
}
