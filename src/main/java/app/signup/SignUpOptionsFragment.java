/*
 * Sign-up options screen: setupViews wires four buttons and the terms and privacy links, and both
 * social handlers report to SocialLoginCallback. That callback fills email, email2 and password
 * before calling startSignUp. startSignUp builds a LoginTask and either queues registration plus
 * an OpenApiRequest or starts the login directly, depending on which parent fragments exist and on
 * bypassCloud. onResult then exits, starts SettingsTask mode 5 or calls startSetup once stored
 * user data carries an access token. socialLoginHelper is created lazily in onResume or
 * onActivityResult, whichever runs first.
 */
package app.signup;

import app.auth.AuthFlow;
import app.logging.ClickHandler;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.check.CommonUtils;
import app.device.session.MessageListener;
import app.device.session.RouterStore;
import app.dialogs.SettingsTask;
import app.solbelor.AlertBuilder;
import app.solbelor.AppleSignInManager;
import app.solbelor.GoogleSignInHelper;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiRequest;
import app.presenters.ActionCallback;

import app.site.LoginTask;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import android.support.v4.media.session.a_2;

public class SignUpOptionsFragment extends BaseFragment implements View.OnClickListener, FragmentCallback {
    /**
     * Copied to EmailSignUpFragment.loaded; when true, startSignUp and onResult skip the queued
     * registration path.
     */
    public boolean bypassCloud = false;
    public AppleSignInManager loginSession;
    public LoginTask loginTask;
    public OpenApiHelper openApiController;
    public ClickHandler loginCallback;
    public RelativeLayout emailSignUpRow;
    public RelativeLayout googleSignUpRow;
    public String referralCode = "";
    public View rootView;
    /**
     * Holds the lowercased address from a social sign-in and becomes the LoginTask username.
     */
    public String email2;
    /**
     * Social callbacks put a fixed provider label here, and it is passed on as pendingToken.
     */
    public String email = "";
    public String password = "";
    /**
     * Built at construction with mode 3 and attached to termsText in setupViews.
     */
    public final DebouncedTouchListener termsTouchListener = new DebouncedTouchListener(3, this);
    public GoogleSignInHelper socialLoginHelper;
    public final AuthFlow socialLoginHandler = new AuthFlow();
    public TextView termsText;

    @Override
    public final void onResume() {
        super.onResume();
        if (this.socialLoginHelper == null) {
            this.socialLoginHelper = new GoogleSignInHelper((Main2Activity) j());
            this.socialLoginHelper.listener = new SocialLoginCallback(this);
        }
    }

