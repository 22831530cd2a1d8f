/*
 * Checks that a_2.n0 turns JSON text into HashMap and ArrayList values, and gives null for a body
 * that is not JSON.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class A2JsonTest {

    @Test
    public void nestedJsonBecomesMapsAndLists() {
        HashMap response = (HashMap) a_2.n0("{\"data\":{\"sites\":[{\"id\":7}]},\"error\":null}");
        ArrayList sites = (ArrayList) ((HashMap) response.get("data")).get("sites");
        // The expected value is an int boxed to Integer, so the number must come back as Integer
        // 7, not as Long or Double.
        assertEquals(7, ((HashMap) sites.get(0)).get("id"));
        // A JSON null stays as a key mapped to null rather than being dropped.
        assertTrue(response.containsKey("error"));
        assertNull(response.get("error"));
    }

    @Test
    public void bodyThatIsNotJsonGivesNull() {
        assertNull(a_2.n0("<html>moved</html>"));
    }
}
