/*
 * Runs an email sign-up screen: the form checks name, password and email, then starts a chain of
 * requests on a shared OpenApiHelper whose responses come back to onResponse. The email, password,
 * firstName and apiHost fields carry the form values, and a host taken from one response, into
 * later requests, so onClick must store them before the first request goes out. Each successful
 * response issues the next request until code 1211 arrives, which marks the saved account logged
 * in and picks where to go next. The fragment listens to the helper only while it is the top
 * fragment, and stops on pause and on navigation.
 */
package app.signup;

import app.account.AccountFragment;
import app.activities.BaseFragment;
import app.check.CommonUtils;
import app.logging.ClickHandler;
import app.common.Logger;
import app.device.session.MessageListener;
import app.dialogs.SettingsTask;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;
import app.scene.LabelPair;
import app.signin2.AppHelper;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.custom.view.edittext.ClearableEditText;

/**
 * Acts as both the listener registered on the shared helper and the click listener for the sign-up
 * button.
 */
public class EmailSignUpFragment extends BaseFragment implements ResponseListener, View.OnClickListener {
    public OpenApiHelper apiController;
    public ClearableEditText emailField;
    public ClearableEditText firstNameField;
    /**
     * Read only in the 1211 branch; while it is true, the direct jump to AccountFragment is
     * skipped.
     */
    public boolean loaded = false;
    public String email = "";
    public String password = "";
    public String firstName = "";
    /**
     * Starting host value, replaced by the String payload of a successful 1058 response and later
     * passed to fetchUserToken.
     */
    public String apiHost = "api.service.example";
    public RelativeLayout signUpButton;
    /**
     * Set from the 1019 payload and reused in the 1211 branch, so a 1211 response relies on a
     * successful 1019 response before it.
     */
    public AccountData siteInfo;
    public TextView passwordError;
    public ClearableEditText passwordField;
    public TextView termsLink;

    /**
     * Accepts 6 to 30 characters inclusive. On null, empty or out-of-range input the error text
     * becomes VISIBLE (0) and a view found by id gets one colour; otherwise the text becomes
     * INVISIBLE (4), keeping its layout space, and the view gets the other colour. For example,
     * "abc12" (5 characters) shows the error and "abcdef" (6) clears it; onClick applies the same
     * rule again before submitting.
     */
    public static void updatePasswordValidity(EmailSignUpFragment fragment, String password) {
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 30) {
            fragment.passwordError.setVisibility(0);
            fragment.contentView.findViewById(2131297288).setBackgroundColor(fragment.o().getColor(2131099655));
            return;
        }
        fragment.passwordError.setVisibility(4);
        fragment.contentView.findViewById(2131297288).setBackgroundColor(fragment.o().getColor(2131099935));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the listener here means responses that arrive while the fragment is paused are
        // not handled by it.
        OpenApiHelper controller = this.apiController;
        if (controller != null) {
            controller.removeListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-registers only when this fragment is on top, so while another screen covers it, it
        // does not react to the shared helper's responses.
        if (this.apiController != null && getTopFragment() == this) {
            this.apiController.addListener(this);
        }
    }

    @Override
    public final void navigateDelayed(androidx.fragment.app.Fragment fragment, String tag, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        // The animation arguments passed in are ignored and the fixed four are always used; the
        // listener is then removed so responses arriving after navigation are no longer routed
        // here.
        super.navigateDelayed(fragment, tag, 2130772004, 2130772005, 2130772002, 2130772003);
        OpenApiHelper controller = this.apiController;
        if (controller != null) {
            controller.removeListener(this);
        }
    }

