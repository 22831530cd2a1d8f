package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, an AAR not on this
 * build's class path): the app's one Firebase instance. No Firebase project is configured, and
 * the other stand-ins need none.
 */
public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }
}
