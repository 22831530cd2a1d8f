package aesjni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Device.Encode/Decode go through this replacement: what is encoded with the session key must
 * come back with the same key, and must not carry the secret in plain text.
 */
public class AesJniTest {

    private static final String KEY = "18B3E4114D3E140BF968A3B2D22E74BE";

    @Test
    public void encodedSecretDecodesWithTheSameKey() {
        String secret = "Wi-Fi key & <more> \u00e9";
        String encoded = AesJni.Encode(KEY, secret);
        assertFalse(encoded.contains("Wi-Fi"));
        assertFalse(encoded.contains(" "));
        assertEquals(secret, AesJni.Decode(KEY, encoded));
    }
}
