/*
 * Callback interface through which sign-in and sign-out outcomes arrive as a Status.
 */
package app.signin2;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
    void onSignInResult(Status status);

    void onSignOutResult(Status status);
}
