/*
 * Callback pair for a sign-in attempt: an error message, or a result tagged with its provider
 * string.
 */
package app.solbelor;

import app.presenters.AuthResult2;

public interface SignInCallbacks {

    void onError(String errorMessage);
    void onResult(AuthResult2 result, String provider);
}
