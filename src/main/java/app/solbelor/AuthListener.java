package app.solbelor;

/**
 * Receives the outcome of an Apple sign-in attempt.
 */
public interface AuthListener {
    void onCancelled();           // user backed out of the Apple sheet

    void onCredentials(String idToken, String email, String accessToken);

    void onError(String message);
}
