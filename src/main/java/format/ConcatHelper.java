package format;

/**
 * Appends formatted text to a builder and returns the whole text.
 */
public final class ConcatHelper {

    private ConcatHelper() {
    }

    public static String appendFormatted(String format, Object[] args, StringBuilder builder) {
        builder.append(String.format(format, args));
        return builder.toString();
    }
}
