// Stand-in for the maker's camera SDK: Base64 of a string's UTF-8 bytes (Basic auth headers).
package com.drarano.solsalix.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util {

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
