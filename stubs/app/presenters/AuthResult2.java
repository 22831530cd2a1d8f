package app.presenters;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's login result (not available here): the access token with its
 * user id, and the permissions the user granted.
 */
public final class AuthResult2 {
    public final AccessToken accessToken;
    public final Set<String> permissions = new HashSet<>();

    public AuthResult2(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The Facebook access token: the token text and the Facebook user id. */
    public static final class AccessToken {
        public String token;
        public String userId;
    }
}
