package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthResult: the user and credential of a sign-in.
 */
public interface AuthResult {
    FirebaseUser getUser();

    AuthCredential getCredential();
}
