package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.view.View;
import android.widget.EditText;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Router jobs 7 and 8: the WAN edit form and the LAN settings, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InternetJobsTest {

    /** From the start: logged in on the dashboard, the user opens the router's home grid. */
    static Main2Activity home() throws Exception {
        startStandIns();
        Main2Activity main = launch();
        logIn(main, "password");
        main.findViewById(2131296361).performClick();
        for (int i = 0; i < 50 && !"MainFunctions".equals(topTag(main)); i++) {
            settle(1);
        }
        assertEquals("MainFunctions", topTag(main));
        return main;
    }

    /** The view of the page on top (pages below it stay in the activity's views). */
    static View find(Main2Activity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag(topTag(main)).getView().findViewById(id);
    }

    static void type(Main2Activity main, int id, String text) {
        ((EditText) find(main, id)).setText(text);
    }

    /** Internet tile → WAN form: the user switches DHCP to a static address and saves. */
    @Test
    public void wanSwitchedToStaticIsSaved() throws Exception {
        Main2Activity main = home();
        find(main, R.id.menu_internet).performClick();
        settle(10);
        assertEquals("Internet", topTag(main));
        assertEquals("standin", ((EditText) find(main, R.id.wan_host_name)).getText().toString());
        find(main, R.id.internet_choice_first).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(main, R.id.wan_ip_address, "192.168.5.20");
        type(main, R.id.wan_subnet_mask, "255.255.255.0");
        type(main, R.id.wan_gateway, "192.168.5.1");
        type(main, R.id.wan_primary_dns, "192.168.5.1");
        settle(6);
        find(main, R.id.save_button).performClick();
        settle(10);
        assertEquals("Static", router.value("GetWanSettings", null, "Type"));
        assertEquals("192.168.5.20", router.value("GetWanSettings", null, "IPAddress"));
        assertEquals("192.168.5.1", router.value("GetWanSettings", null, "Gateway"));
    }

    /** Network page (the home grid's LAN entry): a new router address is saved. */
    @Test
    public void lanAddressIsSaved() throws Exception {
        Main2Activity main = home();
        View tile = find(main, R.id.menu_lan_settings);
        screen(main, "home-grid");
        assertTrue(tile.isShown());
        tile.performClick();
        settle(10);
        assertEquals("Network", topTag(main));
        EditText address = ((LanSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("Network")).ipAddressInput;
        assertEquals("192.168.0.1", address.getText().toString());
        screen(main, "lan-settings");
        address.setText("192.168.8.1");
        find(main, R.id.save_button).performClick();
        settle(10);
        assertEquals("192.168.8.1", router.value("GetRouterLanSettings", null, "RouterIPAddress"));
        assertEquals("192.168.8.1", router.value("GetNetworkSettings", null, "IPAddress"));
    }

    /** WAN form → ISP row: the catalogue's profile for the router's region sets the VLAN, saved with the WAN. */
    @Test
    public void ispVlanProfileIsSaved() throws Exception {
        Main2Activity main = home();
        find(main, R.id.menu_internet).performClick();
        settle(10);
        View ispRow = find(main, R.id.profile_choice_row);
        assertEquals(View.VISIBLE, ispRow.getVisibility());
        ispRow.performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle(6);
        find(main, R.id.save_button).performClick();
        settle(10);
        assertEquals("Stand-in ISP", router.value("GetVLANSettings", null, "ISPName"));
        assertEquals("true", router.value("GetVLANSettings", null, "Enabled"));
        assertEquals("7", router.value("GetVLANSettings", null, "VID"));
    }
}
