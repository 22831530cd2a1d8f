/*
 * Turns social sign-in outcomes into a sign-up attempt on SignUpOptionsFragment. A usable address
 * is lowercased into email2, a provider label goes to email, the token goes to password, and
 * referralCode is cleared before startSignUp. Unusable addresses, errors and cancels show an error
 * dialog, and a rejected address also signs the provider session out.
 */
package app.signup;

import app.check.CommonUtils;
import app.solbelor.SignInCallbacks;
import app.solbelor.SignInResultListener;
import app.presenters.AuthManager;
import app.presenters.AuthResult2;

public final class SocialLoginCallback
        implements SignInCallbacks, SignInResultListener {
    public final SignUpOptionsFragment fragment;

    public SocialLoginCallback(SignUpOptionsFragment loginOptionsFragment) {
        fragment = loginOptionsFragment;
    }

    @Override
    public void onError(String paramString) {
        // The code "-99" selects its own message; any other value gets the generic one.
        if (paramString.equals("-99")) {
            this.fragment.showErrorDialog(this.fragment.q(2131691522), this.fragment.q(2131690690));
            return;
        }
        this.fragment.showErrorDialog(this.fragment.q(2131691522), this.fragment.q(2131691540));
    }

    @Override
    public void onResult(AuthResult2 paramAuthResult2, String paramString) {
        // Without the email permission the token is not used, and onError shows the result.
        if (paramAuthResult2.permissions.contains("email")) {
            if (!CommonUtils.isSafeString(paramString)) {
                this.fragment.showErrorDialog(this.fragment.q(2131691522), this.fragment.q(2131690624));
                AuthManager.getInstance().logOut();
                return;
            }
            this.fragment.postMessage("");
            this.fragment.email2 = paramString.toLowerCase();
            this.fragment.email = "facebook";
            this.fragment.password = paramAuthResult2.accessToken.token;
            this.fragment.referralCode = null;
            this.fragment.startSignUp();
            return;
        }
        onError(this.fragment.q(2131691839));
    }

    @Override
    public void onSignedIn(String paramString1, String paramString2) {
        // paramString2 is the address that is checked and lowercased; paramString1 is the token
        // placed into password.
        if (!CommonUtils.isSafeString(paramString2)) {
            this.fragment.showErrorDialog(this.fragment.q(2131691522), this.fragment.q(2131690624));
            this.fragment.socialLoginHelper.signOut();
            return;
        }
        this.fragment.postMessage("");
        this.fragment.email2 = paramString2.toLowerCase();
        this.fragment.email = "google";
        this.fragment.password = paramString1;
        this.fragment.referralCode = null;
        this.fragment.startSignUp();
    }

    @Override
    public void onCancel() {
        this.fragment.showErrorDialog(this.fragment.q(2131691522), this.fragment.q(2131691540));
    }


}
