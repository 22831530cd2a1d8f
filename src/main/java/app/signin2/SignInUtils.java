/*
 * Shared sign-in helpers. One builds an explicit intent that opens SignInHubActivity in the
 * caller's package, carrying the options inside a "config" bundle. The other clears the app's
 * stored preferences, calls i on every client in a2.j_2.b and, when a b2.f_2 instance exists,
 * bumps its counter and posts message 10 to its handler.
 */
package app.signin2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Set;

public abstract class SignInUtils {
    public static final h2.a_2 logger = new h2.a_2("GoogleSignInCommon");

    public static Intent getSignInIntent2(Context context, GoogleSignInOptions options) {
        Object[] objArr = new Object[0];
        logger.a("getSignInIntent()", objArr);
        // The configuration pairs the caller's package name with the given options.
        SignInConfiguration signInConfig = new SignInConfiguration(context.getPackageName(), options);
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        // setClass makes the intent explicit, so only SignInHubActivity in this app receives it.
        intent.setClass(context, SignInHubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", signInConfig);
        // The configuration sits in a Bundle under "config", and that bundle is itself stored
        // under the "config" extra.
        intent.putExtra("config", bundle);
        return intent;
    }
    
    public static void signOutAll(Context context) {
    	AppHelper.getInstance(context).clearPreferences();
        Set lock = a2.j_2.b;
        synchronized (lock) {}
        for (a2.j_2 client : (Set<a2.j_2>) lock) {
            client.i();
        }
	    synchronized (b2.f_2.q) {
	    	b2.f_2 instance = b2.f_2.r;
	        // Nothing is posted when no instance exists. sendMessageAtFrontOfQueue makes message
	        // 10 run ahead of any messages already queued.
	        if (instance != null) {
            	instance.i.incrementAndGet();
            	Handler handler = instance.m;
            	handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
	        }
	    }
    }
}
