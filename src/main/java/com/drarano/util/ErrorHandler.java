package com.drarano.util;

import android.util.Log;

/**
 * Logs an error that the caller chose not to pass on.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    public static void handle(Throwable error) {
        Log.w("ErrorHandler", error);
    }
}
