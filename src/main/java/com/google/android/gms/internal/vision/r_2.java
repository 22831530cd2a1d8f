package com.google.android.gms.internal.vision;

/**
 * The app's shared string-concatenation helpers (not a Play-services class, despite the package).
 */
public final class r_2 {

    private r_2() {
    }

    /** prefix followed by value, e.g. d(3, "Unknown Priority for value ") -> "...value 3". */
    public static String d(int value, String prefix) {
        return prefix + value;
    }

    /** first, separator and second joined, e.g. h("en", "_", "US") -> "en_US". */
    public static String h(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Appends value and suffix to builder and returns the builder's whole text. */
    public static String i(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends first and second to builder and returns the builder's whole text. */
    public static String j(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
