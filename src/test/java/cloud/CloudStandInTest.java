package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.openapi.util.OpenApiUtils;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's cloud client (OpenApiHelper and its tasks) against the cloud stand-in: an account made
 * by sign-up can sign in, a wrong password and a request signed with another secret are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudStandInTest {
    private final CloudStandIn cloud = new CloudStandIn();
    private final List<ApiResponse> replies = new ArrayList<>();
    private OpenApiHelper helper;

    @Before
    public void setUp() throws Exception {
        this.cloud.start();
        System.setProperty("openapi.server", this.cloud.url());
        this.helper = new OpenApiHelper(RuntimeEnvironment.getApplication(), 35);
        this.helper.addListener((code, response) -> this.replies.add(response));
    }

    @After
    public void tearDown() {
        this.cloud.stop();
        System.clearProperty("openapi.server");
        OpenApiHelper.applyServerKeys(11);
    }

    /** Runs the main looper until the task's reply reaches the listener. */
    private ApiResponse reply() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (this.replies.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply", !this.replies.isEmpty());
        return this.replies.remove(0);
    }

    @Test
    public void signedUpAccountSignsIn() throws Exception {
        this.helper.createAccount("ann@home.example", "secret1", "Ann", "api.service.example", "en");
        ApiResponse created = reply();
        assertEquals(Integer.valueOf(200), created.statusCode);
        assertEquals(Integer.valueOf(1000), created.requestCode);
        assertEquals("Ann", this.cloud.account("ann@home.example").firstName);

        this.helper.fetchUserToken("api.service.example", "ann@home.example", "secret1");
        ApiResponse login = reply();
        assertEquals(Integer.valueOf(200), login.statusCode);
        assertTrue(((AccountData) login.payload).accessToken.length() > 0);

        this.helper.fetchUserInfo();
        ApiResponse user = reply();
        assertEquals(Integer.valueOf(200), user.statusCode);
        assertEquals("ann@home.example", ((AccountData) user.payload).email);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        this.cloud.addAccount("bob@home.example", "secret1", "Bob", "");
        this.helper.fetchUserToken("api.service.example", "bob@home.example", "secret2");
        ApiResponse login = reply();
        assertEquals(Integer.valueOf(400), login.statusCode);
        assertEquals(Integer.valueOf(CloudStandIn.ERROR_PASSWORD), login.eventId);
        assertEquals(null, this.helper.accountInfo.accessToken);
    }

    @Test
    public void requestSignedWithAnotherSecretIsRefused() throws Exception {
        this.cloud.addAccount("bob@home.example", "secret1", "Bob", "");
        OpenApiUtils.signingSecret = "not-the-secret";
        this.helper.fetchUserToken("api.service.example", "bob@home.example", "secret1");
        ApiResponse login = reply();
        assertEquals(Integer.valueOf(400), login.statusCode);
        assertEquals(Integer.valueOf(CloudStandIn.ERROR_SIGNATURE), login.eventId);
        assertNotNull(login.message);
    }
}
