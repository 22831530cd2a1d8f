/*
 * Robolectric tests of the launcher's first screens. start() clears the catalogue singleton and
 * Dexter's static instance to act as a new process, while shared preferences carry over between
 * starts within a test. A background thread loads the catalogue and then the terms page, so tests
 * poll with settle until a URL is loaded and call onPageFinished by hand. The tests then check the
 * Agree button, the stored terms version, the next activity started (DexterActivity for
 * permissions, LocationPermissionActivity after a denial), a restart on a locale change, and
 * saving newer online terms through PolicyFileDownloadService.
 */
package com.solsalix.unify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.TextView;

import app.cache.DeviceConfigManager;
import app.dialogs.PolicyJsInterface;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.solsalix.unify.R;
import com.solsalix.unify.service.PolicyFileDownloadService;

import java.io.File;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import start.StartTest;

@RunWith(RobolectricTestRunner.class)
public class Launch2ActivityTest {

    /**
     * Each round sleeps so background threads can post their results, then runs the main looper to
     * handle them, about 300 ms per call. Loops of 100 calls therefore wait about 30 s at most.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The terms page loads, Agree comes on with it, and Agree stores the catalogue's versions. */
    @Test
    public void agreeStoresTermsVersionsAndAsksForPermissions() throws Exception {
        // A new process: the catalogue singleton is built anew from the bundled asset.
        DeviceConfigManager.instance = null;
        // setup() runs create, start and resume, which starts the thread that loads settings.
        Launch2Activity activity = Robolectric.buildActivity(Launch2Activity.class).setup().get();
        WebView webView = activity.webView;
        // The settings thread loads the catalogue, then the terms page.
        for (int i = 0; i < 100 && Shadows.shadowOf(webView).getLastLoadedUrl() == null; i++) {
            settle();
        }
        // Agree stays off until the page has finished loading.
        assertFalse(activity.agreeButton.isEnabled());
        // Robolectric's WebView renders nothing, so the finished-page callback is called by hand
        // with the URL it recorded.
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.agreeButton.isEnabled());

        activity.agreeButton.performClick();
        settle();