    @Override
    public final void onResponse(int apiType, ApiResponse response) {
        // Responses are routed by requestCode. On status 200 the 1058 payload is cast to String,
        // kept as apiHost and used with the stored form values and a_2.d0()'s result to call
        // createAccount.
        if (response.requestCode.intValue() == 1058) {
            if (response.statusCode.intValue() == 200) {
                String url = (String) response.payload;
                this.apiHost = url;
                this.apiController.createAccount(this.email, this.password, this.firstName, url, android.support.v4.media.session.a_2.d0());
                return;
            } else {
                // Any non-200 status ends the chain: scheduleUpdate is called and the status and
                // message go to a_2.A0. Codes 1000 and 1019 follow the same pattern.
                scheduleUpdate();
                android.support.v4.media.session.a_2.A0(this, response.statusCode, response.message);
                return;
            }
        }
        if (response.requestCode.intValue() == 1000) {
            if (response.statusCode.intValue() == 200) {
                // Once the account is created, the token request reuses the host from the 1058
                // response and the stored email and password.
                this.apiController.fetchUserToken(this.apiHost, this.email, this.password);
                return;
            } else {
                scheduleUpdate();
                android.support.v4.media.session.a_2.A0(this, response.statusCode, response.message);
                return;
            }
        }
        if (response.requestCode.intValue() == 1019) {
            if (response.statusCode.intValue() == 200) {
                // The payload is cast to AccountData and given the form's email, as both email and
                // userId, plus the password before it is saved; the same object stays in siteInfo
                // for the 1211 branch.
                AccountData info = (AccountData) response.payload;
                this.siteInfo = info;
                String userName = this.email;
                info.email = userName;
                info.userId = userName;
                info.password = this.password;
                CommonUtils.saveUserData(j(), (ApiHolder) getNavigator(), this.siteInfo);
                this.apiController.fetchSiteInformation();
                return;
            }
            scheduleUpdate();
            android.support.v4.media.session.a_2.A0(this, response.statusCode, response.message);
            return;
        }
        // Any request code other than the four handled here is ignored.
        if (response.requestCode.intValue() != 1211) {
            return;
        }
        // Only a 200 response stores the payload, marks siteInfo logged in, sends it through
        // updateAccountInfo and starts SettingsTask; the navigation choice below runs whatever the
        // status.
        if (response.statusCode.intValue() == 200) {
            getNavigator().putObject(response.payload, "id_site_info");
            this.siteInfo.loggedIn = Boolean.TRUE;
            this.apiController.updateAccountInfo(this.siteInfo, null, 77023);
            new SettingsTask(this, 2).start();
        }
        // Tried in order: with neither a CloudService nor a KeepUpdated fragment present and
        // loaded false, this fragment detaches and opens AccountFragment under the tag MyAccount.
        // Otherwise, if a_2.i("Enable") is true, a_2.a gets the detail of the LabelPair kept under
        // id_site_info. Otherwise the page exits only when the previous fragment's tag is
        // MainFunctions.
        if (getParentFragmentManager().findFragmentByTag("CloudService") == null && getParentFragmentManager().findFragmentByTag("KeepUpdated") == null && !this.loaded) {
            scheduleUpdate();
            detachFragment(this);
            navigateDelayed(new AccountFragment(), "MyAccount", 2130772004, 2130772005, 2130772002, 2130772003);
        } else if (android.support.v4.media.session.a_2.i("Enable")) {
            android.support.v4.media.session.a_2.a(this, this.apiController, ((LabelPair) getNavigator().controllers.get("id_site_info")).detail);
        } else if (findPreviousBaseFragment().getTag().compareTo("MainFunctions") == 0) {
            scheduleUpdate();
            exitPage();
        } else {
            scheduleUpdate();
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493117;
    }

    /**
     * The sign-up button starts disabled and is enabled only through ToggleDispatcher kind 0,
     * which mirrors the checkbox state. Each text field gets a FieldWatcher with its own kind: 0
     * for first name, 1 for email and 2 for password.
     */
    public final void bindViews(View view) {
        this.firstNameField = (ClearableEditText) view.findViewById(2131297032);
        this.emailField = (ClearableEditText) view.findViewById(2131297031);
        this.passwordField = (ClearableEditText) view.findViewById(2131297292);
        this.passwordError = (TextView) view.findViewById(2131297212);
        this.termsLink = (TextView) view.findViewById(2131297400);
        this.signUpButton = (RelativeLayout) view.findViewById(2131297204);
        // Built as HTML so the second string renders in its own colour after the first.
        this.termsLink.setText(Html.fromHtml(q(2131689486) + " <font color=\"#18CEF9\">" + q(2131690435) + "</font>"));
        this.passwordField.setListener(new AppHelper(this, 14));
        this.termsLink.setOnTouchListener(new DebouncedTouchListener(1, this));
        this.signUpButton.setEnabled(false);
        this.firstNameField.addTextChangedListener(new FieldWatcher(this, 0));
        this.emailField.addTextChangedListener(new FieldWatcher(this, 1));
        this.passwordField.addTextChangedListener(new FieldWatcher(this, 2));
        ((CheckBox) view.findViewById(2131296935)).setOnCheckedChangeListener(new ToggleDispatcher(this, 0));
        this.signUpButton.setOnClickListener(this);
        // Both document addresses get their lang query value from a_2.d0(). The two
        // LinkSpanClickListener objects, kind 0 for terms and kind 1 for privacy, go to a_2.I
        // together with a further TextView.
        String privacyPolicyUrl = "https://content.example/privacy_and_tos/privacy_policy_content.html?lang=" + android.support.v4.media.session.a_2.d0();
        String termsUrl = "https://content.example/privacy_and_tos/terms_of_use_content.html?lang=" + android.support.v4.media.session.a_2.d0();
        android.support.v4.media.session.a_2.I((TextView) view.findViewById(2131297399), new MessageListener[]{new LinkSpanClickListener(this, termsUrl, 0), new LinkSpanClickListener(this, privacyPolicyUrl, 1)});
    }

    @Override
    public final void onClick(View view) {
        try {
            // Only the sign-up button is handled. Checks run in order (first name non-empty,
            // password 6 to 30 characters, then email) and stop at the first failure, so one tap
            // shows at most one field's error.
            if (view.getId() == 2131297204) {
                if (this.firstNameField.getText().length() == 0) {
                    this.contentView.findViewById(2131297542).setBackgroundColor(o().getColor(2131099655));
                    this.contentView.findViewById(2131297543).setVisibility(0);
                    this.firstNameField.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(this.passwordField.getText().toString()) || this.passwordField.getText().length() < 6 || this.passwordField.getText().length() > 30) {
                    this.passwordError.setVisibility(0);
                    this.contentView.findViewById(2131297288).setBackgroundColor(o().getColor(2131099655));
                    return;
                }
                String firstName = this.firstNameField.getText().toString();
                String userName = this.emailField.getText().toString();
                String password = this.passwordField.getText().toString();
                // An email must be non-empty, contain '@' and pass CommonUtils.isValidEmail; the
                // separate isSafeString check below reports its failure through the same error
                // views.
                if (userName.length() == 0 || !userName.contains("@") || !CommonUtils.isValidEmail(userName)) {
                    this.contentView.findViewById(2131297030).setBackgroundColor(o().getColor(2131099655));
                    this.contentView.findViewById(2131297033).setVisibility(0);
                    return;
                }
                if (!CommonUtils.isSafeString(userName)) {
                    this.contentView.findViewById(2131297030).setBackgroundColor(o().getColor(2131099655));
                    this.contentView.findViewById(2131297033).setVisibility(0);
                    return;
                }
                String userName2 = userName.toLowerCase();
                this.firstName = firstName;
                this.email = userName2;
                this.password = password;
                Logger.info("EmailSignUp", "onClick", "Trace: <------ sign up --------->");
                Logger.debug("EmailSignUp", "onClick", "Trace: first name = " + firstName);
                Logger.debug("EmailSignUp", "onClick", "Trace: userId = ".concat(userName));
                Logger.debug("EmailSignUp", "onClick", "Trace: password = ******");
                Logger.debug("EmailSignUp", "onClick", "Trace: <------ sign up --------->");
                // The values must be stored above before this first request, because onResponse
                // reads them later for createAccount and fetchUserToken.
                postMessage("");
                this.apiController.fetchRedirectApiSite();
            }
        } catch (Exception e) {
            // Any exception during validation or the request start is logged and swallowed;
            // nothing is rethrown.
            e.printStackTrace();
            Logger.error("EmailSignUp", "onClick", e.getMessage());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frameView = super.onCreateView(inflater, container, savedInstanceState);
        try {
            this.toolbarHolder = android.support.v4.media.session.a_2.T(l(), q(2131691733), 0, new ClickHandler(this, 18));
            // The helper is shared through the navigator's controllers map under OpenApiCtrl. The
            // listener is added before bindViews, and if any step throws, the later steps are
            // skipped but the view is still returned.
            OpenApiHelper controller = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
            this.apiController = controller;
            controller.addListener(this);
            bindViews(frameView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameView;
    }
}
