package crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC of the HNAP login and request authentication.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * HMAC of message under key with the given algorithm ("HmacMD5", "HmacSHA256"), as upper-case
     * hex. The first request is signed before the login has given a key: a null or empty key is
     * the empty HMAC key (a single zero byte, which HMAC pads to the same all-zero block).
     */
    public static String hmac(String message, String key, String algorithm) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length == 0) {
            keyBytes = new byte[1];
        }
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(keyBytes, algorithm));
        byte[] digest = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
