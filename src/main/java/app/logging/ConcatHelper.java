package app.logging;

/**
 * Text for log lines.
 */
public final class ConcatHelper {

    private ConcatHelper() {
    }

    /** Names a relay message type. */
    public static String describe(int messageType) {
        return "message type " + messageType;
    }
}
