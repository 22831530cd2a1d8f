package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.cloud;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.meshNode;
import static start.StartTest.router;
import static start.StartTest.settle;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.screens.CategoryPickerFragment;
import app.screens.RouterListFragment;
import app.setup2.InfoFragment2;
import app.setup2.MessageFragment;
import app.setup2.StatusFragment;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import discovery.ProgressHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Adding a mesh node, from the launch, against the router stand-in: a COVR-C1200
 * chosen from the mesh-kit list looks for the user's COVR network on the LAN and, found, goes on to
 * the pages that add the node to it. A COVR-2600R's wizard confirms its paired mesh point.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeshNodeJobsTest {

    private static Main2Activity loggedIn() throws Exception {
        return onWifi(ExtenderMeshJobsTest.loggedIn());
    }

    /** The phone as setup wants it: Wi-Fi on, mobile data off. */
    private static Main2Activity onWifi(Main2Activity main) {
        ((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        return main;
    }

    private static StackFragment top(Main2Activity main) {
        return (StackFragment) main.getSupportFragmentManager().findFragmentByTag(topTag(main));
    }

    /** Add a device (the side menu's entry), by hand, from the mesh-kit family: the model, Next. */
    private static void chooseMeshKit(Main2Activity main, String model) throws Exception {
        main.showQrCode(null);
        settle(5);
        main.findViewById(R.id.button_manual_entry).performClick();
        settle(5);
        ((CategoryPickerFragment) main.getSupportFragmentManager().findFragmentByTag(topTag(main))).firstRow.performClick();
        settle(5);
        RouterListFragment list = (RouterListFragment) main.getSupportFragmentManager().findFragmentByTag(topTag(main));
        list.routerSlider.setSelectedPositionImmediate(list.routerNames.indexOf(model));
        settle(2);
        list.nextButton.performClick();
        settle(10);
    }

    @Test
    public void meshNodeJoinsTheCovrNetworkFoundOnTheLan() throws Exception {
        Main2Activity main = loggedIn();
        chooseMeshKit(main, "COVR-C1200");
        // No COVR network among the routers known on the LAN: the page asking for it (node search, stepType 2).
        SetupPage search = (SetupPage) top(main).owningStack;
        assertEquals(2, search.stepType);
        assertEquals("COVR-C1200", search.getTitle());
        // The router on the LAN is now the user's COVR-C1200 network; its mesh-capable advert ("Medeleine")
        // comes with the device settings discovery reads.
        router.set("GetDeviceSettings", "ModelName", "COVR-C1200");
        router.set("GetDeviceSettings", "DCS", "Medeleine");
        // Its second button: search the LAN for that network.
        assertTrue(((MessageFragment) top(main)).secondaryButton.isShown());
        ((MessageFragment) top(main)).secondaryButton.performClick();
        settle(20);
        // Found and selected: the pages that add the node to that network, titled with its model.
        assertTrue(search.connected);
        DeviceInfo found = (DeviceInfo) RouterStore.routerList.get(0);
        assertEquals("COVR-C1200", found.modelNumber);
        StackFragment page = top(main);
        assertEquals(RouterSetupStep.class, page.owningStack.getClass());
        assertEquals(MessageFragment.class, page.getClass());
        assertEquals("COVR-C1200", ((MessageFragment) page).formatArg);
        // Plug the node in (pages 1, 2); its boot (3) and its sync with the network (5) are waits of the
        // catalogue's times; then where to place it (4), and the page that tells it joined (7).
        ((MessageFragment) page).primaryButton.performClick();
        settle(5);
        ((MessageFragment) top(main)).primaryButton.performClick();
        for (int i = 0; i < 100 && !(top(main) instanceof InfoFragment2); i++) {
            settle(2);
        }
        ((InfoFragment2) top(main)).actionButton.performClick();
        settle(5);
        assertEquals(StatusFragment.class, top(main).getClass());
    }

    /**
     * A COVR-2600R, which the cloud's newer catalogue publishes, from the mesh-kit list: after the
     * pairing page and the mesh point's countdown (its WiFiSON status ready), the page that confirms
     * the pairing; its Next detects the router's internet connection (DHCP: the Wi-Fi name and key).
     */
    @Test
    public void covr2600rConfirmsThePairedMeshPointThenDetectsTheInternet() throws Exception {
        startStandIns();
        // The cloud publishes a newer catalogue with a COVR-2600R among the mesh kits; its mesh point pairs.
        JSONObject catalogue = ExtenderMeshJobsTest.newerCatalogue();
        JSONArray meshKits = catalogue.getJSONObject("Device").getJSONArray("COVR");
        meshKits.put(new JSONObject(meshKits.getJSONObject(0).toString()).put("Model", "COVR-2600R"));
        router.seed("<GetWiFiSONSettings><WiFiSONEnabled>true</WiFiSONEnabled><WiFiSONStatus>true</WiFiSONStatus></GetWiFiSONSettings>");
        Main2Activity main = onWifi(ExtenderMeshJobsTest.launchedWith(catalogue));
        chooseMeshKit(main, "COVR-2600R");
        NavigationStack wizard = top(main).owningStack;
        assertEquals("COVR-2600R", wizard.getTitle());
        // The pairing page (step 10), its Next: the mesh point's countdown, then the confirmation.
        wizard.navigate(10);
        settle(5);
        assertEquals("1", topTag(main));
        ExtenderMeshJobsTest.tapOn(main, "MessageFragment", R.id.next_button);
        ExtenderMeshJobsTest.tapOn(main, "ConfirmFragment", 0);
        View page = top(main).contentView;
        assertEquals(main.getString(R.string.mesh_point_paired_title), ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(main.getString(R.string.mesh_point_paired_message), ((TextView) page.findViewById(R.id.message)).getText().toString());
        View ok = page.findViewById(R.id.secondaryButton);
        assertTrue(ok.isShown() && ok.getHeight() > 0);
        ExtenderMeshJobsTest.tapOn(main, "ConfirmFragment", R.id.next_button);
        ExtenderMeshJobsTest.tapOn(main, "WirelessKeyFragment", 0);
        assertTrue(router.actions().contains("SetTriggerADIC"));
    }

    @Test
    public void meshNodeFirmwareIsUpdatedDuringSetup() throws Exception {
        startStandIns();
        // The router on the LAN: a COVR-P2500 on firmware 1.03, for which 1.04 is out.
        router.set("GetDeviceSettings", "ModelName", "COVR-P2500");
        router.set("GetFirmwareStatus", "LatestFWVersion", "1.04");
        router.set("GetFirmwareValidation", "CountDown", "0");
        // The firmware filter the cloud publishes, fetched at the start: that model's 1.03 is checked during setup.
        cloud.pages.put("/FWConfig/Public/version.json", "{\"LastUploadTime\": 2, \"Filter\": "
                + "[{\"Model\": \"COVR-P2500\", \"HardwareVer\": \"A1\", \"FirmwareVer\": \"1.03\", \"Region\": [\"DEU\", \"OTHERS\"]}]}");
        System.setProperty("internet.check", cloud.url());
        Main2Activity main = launch();
        logIn(main, "password");
        Shadows.shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // An extender set up on it: after the apply, the firmware step finds the router's newer firmware.
        ExtenderMeshJobsTest.applyExtender(main);
        // A COVR node of its mesh on the LAN, reached only through the router.
        meshNode("COVR-1100", "02:00:00:00:00:AB", router.value("GetDeviceSettings", null, "MeshVersion"));
        ProgressHelper.refreshRouterList();
        ExtenderMeshJobsTest.tapOn(main, "MessageFragment", R.id.next_button);
        // The update page: the node's firmware status through the router, then the router's update.
        ExtenderMeshJobsTest.tapOn(main, "ProgressCountdownFragment", 0);
        for (int i = 0; i < 400 && !router.actions().contains("GetFirmwareValidation"); i++) {
            settle(2);
        }
        ExtenderMeshJobsTest.assertNodeCheckedThroughTheRouterAndUpdated();
        System.clearProperty("internet.check");
    }
}
