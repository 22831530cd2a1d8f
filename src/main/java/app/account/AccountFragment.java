/*
 * Account settings screen that shows the signed-in email, a toggle bound to the account's loggedIn
 * flag, and entries for changing the password, reading terms and logging out. onCreateView runs
 * initController, which loads account data, subscribes to the shared OpenApiCtrl controller and
 * starts a session request. It then runs bindViews, which reads that loaded data, so the two must
 * keep that order. Replies arrive in onResponse, where each successful step stores a token or
 * record on the controller's accountInfo and starts another request. Logging out calls the
 * controller's logout and then signOut, which also ends any provider sign-in and clears
 * OpenApiLoginManager's cached lists.
 */
package app.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.activities.BaseFragment;
import app.check.CommonUtils;
import app.device.session.OpenApiLoginManager;
import app.dialog.timeout.TimeoutStore;
import app.dialog.timeout.TimeoutCallback;
import app.solbelor.AlertBuilder;
import app.solbelor.AppleSignInManager;
import app.solbelor.DialogBuilder;
import app.solbelor.GoogleSignInHelper;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;
import app.presenters.AuthManager;
import app.router.ui.ChangePasswordFragment;
import app.router.ui.TermsFragment;
import app.scene.InstallerHelper;
import app.signin2.AppHelper;
import app.signup.ApiHolder;
import app.signup.ToggleDispatcher;
import app.signup.UserServiceCallback;

import app.logging.ClickHandler;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import rpc.messaging.EventInfoData;

