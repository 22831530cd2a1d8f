/*
 * Fetches an auth token for a signed-in Google account off the main thread and reports it when
 * done. The owning GoogleSignInHelper supplies the activity for the fetch, and also the listener
 * and email used to report the result.
 */
package app.solbelor;

import android.accounts.Account;
import android.os.AsyncTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.solsalix.unify.activity.Main2Activity;

import app.error.AppException;
import authtoken.TokenFetcher;

import java.io.IOException;

public final class AccountTokenTask extends AsyncTask {
    public final GoogleSignInHelper owner;

    public AccountTokenTask(GoogleSignInHelper owner) {
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Callers must pass GoogleSignInAccount instances. Only the first one is used, and an
        // empty array returns null.
        GoogleSignInAccount[] accounts = (GoogleSignInAccount[]) params;

        try {
            if (accounts.length > 0) {
                Main2Activity activity = this.owner.activity;
                String email = accounts[0].getEmail();
                // A null email passes a null Account to TokenFetcher instead of building one of
                // type com.google.
                return TokenFetcher.fetchToken(activity, email == null ? null : new Account(email, "com.google"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object token) {
        // A null token, from empty input or a caught IOException or AppException, is still
        // delivered. The email comes from the owner, not from the account that was fetched.
        String value = (String) token;
        SignInResultListener listener = this.owner.listener;
        if (listener != null) {
            listener.onSignedIn(value, this.owner.email);
        }
    }
}
