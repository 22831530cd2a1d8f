/*
 * Process-wide TimeoutStore singleton, created lazily by ActionRunner with an empty controllers
 * map.
 */
package app.signup;

import app.dialog.timeout.TimeoutStore;

public final class ApiHolder extends TimeoutStore {
    public static ApiHolder instance;
}
