/*
 * Lets the signed-in user change the account password and then refreshes the stored session. Three
 * text watchers validate the fields as the user types and toggle the submit button. A tap
 * re-checks the current password against the stored AccountData and sends the update through the
 * shared OpenApiHelper. Responses reach onResponse, which walks a fixed chain: after the update
 * succeeds it saves the password and requests a token, and each later success issues the next
 * request until site information is stored and the page exits. pendingPassword carries the new
 * password from the tap to the update response.
 */
package app.router.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.media.session.a_2;
import app.activities.BaseFragment;
import app.check.CommonUtils;
import app.common.Logger;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;
import app.signup.ApiHolder;
import com.solsalix.unify.R;

public class ChangePasswordFragment extends BaseFragment
        implements View.OnClickListener,
                   ResponseListener {

    /**
     * Empty until a submit; set on tap, copied into accountInfo when request 77022 succeeds and
     * reset to empty when it fails.
     */
    public String pendingPassword;
    public EditText currentPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;
    public TextView currentPasswordError;
    public TextView newPasswordError;
    public TextView confirmPasswordError;
    public Button submitButton;
    public AccountData accountInfo;
    public OpenApiHelper apiController;

    public ApiHolder sessionHost;

    public ChangePasswordFragment()
    {
        this.pendingPassword = "";
    }

    
    @Override
    public final int getLayoutId() {
        return 2131492983;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retVal = super.onCreateView(inflater, container, savedInstanceState);

        currentPasswordField = (EditText) contentView.findViewById(R.id.current_password_field);
        newPasswordField = (EditText) contentView.findViewById(R.id.new_password_field);
        confirmPasswordField = (EditText) contentView.findViewById(R.id.confirm_password_field);

        currentPasswordError = (TextView) contentView.findViewById(R.id.current_password_text_error);
        newPasswordError = (TextView) contentView.findViewById(R.id.new_password_text_error);
        confirmPasswordError = (TextView) contentView.findViewById(R.id.confirm_password_text_error);

        submitButton = (Button) contentView.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        // Submit starts disabled; the watchers turn it on once their checks pass, and a failed
        // update turns it back on.
        submitButton.setEnabled(false);

        // The int tells each watcher which field it checks: 0 current, 1 new, 2 confirm.
        currentPasswordField.addTextChangedListener(new PasswordTextWatcher2(this, 0));
        newPasswordField.addTextChangedListener(new PasswordTextWatcher2(this, 1));
        confirmPasswordField.addTextChangedListener(new PasswordTextWatcher2(this, 2));

        sessionHost = (ApiHolder) getNavigator();
        // accountInfo must be loaded before any tap, since onClick compares the current field with
        // its password.
        accountInfo = CommonUtils.loadUserData(getHostActivity(), sessionHost);

        // The controller is taken from the navigator's shared map under the key "OpenApiCtrl"; the
        // cast throws if a different type is stored there.
        apiController = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
        apiController.addListener(this);

        return retVal;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Guards against a view destroyed before the controller was fetched.
        if (apiController != null) {
            apiController.removeListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // listen again only while this page is on top
        if (apiController != null && getTopFragment() == this) {
            apiController.addListener(this);
        }
    }

    public static boolean validatePassword(final ChangePasswordFragment aThis, EditText editText, TextView textView) {
        // Length is measured on the trimmed text, but the later checks use the raw text. Example:
        // " abcdefg" trims to 7 characters and passes both length checks, then fails on its
        // leading space.
        int n = editText.getText().toString().trim().length();
        String s = editText.getText().toString();
        if (n < 6) {
            textView.setText(2131689836);
            return false;
        }
        if (n > 30) {
            textView.setText(2131689836);
            return false;
        }
        // Because the trimmed length is at least 6 by this point, s is never empty here and charAt
        // cannot go out of range.
        if (s.charAt(0) == ' ' || s.charAt(s.length() - 1) == ' ') {
            textView.setText(2131690834);
            return false;
        }
        // matches must cover the whole string, so a single character outside the class, such as a
        // comma, fails. Inner whitespace is allowed, since the ends were already checked.
        if (!s.matches("[a-zA-Z0-9-_!#$%&@\\s]*$")) {
            textView.setText(2131690832);
            return false;
        }
        return true;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != R.id.submit_button) {
            return;
        }
        // Both checks compare raw field text: the current password must equal the stored one
        // exactly, and new must equal confirm. Otherwise no request is sent and UiUpdateTask with
        // code 26 runs on the UI thread.
        if (this.currentPasswordField.getText().toString().equals(this.accountInfo.password) && this.newPasswordField.getText().toString().equals(this.confirmPasswordField.getText().toString())) {
            String newPassword = this.newPasswordField.getText().toString();
            postMessage("");
            // pendingPassword is set and submit disabled before the request, so a second tap
            // cannot start another update.
            this.pendingPassword = newPassword;
            this.submitButton.setEnabled(false);
            // 77022 is the request code onResponse matches to recognise the reply to this update.
            apiController.updateAccountInfo(accountInfo, newPassword, 77022);
        } else {
            this.getHostActivity().runOnUiThread(new UiUpdateTask(this, 26));
        }
    }

    @Override
    public final void onResponse(int arg1, ApiResponse arg2) {
        // Only request codes 77022, 1019, 1023 and 1211 are handled; any other response is
        // ignored.
        if(arg2.requestCode == 77022) {
            if (arg2.statusCode == 200) {
                Logger.log("MyAccount", "updateAccountInfo", "success");
            }
            else{
                Logger.log("MyAccount", "updateAccountInfo", "error = "+ arg2.statusCode);
                // On failure the pending value is dropped and submit re-enabled so the user can
                // retry; the early return leaves the stored password unchanged.
                this.pendingPassword = "";
                hideLoading();
                this.submitButton.setEnabled(true);
                a_2.A0(this, arg2.statusCode, arg2.message);
                return;
            }
            // The stored password changes only after a 200 reply; it is then persisted and used to
            // request a new token.
            accountInfo.password = this.pendingPassword;
            CommonUtils.saveUserData(this.getHostActivity(), (ApiHolder)this.getNavigator(), accountInfo);
            apiController.fetchUserToken(accountInfo.deviceId, accountInfo.email, accountInfo.password);
        }
        else
        if( arg2.requestCode == 1019 ){
            if (arg2.statusCode == 200) {
                // The payload replaces accountInfo, so the region request and any later step use
                // the refreshed deviceId.
                accountInfo = (AccountData) arg2.payload;
                apiController.fetchRegionInfo(accountInfo.deviceId);
            } else {
                hideLoading();
                a_2.A0(this, arg2.statusCode, arg2.message);
            }
        }else
        if (arg2.requestCode == 1023) {

            if (arg2.statusCode == 200) {
                apiController.fetchSiteInformation();
            } else {
                hideLoading();
                a_2.A0(this, arg2.statusCode, arg2.message);
            }

        }
        else
            if( arg2.requestCode == 1211){

            if (arg2.statusCode == 200) {
                // Final step: the payload is kept on the ApiHolder under "id_site_info" before the
                // page exits. A failure at this step only hides loading and shows no error.
                sessionHost.putObject(arg2.payload, "id_site_info");
                hideLoading();
                exitPage();
            } else {
                hideLoading();
            }

        }
    }
}
