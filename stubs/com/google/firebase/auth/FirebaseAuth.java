package com.google.firebase.auth;

import android.app.Activity;

import tasks.PendingTask;
import tasks.PendingTaskImpl;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth, not
 * served by the Maven registry here). It signs nobody in: there is never a current user or a
 * pending result, and a sign-in with a provider fails.
 */
public final class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public PendingTask getPendingAuthResult() {
        return null;
    }

    public PendingTask startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return PendingTaskImpl.forException(new IllegalStateException(
                "Sign-in with " + provider.providerId + " is not available in this build"));
    }

    public void signOut() {
    }
}
