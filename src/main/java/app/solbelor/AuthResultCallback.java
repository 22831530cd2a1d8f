/*
 * Routes Firebase task callbacks back to AppleSignInManager. The type code chosen in signIn
 * decides the label attached to a failure.
 */
package app.solbelor;

import com.google.firebase.auth.AuthResult;

import tasks.FailureListener;
import tasks.SuccessListener;

public final class AuthResultCallback implements SuccessListener, FailureListener {
    public final int type;
    public final AppleSignInManager callback;

    public AuthResultCallback(AppleSignInManager manager, int type) {
        this.type = type;
        this.callback = manager;
    }

    @Override
    public void onFailure(Exception e) {
        // Types 1 and 3 have their own labels. Every other type, including 5 from
        // reauthentication, is labelled reAuthWithProvider.
        switch (type) {
            case 1:
                callback.reportFailure("signInWithProvider: onFailure", e);
                return;
            case 3:
                callback.reportFailure("getFromPendingResults: onFailure", e);
                return;
            default:
                callback.reportFailure("reAuthWithProvider: onFailure", e);
                return;
        }
    }

    @Override
    public void onSuccess(Object o) {
        int type = this.type;
        AuthResult result = (AuthResult) o;
        // Every success type calls handleResult the same way, so the type only matters on failure.
        // The cast requires the task result to be an AuthResult or null.
        switch (type) {
            case 0:
                callback.handleResult(result);
                return;
            case 2:
                callback.handleResult(result);
                return;
            default:
                callback.handleResult(result);
                return;
        }
    }
}
