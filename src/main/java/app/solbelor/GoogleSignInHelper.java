package app.solbelor;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.solsalix.unify.activity.Main2Activity;

import signin.SignInResult;

/**
 * Bridges Google sign-in for the activity: holds one API client, starts the sign-in screen and
 * turns its result into a sign-in result and an account token task.
 */
public final class GoogleSignInHelper {
	public final Main2Activity activity;
	public GoogleSignInClient apiClient;
	public SignInResultListener listener;
	public String email = "";
	
	public GoogleSignInHelper(Main2Activity
			activity) {
		// The default sign-in, with the email address that AccountTokenTask fetches the token for.
		GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
		
		this.activity = activity;
		// Reuse the client kept by the activity, otherwise build and store a new one
		this.apiClient = (GoogleSignInClient) activity.dataHolder.controllers.get(GoogleSignInClient.class.getSimpleName());
		if (this.apiClient == null) {
			// The built client is stored in the activity's data holder under the client's simple
			// name, so later helpers for the same activity reuse it instead of building another.
			GoogleSignInClient client = this.apiClient = GoogleSignIn.getClient(activity, options);
			activity.dataHolder.putObject(client, GoogleSignInClient.class.getSimpleName());
		}
	}
	
	public final void signOut() {
		GoogleSignInClient client = apiClient;
		if (client != null) {
			client.signOut();
		}
	}
	
	public final void handleSignInResult(int requestCode, int resultCode, Intent data) {
		SignInResult sir;
		// A result counts only if the intent carries a status or an account extra; otherwise it is
		// treated as no result and ignored.
		if (data != null && (data.hasExtra("googleSignInStatus") || data.hasExtra("googleSignInAccount"))) {
			GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
			Status extraStatus = (Status) data.getParcelableExtra("googleSignInStatus");
			// A returned account overrides the status extra with Status.RESULT_SUCCESS, so the
			// success check below passes even if the status extra is missing.
			Status status = signedInAccount != null ? Status.RESULT_SUCCESS : extraStatus;
			sir = new SignInResult();
			sir.account = signedInAccount;
			sir.status = status;
		} else {
			sir = null;
		}
		
		// 999 is the request code used by startSignIn
		if (requestCode != 999 || sir == null) return;
		// Only a status code of zero or below continues to the account token task; other codes end
		// the flow without notifying the listener.
		if (sir.status.statusCode <= 0) {
			GoogleSignInAccount account = sir.account;
			String token = account.getIdToken();
			this.email = account.getEmail();
			new AccountTokenTask(this).execute(account);
		}
    }
	
    /**
     * The request code 999 must match the check in handleSignInResult, or the result is dropped.
     */
    public final void startSignIn(Fragment fragment) {
		Intent intent = this.apiClient.getSignInIntent();
		
		this.activity.startActivityFromFragment(fragment, intent, 999);
    }
}
