/*
 * Walks three router pages end to end: the time-zone search reached from device settings, an
 * access-point router switched back to router mode, and the IPTV VLAN service under the WAN form.
 * Each test drives views of the page on top, found with page or InternetJobsTest.find, and waits
 * with settle or waitFor. It ends by reading what the router object holds under a Get action.
 * Screenshots are taken with screen at the steps worth seeing.
 */
package app.router.ui;

import static app.router.ui.DashboardJobsTest.page;
import static app.router.ui.DashboardJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Router pages of the home grid: the device's time zone, operation mode back to router, a VLAN service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouterPagesJobsTest {

    /** Device settings → time zone row: the user searches the list, picks a zone, goes back and saves. */
    @Test
    public void timeZoneIsPickedAndSaved() throws Exception {
        Main2Activity main = DeviceJobsTest.deviceSettings();
        DeviceSettingsFragment settings = (DeviceSettingsFragment) page(main);
        // Waits for the router's current zone to appear, so the click below acts on a loaded page
        // and the later Asia/Tokyo check starts from a known value.
        waitFor(() -> "Europe/Berlin".equals(settings.timezoneText.getText().toString()), 30);
        screen(main, "device-settings");
        assertTrue(settings.timezoneItem.isShown());
        settings.timezoneItem.performClick();
        settle(5);
        assertEquals("TimeZone", topTag(main));
        SearchListFragment list = (SearchListFragment) page(main);
        // With false, the query text is set without being submitted; the click on row 0 below
        // picks from the filtered list.
        list.searchView.setQuery("Tokyo", false);
        settle(3);
        screen(main, "time-zone-list");
        Shadows.shadowOf(list.listView).performItemClick(0);
        // Back on device settings the picked zone is shown; the save click then sends it, and
        // waitFor polls the router until it holds it.
        list.backButton.performClick();
        settle(5);
        assertEquals("DeviceSettings", topTag(main));
        assertEquals("Asia/Tokyo", settings.timezoneText.getText().toString());
        settings.saveButton.performClick();
        waitFor(() -> "Asia/Tokyo".equals(router.value("GetDeviceSettings", null, "TZLocation")), 100);
    }

    /** A router in access-point mode goes back to router mode: the page closes and its loading dialog goes. */
    @Test
    public void operationModeApToRouterClosesThePage() throws Exception {
        startStandIns();
        // Set before launch, so the operation-mode page opens with the router already in
        // access-point mode.
        router.set("GetOperationMode", "CurrentOPMode", "WirelessAp");
        Main2Activity main = launch();
        logIn(main, "password");
        main.findViewById(2131296361).performClick();
        settle(5);
        assertEquals("MainFunctions", topTag(main));
        InternetJobsTest.find(main, R.id.menu_operation_mode).performClick();
        settle(8);
        assertEquals("OperationMode", topTag(main));
        OperationModeFragment mode = (OperationModeFragment) page(main);
        mode.contentView.findViewById(R.id.operation_mode_select_layout).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Rows are matched by the operation_mode_router label; if none matches, nothing is
        // clicked.
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if (main.getString(R.string.operation_mode_router).equals(picker.getListView().getItemAtPosition(i))) {
                Shadows.shadowOf(picker).clickOnItem(i);
            }
        }
        mode.changeModeButton.performClick();
        settle(2);
        screen(main, "operation-mode-to-router");
        // The button that applies the mode says so.
        TextView apply = ShadowDialog.getLatestDialog().findViewById(R.id.button_negative);
        assertEquals(main.getString(R.string.operation_mode_change), apply.getText().toString());
        apply.performClick();
        // The page leaving the top is the sign that the change has finished; waitFor bounds the
        // wait with 100.
        waitFor(() -> !"OperationMode".equals(topTag(main)), 100);
        assertEquals("WirelessRouter", router.value("GetOperationMode", null, "CurrentOPMode"));
        // Neither the confirmation nor the loading dialog stays.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /**
     * WAN form → IPTV VLAN page: the user tags it with an id and a priority, gives it LAN port 4,
     * goes back and saves the WAN form; the router gets both.
     */
    @Test
    public void vlanServicePageTagsAndMapsAPort() throws Exception {
        Main2Activity main = InternetJobsTest.home();
        InternetJobsTest.find(main, R.id.menu_internet).performClick();
        settle(10);
        // vlan_service2 opens the IPTV service, as the title check confirms.
        InternetJobsTest.find(main, R.id.vlan_service2).performClick();
        settle(5);
        assertEquals("VlanServiceFragment", topTag(main));
        VlanServiceFragment iptv = (VlanServiceFragment) page(main);
        assertEquals(main.getString(R.string.vlan_title_iptv), ((TextView) iptv.contentView.findViewById(R.id.title)).getText().toString());
        // Tagging reveals the VID field; the priority list's entry at index 4 shows as 5.
        iptv.taggedSwitch.performClick();
        settle(2);
        assertTrue(iptv.vidInput.isShown());
        iptv.vidInput.setText("20");
        iptv.priorityLayout.performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("5", iptv.priorityText.getText().toString());
        assertTrue(iptv.lanLayout.isShown());
        // The page's listener drops a second tap within half a second.
        settle(6);
        iptv.lanLayout.performClick();
        settle(5);
        assertEquals("VlanRuleListFragment", topTag(main));
        VlanRuleListFragment ports = (VlanRuleListFragment) page(main);
        screen(main, "vlan-lan-ports");
        // Clicking the row at adapter position 4 results in LAN4. The two back presses go through
        // the dispatcher, leaving first the port list and then the service page.
        ports.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        main.getOnBackPressedDispatcher().onBackPressed();
        settle(5);
        assertEquals("VlanServiceFragment", topTag(main));
        assertEquals("LAN4", iptv.lanText.getText().toString());
        screen(main, "vlan-iptv");
        main.getOnBackPressedDispatcher().onBackPressed();
        settle(5);
        assertEquals("Internet", topTag(main));
        // The VLAN choices reach the router with the WAN form's save, so both sub-pages must have
        // kept them until this point.
        InternetJobsTest.find(main, R.id.save_button).performClick();
        settle(10);
        // Whitespace is stripped so the stored value's formatting doesn't matter. IPTV205true is
        // the service name, VID 20, priority 5 and tagged true run together.
        String ids = router.value("GetVLANSettings", null, "VLANIDInfoLists").replaceAll("\\s", "");
        assertTrue(ids, ids.contains("IPTV205true"));
        // Only LAN4 moves to IPTV; the other three ports stay on Internet.
        assertEquals("LAN1InternetLAN2InternetLAN3InternetLAN4IPTV", router.value("GetVLANSettings", null, "VLANRuleInfoLists").replaceAll("\\s", ""));
    }
}
