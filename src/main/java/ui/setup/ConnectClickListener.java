/*
 * Dialog action callback for ServiceLinkFragment whose kind picks one of two flows, each branching
 * on the account session name. Kind 0 logs out with the current tokens, clears the message,
 * requests the user's services with an OpenApiCallback and then restarts sign-in for the provider
 * the name contains. Any other kind posts an empty message and either starts sign-in or goes
 * straight to the sign-up options page. Providers are matched by substring in a fixed order, so
 * the first match wins, and a null name matches none.
 */
package ui.setup;

import app.logging.ClickHandler;

import android.view.View;

import app.solbelor.DialogActionListener;
import app.solbelor.GoogleSignInHelper;
import app.solbelor.SingleInstanceDialog;
import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;
import app.presenters.AuthManager;
import app.scene.InstallerHelper;
import app.signup.UserServiceCallback;

import com.solsalix.unify.activity.Main2Activity;

public final class ConnectClickListener implements DialogActionListener {
    public final int kind;
    public final ServiceLinkFragment fragment;

    public ConnectClickListener(ServiceLinkFragment instance, int i) {
        this.kind = i;
        this.fragment = instance;
    }

    @Override
    public final void onAction(SingleInstanceDialog singleInstanceDialog, View view) {
        String str;
        switch (this.kind) {
            case 0:
                ServiceLinkFragment captureFragment = this.fragment;
                AccountData accountData = captureFragment.openApi.accountInfo;
                captureFragment.openApi.logout(accountData.accessToken, accountData.deviceId);
                captureFragment.clearMessage();
                OpenApiHelper openApiHelper = (OpenApiHelper) ((Main2Activity) captureFragment.getActivity()).dataHolder.controllers.get("OpenApiCtrl");
                // The helper and session name are read from the activity's data holder after the
                // logout call has been made.
                str = openApiHelper.accountInfo.session.name;
                InstallerHelper.getInstance();
                String str2 = InstallerHelper.token;
                OpenApiCallback openApiCallback = new OpenApiCallback(captureFragment);
                // The services request carries the installer token and reports back through a new
                // OpenApiCallback on this fragment.
                new UserServiceCallback(captureFragment.getActivity(), str2, openApiHelper, openApiCallback).requestServices();
                if (str != null && str.contains("google")) {
                    // The sign-in helper is stored as loginFlow so onActivityResult can forward
                    // its result; its listener is a ClickHandler built with 28.
                    GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper((Main2Activity) captureFragment.getActivity());
                    captureFragment.loginFlow = googleSignInHelper;
                    googleSignInHelper.listener = new ClickHandler(captureFragment, 28);
                    googleSignInHelper.startSignIn(captureFragment);
                } else if (str != null && str.contains("facebook")) {
                    AuthManager.getInstance().startFacebookLogin();
                } else if (str != null && str.contains("apple")) {
                    captureFragment.loadingDialog.signOut();
                }
                // With a null name or none of the three substrings, kind 0 ends after the services
                // request without starting a new sign-in.
                return;
            default:
                ServiceLinkFragment captureFragment2 = this.fragment;
                captureFragment2.postMessage("");
                str = ((OpenApiHelper) ((Main2Activity) captureFragment2.getActivity()).dataHolder.controllers.get("OpenApiCtrl")).accountInfo.session.name;
                if (str != null && str.contains("google")) {
                    // Here the listener is an OpenApiCallback, so moving to the sign-up options
                    // waits until sign-in succeeds or is cancelled.
                    GoogleSignInHelper googleSignInHelper2 = new GoogleSignInHelper((Main2Activity) captureFragment2.getActivity());
                    captureFragment2.loginFlow = googleSignInHelper2;
                    googleSignInHelper2.listener = new OpenApiCallback(captureFragment2);
                    googleSignInHelper2.startSignIn(captureFragment2);
                } else if (str != null && str.contains("facebook")) {
                    // For the second and third providers, the update and navigation follow at
                    // once, without waiting for any sign-in result.
                    AuthManager.getInstance().startFacebookLogin();
                    captureFragment2.scheduleUpdate();
                    captureFragment2.showQRCodeFragment();
                } else if (str != null && str.contains("apple")) {
                    captureFragment2.loadingDialog.signOut();
                    captureFragment2.scheduleUpdate();
                    captureFragment2.showQRCodeFragment();
                } else {
                    captureFragment2.scheduleUpdate();
                    captureFragment2.showQRCodeFragment();
                }
        }
    }
}
