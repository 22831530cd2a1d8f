package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import cloud.CloudStandIn;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import start.StartTest;

/** Remote access to a router bound to the cloud account, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteAccessJobsTest.PhoneSleep.class)
public class RemoteAccessJobsTest {

    /**
     * SystemClock.sleep blocks as on a phone (Robolectric's only moves its clock on): the relayed
     * HNAP call waits for the relay's answer in SystemClock.sleep steps.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class PhoneSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** From the start, away from home: the bound router's dashboard opened through the relay. */
    public static Main2Activity remoteDashboard() throws Exception {
        app.device.session.RouterStore.currentRouter = null;
        StartTest.startStandIns();
        // away from home: the router is not on the phone's network, only online at the cloud's relay
        String routerAddress = System.getProperty("router.address");
        System.clearProperty("router.address");
        System.setProperty("relay.server", StartTest.cloud.relay.url());
        Main2Activity main = StartTest.launch();
        main.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(5);
        assertEquals("MainLogin", StartTest.topTag(main));
        CloudStandIn.Account bob = StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        bob.devices.add(new JSONObject().put("solsalix_id", "7001").put("mac", "020000000001").put("device_model", "DIR-X1860")
                .put("hw_ver", "A1").put("fw_ver", "1.00").put("online", true).put("device_name", "Home router").put("password", "password"));
        StartTest.cloud.relay.routers.put("7001", routerAddress);
        CloudJobsTest.emailLogin(main, "bob@example.com", "secret2");
        // side menu, My devices, the online site
        CloudJobsTest.openMyDevices(main).performItemClick(null, 0, 0);
        StartTest.settle(3);
        assertEquals("RemoteConnecting", StartTest.topTag(main));
        assertFalse(CloudJobsTest.view(main, R.id.btn_cancel).isShown());
        StartTest.settle(60);
        assertEquals("DashboardFragment", StartTest.topTag(main));
        return main;
    }

    @Test
    public void aBoundRouterAwayFromHomeOpensItsDashboardThroughTheRelay() throws Exception {
        remoteDashboard();
        // the app logged in to the router with the cloud password of the device, and the dashboard polls it, all through the relay
        List<String> relayed = StartTest.cloud.relay.relayed();
        assertTrue(relayed.toString(), relayed.contains("Login") && relayed.contains("GetWanStatus"));
        assertTrue(StartTest.router.loggedInSessions() > 0);
        assertTrue(StartTest.router.actions().contains("GetWanStatus"));
        assertEquals("standin-2g", app.device.session.RouterStore.getDevice().wLanRadioSettings24G.SSID);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deviceSettingsThroughTheRelayShowTheRouterAndSaveItsName() throws Exception {
        Main2Activity main = remoteDashboard();
        StartTest.settle(40); // the first poll through the relay arms the dashboard's buttons
        CloudJobsTest.view(main, 2131296361).performClick();
        StartTest.settle(5);
        CloudJobsTest.view(main, R.id.menu_device_settings).performClick();
        StartTest.settle(30);
        assertEquals("DeviceSettings", StartTest.topTag(main));
        StartTest.screen(main, "remote-device-settings");
        ConfigItem name = (ConfigItem) CloudJobsTest.view(main, R.id.pref_item_led);
        assertTrue(name.isShown());
        assertEquals("Home router", name.getMessage());
        name.inputField.setText("Den router");
        View save = CloudJobsTest.view(main, R.id.save_button);
        assertTrue(save.isShown());
        save.performClick();
        StartTest.settle(40);
        assertEquals("Den router", StartTest.router.value("GetDeviceSettings", null, "DeviceName"));
    }
}
