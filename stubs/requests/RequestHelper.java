package requests;

/**
 * Stand-in for the Facebook SDK's device-login helper (the SDK is not available here), which
 * stops announcing a login code on the local network. Nothing is announced here.
 */
public final class RequestHelper {

    private RequestHelper() {
    }

    public static void cleanUp(String code) {
    }
}
