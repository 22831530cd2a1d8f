package app.solbelor;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import auth.AuthApis;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.solsalix.unify.activity.Main2Activity;

import gmsapi.ApiClient;
import gmsapi.ApiClientBuilder;
import gmsapi.ConnectionFailureListener;
import gmsapi.ConnectionListener;
import gmsclient.DialogHelper;
import gmscommon.ConnectionFailure;
import gmsimpl.ActivityLifecycle;
import gmsimpl.ParentalProfileFragment;

import app.signin2.SignInClient;
import app.signin2.SignInOperation;
import app.signin2.SignInUtils;

import signin.SignInResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Bridges Google sign-in for the activity: holds one API client, starts the sign-in screen and
 * turns its result into a sign-in result and an account token task.
 */
public final class GoogleSignInHelper implements ConnectionListener, ConnectionFailureListener {
	public final Main2Activity activity;
	public ApiClient apiClient;
	public SignInResultListener listener;
	public String email = "";
	
	public GoogleSignInHelper(Main2Activity
			activity) {
		GoogleSignInOptions options = GoogleSignInOptions.v;
		
		new HashSet<Scope>();
	    new HashMap<>();
		DialogHelper.checkNotNull(options);
		
		Set<Scope> scopes = new HashSet(options.c);
		boolean forceCodeForRefreshToken = options.f;
		String logSessionId = options.j;
		Account account = options.d;
		String hostedDomain = options.o;
		HashMap extensions = GoogleSignInOptions.Q(options.p);
		String serverClientId = options.u;
		
		// The scope from w is always added, and y is dropped whenever z is also present, so the
		// two never go into the options together.
		scopes.add(GoogleSignInOptions.w);
		if (scopes.contains(GoogleSignInOptions.z) && scopes.contains(GoogleSignInOptions.y)) {
			scopes.remove(GoogleSignInOptions.y);
		}
		// Scope x is added only when a refresh code is forced and either no account is set or some
		// scope is already requested; since w was just added, the set is never empty here.
		if (forceCodeForRefreshToken && (account == null || !scopes.isEmpty())) {
			scopes.add(GoogleSignInOptions.x);
		}
		
		// The options are rebuilt from the adjusted scope set; the other fields are carried over
		// from the default options unchanged.
		options = new GoogleSignInOptions(3, new ArrayList(scopes), account, forceCodeForRefreshToken, options.g, options.i, logSessionId, hostedDomain, extensions, serverClientId);
		
		this.activity = activity;
		// Reuse the client kept by the activity, otherwise build and store a new one
		this.apiClient = (ApiClient) activity.dataHolder.controllers.get(ApiClient.class.getSimpleName());
		if (this.apiClient == null) {
			ApiClientBuilder builder = new ApiClientBuilder(activity);
			ActivityLifecycle lifecycle = new ActivityLifecycle(activity);
			builder.clientId = 0;
			builder.failedListener = this;
			builder.lifecycle = lifecycle;
			
			builder.addApi(AuthApis.signInApi, options);
			
			// The built client is stored in the activity's data holder under the ApiClient simple
			// name, so later helpers for the same activity reuse it instead of building another.
			ParentalProfileFragment client = (ParentalProfileFragment) (this.apiClient = builder.build());
			activity.dataHolder.putObject(client, ApiClient.class.getSimpleName());
		}
	}
	
	public final void signOut() {
		ApiClient client = apiClient;
		if (client != null) {
			// Sign-in data is cleared and the sign-out operation is queued before the client is
			// disconnected and connected again.
			client.connect();
			Context context = client.getContext();
			SignInUtils.logger.debug("Signing out", new Object[0]);
			SignInUtils.clearSignInData(context);
			client.execute(new SignInOperation(client, 0));
			client.disconnect();
			client.connect();
		}
	}
	
	public final void handleSignInResult(int requestCode, int resultCode, Intent data) {
		SignInResult sir;
		// A result counts only if the intent carries a status or an account extra; otherwise it is
		// treated as no result and ignored.
		if (data != null && (data.hasExtra("googleSignInStatus") || data.hasExtra("googleSignInAccount"))) {
			GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
			Status extraStatus = (Status) data.getParcelableExtra("googleSignInStatus");
			// A returned account overrides the status extra with Status.g, so the success check
			// below passes even if the status extra is missing.
			Status status = signedInAccount != null ? Status.g : extraStatus;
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
		if (sir.status.b <= 0) {
			GoogleSignInAccount account = sir.account;
			String token = account.g;
			this.email = account.f;
			new AccountTokenTask(this).execute(account);
		}
    }
	
    /**
     * The request code 999 must match the check in handleSignInResult, or the result is dropped.
     */
    public final void startSignIn(Fragment fragment) {
		ApiClient client = this.apiClient;
		Context context = client.getContext();
		SignInClient signInClient = (SignInClient) (client.getClient());
		Intent intent = SignInUtils.getSignInIntent2(context, signInClient.signInOptions);
		
		this.activity.startActivityFromFragment(fragment, intent, 999);
    }
	
	@Override
	public void onConnectionFailed(ConnectionFailure connectionResult) {
		// A failed connection is reported to the listener as a cancel; nothing happens when no
		// listener is set.
		if (listener != null) listener.onCancel();
	}
	@Override
	public void onConnected(Bundle connectionHint) {}
	@Override
	public void onConnectionSuspended(int cause) {}
}
