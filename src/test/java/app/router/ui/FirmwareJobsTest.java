package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.cloud;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.meshNode;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.view.View;
import android.widget.TextView;

import android.widget.LinearLayout;


import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Router job 11: the firmware page from device settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirmwareJobsTest {

    /** Device settings → firmware: versions shown; automatic update turned off and saved. */
    @Test
    public void autoUpdateOff() throws Exception {
        Main2Activity main = DeviceJobsTest.deviceSettings();
        InternetJobsTest.find(main, R.id.guest_zone_row).performClick();
        settle(30);
        assertEquals("FirmwareUpgrade", topTag(main));
        assertEquals("1.03", ((TextView) InternetJobsTest.find(main, R.id.current_version_view)).getText().toString());
        SwitchButton autoUpdate = (SwitchButton) InternetJobsTest.find(main, R.id.switch24);
        assertTrue(autoUpdate.isChecked());
        autoUpdate.setChecked(false);
        InternetJobsTest.find(main, R.id.save_button).performClick();
        settle(10);
        assertEquals("false", router.value("GetEventNotification", null, "AutoFirmwareUpgrade"));
        assertEquals("false", router.value("GetFirmwareAutoUpdate", null, "AutoUpdate"));
    }

    /** A newer firmware is published: the page offers it; upgrade downloads, validates and waits out the reboot. */
    @Test
    public void upgradeDownloadsValidatesAndReboots() throws Exception {
        Main2Activity main = DeviceJobsTest.deviceSettings();
        router.set("GetFirmwareStatus", "LatestFWVersion", "1.10");
        InternetJobsTest.find(main, R.id.guest_zone_row).performClick();
        settle(30);
        assertEquals("FirmwareUpgrade", topTag(main));
        assertEquals("1.03", ((TextView) InternetJobsTest.find(main, R.id.current_version_view)).getText().toString());
        assertEquals("1.10", ((TextView) InternetJobsTest.find(main, R.id.fw_latest_version)).getText().toString());
        View upgrade = InternetJobsTest.find(main, R.id.fw_update_button);
        assertTrue(upgrade.isEnabled());
        screen(main, "firmware-update");
        int before = router.actions().size();
        upgrade.performClick();
        settle(20);
        List<String> sent = router.actions().subList(before, router.actions().size());
        int download = sent.indexOf("StartFirmwareDownload");
        assertTrue(download >= 0);
        assertTrue(sent.indexOf("PollingFirmwareDownload") > download);
        assertTrue(sent.indexOf("GetFirmwareValidation") > sent.indexOf("PollingFirmwareDownload"));
        // Validated: the router reboots into the new firmware; after its boot time the app is back on
        // the router's home, and the phone is told to rejoin the router's Wi-Fi.
        assertEquals("DashboardFragment", topTag(main));
        assertEquals(main.getString(R.string.firmware_upgrade_rejoin_wifi),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString());
    }

    /** The dashboard's firmware check lists the router with its mesh node; the router's row opens its firmware page. */
    @Test
    public void dashboardCheckListsTheMeshAndOpensTheRoutersPage() throws Exception {
        startStandIns();
        // The router leads a mesh (type DZM00) with one node on the LAN, for which a newer firmware waits.
        router.set("GetDeviceSettings", "MeshVersion", "DZM00");
        router.set("GetDeviceSettings", "DCS", "Medeleine");
        meshNode("COVR-1100", "02:00:00:00:00:AB", "DZM00").set("GetDeviceSettings", "LatestFirmwareVersion", "1.10");
        Main2Activity main = launch();
        logIn(main, "password");
        // The phone reaches the internet (the check asks this machine's cloud stand-in).
        System.setProperty("internet.check", cloud.url());
        try {
            InternetStatusFragment status = (InternetStatusFragment) ((DashboardFragment) DashboardJobsTest.page(main)).fragments[0];
            status.contentView.findViewById(R.id.device_item).performClick();
            settle(10);
        } finally {
            System.clearProperty("internet.check");
        }
        assertEquals("FirmwareUpgradeList", topTag(main));
        LinearLayout list = ((SettingsFragment) DashboardJobsTest.page(main)).container;
        assertEquals(1, list.getChildCount());
        View group = list.getChildAt(0);
        assertEquals("DIR-X1860", ((TextView) group.findViewById(R.id.model_number_subtitle)).getText().toString());
        LinearLayout nodes = group.findViewById(R.id.item_container);
        assertEquals(1, nodes.getChildCount());
        assertEquals("02:00:00:00:00:AB", ((TextView) nodes.getChildAt(0).findViewById(R.id.mac_address)).getText().toString());
        group.findViewById(R.id.device_item).performClick();
        settle(20);
        assertEquals("FirmwareUpgrade", topTag(main));
    }
}
