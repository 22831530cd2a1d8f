package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.signup.RemoteAccessJobsTest;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.StartTest;

/** Router job 7, the WAN view: what the Internet tile opens for a router reached through the relay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteAccessJobsTest.PhoneSleep.class)
public class RemoteWanJobsTest {

    @Test
    public void remoteInternetTileShowsTheWanView() throws Exception {
        Main2Activity main = RemoteAccessJobsTest.remoteDashboard();
        StartTest.router.set("GetWanSettings", "Type", "Static");
        StartTest.router.set("GetWanSettings", "IPAddress", "192.168.5.20");
        StartTest.router.set("GetWanSettings", "Gateway", "192.168.5.1");
        StartTest.settle(40); // the first poll through the relay arms the dashboard's buttons
        InternetJobsTest.find(main, 2131296361).performClick();
        StartTest.settle(5);
        InternetJobsTest.find(main, R.id.menu_internet).performClick();
        StartTest.settle(20);
        WanSettingsFragment page = (WanSettingsFragment) main.getSupportFragmentManager().findFragmentByTag(StartTest.topTag(main));
        assertEquals("Static IP", page.connectionItem.getMessage());
        assertEquals("192.168.5.20", page.ipAddressField.getText().toString());
        assertEquals("192.168.5.1", page.gatewayField.getText().toString());
        assertTrue(StartTest.cloud.relay.relayed().contains("GetWanSettings"));
    }
}
