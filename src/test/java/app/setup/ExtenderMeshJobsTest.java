package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.cloud;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.meshNode;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.shownDialogs;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import android.support.v4.media.session.a_2;

import app.activities.BaseFragment;
import app.device.session.ActiveSession;
import app.device.session.RouterStore;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.openapi.util.OpenApiUtils;
import app.router.ui.DashboardFragment;
import app.router.ui.RouterHomeFragment;
import app.service.TransportContextLoader;
import app.setup2.WirelessSettingsFragment;
import app.setup2.WifiInfoFragment;
import app.setup2.WifiScanFragment;

import com.drarano.router.hnap.data.APStatInfo;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.sliderbar.SliderBar;

import discovery.ProgressHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Setup of extenders and mesh members, from the launch, against the router
 * stand-in: the uplink survey and apply of an extender, a new router joining an existing mesh, a
 * mesh node's firmware update through the router, and the IPv6/OpenDNS pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtenderMeshJobsTest {

    static Main2Activity loggedIn() throws Exception {
        startStandIns();
        return launchedAndLoggedIn();
    }

    /** Launched against the stand-ins started (and set up) before, logged in to the router. */
    private static Main2Activity launchedAndLoggedIn() throws Exception {
        Main2Activity main = launch();
        logIn(main, "password");
        assertEquals("DashboardFragment", topTag(main));
        // The phone's Wi-Fi lease (the setup pages read its gateway).
        Shadows.shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        return main;
    }

    /** The app's own catalogue as a newer one, for the test to change and launchedWith to publish. */
    static JSONObject newerCatalogue() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/cfg_devices.json")), StandardCharsets.UTF_8)).put("LastUploadTime", 2);
    }

    /**
     * The cloud publishes the catalogue and the phone reaches the internet (the check asks the cloud
     * stand-in): the start loads it. Launched against the stand-ins started before, logged in.
     */
    static Main2Activity launchedWith(JSONObject catalogue) throws Exception {
        cloud.pages.put("/RouterApp/V140/Public/version.json", "{\"LastUploadTime\":2}");
        cloud.pages.put("/mobileapp/V140/Public/cfg_devices.json", catalogue.toString());
        System.setProperty("internet.check", cloud.url());
        try {
            return launchedAndLoggedIn();
        } finally {
            System.clearProperty("internet.check");
        }
    }

    /** The wizard of a catalogue model as the model list's next button starts it (RouterListClickListener). */
    private static NavigationStack wizard(Main2Activity main, String model) throws Exception {
        a_2.chosenModel = model;
        a_2.i = true;
        NavigationStack flow = OpenApiUtils.createRadioFlow((BaseFragment) main.getSupportFragmentManager().findFragmentByTag(topTag(main)), model, "A1");
        flow.getRootId();
        settle(10);
        return flow;
    }

    /** The uplink list's Next (the strongest is picked), the uplink's key "uplink-key", Next. */
    private static void pickUplinkWithKey(NavigationStack flow) throws Exception {
        top(flow).contentView.findViewById(R.id.nextBtn).performClick();
        settle(5);
        ((EditText) top(flow).contentView.findViewById(R.id.wifi_pwd)).setText("uplink-key");
        top(flow).contentView.findViewById(R.id.next_action).performClick();
        settle(5);
    }

    private static StackFragment top(NavigationStack flow) {
        return (StackFragment) flow.getTopFragment();
    }

    /** The wizard's mode page: a tap on the second radio moves the slider to the second card. */
    @Test
    public void modeRadioMovesTheSlider() throws Exception {
        Main2Activity main = loggedIn();
        ConfigFlowStep flow = (ConfigFlowStep) wizard(main, "DAP-1755");
        View page = top(flow).contentView;
        View second = page.findViewById(R.id.option2);
        assertTrue(second.isShown() && second.getHeight() > 0);
        second.performClick();
        settle(20);
        screen(main, "setup-mode-second");
        assertEquals(1, ((SliderBar) page.findViewById(R.id.sliderBarMainSidebar)).getSelectedPosition());
    }

    @Test
    public void extenderSurveysItsUplinkAndAppliesIt() throws Exception {
        Main2Activity main = loggedIn();
        // The extender's radios survey the networks around them.
        router.seed("<SetTriggerWirelessSiteSurvey><WaitTime>0</WaitTime></SetTriggerWirelessSiteSurvey>");
        router.seed(survey("RADIO_2.4GHz", ap("uplink-a", "WPA2-PSK", 40) + ap("uplink-b", "WPA2-PSK", 80)));
        router.seed(survey("RADIO_5GHz", ap("uplink-c", "WPA2-PSK", 80) + ap("uplink-d", "NONE", 60)));
        ConfigFlowStep flow = (ConfigFlowStep) wizard(main, "DAP-1755");
        // First page: extend a Wi-Fi network (the slider's first option); then the pages that join
        // the extender's own Wi-Fi, up to the uplink list (page 6).
        assertEquals(2, top(flow).indexProvider.getIndex());
        assertTrue(flow.repeaterMode);
        // The uplink list: strongest first, then the 5 GHz radio, then by name.
        flow.navigate(6);
        settle(10);
        List<String> ssids = new ArrayList<>();
        for (Object item : ((WifiScanFragment) top(flow)).items) {
            ssids.add(((APStatInfo) item).SSID);
        }
        assertEquals("[uplink-c, uplink-b, uplink-d, uplink-a]", ssids.toString());
        // The uplink picked, its key, then the summary page that applies the setup.
        pickUplinkWithKey(flow);
        // The extender's own Wi-Fi name and key.
        WirelessSettingsFragment wifi = (WirelessSettingsFragment) top(flow);
        wifi.ssidInput.setText("extender-c");
        wifi.keyInput.setText("extender-key");
        wifi.nextButton.performClick();
        settle(5);
        flow.navigate(11);
        settle(5);
        top(flow).contentView.findViewById(2131296886).performClick();
        // The apply runs on a worker thread; the pages after it are not opened here.
        for (int i = 0; i < 100 && router.value("GetAPClientSettings", null, "SSID").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("uplink-c", router.value("GetAPClientSettings", null, "SSID"));
        assertEquals("uplink-key", router.value("GetAPClientSettings", null, "Key"));
        assertEquals("WirelessRepeaterExtender", router.value("GetOperationMode", null, "CurrentOPMode"));
    }

    @Test
    public void newRouterJoinsTheExistingMeshInExtenderMode() throws Exception {
        startStandIns();
        // The router on the LAN announces itself as a mesh master of mesh type DSM00 and has its mesh on.
        router.set("GetDeviceSettings", "MeshVersion", "DSM00");
        router.set("GetDeviceSettings", "DCS", "Medeleine");
        router.seed("<GetMeshSettings><MeshEnabled>true</MeshEnabled></GetMeshSettings>");
        Main2Activity main = launchedAndLoggedIn();
        // The setup runs over the router's home page, whose refresh stops as the setup flows stop it
        // (ConfigFlowStep.navigate): the wizard drops the logged-in device.
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        for (int i = 0; i < 100 && !dashboard.btnRight.hasOnClickListeners(); i++) {
            settle(1);
        }
        dashboard.cancelRefreshTimer();
        settle(5);
        // A COVR-X1860 (mesh type DZM00) joins a DSM00 mesh: extender mode.
        wizard(main, "COVR-X1860");
        settle(20);
        assertTrue(router.actions().contains("GetMeshSettings"));
        NavigationStack repeater = ((StackFragment) main.getSupportFragmentManager().findFragmentByTag(topTag(main))).owningStack;
        assertEquals(RepeaterSetupFlow.class, repeater.getClass());
        // The phone joins the new device's Wi-Fi (page 6, whose next is ConfigFlowTransition 13): on the
        // LAN is now the new, unconfigured COVR-X1860, whose password came with its QR code.
        router.set("GetDeviceSettings", "ModelName", "COVR-X1860");
        router.set("GetDeviceSettings", "DCS", "24601");
        RouterStore.sessionState = new ActiveSession();
        RouterStore.sessionState.password = "password";
        Thread joined = new Thread(() -> new ConfigFlowTransition((RepeaterSetupFlow) repeater, 13).getIndex());
        joined.start();
        joined.join();
        settle(30);
        // Found and logged in to, it is switched to extender mode.
        assertEquals("WirelessRepeaterExtender", router.value("GetOperationMode", null, "CurrentOPMode"));
    }

    /** The node 02:00:00:00:00:AB's firmware status was asked through the router (SetDest), then the update ran. */
    static void assertNodeCheckedThroughTheRouterAndUpdated() {
        List<String> actions = router.actions();
        int dest = actions.indexOf("SetDest 02:00:00:00:00:AB");
        assertTrue(actions.toString(), dest >= 0);
        assertEquals("GetFirmwareStatus", actions.get(dest + 1));
        assertTrue(actions.subList(dest, actions.size()).containsAll(List.of("StartFirmwareDownload", "PollingFirmwareDownload", "GetFirmwareValidation")));
    }

    @Test
    public void meshNodeFirmwareIsCheckedThroughTheRouterAndUpdated() throws Exception {
        Main2Activity main = loggedIn();
        ConfigFlowStep flow = (ConfigFlowStep) wizard(main, "DAP-1755");
        // A COVR node of the router's mesh joins the LAN, reached only through the router; the app's discovery finds it.
        meshNode("COVR-1100", "02:00:00:00:00:AB", "");
        ProgressHelper.refreshRouterList();
        router.set("GetFirmwareValidation", "CountDown", "0");
        // The firmware step as UpgradeStepAction 4 starts it, at its update page (ActionCallback 15's 5).
        SetupPage firmware = new SetupPage(flow, 1);
        firmware.connected = true;
        firmware.defaultIndexProvider = new TransportContextLoader(21);
        firmware.navigate(5);
        StackFragment update = top(firmware);
        for (int i = 0; i < 400 && top(firmware) == update; i++) {
            settle(2);
        }
        assertNodeCheckedThroughTheRouterAndUpdated();
        // A valid image: the phone is asked to join the router's Wi-Fi again.
        assertEquals(WifiInfoFragment.class, top(firmware).getClass());
    }

    /**
     * Launched against the stand-ins started before, on the home grid; the cloud publishes a newer
     * catalogue whose app entry disables the security service, so its tile opens the DNS pages.
     */
    private static Main2Activity gridWithDnsPages() throws Exception {
        JSONObject catalogue = newerCatalogue();
        catalogue.getJSONObject("APP").getJSONObject("RouterApp").put("DisableMcAfee", true);
        Main2Activity main = launchedWith(catalogue);
        main.findViewById(2131296361).performClick();
        settle(5);
        assertEquals("MainFunctions", topTag(main));
        return main;
    }

    /**
     * The router now answers for its WAN settings without their DNS fields; a tap on the page's
     * button (id), which the user sees: the apply fails, the message says so and its OK leaves the
     * page (tag) for another try.
     */
    private static void failedApplyStaysOn(Main2Activity main, int id, String tag) throws Exception {
        router.drop("GetWanSettings");
        View view = main.findViewById(id);
        assertTrue(id + " shown " + view.isShown() + ", height " + view.getHeight(), view.isShown() && view.getHeight() > 0);
        view.performClick();
        settle(20);
        assertEquals(1, shownDialogs(main.getString(R.string.txt_unknown_err)));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        settle(3);
        assertEquals(tag, topTag(main));
    }

    @Test
    public void openDnsIsTurnedOnThenOffFromTheHomeGrid() throws Exception {
        startStandIns();
        Main2Activity main = gridWithDnsPages();
        // The tile opens the DNS pages.
        tile(main, 2131296899);
        assertEquals("Notice", topTag(main));
        ((CheckBox) main.findViewById(R.id.K_SETUP2_CHECKBOX_OPENDNS)).setChecked(true);
        main.findViewById(R.id.K_SETUP2_RELATIVELAYOUT_AGREE).performClick();
        settle(20);
        assertEquals("208.67.222.222", router.value("GetWanSettings", null, "Primary"));
        assertEquals("IPv6_LinkLocalOnly", router.value("GetIPv6LinkLocalOnlySettings", null, "IPv6_ConnectionType"));
        // Back on the grid, which read the WAN settings again: the tile now opens the page that turns it off.
        tile(main, 2131296899);
        assertEquals("OpenDNS", topTag(main));
        main.findViewById(R.id.K_SETUP2_LINEARLAYOUT_CANCEL_IPV6).performClick();
        settle(20);
        assertEquals("", router.value("GetWanSettings", null, "Primary"));
        assertEquals("IPv6_AutoDetection", router.value("GetIPv6AutoDetectionSettings", null, "IPv6_ConnectionType"));
    }

    /** OpenDNS turned on while the router answers its WAN settings without the DNS: the page stays and says so. */
    @Test
    public void openDnsThatCannotBeAppliedIsReported() throws Exception {
        startStandIns();
        Main2Activity main = gridWithDnsPages();
        tile(main, 2131296899);
        assertEquals("Notice", topTag(main));
        ((CheckBox) main.findViewById(R.id.K_SETUP2_CHECKBOX_OPENDNS)).setChecked(true);
        failedApplyStaysOn(main, R.id.K_SETUP2_RELATIVELAYOUT_AGREE, "Notice");
    }

    /** OpenDNS turned off while the router answers its WAN settings without the DNS: the page stays and says so. */
    @Test
    public void openDnsThatCannotBeTurnedOffIsReported() throws Exception {
        startStandIns();
        router.set("GetWanSettings", "Primary", "208.67.222.222");
        Main2Activity main = gridWithDnsPages();
        tile(main, 2131296899);
        assertEquals("OpenDNS", topTag(main));
        failedApplyStaysOn(main, R.id.K_SETUP2_LINEARLAYOUT_CANCEL_IPV6, "OpenDNS");
    }

    /** The extender's setup, the slider's first option (extend a network), from the uplink list to its apply. */
    static ConfigFlowStep applyExtender(Main2Activity main) throws Exception {
        router.seed("<SetTriggerWirelessSiteSurvey><WaitTime>0</WaitTime></SetTriggerWirelessSiteSurvey>");
        router.seed(survey("RADIO_2.4GHz", ap("uplink-a", "WPA2-PSK", 40)));
        router.seed(survey("RADIO_5GHz", ap("uplink-c", "WPA2-PSK", 80)));
        ((DashboardFragment) main.getSupportFragmentManager().findFragmentByTag("DashboardFragment")).cancelRefreshTimer();
        ConfigFlowStep flow = (ConfigFlowStep) wizard(main, "DAP-1755");
        assertEquals(2, top(flow).indexProvider.getIndex());
        // The uplink list, the strongest picked, and its key.
        flow.navigate(6);
        settle(10);
        pickUplinkWithKey(flow);
        // The extender's own Wi-Fi: the name suggested from the uplink's, the uplink's key.
        WirelessSettingsFragment wifi = (WirelessSettingsFragment) top(flow);
        screen(main, "setup-extender-wifi");
        assertEquals("uplink-c" + main.getString(2131690882), wifi.ssidInput.getText().toString());
        assertEquals("uplink-key", wifi.keyInput.getText().toString());
        wifi.nextButton.performClick();
        settle(5);
        // Its admin password, the security options, the summary that applies the setup.
        ((EditText) top(flow).contentView.findViewById(R.id.password_edit)).setText("admin2026x");
        tapOn(main, "PasswordFragment", R.id.btn_view_link2);
        tapOn(main, "SecurityOptionsFragment", 2131296886);
        tapOn(main, "DeviceInfoFragment", 2131296886);
        // After the wait of the apply: the extender's LED page and the pages after it.
        tapOn(main, "TileFragment", R.id.K_SETUP2_BUTTON_NEXT);
        tapOn(main, "StatusFragment", 2131296886);
        tapOn(main, "MessageFragment", R.id.next_button);
        tapOn(main, "ChoiceFragment2", R.id.primaryButton);
        return flow;
    }

    @Test
    public void extenderPathReachesItsLastPage() throws Exception {
        Main2Activity main = loggedIn();
        applyExtender(main);
        // No firmware check for this router: the last page.
        tapOn(main, "ImageIntroFragment", 0);
        assertEquals("uplink-c" + main.getString(2131690882), router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID"));
        assertEquals("WirelessRepeaterExtender", router.value("GetOperationMode", null, "CurrentOPMode"));
    }

    /** Waits (the apply's countdown included) until the page of that class shows, then taps the view id on it (0: none). */
    static void tapOn(Main2Activity main, String page, int id) throws Exception {
        for (int i = 0; i < 300 && !page.equals(main.getSupportFragmentManager().findFragmentByTag(topTag(main)).getClass().getSimpleName()); i++) {
            settle(2);
        }
        StackFragment shown = (StackFragment) main.getSupportFragmentManager().findFragmentByTag(topTag(main));
        assertEquals(page, shown.getClass().getSimpleName());
        // A second tap within 0.5 s would be taken for a double tap (DebouncedClickListener).
        settle(6);
        screen(main, "setup-" + topTag(main) + "-" + page);
        if (id != 0) {
            View button = shown.contentView.findViewById(id);
            assertTrue(page, button.isShown() && button.getHeight() > 0);
            button.performClick();
        }
    }

    /** A tap on the home grid's entry. */
    private static void tile(Main2Activity main, int id) throws Exception {
        View tile = new View(main);
        tile.setId(id);
        ((RouterHomeFragment) main.getSupportFragmentManager().findFragmentByTag("MainFunctions")).clickListener.onClick(tile);
        settle(10);
    }

    private static String survey(String radio, String points) {
        return "<GetSiteSurvey RadioID=\"" + radio + "\"><APStatInfoLists><APStatInfoList><APStatInfo>" + points + "</APStatInfo></APStatInfoList></APStatInfoLists></GetSiteSurvey>";
    }

    private static String ap(String ssid, String security, int signal) {
        return "<APStatInfo><SSID>" + ssid + "</SSID><MacAddress>02:00:00:00:20:" + signal + "</MacAddress><SupportedSecurity><SecurityType>" + security
                + "</SecurityType><Encryptions><string>AES</string></Encryptions></SupportedSecurity><Channel>1</Channel><SignalStrength>" + signal + "</SignalStrength></APStatInfo>";
    }
}
