package gmsclient;

import android.os.Looper;
import android.text.TextUtils;

/**
 * Argument and state checks shared by the Play-services client code: each throws at once when
 * its condition fails and otherwise hands the checked value back.
 */
public final class DialogHelper {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T requireNonNull(T reference) {
        return checkNotNull(reference);
    }

    public static String requireNotEmpty(String string) {
        return checkNotEmpty(string);
    }

    public static void requireState(boolean expression, Object message) {
        checkState(expression, message);
    }

    public static void requireArgument(boolean expression) {
        checkArgument(expression);
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static void requireUiThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
