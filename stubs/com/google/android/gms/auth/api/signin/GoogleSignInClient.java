package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/**
 * Stand-in for Play services' GoogleSignInClient (play-services-auth). It signs nobody in: its
 * sign-in intent opens SignInHubActivity, which returns at once, cancelled, without an account.
 */
public final class GoogleSignInClient {
    public final Context context;
    public final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(this.context, SignInHubActivity.class);
    }

    public void signOut() {
    }
}
