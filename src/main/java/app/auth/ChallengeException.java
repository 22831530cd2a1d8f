package app.auth;

/**
 * Thrown when a PKCE code verifier is rejected or its challenge cannot be computed.
 */
public final class ChallengeException extends RuntimeException {
    public ChallengeException(String message) {
        super(message);
    }

    public ChallengeException(Throwable cause) {
        super(cause);
    }
}
