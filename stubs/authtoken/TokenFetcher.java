package authtoken;

import android.accounts.Account;
import android.content.Context;

import app.error.AppException;

import java.io.IOException;

/**
 * Stand-in for Play services' GoogleAuthUtil.getToken (play-services-auth, not on this build's
 * class path): the OAuth token of a Google account. There is no Play services here to issue one,
 * so it always fails with an AppException (the app's copy of GoogleAuthException), as the real
 * call does on a phone without Play services.
 */
public final class TokenFetcher {
    private TokenFetcher() {
    }

    public static String fetchToken(Context context, Account account) throws IOException, AppException {
        throw new AppException("Google auth tokens are not available: no Play services");
    }
}
