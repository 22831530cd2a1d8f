package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.session.RouterStore;
import app.signup.CloudJobsTest;

import cloud.CloudStandIn;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.activity.Main2ActivityTest;
import com.solsalix.unify.fragment.view.SideMenu;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import start.StartTest;

/** App pages reached from the side menu without a router login: app settings and help. */
@RunWith(RobolectricTestRunner.class)
public class AppPagesJobsTest {

    /** App settings: turning both switches off and saving stores both preferences as false. */
    @Test
    public void appSettingsSwitchesStoreTheirPreferences() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        Main2ActivityTest.tap(Main2ActivityTest.openSideMenu(main), R.id.layoutSettings);
        assertEquals("AppSettings", StartTest.topTag(main));
        PrivacySettingsFragment settings = (PrivacySettingsFragment) main.getCurrentFragment();
        assertTrue(settings.shareSwitch.isChecked());
        assertFalse(settings.actionButton.isEnabled());

        settings.shareSwitch.setChecked(false);
        settings.notificationSwitch.setChecked(false);
        assertTrue(settings.actionButton.isEnabled());
        settings.actionButton.performClick();
        StartTest.settle(3);
        assertFalse(main.getSharedPreferences("SHARE_FLAG", Context.MODE_PRIVATE).getBoolean("SHARE_FLAG", true));
        assertFalse(main.getSharedPreferences("NOTIFICATION_FLAG", Context.MODE_PRIVATE).getBoolean("NOTIFICATION_FLAG", true));
        assertFalse(settings.actionButton.isEnabled());
    }

    /** Help: the about row shows the app version; back in help, the privacy row opens the policy page, whose account row opens the terms. */
    @Test
    public void helpAboutShowsVersionAndPrivacyOpens() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        Main2ActivityTest.tap(Main2ActivityTest.openSideMenu(main), R.id.layoutHelp);
        assertEquals("Help", StartTest.topTag(main));

        main.getCurrentFragment().getView().findViewById(2131297375).performClick();
        StartTest.settle(3);
        assertEquals("AboutDLinkWifi", StartTest.topTag(main));
        assertEquals("1.4.11 build 2", ((TextView) main.getCurrentFragment().getView().findViewById(2131297545)).getText().toString());

        main.getOnBackPressedDispatcher().onBackPressed();
        StartTest.settle(3);
        assertEquals("Help", StartTest.topTag(main));
        main.getCurrentFragment().getView().findViewById(2131297377).performClick();
        StartTest.settle(3);
        assertEquals("PrivacyPolicy", StartTest.topTag(main));
        // The account row of the privacy page opens the account terms.
        main.getCurrentFragment().getView().findViewById(R.id.cloud_account_row).performClick();
        StartTest.settle(3);
        assertEquals("DLinkAccount", StartTest.topTag(main));
        assertTrue(main.getCurrentFragment() instanceof TermsFragment2);
        // Offline, its terms and privacy rows open the app's own copies of the pages.
        TermsFragment2 terms = (TermsFragment2) main.getCurrentFragment();
        String check = System.getProperty("internet.check");
        System.clearProperty("internet.check");
        try {
            assertEquals("file://" + main.getFilesDir() + "/Terms of use.html?lang=en", open(terms, terms.termsRow));
            terms.backButton.performClick();
            assertEquals("file://" + main.getFilesDir() + "/Privacy Policy.html?lang=en", open(terms, terms.privacyRow));
        } finally {
            if (check != null) {
                System.setProperty("internet.check", check);
            }
        }
        assertTrue(new String(Files.readAllBytes(new File(main.getFilesDir(), "Terms of use.html").toPath()), "UTF-8").contains("tos_text"));
        assertTrue(new String(Files.readAllBytes(new File(main.getFilesDir(), "Privacy Policy.html").toPath()), "UTF-8").contains("pp_text"));
    }

    /** Taps a row of the terms page and waits for its WebView to load a page: the page's address. */
    private static String open(TermsFragment2 terms, android.view.View row) throws Exception {
        String before = Shadows.shadowOf(terms.webView).getLastLoadedUrl();
        row.performClick();
        for (int i = 0; i < 100 && java.util.Objects.equals(before, Shadows.shadowOf(terms.webView).getLastLoadedUrl()); i++) {
            StartTest.settle(1);
        }
        return Shadows.shadowOf(terms.webView).getLastLoadedUrl();
    }

    /** Help, FAQ: the FAQ pages open from the files folder in the phone's language; the pages' "done" link closes them. */
    @Test
    public void faqOpensInThePhonesLanguageAndItsDoneLinkCloses() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        Main2ActivityTest.tap(Main2ActivityTest.openSideMenu(main), R.id.layoutHelp);
        main.getCurrentFragment().getView().findViewById(2131297376).performClick();
        StartTest.settle(3);
        assertEquals("FAQ", StartTest.topTag(main));
        WebView web = ((FaqFragment) main.getCurrentFragment()).webView;
        assertEquals("file://" + main.getFilesDir() + "/FAQ/index.html?lang=en", Shadows.shadowOf(web).getLastLoadedUrl());
        // The page it loads is there, with the "done" link that closes it.
        assertTrue(new String(Files.readAllBytes(new File(main.getFilesDir(), "FAQ/index.html").toPath()), "UTF-8").contains("href=\"done\""));

        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file://" + main.getFilesDir() + "/FAQ/index.html#done");
        StartTest.settle(3);
        assertEquals("Help", StartTest.topTag(main));
    }

    /** The side menu's history: a saved router whose Wi-Fi the phone cannot join opens its lost-connection page, which forgets it. */
    @Test
    public void savedRouterOutOfReachOpensTheLostConnectionPageThatForgetsIt() throws Exception {
        StartTest.startStandIns();
        RouterStore.saveRouter(RuntimeEnvironment.getApplication(), "AA:BB:CC:DD:EE:07", "DIR-X1560", "Cottage", "cottage-key", "DIR-X1560");
        Main2Activity main = StartTest.launch();
        // Cottage is out of reach: the phone cannot join its Wi-Fi.
        Shadows.shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setAddNetworkFailure();
        SideMenu menu = Main2ActivityTest.openSideMenu(main);
        menu.listHistory.performItemClick(null, 0, 0);
        StartTest.settle(70);
        assertEquals("SpecifiedSSIDLostConnection", StartTest.topTag(main));
        ModelInfoFragment page = (ModelInfoFragment) main.getCurrentFragment();
        assertEquals("Cottage", page.nameText.getText().toString());
        // Its button forgets the router: confirmed, the phone's saved routers no longer hold it.
        page.nextButton.performClick();
        StartTest.settle(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        StartTest.settle(5);
        assertEquals(0, RouterStore.getRouterListJson(main).length());
    }

    /** A router in orphan mode: the landing page is its help page, titled with its model; its first link shows the model's picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orphanRouterLandsOnItsHelpPage() throws Exception {
        StartTest.startStandIns();
        StartTest.router.set("GetDeviceSettings", "DCS", "Orphan");
        Main2Activity main = StartTest.launch();
        assertEquals("OrphanMode", StartTest.topTag(main));
        LinkTextFragment2 page = (LinkTextFragment2) main.getCurrentFragment();
        TextView title = page.getView().findViewById(2131296963);
        assertEquals(String.format(main.getString(2131690739), "DIR-X1860"), title.getText().toString());
        StartTest.screen(main, "orphan-help");
        assertEquals(2, ((Spanned) page.secondLinkText.getText()).getSpans(0, page.secondLinkText.length(), ClickableSpan.class).length);
        ClickableSpan[] links = ((Spanned) page.firstLinkText.getText()).getSpans(0, page.firstLinkText.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(page.firstLinkText);
        StartTest.settle(2);
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.image);
        assertNotNull(image.getDrawable());
    }

    /** Logged in, the router stops answering: the dashboard's next poll looks for it anew and reports it not found. */
    @Test
    public void lostRouterIsReportedNotFoundWhenItStopsAnswering() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        StartTest.logIn(main, "password");
        assertEquals("DashboardFragment", StartTest.topTag(main));
        StartTest.router.stop();
        // The dashboard polls every 5 s; wait up to a minute for the report.
        boolean reported = false;
        for (int i = 0; i < 600 && !reported; i++) {
            StartTest.settle(1);
            reported = StartTest.shownDialogs(main.getString(R.string.router_not_found)) > 0;
        }
        assertTrue(reported);
    }

    /** Away from home, a router bound to the account does not answer through the cloud's relay: the app drops the session and shows the connection-lost page. */
    @Test
    public void remoteRouterThatDoesNotAnswerOpensTheConnectionLostPage() throws Exception {
        RouterStore.currentRouter = null;
        StartTest.startStandIns();
        // Not on the phone's network, and not reachable at the relay.
        System.clearProperty("router.address");
        System.setProperty("relay.server", StartTest.cloud.relay.url());
        Main2Activity main = StartTest.launch();
        main.findViewById(R.id.layoutMyAccount).performClick();
        StartTest.settle(5);
        CloudStandIn.Account bob = StartTest.cloud.addAccount("bob@example.com", "secret2", "Bob", "");
        bob.devices.add(new JSONObject().put("solsalix_id", "7001").put("mac", "020000000001").put("device_model", "DIR-X1860")
                .put("hw_ver", "A1").put("fw_ver", "1.00").put("online", true).put("device_name", "Home router").put("password", "password"));
        main.getCurrentFragment().getView().findViewById(2131297209).performClick();
        StartTest.settle(3);
        ((TextView) main.getCurrentFragment().getView().findViewById(R.id.email_field)).setText("bob@example.com");
        ((TextView) main.getCurrentFragment().getView().findViewById(R.id.password_field)).setText("secret2");
        main.getCurrentFragment().getView().findViewById(R.id.sign_up_button).performClick();
        StartTest.settle(20);
        CloudJobsTest.openMyDevices(main).performItemClick(null, 0, 0);
        StartTest.settle(30);
        assertEquals("Oops", StartTest.topTag(main));
        assertTrue(main.getCurrentFragment() instanceof MainDrawerFragment);
    }
}
