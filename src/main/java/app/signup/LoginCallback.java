/*
 * Handles sign-in outcomes for LoginOptionsFragment from two providers: onResult takes a Facebook
 * result, and onCredentials takes Apple credentials. A valid token is copied into the fragment's
 * email, password, token and referral fields before startLogin runs. Failures show an error dialog
 * through the fragment, with the wording chosen by mode and message.
 */
package app.signup;

import android.util.Log;

import app.check.CommonUtils;
import app.auth.AuthFlow;
import app.presenters.AuthManager;
import app.presenters.AuthResult2;
import app.solbelor.AuthListener;
import app.solbelor.SignInCallbacks;

public final class LoginCallback implements SignInCallbacks, AuthListener {
    public final LoginOptionsFragment owner;
    /**
     * Chooses which error text onError shows: 0 for the general path, any other value for the
     * Apple path.
     */
    public final int mode;

    public LoginCallback(LoginOptionsFragment loginOptionsFragment, int mode) {
        this.mode = mode;
        this.owner = loginOptionsFragment;
    }

    @Override
    public final void onError(String message) {
        switch (mode) {
            case 0:
                Log.e("MainLogin", "Login failed: " + message);
                AuthFlow lastResult = this.owner.socialLoginHandler;
                LoginOptionsFragment loginOptionsFragment = this.owner;
                // A message of exactly "-99" gets its own error text; any other message in mode 0
                // gets the generic one.
                if (message.equals("-99")) {
                    loginOptionsFragment.showErrorDialog(loginOptionsFragment.q(2131691522), loginOptionsFragment.q(2131690690));
                } else {
                    loginOptionsFragment.showErrorDialog(loginOptionsFragment.q(2131691522), loginOptionsFragment.q(2131689841));
                }
                break;
            default:
                Log.e("MainLogin", "Apple Login failed: " + message);
                LoginOptionsFragment ownerFragment = this.owner;
                // In modes other than 0, the fragment is refreshed before the dialog is shown.
                ownerFragment.scheduleUpdate();
                ownerFragment.showErrorDialog(ownerFragment.q(2131691522), ownerFragment.q(2131691540));
                break;
        }
    }

    @Override
    public void onResult(AuthResult2 result, String token) {
        // Login goes ahead only when "email" is among the granted permissions; otherwise onError
        // runs with a localized message, and mode decides the dialog.
        if (result.permissions.contains("email")) {
            // A token that fails isSafeString shows an error and logs out the provider session.
            if (!CommonUtils.isSafeString(token)) {
                LoginOptionsFragment ownerFragment = this.owner;
                ownerFragment.showErrorDialog(ownerFragment.q(2131691522), ownerFragment.q(2131690624));
                AuthManager.getInstance().logOut();
                return;
            }
            LoginOptionsFragment ownerFragment = this.owner;
            ownerFragment.postMessage("");
            // email holds the provider name and password holds the provider user id, and
            // startLogin reads them from these fields.
            ownerFragment.email = "facebook";
            ownerFragment.password = result.accessToken.userId;
            ownerFragment.token = token;
            // The referral code is cleared so a value left from an earlier Apple sign-in is not
            // reused.
            ownerFragment.referralCode = null;
            ownerFragment.startLogin();
        } else {
            onError(this.owner.q(2131691839));
        }
    }

    @Override
    public void onCancelled() {
        this.owner.scheduleUpdate();
    }

    @Override
    public void onCredentials(String password, String token, String referralCode) {
        // Null is tested first so isSafeString never receives a null token.
        if (token == null || !CommonUtils.isSafeString(token)) {
            this.owner.scheduleUpdate();
            this.owner.showErrorDialog(this.owner.q(2131691522), this.owner.q(2131690624));
            // Ends the provider session after showing the error.
            this.owner.loginSession.signOut();
            return;
        }
        Log.e("MainLogin", "Start getConnectSDK.");
        this.owner.token = token;
        this.owner.email = "apple";
        this.owner.password = password;
        this.owner.referralCode = referralCode;
        // Fields must all be set before startLogin, which reads them from the fragment.
        this.owner.startLogin();
    }
}
