/*
 * Starts a CloudStandIn server before each test and points the openapi.server system property at
 * its URL; tearDown stops the server and clears the property. The test seeds an account's "mpn"
 * service with two entries, logs in to get an access token, then requests command 1204 with that
 * token and checks the entries it gets back.
 */
package app.openapi.util;

import static org.junit.Assert.assertEquals;

import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.scene.EventHolder;
import app.scene.ListHolder;

import cloud.CloudStandIn;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import scene.ServiceListResult;

/**
 * The user's service list (command 1204) carries each service's device entries, which the logout
 * (UserServiceCallback) matches by this phone's push token to switch its pushes off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserServiceListTest {
    private static final String HOST = "api.service.example";

    private final CloudStandIn cloud = new CloudStandIn();

    @Before
    public void setUp() throws Exception {
        this.cloud.start();
        System.setProperty("openapi.server", this.cloud.url());
    }

    @After
    public void tearDown() {
        this.cloud.stop();
        System.clearProperty("openapi.server");
    }

    @Test
    public void serviceListCarriesThePushEntries() throws Exception {
        CloudStandIn.Account account = this.cloud.addAccount("user@mail.example", "secret12", "A", "B");
        List<JSONObject> entries = new ArrayList<>();
        entries.add(new JSONObject().put("solsalix_id", "0").put("token", "push-token-1").put("enabled", 1).put("type", "android;Pixel"));
        // The second entry has enabled 0 and another id, so the test shows that a disabled entry
        // is still returned and that entries keep their seeded order.
        entries.add(new JSONObject().put("solsalix_id", "77").put("token", "push-token-2").put("enabled", 0).put("type", "android;Other"));
        account.services.put("mpn", entries);
        // The timestamp argument is the current Unix time in seconds; the login payload holds the
        // access token that the 1204 request below needs.
        ApiResponse login = OpenApiUtils.requestUserToken(new AccountData(), HOST, "user@mail.example", "secret12",
                String.valueOf(System.currentTimeMillis() / 1000L), "", "", 0);
        String token = ((AccountData) login.payload).accessToken;

        ServiceListResult services = (ServiceListResult) OpenApiUtils.buildCmdRequest(1204, null, HOST, token).payload;

        // Only one service was seeded, so the "mpn" group is the first in the result.
        ListHolder mpn = (ListHolder) services.groups.get(0);
        assertEquals("mpn", mpn.title);
        assertEquals(2, mpn.items.size());
        EventHolder phone = (EventHolder) mpn.items.get(0);
        // Values come back as seeded: the id stays the string "0", and enabled stays the int 1.
        assertEquals("0", phone.eventInfo.solsalixId);
        assertEquals("push-token-1", phone.eventInfo.token);
        assertEquals(1, phone.eventInfo.enabled);
        assertEquals("android;Pixel", phone.eventInfo.type);
        assertEquals("push-token-2", ((EventHolder) mpn.items.get(1)).eventInfo.token);
    }
}
