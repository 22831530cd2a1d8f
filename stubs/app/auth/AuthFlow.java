package app.auth;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.solbelor.SignInCallbacks;

/**
 * Stand-in for the Facebook sign-in (the Facebook SDK is not available here): it signs nobody in,
 * and a sign-in attempt is reported to the callback as an error.
 */
public final class AuthFlow {
    public SignInCallbacks callback;

    public void signIn(Fragment fragment) {
        if (this.callback != null) {
            this.callback.onError("Facebook sign-in is not available");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
