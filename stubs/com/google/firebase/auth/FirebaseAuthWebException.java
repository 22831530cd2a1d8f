package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's FirebaseAuthWebException: a failed web sign-in flow, with
 * its error code (e.g. "ERROR_WEB_CONTEXT_CANCELED" when the user closed it).
 */
public class FirebaseAuthWebException extends Exception {
    private final String errorCode;

    public FirebaseAuthWebException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return this.errorCode;
    }
}
