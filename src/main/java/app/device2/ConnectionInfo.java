package app.device2;

/**
 * What the relay handed back for the current connection: its token, empty until the relay has
 * given one.
 */
public final class ConnectionInfo {
    public String token;
}
