package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/**
 * Stand-in for Play services' GoogleSignIn (play-services-auth): gives the sign-in client.
 */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }
}
