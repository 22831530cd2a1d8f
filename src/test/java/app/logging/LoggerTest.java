/*
 * Checks that Logger.isLoggable(4) is on only when system property key_d is the string "1", and
 * that formatMessage joins its parts as "Class::method:message".
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class LoggerTest {

    @After
    public void clearLevel() {
        // Runs after each test, so one test's key_d value never reaches the next.
        System.clearProperty("key_d");
    }

    @Test
    public void debugIsOnOnlyWhenItsPropertyIsOne() {
        System.setProperty("key_d", "1");
        assertTrue(Logger.isLoggable(4));
    }

    @Test
    public void debugStaysOffForAnyOtherValue() {
        System.setProperty("key_d", "true");
        assertFalse(Logger.isLoggable(4));
    }

    @Test
    public void messageIsClassColonsMethodColonMessage() {
        assertEquals("MyAccount::logout:done", Logger.formatMessage("MyAccount", "logout", "done"));
    }
}
