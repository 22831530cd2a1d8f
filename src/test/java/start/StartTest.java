package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.cache.DeviceConfigManager;
import app.device.session.RouterStore;
import app.router.ui.DashboardFragment;
import app.router.ui.DevicePollTask;

import cloud.CloudStandIn;

import com.karumi.dexter.DexterActivity;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Launch2Activity;
import com.solsalix.unify.activity.Main2Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import router.RouterStandIn;

/**
 * The start command (README): runs the program under Robolectric against the router and cloud
 * stand-ins, from the launcher to the router's home page, and saves each screen under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** Lets the app's threads and the main looper run, as time passes on a phone. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** How many of the dialogs shown so far carry that message. */
    public static int shownDialogs(String message) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.text_message);
            count += text != null && message.contentEquals(text.getText()) ? 1 : 0;
        }
        return count;
    }

    /** Saves what the activity and its shown dialog show as target/screens/NAME.png. */
    public static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // A shown dialog is drawn over the page, in the middle, as its window stands on a phone.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            int width = dialog.getWindow().getAttributes().width;
            top.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(1080, width == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            canvas.drawColor(0x99000000);
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            canvas.translate((1080 - top.getWidth()) / 2f, (1920 - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static String topTag(FragmentActivity activity) {
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        return count == 0 ? null : activity.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
    }

    /** The stand-ins of the running test: job tests read and seed their state. */
    public static CloudStandIn cloud;
    public static RouterStandIn router;

    /** The programs the tests before launched, in the same JVM. */
    private static final java.util.List<Main2Activity> launched = new java.util.ArrayList<>();

    /**
     * Starts both stand-ins and points the app at them, as the README's settings do. The dashboards
     * that a test before left polling stop: their refresh would log in to this test's router. A
     * message a test before left open is forgotten, as in a new process.
     */
    public static void startStandIns() throws Exception {
        stopEarlierDashboards(null);
        app.solbelor.SingleInstanceDialog.currentDialog = null;
        cloud = new CloudStandIn();
        cloud.start();
        System.setProperty("openapi.server", cloud.url());
        System.setProperty("push.server.url", cloud.url() + "/");
        router = new RouterStandIn("stubs/router/seed.xml");
        System.setProperty("router.address", "127.0.0.1:" + router.start());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /**
     * Stops the dashboards of the programs launched before, but keep's: an earlier program may open
     * one after the test that launched it ended. A poll already running (cancelling its timer does
     * not stop it; a dashboard whose view went cancelled its own) finishes against the old router.
     */
    private static void stopEarlierDashboards(Main2Activity keep) throws InterruptedException {
        for (Main2Activity activity : launched) {
            if (activity == keep) continue;
            for (androidx.fragment.app.Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof DashboardFragment) {
                    ((DashboardFragment) page).cancelRefreshTimer();
                    ((DashboardFragment) page).stopProgressAnimation();
                }
            }
        }
        for (int i = 0; i < 100 && polling(); i++) {
            settle(1);
        }
        settle(2);
    }

    private static boolean polling() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(DevicePollTask.class.getName())) return true;
            }
        }
        return false;
    }

    /**
     * A mesh node on the LAN besides the router: a second router stand-in that answers discovery
     * as that model (its DCS "May4th"), with its own MAC and mesh type.
     */
    public static RouterStandIn meshNode(String model, String mac, String meshVersion) throws Exception {
        RouterStandIn node = new RouterStandIn("stubs/router/seed.xml");
        node.set("GetDeviceSettings", "ModelName", model);
        node.set("GetDeviceSettings", "DCS", "May4th");
        node.set("GetDeviceSettings", "MacAddress", mac);
        node.set("GetDeviceSettings", "MeshVersion", meshVersion);
        System.setProperty("router.address", System.getProperty("router.address") + ",127.0.0.1:" + node.start());
        return node;
    }

    /** Launcher to main screen: terms, Agree, permissions, location check, Main2Activity. */
    public static Main2Activity launch() throws Exception {
        DeviceConfigManager.instance = null;
        app.analytics2.TextChangeTask.instance = null;
        Launch2Activity launch = Robolectric.buildActivity(Launch2Activity.class).setup().get();
        WebView webView = launch.webView;
        for (int i = 0; i < 100 && Shadows.shadowOf(webView).getLastLoadedUrl() == null; i++) {
            settle(1);
        }
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, Shadows.shadowOf(webView).getLastLoadedUrl());
        screen(launch, "1-terms");
        launch.agreeButton.performClick();
        settle(3);
        // The user allows what Dexter asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.POST_NOTIFICATIONS");
        Intent dexter = Shadows.shadowOf(launch).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        settle(5);
        Intent main = Shadows.shadowOf(launch).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, main).setup().get();
        launched.add(activity);
        settle(20);
        return activity;
    }

    /** On the router's connect page: the user types the password into the password dialog and logs in. */
    public static void logIn(Main2Activity main, String password) throws Exception {
        // The login renews the device that every dashboard's poll reads.
        stopEarlierDashboards(main);
        main.findViewById(2131296508).performClick();
        settle(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2131297038)).setText(password);
        screen(main, "3-password");
        dialog.findViewById(2131296281).performClick();
        settle(30);
    }

    @Test
    public void startReachesTheRouter() throws Exception {
        startStandIns();
        Main2Activity main = launch();
        screen(main, "2-landing");
        // The router is known but not its password.
        assertEquals("ConfiguredDeviceNoRecord", topTag(main));
        logIn(main, "password");
        screen(main, "4-router-home");
        // Logged in: the router's home page, and the router with its password is remembered.
        assertEquals("DashboardFragment", topTag(main));
        assertEquals("DIR-X1860", RouterStore.getDevice().deviceSettings.ModelName);
        assertTrue(RouterStore.getRouterListJson(main).toString().contains("DIR-X1860"));
        // known by the MAC it answered discovery with
        assertEquals("02:00:00:00:00:01", RouterStore.currentRouter.mac);
    }
}
