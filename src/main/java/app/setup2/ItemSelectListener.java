/*
 * Receives results from LoginFragment's sign-in flows and turns them into state on that fragment.
 * A successful provider result must include an email. The listener then records the email,
 * provider name, user id and token, sets selectedOption to 3 and restarts the reload so the page
 * can finish login. A failure or a missing email ends in an alert, and some paths also sign out.
 * The mode chooses the error text: 0 is used for authHelper's flow and 1 for loginCallback.
 */
package app.setup2;

import com.solsalix.unify.R;
import android.util.Log;

import app.auth.AuthFlow;
import app.check.CommonUtils;
import app.solbelor.AuthListener;
import app.solbelor.SignInCallbacks;
import app.presenters.AuthManager;
import app.presenters.AuthResult2;

public final class ItemSelectListener implements SignInCallbacks, AuthListener {

    public final int mode;
    public final LoginFragment owner;

    public ItemSelectListener(LoginFragment fragment, int mode)
    {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public void onCancelled()
    {
        // Cancelling only schedules a page update; no alert is shown.
        this.owner.scheduleUpdate();
    }

    @Override
    public final void onError(String errorCode ) {
        switch (mode) {
            case 0:
                Log.e("MainLogin", "Login failed: " + errorCode);
                LoginFragment loginFragment = owner;
                AuthFlow authFlow = loginFragment.authHelper;
                // Code -99 selects the alert about an email or password ending in a percent sign.
                // Every other code gets the generic sign-up failure text.
                if(errorCode.equals("-99")) {
                    loginFragment.showAlert(loginFragment.q(R.string.sign_up_dialog_title),loginFragment.q(R.string.sign_up_int_error_email_pwd_end_up_with_percent));
                }
                else {
                    loginFragment.showAlert(loginFragment.q(R.string.sign_up_dialog_title),loginFragment.q(R.string.sign_up_sign_up_fail));
                }
                return;
            default:
                Log.e("MainLogin", "Login failed: " + errorCode);
                LoginFragment ownerFragment = owner;
                // showAlert schedules an update too, before it shows the dialog.
                ownerFragment.scheduleUpdate();
                ownerFragment.showAlert(ownerFragment.q(R.string.sign_up_dialog_title), ownerFragment.q(R.string.sign_up_int_login_failed_please_try_again));
        }
    }

    @Override
    public void onResult(AuthResult2 authResult, String email)
    {
        // Without the email permission, the failure path runs through onError, with a localized
        // string passed as its code.
        if(authResult.permissions.contains("email")) {
            // An email that fails CommonUtils.isSafeString is rejected, and the provider session
            // is logged out after the alert.
            if(!CommonUtils.isSafeString(email)) {
                this.owner.showAlert(this.owner.q(R.string.sign_up_dialog_title), this.owner.q(R.string.sign_up_int_email_is_required));
                AuthManager.getInstance().logOut();
                return;
            }

            this.owner.postMessage("");
            this.owner.loginEmail = email;
            this.owner.provider = "facebook";
            this.owner.providerUid = authResult.accessToken.userId;
            // This provider supplies no token here, so a token left over from an earlier sign-in
            // is cleared.
            this.owner.providerToken = null;
            this.owner.selectedOption = 3;
            this.owner.startReload();
            return;
        }

        this.onError(this.owner.q(R.string.setup_wizard_select_wireless_network));
    }

    @Override
    public void onCredentials(String uid, String email, String token ) {
        // A null email goes straight to the failure path without calling isSafeString.
        if(email != null && CommonUtils.isSafeString(email)) {
            this.owner.loginEmail = email;
            this.owner.provider = "apple";
            this.owner.providerUid = uid;
            this.owner.providerToken = token;
            this.owner.selectedOption = 3;
            this.owner.startReload();
            return;
        }

        LoginFragment loginFragment = this.owner;
        loginFragment.scheduleUpdate();
        loginFragment.showAlert(loginFragment.q(R.string.sign_up_dialog_title), loginFragment.q(R.string.sign_up_int_email_is_required));
        // On a missing or rejected email, the service sign-in is signed out after the alert.
        loginFragment.serviceLogin.signOut();
    }
}
