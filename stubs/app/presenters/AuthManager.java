package app.presenters;

/**
 * Stand-in for the Facebook SDK's login manager (not available here). Nobody is signed in to
 * Facebook, so logging out has nothing to end and a login never starts.
 */
public final class AuthManager {
    private static AuthManager instance;

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void logOut() {
    }

    public void startFacebookLogin() {
    }
}
