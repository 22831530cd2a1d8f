package network;

/**
 * Stand-in for the Facebook SDK's configuration (the SDK is not available here): the app has no
 * Facebook application id.
 */
public final class SdkConfig {

    private SdkConfig() {
    }

    public static String applicationKey() {
        return "";
    }
}
