package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Play services' Google sign-in screen (play-services-auth), which this build does
 * not have: it signs nobody in; it finishes at once with RESULT_CANCELED and no data.
 */
public final class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setResult(RESULT_CANCELED);
        this.finish();
    }
}
