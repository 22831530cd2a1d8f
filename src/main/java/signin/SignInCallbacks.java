/*
 * Binder callback whose single method SignInCallbacksStub calls for transaction code 8.
 */
package signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
    void onResponse(SignInAccountResponse response);
}
