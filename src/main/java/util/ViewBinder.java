package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the phone's id as the password of the push-server login (ApiClient.login). The encoding
 * the server expects is not in the tree; this sends the id as Base64 of its UTF-8 bytes, without
 * line breaks.
 */
public final class ViewBinder {
    private ViewBinder() {
    }

    public static String encode(String value) throws Exception {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
