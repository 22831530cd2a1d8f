// Stand-in for the maker's camera SDK: the media log and its message table (the key is its own
// message).
package com.drarano.media.util;

import android.util.Log;

public class MediaLog {

    public static String getMessage(String key) {
        return key;
    }

    public static void logError(String message) {
        Log.e("MediaLog", String.valueOf(message));
    }
}