public class AccountFragment extends BaseFragment implements View.OnClickListener, ResponseListener, TimeoutCallback {
    /**
     * Local account record loaded in initController; bindViews checks it for null before reading
     * the email, session name or loggedIn flag.
     */
    public AccountData accountInfo;
    public OpenApiHelper apiController;
    /**
     * Progress dialog holder created in bindViews; DialogShowRunnable shows or dismisses it and
     * does nothing while it is null.
     */
    public EventInfoData progressDialog;
    /**
     * Set only when signOut takes its first provider branch; onActivityResult forwards results to
     * it only after that.
     */
    public GoogleSignInHelper googleSignIn;
    /**
     * Built in initController and used by signOut's third provider branch, so signOut relies on
     * initController having run.
     */
    public AppleSignInManager signInHelper;
    public SwitchButton switchButton;
    public TextView emailText;
    public RelativeLayout changePasswordLayout;
    public Button logoutButton;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_account;
    }

    /**
     * The fragment subscribes to the controller before the request is sent, so the reply reaches
     * onResponse. The session request uses the refresh token and device id from the controller's
     * own accountInfo, not from the record just loaded into this.accountInfo. This method is also
     * the retry action of the error dialog, through ActionListener type 0.
     */
    public final void initController() {
        TimeoutStore host = this.getNavigator();
        this.accountInfo = CommonUtils.loadUserData(this.j(), host);
        this.apiController = (OpenApiHelper)this.getNavigator().controllers.get("OpenApiCtrl");
        OpenApiHelper apiController = this.apiController;
        apiController.addListener(this);
        apiController.requestSession(this.apiController.accountInfo.refreshToken, this.apiController.accountInfo.deviceId);
        this.postMessage("");
        this.signInHelper = new AppleSignInManager(this.j().getApplicationContext());
    }

    public final void bindViews(View view) {
        this.switchButton = (SwitchButton)view.findViewById(R.id.btn_deleteAccount);
        this.emailText = (TextView)view.findViewById(R.id.txt_email);
        this.changePasswordLayout = (RelativeLayout)view.findViewById(R.id.change_password);
        this.logoutButton = (Button)view.findViewById(R.id.btn_logout);
        TextView doc = (TextView)view.findViewById(R.id.btn_doc);
        doc.setOnClickListener(this);
        AccountData accountData = this.accountInfo;
        if (accountData != null) {
            this.emailText.setText(accountData.email);
        }
        this.changePasswordLayout.setOnClickListener(this);
        // accounts signed in through a third-party provider have no password to change
        if (accountData != null && this.accountInfo.session.name.length() != 0) {
            this.changePasswordLayout.setVisibility(View.GONE);
            this.contentView.findViewById(R.id.change_password_line).setVisibility(View.GONE);
        }
        this.logoutButton.setOnClickListener(this);
        this.progressDialog = a_2.T(this.l(), "", 120000, this);
        // With no account record the toggle starts unchecked; a successful 1009 reply later sets
        // it from the server's loggedIn value.
        this.switchButton.setChecked(accountData != null && this.accountInfo.loggedIn);
        this.switchButton.setOnCheckedChangeListener(new ToggleDispatcher(this, 1));
    }

    /**
     * Shows the progress dialog, asks UserServiceCallback for services with the installer token,
     * signs out of the provider the session name points to, and clears the two static caches.
     */
    public final void signOut() {
        // Posted rather than run here; type 0 shows the progress dialog only if it is not already
        // showing.
        this.handler.post(new DialogShowRunnable(this, 0));
        // The controller comes from the hosting activity's dataHolder, so the activity must be a
        // Main2Activity or the cast fails.
        OpenApiHelper cachedSites = (OpenApiHelper) ((Main2Activity)j()).dataHolder.controllers.get("OpenApiCtrl");
        OpenApiHelper openApiHostHelper = cachedSites;
        String identifiers = cachedSites.accountInfo.session.name;
        InstallerHelper.getInstance();
        String token = InstallerHelper.token;
        AppHelper appHelper = new AppHelper(this, 18);

        UserServiceCallback apiCallback = new UserServiceCallback(this.j(), token, openApiHostHelper, appHelper);
        apiCallback.requestServices();

        // Only the first keyword found in the tested order is acted on; a null or unmatched
        // session name skips every provider sign-out.
        if (identifiers != null && identifiers.contains("google")) {
            GoogleSignInHelper googleSignInHelper = new GoogleSignInHelper((Main2Activity)this.j());
            this.googleSignIn = googleSignInHelper;
            googleSignInHelper.listener = new ClickHandler(this, 22);
            googleSignInHelper.startSignIn(this);
        } else if (identifiers != null && identifiers.contains("facebook")) {
            AuthManager.getInstance().logOut();
        } else if (identifiers != null && identifiers.contains("apple")) {
            this.signInHelper.signOut();
        }

        // Cleared on every path, whether or not a provider matched.
        OpenApiLoginManager.cachedSites = null;
        OpenApiLoginManager.cachedDevices = null;
    }

    @Override
    public final void onResponse(int id, ApiResponse response) {
        this.scheduleUpdate();
        if (response.requestCode == 1022) {
            if (response.statusCode == 200) {
                OpenApiHelper apiController = this.apiController;
                AccountData accountData = apiController.accountInfo;
                // The new access token replaces the stored one before fetchRegionInfo starts with
                // the same record's device id.
                accountData.accessToken = ((LoginResponse)response.payload).accessToken;
                apiController.fetchRegionInfo(accountData.deviceId);
                return;
            } else if (response.eventId == 14) {
                String code = String.valueOf(response.statusCode) + String.valueOf(response.eventId);
                String message = this.q(R.string.error_text) + "(" + code + ")";
                AlertBuilder alertBuilder = new AlertBuilder();
                alertBuilder.text = new android.text.SpannableStringBuilder(message);
                alertBuilder.height = 2131689556;
                alertBuilder.positiveListener = new ActionListener(this, 1);
                alertBuilder.show(this.l());
                return;
            } else {
                // Any other failure offers a button that only dismisses the dialog
                // (FaqItemClickListener type 0) and one that reruns initController (ActionListener
                // type 0).
                String code = String.valueOf(response.statusCode) + String.valueOf(response.eventId);
                AlertBuilder dialogBuilder = new AlertBuilder();
                dialogBuilder.text = new android.text.SpannableStringBuilder(this.j().getString(R.string.message_query_device_list_error) + "(" + code + ")");
                dialogBuilder.height = 2131689550;
                dialogBuilder.padding = 2131692028;
                dialogBuilder.positiveListener = new FaqItemClickListener(0);
                dialogBuilder.negativeListener = new ActionListener(this, 0);
                dialogBuilder.show(this.l());
                return;
            }
        } else if (response.requestCode == 1023) {
            if (response.statusCode == 200) {
                OpenApiHelper apiController = this.apiController;
                // Stored as appToken, a field separate from accessToken, before site information
                // is fetched.
                apiController.accountInfo.appToken = ((LoginResponse)response.payload).accessToken;
                apiController.fetchSiteInformation();
                return;
            } else {
                this.scheduleUpdate();
                a_2.A0(this, response.statusCode, response.eventId);
                return;
            }
        } else if (response.requestCode == 1211) {
            if (response.statusCode == 200) {
                // Site info is kept on the navigator under id_site_info before user info is
                // requested.
                this.getNavigator().putObject(response.payload, "id_site_info");
                this.apiController.fetchUserInfo();
                return;
            } else {
                this.scheduleUpdate();
                a_2.A0(this, response.statusCode, response.eventId);
                return;
            }
        } else if (response.requestCode == 1009) {
            if (response.statusCode == 200) {
                AccountData response2 = (AccountData) response.payload;
                // The server's loggedIn flag drives the toggle, and its email replaces the one on
                // the controller's accountInfo.
                this.switchButton.setChecked(response2.loggedIn);
                AccountData accountData = this.apiController.accountInfo;
                accountData.email = response2.email;
                return;
            } else {
                this.scheduleUpdate();
                a_2.A0(this, response.statusCode, response.eventId);
                return;
            }
        } else if (response.requestCode == 77023) {
            // Saves this.accountInfo, the locally loaded record, with the navigator cast to
            // ApiHolder.
            CommonUtils.saveUserData(this.j(), (ApiHolder)this.getNavigator(), this.accountInfo);
        }

    }

    @Override
    public void onClick(View view) {
        // Cases match raw view ids; any other id does nothing.
        switch (view.getId()) {
            case 2131297250: {
                this.navigateDelayed(new ChangePasswordFragment(), "MyAccountChangePassword", R.anim.push_left_in, R.anim.push_left_out, R.anim.pop_right_in, R.anim.pop_right_out);
                break;
            }
            // Same steps as ActionListener type 1: server logout with the current access token and
            // device id, then signOut.
            case 2131297248: {
                OpenApiHelper apiController = this.apiController;
                AccountData accountData = apiController.accountInfo;
                apiController.logout(accountData.accessToken, accountData.deviceId);
                this.signOut();
                break;
            }
            case 2131296688: {
                this.navigateDelayed(new TermsFragment(), "AccountDeletion", R.anim.push_left_in, R.anim.push_left_out, R.anim.pop_right_in, R.anim.pop_right_out);
            }
        }

    }

    @Override
    public final void onTimeout() {
        // Any exception while building or showing the timeout message is printed and swallowed.
        try {
            String title = this.q(R.string.title_request_failed);
            String message = this.q(R.string.message_operation_timeout);
            a_2.showMessageDialog(this.l(), title, message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper googleSignInHelper = this.googleSignIn;
        // Null until signOut has started a provider sign-in, so results before that are ignored
        // here.
        if (googleSignInHelper != null) {
            googleSignInHelper.handleSignInResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        OpenApiHelper apiController = this.apiController;
        if (apiController != null) {
            // Unsubscribing keeps replies from reaching a paused fragment.
            apiController.removeListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resubscribes only when this fragment is on top, so one covered by another screen stays
        // unsubscribed.
        if (this.apiController != null && this.getTopFragment() == this) {
            OpenApiHelper apiController = this.apiController;
            apiController.addListener(this);
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // An exception in initController skips bindViews too; the root view is still returned,
        // with no data or listeners bound.
        try {
            this.initController();
            this.bindViews(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }
}
