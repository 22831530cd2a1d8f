/*
 * Receives sign-in results and refresh requests for a ServiceLinkFragment. A finished or cancelled
 * sign-in signs loginFlow out and moves to the sign-up options page; refresh resets the stored
 * account and leaves the page.
 */
package ui.setup;

import app.solbelor.SignInResultListener;
import app.openapi2.OpenApiHelper;
import app.signup.Refreshable;

import com.solsalix.unify.activity.Main2Activity;

public final class OpenApiCallback implements SignInResultListener, Refreshable {
    public final ServiceLinkFragment fragment;

    public OpenApiCallback(ServiceLinkFragment serviceLinkFragment) {
        this.fragment = serviceLinkFragment;
    }

    /**
     * Requires loginFlow to have been set, as ConnectClickListener does before starting sign-in;
     * the two strings are not read.
     */
    @Override
    public void onSignedIn(String str, String str2) {
        ServiceLinkFragment serviceLinkFragment = this.fragment;
        serviceLinkFragment.loginFlow.signOut();
        serviceLinkFragment.scheduleUpdate();
        serviceLinkFragment.showQRCodeFragment();
    }

    @Override
    public void refresh() {
        ServiceLinkFragment serviceLinkFragment = this.fragment;
        try {
            // The account is reset and a_2.z0 called only when helper, account data and access
            // token are all present.
            if (((Main2Activity) serviceLinkFragment.getActivity()).dataHolder != null) {
                OpenApiHelper openApiHelper = (OpenApiHelper) ((Main2Activity) serviceLinkFragment.getActivity()).dataHolder.controllers.get("OpenApiCtrl");
                if (!(openApiHelper == null || openApiHelper.accountInfo == null || openApiHelper.accountInfo.accessToken == null)) {
                    openApiHelper.accountInfo.reset();
                    android.support.v4.media.session.a_2.z0(serviceLinkFragment.getActivity());
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        serviceLinkFragment.scheduleUpdate();
        serviceLinkFragment.exitPage();
    }

    /**
     * Does the same as a successful sign-in.
     */
    @Override
    public void onCancel() {
        ServiceLinkFragment serviceLinkFragment = this.fragment;
        serviceLinkFragment.loginFlow.signOut();
        serviceLinkFragment.scheduleUpdate();
        serviceLinkFragment.showQRCodeFragment();
    }
}
