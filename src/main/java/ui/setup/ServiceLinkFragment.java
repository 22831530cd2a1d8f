/*
 * Fragment for linking services to the account: onCreateView shows or hides feature rows by checks
 * on the current router and feature flags, and wires two buttons to one click handler. It holds
 * the sign-in helpers that ConnectClickListener uses, forwards activity results to the pending
 * sign-in helper, and moves on to SignUpOptionsFragment through showQRCodeFragment.
 */
package ui.setup;

import app.site.LoginTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.solbelor.AppleSignInManager;
import app.solbelor.GoogleSignInHelper;
import app.openapi2.OpenApiHelper;
import app.signup.SignUpOptionsFragment;

import android.support.v4.media.session.a_2;

public class ServiceLinkFragment extends BaseFragment {
    /**
     * One handler, built with 7, serves both buttons wired in onCreateView.
     */
    public final ClickHandler clickHandler = new ClickHandler(this, 7);
    /**
     * Set when a sign-in starts; onActivityResult forwards results only while it is non-null.
     */
    public GoogleSignInHelper loginFlow;
    /**
     * Created in onCreateView; ConnectClickListener calls signOut on it for the third provider.
     */
    public AppleSignInManager loadingDialog;
    public LoginTask pageSwitcher;
    /**
     * Taken from the navigator's controllers under OpenApiCtrl in onCreateView; null until then.
     */
    public OpenApiHelper openApi;


    /**
     * Builds a fresh SignUpOptionsFragment on each call and navigates to it under its simple class
     * name.
     */
    public final void showQRCodeFragment() {
        SignUpOptionsFragment signupFragment = new SignUpOptionsFragment();
        // Slide animations differ depending on whether the QR code message is already shown
        if (getParentFragmentManager().findFragmentByTag("QRCodeMessage") != null) {
            navigateDelayed(signupFragment, SignUpOptionsFragment.class.getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
            return;
        }
        navigateDelayed(signupFragment, SignUpOptionsFragment.class.getSimpleName(), 2130771982, 2130771983, 2130771980, 2130771981);
    }

    /**
     * super runs first; the result reaches the sign-in helper only if a sign-in was started.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper helper = this.loginFlow;
        if (helper != null) {
            helper.handleSignInResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131492984;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The lookups below read contentView after super.onCreateView has run.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        ((ImageView) this.contentView.findViewById(2131296518)).setImageResource(2131231055);
        ((TextView) this.contentView.findViewById(2131296520)).setText(2131689599);

        View button = this.contentView.findViewById(2131296282);
        button.setOnClickListener(this.clickHandler);

        Button button2 = (Button) this.contentView.findViewById(2131296280);
        // This button may be absent from the layout, so it is wired only when found.
        if (button2 != null) {
            button2.setOnClickListener(this.clickHandler);
        }

        // The row shows only when a_2.h accepts the current device's model, hardware and firmware,
        // with null passed in the agent version slot.
        if (a_2.h(RouterStore.getDevice().deviceSettings.ModelName, RouterStore.getDevice().deviceSettings.HardwareVersion, null, RouterStore.getDevice().deviceSettings.FirmwareVersion)) {
            this.contentView.findViewById(2131296483).setVisibility(View.VISIBLE);
        } else {
            this.contentView.findViewById(2131296483).setVisibility(View.GONE);
        }

        // This row needs a_2.g() to hold and the device config not to disable it.
        if (a_2.g() && !DeviceConfigManager.instance.disableMcAfee) {
            this.contentView.findViewById(2131296468).setVisibility(View.VISIBLE);
        } else {
            this.contentView.findViewById(2131296468).setVisibility(View.GONE);
        }

        // Each of the next three rows follows a_2.i for its own feature name: visible when it
        // holds, gone otherwise.
        if (a_2.i("Alexa")) {
            this.contentView.findViewById(2131296428).setVisibility(View.VISIBLE);
        } else {
            this.contentView.findViewById(2131296428).setVisibility(View.GONE);
        }

        if (a_2.i("GoogleAssistant")) {
            this.contentView.findViewById(2131296457).setVisibility(View.VISIBLE);
        } else {
            this.contentView.findViewById(2131296457).setVisibility(View.GONE);
        }

        if (a_2.i("IFTTT")) {
            this.contentView.findViewById(2131296461).setVisibility(View.VISIBLE);
        } else {
            this.contentView.findViewById(2131296461).setVisibility(View.GONE);
        }
        // openApi and loadingDialog are set after the views, so both are null until onCreateView
        // completes.
        this.openApi = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
        // Built with the application context rather than the activity.
        this.loadingDialog = new AppleSignInManager(this.getActivity().getApplicationContext());
        return onCreateView;
    }
}
