package com.solsalix.unify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.session.RouterStore;
import app.router.ui.DashboardFragment;
import app.router.ui.NetworkSettingsFragment;
import app.screens.QrScanFragment;

import com.solsalix.unify.R;
import com.solsalix.unify.fragment.view.SideMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import start.StartTest;

/** The main shell: landing page, side menu, Back, and logging in to the router. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /** The page's menu button slides the drawer open (Robolectric draws no frames by itself: they are drawn here). */
    public static SideMenu openSideMenu(Main2Activity main) throws Exception {
        main.getCurrentFragment().getView().findViewById(2131296362).performClick();
        for (int i = 0; i < 5; i++) {
            StartTest.settle(1);
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        }
        return main.findViewById(2131297166);
    }

    public static void tap(SideMenu menu, int id) throws InterruptedException {
        menu.findViewById(id).performClick();
        StartTest.settle(3);
    }

    /** No router on the LAN: the empty landing page; the side menu opens its pages and Back returns. */
    @Test
    public void noRouterLandingMenuPagesAndBack() throws Exception {
        StartTest.startStandIns();
        StartTest.router.stop();
        Main2Activity main = StartTest.launch();
        assertEquals("NoDeviceNoRecord", StartTest.topTag(main));

        SideMenu menu = openSideMenu(main);
        tap(menu, R.id.layoutHelp);
        assertEquals("Help", StartTest.topTag(main));
        main.getOnBackPressedDispatcher().onBackPressed();
        StartTest.settle(3);
        assertEquals("NoDeviceNoRecord", StartTest.topTag(main));
        tap(menu, R.id.layoutSettings);
        assertEquals("AppSettings", StartTest.topTag(main));
        // Not signed in to the cloud: the account entry opens the login choices.
        tap(menu, R.id.layoutMyAccount);
        assertEquals("MainLogin", StartTest.topTag(main));
    }

    /** A wrong password is refused and nothing is kept; the right one logs in and the history lists the router. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrongPasswordRefusedRightOneInHistory() throws Exception {
        StartTest.startStandIns();
        // The phone is on the router's Wi-Fi: discovery knows the router by its BSSID.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setBSSID(StartTest.router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "MacAddress"));
        Shadows.shadowOf(wifi).setSSID("standin-2g");
        Shadows.shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Main2Activity main = StartTest.launch();
        StartTest.logIn(main, "wrong");
        assertEquals("ConfiguredDeviceNoRecord", StartTest.topTag(main));
        assertEquals(0, StartTest.router.loggedInSessions());
        assertNull(RouterStore.getRouterListJson(main));
        // The refusal dialog says so; its OK asks for the password again.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertNull(refused.findViewById(2131297038));
        assertEquals(main.getString(R.string.password_refused), ((TextView) refused.findViewById(R.id.text_message)).getText().toString());
        StartTest.screen(main, "password-refused");
        refused.findViewById(2131296281).performClick();
        StartTest.settle(2);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(2131297038)).setText("password");
        again.findViewById(2131296281).performClick();
        StartTest.settle(30);
        assertEquals("DashboardFragment", StartTest.topTag(main));
        assertEquals(1, StartTest.router.loggedInSessions());

        // The side menu's history now lists the router by its Wi-Fi name.
        SideMenu menu = openSideMenu(main);
        // Robolectric's window does not pass the drawer's new visibility on as Android does.
        menu.onVisibilityAggregated(true);
        tap(menu, R.id.layoutHistory);
        ListView history = menu.listHistory;
        assertEquals(1, history.getAdapter().getCount());
        TextView row = history.getAdapter().getView(0, null, history).findViewById(2131296840);
        assertTrue(row.getText().toString().contains(StartTest.router.value("GetWLanRadioSettings", "RADIO_2.4GHz", "SSID")));
    }

    /** Lets a page's slide-in animation run to its end (Robolectric draws no frames by itself). */
    static void drawFrames(Main2Activity main) throws Exception {
        for (int i = 0; i < 10; i++) {
            StartTest.settle(1);
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        }
    }

    static String label(View grid, int tile) {
        View icon = grid.findViewById(tile);
        ViewGroup row = (ViewGroup) icon.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(icon) + 1)).getText().toString();
    }

    /** The connect page's buttons, the side menu's rows and the home grid's tiles say what a tap on them does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void connectPageMenuAndHomeGridNameWhatTheyOpen() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        View page = main.getCurrentFragment().getView();
        assertEquals("Menu", ((TextView) page.findViewById(2131296362)).getText().toString());
        assertEquals("Scan QR Code", ((TextView) page.findViewById(2131296463)).getText().toString());
        assertEquals("Log In", ((TextView) page.findViewById(2131296508)).getText().toString());
        StartTest.screen(main, "28-connect-page");
        SideMenu menu = openSideMenu(main);
        menu.onVisibilityAggregated(true);
        drawFrames(main);
        StartTest.screen(main, "28-side-menu");
        assertEquals("Help", ((TextView) ((ViewGroup) menu.layoutHelp).getChildAt(0)).getText().toString());
        menu.closeDrawer();
        drawFrames(main);
        StartTest.logIn(main, "password");
        ((DashboardFragment) main.getSupportFragmentManager().findFragmentByTag(StartTest.topTag(main))).btnRight.performClick();
        StartTest.settle(5);
        assertEquals("MainFunctions", StartTest.topTag(main));
        drawFrames(main);
        StartTest.screen(main, "28-home-grid");
        View grid = main.getSupportFragmentManager().findFragmentByTag("MainFunctions").getView();
        assertEquals("Wi-Fi", label(grid, 2131296906));
        assertEquals("Guest Zone", label(grid, 2131296896));
        assertEquals("Clients", label(grid, 2131296894));
        assertEquals("Parental Control", label(grid, 2131296905));
    }

    /** The user leaves the main screen and opens it again: the closed screen's network callback goes with it. */
    @Test
    public void closedScreenLeavesNoNetworkCallback() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        int callbacks = Shadows.shadowOf(cm).getNetworkCallbacks().size();
        ActivityController<Main2Activity> again = Robolectric.buildActivity(Main2Activity.class, main.getIntent()).setup();
        StartTest.settle(3);
        again.pause().stop().destroy();
        assertEquals(callbacks, Shadows.shadowOf(cm).getNetworkCallbacks().size());
    }

    private static void mobileData(Main2Activity main, boolean on) {
        Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Add a device with mobile data on: the network page; mobile data off: one QR page takes its place and Back leaves it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void networkPageGivesWayToOneQrPage() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        StartTest.logIn(main, "password");
        ((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        mobileData(main, true);
        tap(openSideMenu(main), R.id.layoutQrScan);
        NetworkSettingsFragment page = (NetworkSettingsFragment) main.getCurrentFragment();
        // the drawer slides shut
        drawFrames(main);
        StartTest.screen(main, "add-device-network");

        mobileData(main, false);
        // three ticks of the page's one-second check
        StartTest.settle(30);
        StartTest.screen(main, "add-device-qr");
        int qrPages = 0;
        for (Fragment each : main.getSupportFragmentManager().getFragments()) {
            if (each instanceof QrScanFragment) qrPages++;
        }
        assertEquals(1, qrPages);
        // the network page is destroyed, its timer cancelled
        assertNull(page.getActivity());
        main.getOnBackPressedDispatcher().onBackPressed();
        StartTest.settle(3);
        assertEquals("DashboardFragment", StartTest.topTag(main));
    }
}
