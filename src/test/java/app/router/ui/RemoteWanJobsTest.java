/*
 * Opens the Internet tile on a dashboard reached through the cloud relay and checks the WAN page,
 * first for a static connection and then for a manual DS-Lite one. Values are put on the router
 * object before each opening, so the page shows them only if it fetched them afterwards. The
 * relay's log proves the first fetch went through it.
 */
package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
    public void remoteInternetTileShowsTheWanViewOfEachType() throws Exception {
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
        // The router's type Static is shown as Static IP in the connection row, with the address
        // and gateway in their fields.
        assertEquals("Static IP", page.connectionItem.getMessage());
        assertEquals("192.168.5.20", page.ipAddressField.getText().toString());
        assertEquals("192.168.5.1", page.gatewayField.getText().toString());
        assertTrue(StartTest.cloud.relay.relayed().contains("GetWanSettings"));
        // The router now on DS-Lite, set by hand: its panel, the AFTR address and the B4 address's last number.
        main.onBackPressed();
        StartTest.settle(5);
        StartTest.router.seed("<GetWanSettings><Type>DsLite</Type><DsLite_Configuration>Manual</DsLite_Configuration>"
                + "<DsLite_AFTR_IPv6Address>2001:db8::1</DsLite_AFTR_IPv6Address><DsLite_B4IPv4Address>192.0.0.2</DsLite_B4IPv4Address></GetWanSettings>");
        InternetJobsTest.find(main, R.id.menu_internet).performClick();
        StartTest.settle(20);
        page = (WanSettingsFragment) main.getSupportFragmentManager().findFragmentByTag(StartTest.topTag(main));
        assertEquals("DS-Lite", page.connectionItem.getMessage());
        assertEquals("2001:db8::1", page.aftrAddressField.getText().toString());
        assertEquals("2", page.b4AddressField.getText().toString());
        // sectionLayout must be visible, or the DS-Lite fields checked above would not be seen.
        assertEquals(View.VISIBLE, page.sectionLayout.getVisibility());
    }
}
