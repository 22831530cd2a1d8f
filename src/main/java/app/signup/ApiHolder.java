package app.signup;

import app.dialog.timeout.TimeoutBase;

/**
 * Shared holder, created lazily by ActionRunner.
 */
public final class ApiHolder extends TimeoutBase {
    public static ApiHolder instance;
}
