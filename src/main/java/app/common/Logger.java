package app.common;

import android.util.Log;

/**
 * Debug log lines of the pages and the cloud client, written as "Class::method:message" under the
 * tag "SRD1".
 */
public final class Logger {
    public static final String TAG = "SRD1";

    public static String format(String className, String methodName, String message) {
        return className + "::" + methodName + ":" + (message == null ? "" : message);
    }

    public static void debug(String className, String methodName, String message) {
        Log.d(TAG, format(className, methodName, message));
    }

    public static void log(String className, String methodName, String message) {
        Log.d(TAG, format(className, methodName, message));
    }

    /** A line under the caller's own tag. */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String className, String methodName, String message) {
        Log.i(TAG, format(className, methodName, message));
    }

    public static void warn(String className, String methodName, String message) {
        Log.w(TAG, format(className, methodName, message));
    }

    public static void error(String className, String methodName, String message) {
        Log.e(TAG, format(className, methodName, message));
    }
}
