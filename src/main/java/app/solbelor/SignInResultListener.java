/*
 * Receives a sign-in outcome: a cancellation, or a token (which may be null) with the account
 * email.
 */
package app.solbelor;

public interface SignInResultListener {
    void onCancel();

    void onSignedIn(String idToken, String email);
}
