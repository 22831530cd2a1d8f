package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static start.StartTest.launch;
import static start.StartTest.logIn;
import static start.StartTest.router;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.shownDialogs;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.WebFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Router jobs from the dashboard: home grid, status, Wi-Fi tab, pause, speed test, network map. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    static Main2Activity start() throws Exception {
        startStandIns();
        Main2Activity main = launch();
        logIn(main, "password");
        return main;
    }

    static Fragment page(Main2Activity main) {
        return main.getSupportFragmentManager().findFragmentByTag(topTag(main));
    }

    static void waitFor(BooleanSupplier condition, int rounds) throws Exception {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            settle(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String qr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** A Wi-Fi key with ';' and ':' is escaped in the band's QR code, so a scanner reads the whole key. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiQrCodeEscapesTheKey() throws Exception {
        startStandIns();
        router.set("GetWLanRadioSecurity#RADIO_2.4GHz", "Key", "home;key:1");
        Main2Activity main = launch();
        logIn(main, "password");
        DashboardFragment dash = (DashboardFragment) page(main);
        dash.contentView.findViewById(2131297331).performClick();
        WLanSettingsFragment wlan = (WLanSettingsFragment) dash.fragments[1];
        waitFor(() -> wlan.qrImage.getDrawable() != null, 30);
        assertEquals("WIFI:S:standin-2g;T:WPA;P:home\\;key\\:1;;", qr(wlan.qrImage));
    }

    @Test
    public void homeGridShowsTheTilesTheRouterAllows() throws Exception {
        Main2Activity main = start();
        ((DashboardFragment) page(main)).btnRight.performClick();
        settle(5);
        assertEquals("MainFunctions", topTag(main));
        View grid = page(main).getView();
        // Router mode: Wi-Fi, Internet, Guest zone, Clients, parental schedules, operation mode
        // (router and AP are offered), device settings.
        for (int tile : new int[] {2131296906, 2131296897, 2131296896, 2131296894, 2131296905, 2131296901, 2131296898}) {
            assertNotNull(grid.findViewById(tile));
        }
        grid.findViewById(2131296896).performClick();
        settle(5);
        assertEquals("GuestZone", topTag(main));
    }

    /** A router offering WPA3, its 2.4 GHz band on WPA/WPA2: the dashboard warns; Test Now shows the help, whose link opens the FAQ page; Back shows it again. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weakWifiSecurityWarningShowsItsHelp() throws Exception {
        startStandIns();
        Main2Activity main = weakSecurityWarning();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        settle(2);
        Dialog help = ShadowDialog.getLatestDialog();
        TextView message = help.findViewById(2131297471);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(message);
        settle(5);
        assertEquals("FAQOnePage", topTag(main));
        main.getOnBackPressedDispatcher().onBackPressed();
        settle(5);
        // Back: the help shows again, and its button closes it.
        assertTrue(help.isShowing());
        help.findViewById(R.id.button_positive).performClick();
        assertTrue(!help.isShowing());
    }

    /** Logs in to the router, which offers WPA3 and has its 2.4 GHz band on WPA/WPA2, until the dashboard's weak-security warning shows. */
    static Main2Activity weakSecurityWarning() throws Exception {
        WifiJobsTest.offerWpa3();
        router.set("GetWLanRadioSecurity#RADIO_2.4GHz", "Type", "WPAORWPA2-PSK");
        Main2Activity main = launch();
        logIn(main, "password");
        String warning = main.getString(R.string.weak_security_warning);
        waitFor(() -> {
            TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text_message);
            return text != null && warning.equals(text.getText().toString());
        }, 30);
        return main;
    }

    /** The warning's Close upgrades the weak band: 2.4 GHz is saved as WPA2-PSK with AES. */
    @Test
    public void weakWifiSecurityWarningsCloseUpgradesTheBand() throws Exception {
        startStandIns();
        weakSecurityWarning();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).performClick();
        waitFor(() -> "WPA2-PSK".equals(router.value("GetWLanRadioSecurity", "RADIO_2.4GHz", "Type")), 30);
        assertEquals("AES", router.value("GetWLanRadioSecurity", "RADIO_2.4GHz", "Encryption"));
    }

    /** The router stops answering before the warning's Close: the failed save is reported, and the dashboard polls again. */
    @Test
    public void weakWifiSecurityUpgradeThatFailsIsReported() throws Exception {
        startStandIns();
        Main2Activity main = weakSecurityWarning();
        router.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).performClick();
        waitFor(() -> shownDialogs(main.getString(R.string.save_failed)) == 1, 60);
        assertNotNull(((DashboardFragment) page(main)).timer);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashboardShowsStatusAndWifiAndPausesTheInternet() throws Exception {
        Main2Activity main = start();
        DashboardFragment dash = (DashboardFragment) page(main);
        InternetStatusFragment status = (InternetStatusFragment) dash.fragments[0];
        assertEquals("Connected to the internet", status.statusText.getText().toString());
        // The Wi-Fi tab: SSID and QR code of each band.
        dash.contentView.findViewById(2131297331).performClick();
        WLanSettingsFragment wlan = (WLanSettingsFragment) dash.fragments[1];
        waitFor(() -> wlan.qrImage.getDrawable() != null, 30);
        assertEquals("standin-2g", wlan.ssidText.getText().toString());
        assertEquals("WIFI:S:standin-2g;T:WPA;P:standin-key;;", qr(wlan.qrImage));
        wlan.contentView.findViewById(R.id.band5).performClick();
        settle(10);
        assertEquals("standin-5g", wlan.ssidText.getText().toString());
        screen(main, "dashboard-wifi");
        // Show the band's password, then share the Wi-Fi names and passwords.
        View showPassword = wlan.contentView.findViewById(R.id.shareView);
        assertTrue(showPassword.isShown() && showPassword.getHeight() > 0);
        showPassword.performClick();
        settle(1);
        assertEquals("standin-key", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        wlan.contentView.findViewById(R.id.shareText).performClick();
        Intent shared = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("standin-5g"));
        // Pause the whole network (confirmed in the dialog); the next poll shows it on the status page.
        PauseInternetFragment pause = (PauseInternetFragment) dash.fragments[dash.fragments.length - 1];
        pause.pauseButton.performClick();
        settle(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).performClick();
        waitFor(() -> "Internet paused".equals(status.statusText.getText().toString()), 150);
        assertEquals("true", router.value("GetDeviceSettings", null, "IsFullPauseInternet"));
        // Resume from the status page.
        status.extenderLayout.performClick();
        waitFor(() -> "Connected to the internet".equals(status.statusText.getText().toString()), 100);
        assertEquals("false", router.value("GetDeviceSettings", null, "IsFullPauseInternet"));
    }

    @Test
    public void swipingThePagerChecksTheTabOfThePageThatShows() throws Exception {
        Main2Activity main = start();
        DashboardFragment dash = (DashboardFragment) page(main);
        // A swipe to the Wi-Fi page checks the Wi-Fi tab, which stands checked alone.
        dash.viewPager.setCurrentItem(1);
        settle(2);
        assertEquals(2131297331, dash.radioGroup.getCheckedRadioButtonId());
        assertTrue(((RadioButton) dash.contentView.findViewById(2131297331)).isChecked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void speedTestRunsOnTheRouterAndShowsTheRates() throws Exception {
        Main2Activity main = start();
        InternetStatusFragment status = (InternetStatusFragment) ((DashboardFragment) page(main)).fragments[0];
        status.contentView.findViewById(2131296492).performClick();
        settle(2);
        // The privacy notice, the first time: its link opens the service's privacy policy (the
        // address given to the WebView, which loads nothing here), Back shows the notice again.
        screen(main, "speed-test-notice");
        TextView message = ShadowDialog.getLatestDialog().findViewById(2131296727);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        settle(5);
        assertEquals("http://www.speedtest.net/privacy", Shadows.shadowOf(((WebFragment) page(main)).webView).getLastLoadedUrl());
        main.getOnBackPressedDispatcher().onBackPressed();
        settle(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        // SpeedTest runs SetTriggerWANBW until the router reports the result.
        waitFor(() -> "SpeedTestResult".equals(topTag(main)), 100);
        BandwidthResultFragment result = (BandwidthResultFragment) page(main);
        // 102400 and 20480 kbit/s.
        assertEquals("100.0", result.downloadValue.getText().toString());
        assertEquals("20.0", result.uploadValue.getText().toString());
        screen(main, "speed-test-result");
        // The result's rows: the notice about the test, the test once more, then Done back to the dashboard.
        result.contentView.findViewById(R.id.result_layout).performClick();
        settle(2);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.speed_test_info_message), ((TextView) notice.findViewById(R.id.text_message)).getText().toString());
        notice.findViewById(R.id.button_positive).performClick();
        result.contentView.findViewById(R.id.retake_layout).performClick();
        waitFor(() -> page(main) instanceof BandwidthResultFragment && page(main) != result, 100);
        page(main).getView().findViewById(R.id.done_btn).performClick();
        settle(5);
        assertEquals("Main", topTag(main));
    }

    @Test
    public void networkMapShowsTheRouterAndOpensItsPage() throws Exception {
        Main2Activity main = start();
        InternetStatusFragment status = (InternetStatusFragment) ((DashboardFragment) page(main)).fragments[0];
        status.contentView.findViewById(2131296442).performClick();
        settle(5);
        assertEquals("NetworkMap", topTag(main));
        NetworkMapFragment map = (NetworkMapFragment) page(main);
        waitFor(() -> map.mainSlider.getChildCount() == 1, 50);
        assertEquals("DIR-X1860", ((app.ui.list.DeviceItem) ((app.ui.list.ListAdapter) map.mainSlider.getAdapter()).items.get(0)).device.modelNumber);
        map.mainSlider.getChildAt(0).performClick();
        settle(5);
        assertEquals("MainFunctions", topTag(main));
    }
}
