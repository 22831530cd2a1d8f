package com.google.firebase.auth;

import android.app.Activity;

import java.util.List;

import tasks.PendingTask;

/**
 * Stand-in for Firebase Authentication's FirebaseUser: a signed-in user. The FirebaseAuth
 * stand-in signs nobody in, so no instance is ever made.
 */
public abstract class FirebaseUser {
    public abstract String getEmail();

    public abstract List<? extends UserInfo> getProviderData();

    public abstract PendingTask startActivityForReauthenticateWithProvider(Activity activity,
            OAuthProvider provider);
}