        // The -1f default makes a missing key fail. The stored value must equal termsVersion
        // exactly, with a delta of 0.
        assertEquals(activity.termsVersion, activity.getSharedPreferences(activity.configName, 0).getFloat(activity.touVersionName, -1f), 0f);
        // The catalogue built from the bundled asset gives version 1.0.
        assertEquals(1.0f, activity.termsVersion, 0f);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // After Agree, the permission request goes through Dexter, which starts its own
        // DexterActivity.
        assertEquals(DexterActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A new process: the catalogue and Dexter's pending request start anew. */
    private static Launch2Activity start() throws Exception {
        DeviceConfigManager.instance = null;
        // The field is private and static, so it is made accessible and set with a null target.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        return Robolectric.buildActivity(Launch2Activity.class).setup().get();
    }

    /** A first start: the launcher loads the terms page. */
    private static Launch2Activity startShowingTerms() throws Exception {
        Launch2Activity activity = start();
        for (int i = 0; i < 100 && Shadows.shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            settle();
        }
        Shadows.shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        return activity;
    }

    /** Once the versions are agreed to, the next start goes on to the permissions without loading the page. */
    @Test
    public void secondStartWithSameTermsSkipsThePage() throws Exception {
        Launch2Activity first = startShowingTerms();
        first.agreeButton.performClick();
        settle();
        // Taking the first start's intent off the recorded queue keeps it from being read as the
        // second start's.
        Shadows.shadowOf(first).getNextStartedActivity();
        Launch2Activity second = start();
        // The second start is given at most 30 settles to start something.
        for (int i = 0; i < 30 && Shadows.shadowOf(second).peekNextStartedActivity() == null; i++) {
            settle();
        }
        // No URL at all: the stored version matched the catalogue's, so the page was never loaded.
        assertNull(Shadows.shadowOf(second.webView).getLastLoadedUrl());
        Intent next = Shadows.shadowOf(second).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Location denied in Dexter's request: the rationale dialog; fine location (99) denied: the permission screen. */
    @Test
    public void deniedLocationShowsRationaleThenPermissionScreen() throws Exception {
        Launch2Activity launch = startShowingTerms();
        launch.agreeButton.performClick();
        settle();
        // DexterActivity is built from the intent the launcher started, and on setup it makes the
        // permission request read below.
        DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, Shadows.shadowOf(launch).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(asking).getLastRequestedPermission();
        // Every permission in the request is denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        StartTest.settle(5);
        // Its button (DialogClickHandler 0) opens the app's settings page and ends the process: not pressed here.
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // The dialog's message view must show that string resource.
        assertEquals(launch.getString(2131690412), ((TextView) rationale.findViewById(R.id.text_message)).getText().toString());

        // Calling the launcher's callback directly stands for the system answering request code 99
        // with a denial.
        launch.onRequestPermissionsResult(99, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(LocationPermissionActivity.class.getName(), Shadows.shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        // The launcher closes itself after handing over to the permission screen.
        assertTrue(launch.isFinishing());
    }

    /** A locale change (LanguageReceiver, from the manifest) starts the launcher again. */
    @Test
    public void localeChangeRestartsTheLauncher() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        main.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        // The restart is looked for on the application's shadow, not on the activity's.
        Intent restart = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Launch2Activity.class.getName(), restart.getComponent().getClassName());
    }

    /**
     * The content host publishes newer terms: the launcher loads the online page, the page's script hands
     * it to PolicyFileDownloadService, which saves it for later starts, and Agree stores the new version.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newerTermsLoadTheOnlinePageAndAreSaved() throws Exception {
        StartTest.startStandIns();
        // Points the internet.check property at the test cloud's URL. The finally block clears it
        // so later tests see it unset.
        System.setProperty("internet.check", StartTest.cloud.url());
        try {
            // Reads the bundled catalogue from the source tree, with the path relative to the
            // test's working directory.
            JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/cfg_devices.json")), "UTF-8"));
            // Raising LastUploadTime by 1 makes the served catalogue newer than the bundled one,
            // and version.json below publishes that same time.
            catalogue.put("LastUploadTime", catalogue.getLong("LastUploadTime") + 1);
            catalogue.getJSONObject("APP").getJSONObject("RouterApp").put("TermsOfUseVersion", "2.0");
            StartTest.cloud.pages.put("/RouterApp/V140/Public/version.json", "{\"LastUploadTime\":" + catalogue.getLong("LastUploadTime") + "}");
            StartTest.cloud.pages.put("/mobileapp/V140/Public/cfg_devices.json", catalogue.toString());
            // The page links this stylesheet by the relative path css/content_style2.css, so it is
            // served under the page's directory.
            StartTest.cloud.pages.put("/app/privacy_and_tos/css/content_style2.css", "h1 { color: green; }");
            String online = "<head><link rel=\"stylesheet\" href=\"css/content_style2.css\"></head><body><h1>Terms 2.0</h1></body>";
            StartTest.cloud.pages.put("/app/privacy_and_tos/terms_of_use_and_privacy_policy_content.html", "<html>" + online + "</html>");

            Launch2Activity activity = start();
            WebView webView = activity.webView;
            for (int i = 0; i < 100 && Shadows.shadowOf(webView).getLastLoadedUrl() == null; i++) {
                settle();
            }
            // The launcher loads touPpUrl with the default locale's language as the lang query.
            assertEquals(activity.touPpUrl + "?lang=" + Locale.getDefault().getLanguage(), Shadows.shadowOf(webView).getLastLoadedUrl());
            Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, Shadows.shadowOf(webView).getLastLoadedUrl());
            StartTest.screen(activity, "terms-newer");
            // The loaded page runs the app's script (javascript:...showHTML); Android creates the
            // service and binds it with the intent.
            assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl().contains("HtmlFirstViewer.showHTML"));
            Application app = RuntimeEnvironment.getApplication();
            PolicyFileDownloadService service = Robolectric.buildService(PolicyFileDownloadService.class).create().get();
            // Registering the built service's binder lets the bindService call made from showHTML
            // connect to this instance.
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PolicyFileDownloadService.class), service.binder);
            ((PolicyJsInterface) Shadows.shadowOf(webView).getJavascriptInterface("HtmlFirstViewer")).showHTML("<html>" + online + "</html>", "TOUWITHPP");
            // getNextStartedService returns the intent recorded by that bind, and it is handed to
            // onBind as Android would.
            service.onBind(Shadows.shadowOf(app).getNextStartedService());
            File page = new File(app.getFilesDir(), "Tou and Pp.html");
            // Polls for at most 50 settles until the saved page exists and its link names the bare
            // "content_style2.css", which shows the link was rewritten to the local copy.
            for (int i = 0; i < 50 && !(page.exists() && new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("\"content_style2.css\"")); i++) {
                settle();
            }
            assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("Terms 2.0"));
            // The stylesheet is saved next to the page, in the app's files directory.
            assertEquals("h1 { color: green; }", new String(Files.readAllBytes(new File(app.getFilesDir(), "content_style2.css").toPath()), "UTF-8"));

            activity.agreeButton.performClick();
            // The version 2.0 is stored during the click itself, so it can be read straight away
            // without a settle.
            assertEquals(2.0f, activity.getSharedPreferences(activity.configName, 0).getFloat(activity.touVersionName, -1f), 0f);
        } finally {
            // Runs even when an assertion fails, so the property never leaks into other tests.
            System.clearProperty("internet.check");
        }
    }
}
