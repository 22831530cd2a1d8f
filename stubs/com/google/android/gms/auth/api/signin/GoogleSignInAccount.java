package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInAccount (play-services-auth): a signed-in Google
 * account. The stand-in sign-in signs nobody in, so no instance is ever made.
 */
public abstract class GoogleSignInAccount {
    public abstract String getEmail();

    public abstract String getIdToken();
}