    @Override
    public final void onResult(Fragment s_2, Object obj) {
        // Only the CloudService tag is checked here, so a KeepUpdated fragment alone does not
        // force the startSetup branch.
        if (CommonUtils.loadUserData(j(), getNavigator()).accessToken.length() != 0) {
            postMessage("");
            if (getParentFragmentManager().findFragmentByTag("CloudService") == null && !this.bypassCloud) {
                if (findPreviousBaseFragment().getTag().compareTo("MainFunctions") == 0) {
                    scheduleUpdate();
                    exitPage();
                    return;
                }
                // Mode 5 here, where the login screen uses mode 4.
                new SettingsTask(this, 5).start();
                return;
            }
            // loginTask must already exist, set by startSignUp.
            this.loginTask.startSetup();
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493118;
    }

    public final void startSignUp() {
        this.loginTask = new LoginTask(new ActionCallback(this, 3), this, this.openApiController);
        // Registration is queued only when neither CloudService nor KeepUpdated is present and
        // bypassCloud is false, with the task enqueued ahead of the OpenApiRequest so processQueue
        // takes it first; otherwise startLogin receives email, email2, password and referralCode
        // in that order.
        if (getParentFragmentManager().findFragmentByTag("CloudService") == null && getParentFragmentManager().findFragmentByTag("KeepUpdated") == null && !this.bypassCloud) {
            LoginTask task = this.loginTask;
            task.needsRegistration = true;
            task.pending = true;
            task.username = this.email2;
            task.pendingToken = this.email;
            task.pendingId = this.password;
            OpenApiHelper api = task.session;
            api.enqueue(task);
            api.enqueue(new OpenApiRequest(api, this.email, this.password, this.referralCode));
            api.processQueue();
            return;
        }
        this.loginTask.startLogin(this.email, this.email2, this.password, this.referralCode);
    }

    public final void setupViews() {
        this.termsText = (TextView) this.rootView.findViewById(R.id.login_terms);
        this.termsText.setText(Html.fromHtml(new StringBuilder().append(q(2131689486)).append(
                " <font color=\"#18CEF9\">").append(
                q(2131690435)).append("</font>").toString()));
        this.termsText.setOnTouchListener(termsTouchListener);
        RelativeLayout v_loginButton = (RelativeLayout) this.rootView.findViewById(R.id.v_loginButton);
        emailSignUpRow = (RelativeLayout) this.rootView.findViewById(R.id.v_emailSignUpRow);
        googleSignUpRow = (RelativeLayout) this.rootView.findViewById(R.id.v_googleSignUpRow);
        RelativeLayout v_loginSupportButton = (RelativeLayout) this.rootView.findViewById(R.id.v_loginSupportButton);
        v_loginButton.setOnClickListener(this);
        emailSignUpRow.setOnClickListener(this);
        googleSignUpRow.setOnClickListener(this);
        v_loginSupportButton.setOnClickListener(this);
        socialLoginHandler.callback = new SocialLoginCallback(this);
        // Built from the same pieces as the terms URL below, ending in lang= plus a_2.d0().
        String privacyUrl = ((("https://cdn" + ".example" +
                "/new%20app" + "/privacy_and_tos" + "/privacy_policy_content" + ".html") + "?lang=") +
                a_2.d0());
        String termsUrl = ((("https://cdn" + ".example" +
                "/new%20app" + "/privacy_and_tos" + "/terms_of_use_content" + ".html") + "?lang=") +
                a_2.d0());
        // The terms link takes mode 0 and the privacy link mode 1, in the order passed to a_2.I.
        MessageListener termsLink = new TermsLinkListener(this, termsUrl, 0);
        MessageListener privacyLink = new TermsLinkListener(this, privacyUrl, 1);
        TextView textView = (TextView) this.rootView.findViewById(R.id.v_terms);
        a_2.I(textView, new MessageListener[]{termsLink, privacyLink});
        // When pendingText contains .cn, both rows that onClick routes to social sign-in are
        // hidden with 8 (View.GONE).
        boolean disableSocialAndEmail = RouterStore.pendingText.contains(".cn");
        if (disableSocialAndEmail) {
            emailSignUpRow.setVisibility(8);
            googleSignUpRow.setVisibility(8);
        }
    }

    public final void showErrorDialog(String title, String msg) {
        scheduleUpdate();
        a_2.showMessageDialog(l(),  title,  msg);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.detail_button) {
            throw null;
        } else if (view.getId() == R.id.v_loginButton) {
            // The listener is captured before detachFragment and handed to the new fragment after
            // navigateTo, so EmailSignUpFragment reports to this screen's callback.
            FragmentCallback callback = this.listener;
            detachFragment(this);
            EmailSignUpFragment fragment = new EmailSignUpFragment();
            fragment.loaded = this.bypassCloud;
            navigateTo(fragment, "EmailSignUp");
            fragment.listener = callback;
        } else if (view.getId() == R.id.v_emailSignUpRow) {
            // This row starts socialLoginHandler, not the email flow.
            socialLoginHandler.signIn(this);
        } else if (view.getId() == R.id.v_googleSignUpRow) {
            // socialLoginHelper exists only after onResume or onActivityResult has run.
            socialLoginHelper.startSignIn(this);
        } else if (view.getId() == R.id.v_loginSupportButton) {
            AlertBuilder d = new AlertBuilder();
            d.style = 2131492950;
            d.height = 2131689550;
            d.padding = 2131689923;
            d.negativeListener = new ClickDispatcher(this, 1);
            d.show(l());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handler sees every activity result; socialLoginHandler gets it before the helper.
        socialLoginHandler.onActivityResult(requestCode, resultCode, data);
        // socialLoginHelper is created in E(), or here if a result arrives before E() has run.
        if (this.socialLoginHelper == null) {
            this.socialLoginHelper = new GoogleSignInHelper((Main2Activity) j());
            this.socialLoginHelper.listener = new SocialLoginCallback(this);
        }
        socialLoginHelper.handleSignInResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        try {
            // setupViews runs before the controller lookup, so if it throws, openApiController,
            // loginSession and loginCallback all stay null and the exception is only printed.
            setupViews();
            this.openApiController = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
            this.loginSession = new AppleSignInManager(j().getApplicationContext());
            this.loginCallback = new ClickHandler(this, 19);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.rootView;
    }
}
