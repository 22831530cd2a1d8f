/*
 * Checks the message a_2.P gives for Wi-Fi keys, and a_2.N's result for network names, at their
 * length and character limits.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.solsalix.unify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class A2ValidationTest {

    @Test
    public void wifiKeyShorterThanEightCharactersIsRejectedForItsLength() {
        // Seven characters, one short of eight.
        assertEquals(R.string.wifi_key_note, a_2.P("abc1234"));
    }

    @Test
    public void wifiKeyOfSixtyFourCharactersMustBeHex() {
        // Sixty-four characters, all hex except the leading g.
        assertEquals(R.string.wifi_key_error, a_2.P("g123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef"));
    }

    @Test
    public void printablePassphraseIsAccepted() {
        // Twelve printable characters, spaces and ! included, give 0.
        assertEquals(0, a_2.P("my home key!"));
    }

    @Test
    public void ssidEndingInASpaceIsRejected() {
        Context context = RuntimeEnvironment.getApplication();
        // A name ending in a space gives a non-null result; a valid name gives null.
        assertNotNull(a_2.N(context, "Home "));
    }

    @Test
    public void ssidOfThirtyTwoCharactersIsAccepted() {
        Context context = RuntimeEnvironment.getApplication();
        // Exactly thirty-two characters: 5 + 8 + 10 + 1 + 8.
        assertNull(a_2.N(context, "Home-Network-0123456789-abcdefgh"));
    }
}
