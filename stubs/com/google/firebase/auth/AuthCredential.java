package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's AuthCredential: the credential a sign-in returns.
 */
public abstract class AuthCredential {
}
