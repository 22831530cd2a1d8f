/*
 * Saves a router's admin password and Wi-Fi details through RouterStore, then reads them back by
 * MAC: the password through getStoredPassword, the remember flag from the preferences named by the
 * MAC, and the router list as JSON.
 */
package app.device.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.device.model.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterStoreTest {

    @Test
    public void savedRouterAndPasswordAreReadBackByMac() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo router = new DeviceInfo();
        router.mac = "00:11:22:AA:BB:CC";
        // The password is later read under this router's MAC, though savePassword is given no MAC.
        RouterStore.currentRouter = router;

        // as after a login: the password of the router in use, then its Wi-Fi, saved twice
        RouterStore.savePassword(context, "admin123");
        RouterStore.setRememberPassword(context);
        RouterStore.saveRouter(context, router.mac, "M15", "Home", "key1", "Living room");
        // A second save for the same MAC leaves one entry, holding the newer SSID and key.
        RouterStore.saveRouter(context, router.mac, "M15", "Home-2", "key2", "Living room");

        assertEquals("admin123", RouterStore.getStoredPassword(context, "00:11:22:AA:BB:CC"));
        // A MAC that differs only in its last character finds nothing.
        assertNull(RouterStore.getStoredPassword(context, "00:11:22:AA:BB:CD"));
        assertTrue(context.getSharedPreferences(router.mac, 0).getBoolean(RouterStore.rememberPasswordKey, false));
        JSONArray routers = RouterStore.getRouterListJson(context);
        assertEquals(1, routers.length());
        // Each list entry is a JSON object stored as a string, so it is parsed again.
        JSONObject saved = new JSONObject(routers.getString(0));
        assertEquals("00:11:22:AA:BB:CC", saved.getString("mac"));
        assertEquals("M15", saved.getString("model_number"));
        assertEquals("Home-2", saved.getString("ssid"));
        assertEquals("key2", saved.getString("password"));
    }
}
