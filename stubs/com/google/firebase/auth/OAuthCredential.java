package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's OAuthCredential: the tokens an OAuth provider returns.
 */
public abstract class OAuthCredential extends AuthCredential {
    public abstract String getIdToken();

    public abstract String getAccessToken();
}
