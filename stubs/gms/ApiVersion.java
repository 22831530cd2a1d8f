package gms;

/**
 * Stand-in for Play services' GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE: the
 * Play services version the app's client code needs.
 */
public final class ApiVersion {
    public static final int CLIENT_VERSION = 12451000;

    private ApiVersion() {
    }
}
