/*
 * Checks TimeoutStore's name-to-object map, where a later putObject under the same name replaces
 * the earlier one. Also checks saveData, whose UserData file holds the object in Java
 * serialization.
 */
package app.dialog.timeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutStoreTest {

    @Test
    public void aPageReadsBackWhatAnotherSavedUnderTheSameName() {
        TimeoutStore store = new TimeoutStore();
        Object first = new Object();
        Object second = new Object();
        store.putObject(first, "id_site_info");
        store.putObject(second, "id_site_info");
        // assertSame checks identity, so the map must hold the second object itself.
        assertSame(second, store.controllers.get("id_site_info"));
    }

    @Test
    public void savedAccountIsReadBackFromTheUserDataFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList account = new ArrayList();
        account.add("user@example.org");
        TimeoutStore.saveData(context, account);
        // ObjectInputStream throws on a stream without the serialization header, so opening it
        // already checks the file's format.
        ObjectInputStream in = new ObjectInputStream(context.openFileInput("UserData"));
        // ArrayList equality compares the elements, so a deserialized copy holding the same string
        // passes.
        assertEquals(account, in.readObject());
        in.close();
    }
}
