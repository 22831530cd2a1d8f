/*
 * Drives Sign in with Apple through Firebase Auth's OAuth provider flow and reports the outcome to
 * one AuthListener. signIn picks one of three Firebase operations and attaches AuthResultCallback
 * objects whose type codes send success to handleResult and failure to reportFailure. handleResult
 * pulls out the ID token, access token and email. reportFailure separates a web-context
 * cancellation from other errors. The auth field must be non-null when signIn runs, and each
 * signIn call replaces the stored listener.
 */
package app.solbelor;

import app.router.ui.BackgroundTaskRunnable;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthWebException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.auth.UserInfo;

import java.util.ArrayList;

import android.support.v4.media.session.a_2;

import tasks.PendingTask;
import tasks.PendingTaskImpl;
import tasks.TaskExecutorHolder;

public final class AppleSignInManager {
    public FirebaseAuth auth;
    public AuthListener listener;

    public AppleSignInManager(Context context) {
        // The thread is started but not joined, so the constructor returns before that work
        // finishes.
        new Thread(new BackgroundTaskRunnable(this, 17, context)).start();
    }

    /**
     * A new provider is built on every call and requests the email and name scopes.
     */
    public static OAuthProvider createAppleProvider() {
        OAuthProvider.Builder builder = OAuthProvider.newBuilder("apple.com");
        ArrayList<String> scopes = new ArrayList<>();
        scopes.add("email");
        scopes.add("name");
        builder.setScopes(scopes);
        builder.addCustomParameter("locale", a_2.d0());
        return builder.build();
    }

    public final void notifyError(String message) {
        AuthListener listener = this.listener;
        if (listener != null) listener.onError(message);
    }

    public final void reportFailure(String message, Exception e) {
        // A cancelled web sign-in goes to onCancelled, not onError. Any other exception, including
        // other web errors, becomes the message, ': ' and the exception text, e.g.
        // "signInWithProvider: onFailure: <exception>".
        if ((e instanceof FirebaseAuthWebException) && ((FirebaseAuthWebException) e).getErrorCode().equals("ERROR_WEB_CONTEXT_CANCELED")) {
            if (listener != null) listener.onCancelled();
            return;
        }
        notifyError(message + ": " + e);
    }

    /**
     * A null result, a null user and a non-OAuth credential each produce their own error message.
     * Only an OAuthCredential reaches onCredentials.
     */
    public final void handleResult(AuthResult result) {
        if (result == null) {
            notifyError("responseSuccess: Error, null Auth Result.");
            return;
        }
        if (result.getUser() == null) {
            notifyError("responseSuccess: Error, invalid Firebase User.");
        } else if (result.getCredential() instanceof OAuthCredential) {
            OAuthCredential credential = (OAuthCredential) result.getCredential();
            FirebaseUser user = result.getUser();
            String token = credential.getIdToken();
            String accessToken = credential.getAccessToken();
            String email = user.getEmail();
            // A provider entry whose id contains "apple" overrides the user's main email. With
            // several matches the last one wins, and a null email there replaces a non-null one.
            for (UserInfo p : user.getProviderData()) if (p.getProviderId().contains("apple")) email = p.getEmail();
            if (listener != null) listener.onCredentials(token, email, accessToken);
        } else notifyError("responseSuccess: Error, invalid Auth Credential.");
    }

    public final void signIn(FragmentActivity activity, AuthListener listener) {
        // A null activity returns before the listener is stored, so nothing is reported.
        if (activity == null) return;
        this.listener = listener;
        FirebaseUser user = this.auth.getCurrentUser();
        // A signed-in user is reauthenticated (callback types 4 and 5). Otherwise a pending result
        // from an earlier flow is resumed (types 2 and 3). Otherwise a new sign-in starts (types 0
        // and 1).
        if (user != null) {
            PendingTask task = user.startActivityForReauthenticateWithProvider(activity, createAppleProvider());
            AuthResultCallback callbacks = new AuthResultCallback(this, 4);
            // The cast requires each returned PendingTask to be a PendingTaskImpl. Success
            // listeners run on TaskExecutorHolder.MAIN, while failure listeners are added without
            // an executor.
            PendingTaskImpl operation = (PendingTaskImpl) task;
            operation.addSuccessListener(TaskExecutorHolder.MAIN, callbacks);
            operation.addFailureListener(new AuthResultCallback(this, 5));
        } else if (auth.getPendingAuthResult() != null) {
            PendingTask pendingTask = auth.getPendingAuthResult();
            if (pendingTask != null) {
                AuthResultCallback callbacks = new AuthResultCallback(this, 2);
                PendingTaskImpl operation = (PendingTaskImpl) pendingTask;
                operation.addSuccessListener(TaskExecutorHolder.MAIN, callbacks);
                operation.addFailureListener(new AuthResultCallback(this, 3));
            } else notifyError("getFromPendingResults: no pending results.");
        } else {
            OAuthProvider provider = createAppleProvider();
            PendingTask task = auth.startActivityForSignInWithProvider(activity, provider);
            AuthResultCallback callbacks = new AuthResultCallback(this, 0);
            PendingTaskImpl operation = (PendingTaskImpl) task;
            operation.addSuccessListener(TaskExecutorHolder.MAIN, callbacks);
            operation.addFailureListener(new AuthResultCallback(this, 1));
        }
    }

    public final void signOut() {
        // Only Firebase Auth is signed out; the stored listener stays in place.
        auth.signOut();
    }
}
