package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' GoogleSignInResult (play-services-auth): the account and status
 * that the Google sign-in screen returns.
 */
public final class SignInResult {
    public GoogleSignInAccount account;
    public Status status;
}
