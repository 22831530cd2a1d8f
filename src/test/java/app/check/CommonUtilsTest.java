/*
 * Checks isSafeString on a plain name, on input with a quote, semicolon and comment dashes, and on
 * a parent-directory path. Checks isValidEmail on an address with surrounding spaces and capitals,
 * and on one with a doubled @.
 */
package app.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonUtilsTest {

    @Test
    public void anInputCarryingSqlOrPathCharactersIsNotSafe() {
        assertTrue(CommonUtils.isSafeString("MyHomeNetwork"));
        assertFalse(CommonUtils.isSafeString("name'; drop table--"));
        assertFalse(CommonUtils.isSafeString("../etc"));
    }

    @Test
    public void anEmailWithSurroundingSpacesAndCapitalsIsValid() {
        assertTrue(CommonUtils.isValidEmail("  User.Name@Example.com "));
        assertFalse(CommonUtils.isValidEmail("user@@example.com"));
    }
}
