package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.shownDialogs;
import static start.StartTest.topTag;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.device.session.RouterStore;
import app.nav.StackFragment;
import app.setup2.NetworkCallbackAdapter;

import barcode.BarcodeParcelable;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The router setup wizard: a new router from its QR code to its new network, against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouterWizardJobsTest {

    /** Waits until the wizard shows page tag (its place in the stack), and checks that it is a page of that class. */
    private static StackFragment page(Main2Activity main, String tag, String pageClass) throws Exception {
        for (int i = 0; i < 100 && !tag.equals(topTag(main)); i++) {
            settle(1);
        }
        StackFragment page = (StackFragment) SetupJobsTest.top(main);
        assertEquals(tag + " " + pageClass, topTag(main) + " " + page.getClass().getSimpleName());
        return page;
    }

    private static void tap(StackFragment page, int id) throws Exception {
        page.getView().findViewById(id).performClick();
        settle(3);
    }

    /** The phone joins the device's Wi-Fi: the connection the wizard requested becomes available. */
    private static void join(Main2Activity main, String ssid, String bssid) throws Exception {
        boolean requested = false;
        WifiInfo joined = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(joined).setSSID(ssid);
        Shadows.shadowOf(joined).setBSSID(bssid);
        Shadows.shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(joined);
        ConnectivityManager connectivity = (ConnectivityManager) main.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            if (callback instanceof NetworkCallbackAdapter) {
                callback.onAvailable(connectivity.getActiveNetwork());
                requested = true;
            }
        }
        assertTrue(requested);
        // A second tap within 0.5 s would be taken for a double tap (DebouncedClickListener).
        settle(6);
    }

    /**
     * A router fresh from the box (no VLAN profile), its label's key its admin password, from its QR
     * code to the join of its setup Wi-Fi, after which the app finds it, logs in and detects its WAN.
     */
    private static Main2Activity scanNewRouter(boolean leftOnStatic) throws Exception {
        Main2Activity main = SetupJobsTest.openQrScan();
        router.factoryNew("setup-pw");
        router.drop("GetVLANSettings");
        if (leftOnStatic) {
            // Its WAN was left on a static address, and its WAN port now finds both a DHCP and a PPPoE server.
            router.set("GetWanSettings", "Type", "Static");
            router.seed("<SetTriggerADIC Result=\"OK_PPPoE&amp;DHCP\"/>");
        }
        main.fragments.add((app.screens.QrScanFragment) SetupJobsTest.top(main));
        main.onActivityResult(9001, -1, new Intent().putExtra("Barcode", new BarcodeParcelable("WIFI:S:setup-ssid;T:WPA;P:setup-pw;;[DIR-X1860,A1,020000000001]", null)));
        // No mesh router on the LAN: set it up as a router, then the intro pages.
        tap(page(main, "0", "MessageFragment"), R.id.secondaryButton);
        for (String tag : new String[] {"1", "2", "3", "4"}) {
            tap(page(main, tag, "MessageFragment"), R.id.next_button);
        }
        // After the boot wait: join the device's setup Wi-Fi, then on.
        StackFragment connect = page(main, "6", "ConnectFragment");
        tap(connect, R.id.K_SETUP2_BUTTON_NEXT);
        join(main, "setup-ssid", "02:00:00:00:00:01");
        tap(connect, R.id.K_SETUP2_BUTTON_NEXT);
        return main;
    }

    /**
     * The pages after the WAN (the first at tag first): the Wi-Fi name and key, the admin password,
     * and the summary that applies them; then the page after the reboot, of class next.
     */
    private static StackFragment nameWifiAndApply(Main2Activity main, int first, String next) throws Exception {
        StackFragment wifi = page(main, "" + first, "WirelessKeyFragment");
        ((EditText) wifi.getView().findViewById(2131296341)).setText("new-home");
        ((EditText) wifi.getView().findViewById(2131296336)).setText("new-home-key");
        tap(wifi, 2131296886);
        StackFragment admin = page(main, "" + (first + 1), "PasswordFragment");
        ((EditText) admin.getView().findViewById(R.id.password_edit)).setText("admin2026x");
        tap(admin, R.id.btn_view_link2);
        tap(page(main, "" + (first + 2), "SecurityOptionsFragment"), 2131296886);
        // The summary's save applies the settings; the router reboots and the app finds it again.
        tap(page(main, "" + (first + 3), "WirelessSummaryFragment"), 2131296886);
        return page(main, "" + (first + 5), next);
    }

    @Test
    public void setUpNewRouter() throws Exception {
        Main2Activity main = scanNewRouter(false);
        // Found on the LAN and logged in, WAN detected as DHCP: the Wi-Fi name and key, the admin password.
        nameWifiAndApply(main, 9, "ImageIntroFragment");
        List<String> actions = router.actions();
        assertTrue(actions.contains("SetTriggerADIC"));
        assertTrue(actions.indexOf("Reboot") > actions.indexOf("SetMultipleActions"));
        assertEquals("new-home", router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID"));
        assertEquals("new-home-key", router.value("GetWLanRadioSecurity", "RADIO_2.4GHz", "Key"));
        assertEquals("admin2026x", router.adminPassword());
        assertEquals("DHCP", router.value("GetWanSettings", null, "Type"));
        assertEquals(1, router.reboots());
        // The phone joined the new network, found the router there again and keeps its new admin password.
        WifiConfiguration joined = ((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().get(0);
        assertEquals("\"new-home\"", joined.SSID);
        assertTrue(actions.subList(actions.indexOf("Reboot"), actions.size()).contains("GetDeviceSettings"));
        assertEquals("admin2026x", RouterStore.getStoredPassword(main, "02:00:00:00:00:01"));
    }

    @Test
    public void setUpNewRouterWithPppoe() throws Exception {
        Main2Activity main = scanNewRouter(true);
        // Among the router's cloud services: Alexa.
        router.seed("<GetSolsaLixSupportStatus><SupportSolsaLix>true</SupportSolsaLix><SupportSolsaLixAbilities>Alexa</SupportSolsaLixAbilities></GetSolsaLixSupportStatus>");
        // Logged in, WAN detected as both: the user picks PPPoE and gives the ISP's account.
        StackFragment choice = page(main, "8", "ChoiceFragment");
        screen(main, "setup-wan-choice");
        tap(choice, R.id.K_SETUP2_BUTTON_ACTIVATION);
        StackFragment form = page(main, "9", "InputFormFragment");
        ((EditText) form.getView().findViewById(R.id.K_SETUP2_EDITTEXT_LOGIN_USER)).setText("isp-user");
        ((EditText) form.getView().findViewById(R.id.K_SETUP2_EDITTEXT_LOGIN_PASSWORD)).setText("isp-pw");
        screen(main, "setup-wan-pppoe");
        tap(form, R.id.K_SETUP2_BUTTON_NEXT);
        nameWifiAndApply(main, 10, "ImageIntroFragment");
        assertEquals("DHCPPPPoE", router.value("GetWanSettings", null, "Type"));
        assertEquals("isp-user", router.value("GetWanSettings", null, "Username"));
        assertEquals("isp-pw", router.value("GetWanSettings", null, "Password"));
        assertEquals("new-home", router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID"));
        // The page that ends the setup: its Next goes on to the summary.
        screen(main, "setup-wizard-done");
        tap(page(main, "15", "ImageIntroFragment"), R.id.next_button);
        View summary = page(main, "16", "SummaryFragment").getView();
        screen(main, "setup-wizard-summary");
        // It lists the router's service by name; the cloud account's link, which it does not bind, is hidden.
        ViewGroup alexa = summary.findViewById(R.id.alexa_layout);
        assertTrue(alexa.isShown() && alexa.getHeight() > 0);
        assertEquals(main.getString(R.string.cloud_alexa), ((TextView) alexa.getChildAt(0)).getText().toString());
        assertFalse(summary.findViewById(R.id.align_interior).isShown());
    }

    @Test
    public void dhcpChosenOnRouterLeftOnStatic() throws Exception {
        Main2Activity main = scanNewRouter(true);
        // The user picks DHCP: the app logs in to the router again, then the Wi-Fi pages.
        tap(page(main, "8", "ChoiceFragment"), R.id.K_SETUP2_BUTTON_REGISTER);
        nameWifiAndApply(main, 10, "ImageIntroFragment");
        assertEquals("DHCP", router.value("GetWanSettings", null, "Type"));
        assertEquals("new-home", router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID"));
    }

    /** DHCP chosen on a router whose radio list can't be read after the new login: the error, whose OK goes back to the choice. */
    @Test
    public void dhcpChosenOnRouterWhoseSettingsCannotBeRead() throws Exception {
        Main2Activity main = scanNewRouter(true);
        StackFragment choice = page(main, "8", "ChoiceFragment");
        // The router no longer answers its radio list; the user picks DHCP and the app logs in again.
        router.drop("GetWLanRadios");
        tap(choice, R.id.K_SETUP2_BUTTON_REGISTER);
        page(main, "9", "CountdownFragment2");
        String error = main.getString(R.string.txt_unknown_err);
        for (int i = 0; i < 100 && shownDialogs(error) == 0; i++) {
            settle(1);
        }
        settle(5);
        screen(main, "setup-settings-unread");
        // The setup does not go on to the Wi-Fi pages without the settings.
        assertEquals(1, shownDialogs(error));
        page(main, "9", "CountdownFragment2");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        settle(5);
        page(main, "8", "ChoiceFragment");
    }

    /**
     * Online and signed out, the cloud step after the reboot: the voice-assistant page's link button
     * opens the sign-up page, whose Apple row asks first and then starts the Apple sign-in (the
     * sign-in service's stand-in refuses it).
     */
    @Test
    public void cloudStepOpensTheSignUpPageAndItsAppleSignIn() throws Exception {
        Main2Activity main = scanNewRouter(false);
        System.setProperty("internet.check", start.StartTest.cloud.url());
        try {
            StackFragment cloudStep = nameWifiAndApply(main, 9, "VoiceAssistantFragment");
            screen(main, "setup-cloud-step");
            tap(cloudStep, R.id.align_interior);
            StackFragment signUp = page(main, "15", "LoginFragment");
            screen(main, "setup-cloud-sign-up");
            assertEquals("Already have an account? Sign In", ((TextView) signUp.getView().findViewById(R.id.agree_terms)).getText().toString());
            tap(signUp, R.id.login_manually);
            TextView apple = ShadowDialog.getLatestDialog().findViewById(R.id.button_negative);
            assertEquals(main.getString(R.string.common_later), apple.getText().toString());
            apple.performClick();
            settle(3);
            TextView refused = ShadowDialog.getLatestDialog().findViewById(R.id.text_message);
            assertEquals(main.getString(R.string.sign_up_int_login_failed_please_try_again), refused.getText().toString());
        } finally {
            System.clearProperty("internet.check");
        }
    }
}
