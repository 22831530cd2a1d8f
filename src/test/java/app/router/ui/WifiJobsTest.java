package app.router.ui;

import static app.router.ui.DashboardJobsTest.page;
import static app.router.ui.DashboardJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.shownDialogs;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialogs.SettingsTask;

import com.drarano.router.hnap.data.APStatInfo;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Router jobs from the home grid's Wi-Fi and Guest zone tiles. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {

    static Main2Activity openTile(int tile, String tag) throws Exception {
        Main2Activity main = DashboardJobsTest.start();
        ((DashboardFragment) page(main)).btnRight.performClick();
        settle(5);
        page(main).getView().findViewById(tile).performClick();
        settle(5);
        assertEquals(tag, topTag(main));
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiSettingsRefuseAShortKeyAndSaveTheBand() throws Exception {
        Main2Activity main = openTile(2131296906, "WiFi");
        // The router has smart connect and schedules: the per-band version with schedules.
        WirelessFragment wifi = (WirelessFragment) page(main);
        EditText ssid = wifi.wifiRow1.findViewById(R.id.wifi_ssid).findViewById(R.id.edit_text);
        EditText key = wifi.wifiRow1.findViewById(R.id.key_pharse).findViewById(R.id.edit_text);
        waitFor(() -> "standin-2g".equals(ssid.getText().toString()), 50);
        assertEquals("standin-key", key.getText().toString());
        screen(main, "wifi-settings");
        ssid.setText("home-2g");
        key.setText("short");
        wifi.backButton.performClick();
        settle(10);
        TextView keyError = wifi.wifiRow1.findViewById(R.id.key_pharse).findViewById(R.id.error_text);
        assertEquals(main.getString(R.string.wifi_key_note), keyError.getText().toString());
        assertEquals("standin-2g", router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID"));
        key.setText("new-secret-key");
        wifi.backButton.performClick();
        waitFor(() -> "home-2g".equals(router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID")), 100);
        // The key went through Device.Encode; the router decodes it.
        assertEquals("new-secret-key", router.value("GetWLanRadioSecurity", "RADIO_2.4GHz", "Key"));
        assertEquals("standin-5g", router.value("GetWLanRadioSettings", "RADIO_5GHz", "SSID"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guestZoneTurnsOnWithItsSsidAndKey() throws Exception {
        Main2Activity main = openTile(2131296896, "GuestZone");
        WifiSettingsFragment guest = (WifiSettingsFragment) page(main);
        waitFor(() -> guest.switch24 != null, 50);
        // The guest networks are off: the band switches show, the band's fields once it is on.
        assertTrue(guest.switch24.isShown());
        guest.switch24.performClick();
        settle(2);
        assertTrue(guest.ssid24.isShown());
        screen(main, "guest-zone");
        guest.ssid24.setText("visitors");
        guest.key24.setText("welcome-2026");
        guest.saveButton.performClick();
        waitFor(() -> "true".equals(router.value("GetWLanRadioSettings", "RADIO_2.4GHz_Guest", "Enabled")), 100);
        assertEquals("visitors", router.value("GetWLanRadioSettings", "RADIO_2.4GHz_Guest", "SSID"));
        assertEquals("welcome-2026", router.value("GetWLanRadioSecurity", "RADIO_2.4GHz_Guest", "Key"));
        // "Same for all bands" is ticked: the 5 GHz guest network takes the 2.4 GHz input.
        assertTrue(guest.checkBox.isChecked());
        assertEquals("visitors", router.value("GetWLanRadioSettings", "RADIO_5GHz_Guest", "SSID"));
    }

    /** Radios offering WPA3: the 5 GHz band's security row opens the picker; WPA2/WPA3 picked and saved is that band's type on the router. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiBandTakesTheSecurityTypePicked() throws Exception {
        startStandIns();
        offerWpa3();
        Main2Activity main = ScheduleJobsTest.grid();
        WirelessFragment wifi = routerWifi(main);
        // The 5 GHz band's row: the picker edits the band whose block holds the row.
        TextView type = wifi.wifiRow2.findViewById(2131296609).findViewById(2131296666);
        waitFor(() -> "WPA2".equals(type.getText().toString()), 50);
        screen(main, "wifi-settings-security");
        pickWpa2OrWpa3(wifi.wifiRow2.findViewById(2131296609));
        assertEquals("WPA2/WPA3", type.getText().toString());
        // The row and Save share one debounced listener: a user's next tap comes later than 500 ms.
        ScheduleJobsTest.tap(wifi.backButton);
        waitFor(() -> "WPA2ORWPA3-PSK".equals(router.value("GetWLanRadioSecurity", "RADIO_5GHz", "Type")), 100);
        assertEquals("WPA2-PSK", router.value("GetWLanRadioSecurity", "RADIO_2.4GHz", "Type"));
    }

    /** Access-point mode, radios offering WPA3: the band's security row opens the picker; WPA2/WPA3 picked and saved is the band's type on the router. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accessPointBandTakesTheSecurityTypePicked() throws Exception {
        ScheduleConfigFragment wifi = accessPointPage(true);
        ConfigItem type = wifi.wifi24Layout.findViewById(2131296609);
        assertEquals("WPA2", type.getMessage());
        screen(wifi.getActivity(), "wifi-access-point-security");
        pickWpa2OrWpa3(type);
        assertEquals("WPA2/WPA3", type.getMessage());
        ScheduleJobsTest.tap(wifi.saveButton);
        waitFor(() -> "WPA2ORWPA3-PSK".equals(router.value("GetWLanRadioSecurity", "RADIO_2.4GHz", "Type")), 100);
    }

    /** Router mode: the 2.4 GHz band's schedule switched on, drawn and saved is on the router; the page opened again shows its line once, and a tap on it opens that band's schedule. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiBandGetsItsScheduleAndItsLineOpensIt() throws Exception {
        startStandIns();
        Main2Activity main = ScheduleJobsTest.grid();
        WirelessFragment wifi = routerWifi(main);
        ScheduleJobsTest.tap(wifi.wifiRow1.findViewById(2131296639));
        settle(5);
        assertEquals("ParentalControlSchedule", topTag(main));
        ScheduleEditorFragment editor = ScheduleJobsTest.drawEveningOnFirstUse(main);
        ScheduleJobsTest.tap(editor.saveButton);
        settle(10);
        assertEquals("WiFi", topTag(main));
        ScheduleJobsTest.tap(wifi.backButton);
        waitFor(() -> "H24-UH1xLTJa7O".equals(router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "ScheduleName")), 100);
        assertTrue(router.scheduleSlots("H24-UH1xLTJa7O").contains("3 18"));
        // The save reboots the router and the dashboard comes back: its grid, the Wi-Fi tile again.
        waitFor(() -> "DashboardFragment".equals(topTag(main)), 50);
        DashboardFragment dashboard = (DashboardFragment) page(main);
        waitFor(dashboard.btnRight::hasOnClickListeners, 100);
        ScheduleJobsTest.tap(dashboard.btnRight);
        waitFor(() -> "MainFunctions".equals(topTag(main)), 50);
        WirelessFragment again = routerWifi(main);
        ArrayList<View> lines = new ArrayList<>();
        again.wifiRow1.findViewsWithText(lines, main.getString(R.string.wifi_band_24), View.FIND_VIEWS_WITH_TEXT);
        View line = again.wifiRow1.findViewById(2131296604);
        assertEquals(List.of(line.findViewById(2131296605)), lines);
        assertTrue(line.isShown() && line.getHeight() > 0);
        screen(main, "wifi-settings-schedule");
        ScheduleJobsTest.tap(line);
        settle(5);
        assertEquals("ParentalControlSchedule", topTag(main));
        assertEquals("H24-UH1xLTJa7O", ScheduleJobsTest.<ScheduleEditorFragment>top(main).ruleName);
    }

    /** The router stops answering, then the user opens the Wi-Fi tile: the page's loading ends and the unknown error is shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiPageThatCannotLoadEndsItsLoadingAndSaysSo() throws Exception {
        startStandIns();
        Main2Activity main = ScheduleJobsTest.grid();
        router.stop();
        View tile = main.findViewById(2131296906);
        assertTrue(tile.isShown() && tile.getHeight() > 0);
        ScheduleJobsTest.tap(tile);
        settle(10);
        assertEquals("WiFi", topTag(main));
        WirelessFragment wifi = ScheduleJobsTest.top(main);
        screen(main, "wifi-settings-load-failed");
        assertEquals(1, shownDialogs(main.getString(R.string.txt_unknown_err)));
        // The loading dialog is gone.
        assertEquals(null, wifi.toolbarHolder);
    }

    /** A tap on a band's security row shows the picker of the types the radio offers; a tap on it moves from WPA2 to WPA2/WPA3, and Save takes it. */
    private static void pickWpa2OrWpa3(View row) throws Exception {
        assertTrue(row.isShown() && row.getHeight() > 0);
        ScheduleJobsTest.tap(row);
        settle(2);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        TextView types = picker.findViewById(2131296610);
        assertEquals("WPA2", types.getText().toString());
        types.performClick();
        assertEquals("WPA2/WPA3", types.getText().toString());
        TextView save = picker.findViewById(2131296320);
        assertEquals(picker.getContext().getString(R.string.save), save.getText().toString());
        save.performClick();
        settle(2);
    }

    /** The router's radios offer WPA2/WPA3 besides WPA2, as a router with WPA3 does. */
    static void offerWpa3() throws Exception {
        String radio = "<RadioInfo><RadioID>%s</RadioID><SupportedSecurity><SecurityInfo><SecurityType>WPA2-PSK</SecurityType></SecurityInfo>"
                + "<SecurityInfo><SecurityType>WPA2ORWPA3-PSK</SecurityType></SecurityInfo></SupportedSecurity></RadioInfo>";
        router.seed("<GetWLanRadios><RadioInfos>" + String.format(radio, "RADIO_2.4GHz") + String.format(radio, "RADIO_5GHz") + "</RadioInfos></GetWLanRadios>");
    }

    /** A router in access-point mode: the Wi-Fi tile opens the page of its bands, each with its schedule switch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accessPointWifiPageShowsItsBands() throws Exception {
        ScheduleConfigFragment wifi = accessPointPage(false);
        Main2Activity main = (Main2Activity) wifi.getActivity();
        ConfigItem ssid24 = wifi.wifi24Layout.findViewById(2131297426);
        assertEquals("standin-5g", ((ConfigItem) wifi.wifi5Layout.findViewById(2131297426)).getMessage());
        screen(main, "wifi-access-point");
        assertTrue(wifi.wifi24Layout.findViewById(2131297349).isShown());
        ssid24.inputField.setText("office-2g");
        assertTrue(wifi.saveButton.isEnabled());
        wifi.saveButton.performClick();
        waitFor(() -> "office-2g".equals(router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID")), 100);
    }

    /** An access point without smart connect: the Wi-Fi tile opens the page of its bands, which saves each band's new name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accessPointWithoutSmartConnectSavesABandsName() throws Exception {
        startStandIns();
        router.drop("GetSmartconnectSettings");
        WirelessSettingsFragment wifi = accessPointWifi();
        assertEquals(WirelessSettingsFragment.class, wifi.getClass());
        screen(wifi.getActivity(), "wifi-access-point-plain");
        ((ConfigItem) wifi.wifi24Layout.findViewById(2131297426)).inputField.setText("office-2g");
        ((ConfigItem) wifi.wifi5Layout.findViewById(2131297426)).inputField.setText("office-5g");
        assertTrue(wifi.saveButton.isShown() && wifi.saveButton.isEnabled());
        ScheduleJobsTest.tap(wifi.saveButton);
        waitFor(() -> "office-2g".equals(router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID")), 100);
        assertEquals("office-5g", router.value("GetWLanRadioSettings", "RADIO_5GHz", "SSID"));
    }

    /** An extender's Wi-Fi page: its uplink row opens the list of the networks its radios found; a survey of the list that ends after the user left it ends quietly. */
    @Test
    public void uplinkSurveyEndingAfterTheListWasLeftEndsQuietly() throws Exception {
        startStandIns();
        router.seed("<GetOperationMode><OperationModeList><OperationModeInfo><RadioID>RADIO_2.4GHz</RadioID><CurrentOPMode>WirelessRepeaterExtender</CurrentOPMode>"
                + "<AvailableOPMode><string>WirelessAp</string><string>WirelessRepeaterExtender</string></AvailableOPMode></OperationModeInfo></OperationModeList></GetOperationMode>");
        router.seed("<SetTriggerWirelessSiteSurvey><WaitTime>0</WaitTime></SetTriggerWirelessSiteSurvey>");
        router.seed("<GetSiteSurvey RadioID=\"RADIO_2.4GHz\"><APStatInfoLists><APStatInfoList><APStatInfo><APStatInfo><SSID>uplink-a</SSID><MacAddress>02:00:00:00:20:40</MacAddress>"
                + "<SupportedSecurity><SecurityType>WPA2-PSK</SecurityType><Encryptions><string>AES</string></Encryptions></SupportedSecurity><Channel>1</Channel>"
                + "<SignalStrength>40</SignalStrength></APStatInfo></APStatInfo></APStatInfoList></APStatInfoLists></GetSiteSurvey>");
        Main2Activity main = ScheduleJobsTest.grid();
        ScheduleJobsTest.tap(main.findViewById(2131296906));
        settle(10);
        assertEquals("WiFi", topTag(main));
        WirelessSettingsFragment wifi = ScheduleJobsTest.top(main);
        assertTrue(wifi.ssidItem.isShown() && wifi.ssidItem.getHeight() > 0);
        ScheduleJobsTest.tap(wifi.ssidItem);
        settle(10);
        assertEquals("ApListFragment", topTag(main));
        ApListFragment list = (ApListFragment) page(main);
        waitFor(() -> list.apList != null && list.apList.size() == 1, 50);
        assertEquals("uplink-a", ((APStatInfo) list.apList.get(0)).SSID);
        main.onBackPressed();
        settle(5);
        assertEquals("WiFi", topTag(main));
        // The list's survey (as its refresh starts it) ends after the page was left: its worker, run here to its end.
        new SettingsTask(list, 20).run();
    }

    /** Access-point mode: a band without a schedule ("Always"); its schedule switch opens the band's schedule, drawn and saved; the band saved with it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accessPointBandGetsItsSchedule() throws Exception {
        ScheduleConfigFragment wifi = accessPointPage(false);
        Main2Activity main = (Main2Activity) wifi.getActivity();
        ConfigItem state = wifi.wifi24Layout.findViewById(R.id.cfg_item1);
        assertTrue(state.switchButton.isShown() && !state.isSwitchChecked());
        ScheduleJobsTest.tap(state.switchButton);
        settle(5);
        assertEquals("ParentalControlSchedule", topTag(main));
        // First use: the hint layers' buttons lead on to the band's week.
        ScheduleEditorFragment editor = ScheduleJobsTest.drawEveningOnFirstUse(main);
        screen(main, "access-point-band-schedule");
        assertTrue(editor.saveButton.isShown() && editor.saveButton.getHeight() > 0 && editor.saveButton.isEnabled());
        ScheduleJobsTest.tap(editor.saveButton);
        settle(10);
        assertEquals("WiFi", topTag(main));
        assertTrue(state.isSwitchChecked());
        ScheduleJobsTest.tap(wifi.saveButton);
        waitFor(() -> "H24-UH1xLTJa7O".equals(router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "ScheduleName")), 100);
        // The band's schedule on the router holds the evening drawn on day 3: read from the router's state,
        // as the program logs in again after the reboot that the band's save asks for.
        List<String> days = router.scheduleSlots("H24-UH1xLTJa7O");
        assertTrue(days.toString(), days.contains("3 18"));
    }

    /** A COVR-P2500: the Wi-Fi tile opens the page of its bands; its Save sends the new SSID. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void covrWifiPageSavesTheSsid() throws Exception {
        startStandIns();
        router.set("GetDeviceSettings", "ModelName", "COVR-P2500");
        // A COVR reads its WiFiSON settings with the radios and sends them back with them.
        router.seed("<GetWiFiSONSettings><WiFiSONEnabled>true</WiFiSONEnabled><WiFiSONStatus>true</WiFiSONStatus></GetWiFiSONSettings>");
        WifiSettingsFragment2 wifi = wifiPage();
        ((EditText) wifi.ssidRow.findViewById(R.id.config_ssid).findViewById(R.id.text_edit)).setText("home-2g");
        screen(wifi.getActivity(), "wifi-settings2");
        assertTrue(wifi.saveButton.isShown() && wifi.saveButton.getHeight() > 0 && wifi.saveButton.isEnabled());
        ScheduleJobsTest.tap(wifi.saveButton);
        waitFor(() -> "home-2g".equals(router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID")), 100);
    }

    /** A router without smart connect: its Wi-Fi page's schedule row, the schedule list's add; a rule named, drawn and saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiPageAddsASchedule() throws Exception {
        startStandIns();
        router.drop("GetSmartconnectSettings");
        WifiSettingsFragment2 wifi = wifiPage();
        Main2Activity main = (Main2Activity) wifi.getActivity();
        View row = wifi.ssidRow.findViewById(R.id.config_schedule);
        assertTrue(row.isShown() && row.getHeight() > 0);
        ScheduleJobsTest.tap(row);
        settle(5);
        assertEquals("ScheduleList", topTag(main));
        ScheduleFragment list = ScheduleJobsTest.top(main);
        waitFor(() -> list.settings != null, 50);
        ScheduleJobsTest.tap(list.addButton);
        settle(5);
        assertEquals("Schedule", topTag(main));
        ScheduleRuleFragment rule = ScheduleJobsTest.top(main);
        // First use: the hint's buttons are shown and lead on to an empty week.
        View ok = rule.contentView.findViewById(R.id.button_ok_en);
        assertTrue(ok.isShown() && ok.getHeight() > 0);
        ScheduleJobsTest.tap(ok);
        rule = ScheduleJobsTest.top(main);
        View start = rule.contentView.findViewById(R.id.button_addinfo_resetall);
        assertTrue(start.isShown() && start.getHeight() > 0);
        ScheduleJobsTest.tap(start);
        settle(5);
        rule.nameEdit.setText("Night");
        rule.presenter.standardData.addRange(3, "0100", "0500");
        rule.presenter.commit();
        rule = ScheduleJobsTest.top(main);
        screen(main, "schedule-rule");
        assertTrue(rule.saveButton.isShown() && rule.saveButton.getHeight() > 0 && rule.saveButton.isEnabled());
        ScheduleJobsTest.tap(rule.saveButton);
        waitFor(() -> router.actions().contains("SetScheduleSettings"), 100);
        assertTrue(ScheduleJobsTest.savedScheduleNames().contains("Night"));
    }

    /** A router in access-point mode (its radios offering WPA3 or not), its home grid's Wi-Fi tile opened and its page of bands loaded. */
    private static ScheduleConfigFragment accessPointPage(boolean wpa3) throws Exception {
        startStandIns();
        if (wpa3) {
            offerWpa3();
        }
        return (ScheduleConfigFragment) accessPointWifi();
    }

    /** The stand-in router in access-point mode: its home grid's Wi-Fi tile opened and the page of its bands loaded. */
    private static WirelessSettingsFragment accessPointWifi() throws Exception {
        router.set("GetOperationMode", "CurrentOPMode", "WirelessAp");
        Main2Activity main = ScheduleJobsTest.grid();
        page(main).getView().findViewById(2131296906).performClick();
        settle(10);
        assertEquals("WiFi", topTag(main));
        WirelessSettingsFragment wifi = (WirelessSettingsFragment) page(main);
        ConfigItem ssid24 = wifi.wifi24Layout.findViewById(2131297426);
        waitFor(() -> "standin-2g".equals(ssid24.getMessage()), 50);
        return wifi;
    }

    /** From the home grid, the Wi-Fi tile opened in router mode and its page loaded. */
    private static WirelessFragment routerWifi(Main2Activity main) throws Exception {
        ScheduleJobsTest.tap(main.findViewById(2131296906));
        settle(5);
        WirelessFragment wifi = ScheduleJobsTest.top(main);
        EditText ssid = wifi.wifiRow1.findViewById(R.id.wifi_ssid).findViewById(R.id.edit_text);
        waitFor(() -> "standin-2g".equals(ssid.getText().toString()), 50);
        return ScheduleJobsTest.top(main);
    }

    /** Logged in to the router the stand-in plays, the home grid's Wi-Fi tile opened and its page loaded. */
    private static WifiSettingsFragment2 wifiPage() throws Exception {
        Main2Activity main = ScheduleJobsTest.grid();
        ScheduleJobsTest.tap(main.findViewById(2131296906));
        settle(5);
        assertEquals("WiFi", topTag(main));
        WifiSettingsFragment2 wifi = ScheduleJobsTest.top(main);
        EditText ssid = wifi.ssidRow.findViewById(R.id.config_ssid).findViewById(R.id.text_edit);
        waitFor(() -> "standin-2g".equals(ssid.getText().toString()), 50);
        return ScheduleJobsTest.top(main);
    }
}
