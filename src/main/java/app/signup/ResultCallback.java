package app.signup;

/**
 * Receives the push token: the one held so far and the one just fetched.
 */
public interface ResultCallback {
    void onResult(String token, String fetchedToken);
}
