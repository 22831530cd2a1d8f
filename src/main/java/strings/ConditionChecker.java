package strings;

/**
 * String helpers for the HNAP bodies.
 */
public final class ConditionChecker {

    private ConditionChecker() {
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }
}
