/*
 * Binder proxy that adds nothing, passing its binder, string and int straight to a_2.
 */
package signin;

import android.os.IBinder;

import com.google.android.gms.internal.firebase_auth_api.a_2;

public final class SignInCallbacksProxy extends a_2 {
    public SignInCallbacksProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
