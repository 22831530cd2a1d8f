package app.device2;

/**
 * What the app's own relay client signs in with: model is the client name (the phone's model),
 * name the owner id (the account name) and token the owner token (the account's access token).
 */
public final class RelayCredentials {
    public String model;
    public String name;
    public String token;
}
