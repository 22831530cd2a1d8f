/*
 * Adds no members and passes its IBinder, string and integer unchanged to its superclass
 * constructor.
 */
package app.signin2;

import android.os.IBinder;

public final class SignInProxy extends com.google.android.gms.internal.firebase_auth_api.a_2 {
    public SignInProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
