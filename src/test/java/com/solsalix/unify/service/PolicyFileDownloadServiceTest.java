package com.solsalix.unify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.solsalix.unify.activity.Launch2Activity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartTest;

/**
 * The terms page the page script hands over (TOUWITHPP) is saved to the files dir with its css and
 * js from the terms host, and its links point at the local copies.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyFileDownloadServiceTest {

    @After
    public void tearDown() {
        StartTest.cloud.stop();
        StartTest.router.stop();
    }

    @Test
    public void termsPageIsSavedWithItsCssAndJs() throws Exception {
        StartTest.startStandIns();
        StartTest.cloud.pages.put("/app/privacy_and_tos/css/content_style2.css", "p > b { color: red; }");
        StartTest.cloud.pages.put("/app/privacy_and_tos/js/tos_privacy_lang.js", "var lang = 'en';");
        File dir = saveTermsPage("<html><head><link rel=\"stylesheet\" href=\"css/content_style2.css\"></head>"
                + "<body><script src=\"js/tos_privacy_lang.js\"></script><p>Terms</p></body></html>");

        assertEquals("p > b { color: red; }", new String(read(new File(dir, "content_style2.css"))));
        assertEquals("var lang = 'en';", new String(read(new File(dir, "tos_privacy_lang.js"))));
        String page = new String(read(new File(dir, "Tou and Pp.html")));
        assertTrue(page, page.contains("href=\"content_style2.css\"") && page.contains("src=\"tos_privacy_lang.js\""));
    }

    /** The terms host no longer serves the page's css: the copy saved before stays, and the page links to it. */
    @Test
    public void cssThatCannotBeFetchedKeepsItsEarlierCopy() throws Exception {
        StartTest.startStandIns();
        File earlier = new File(RuntimeEnvironment.getApplication().getFilesDir(), "content_style2.css");
        Files.write(earlier.toPath(), "p { color: blue; }".getBytes());
        File dir = saveTermsPage("<html><head><link rel=\"stylesheet\" href=\"css/content_style2.css\"></head><body><p>Terms</p></body></html>");

        assertEquals("p { color: blue; }", new String(read(new File(dir, "content_style2.css"))));
        String page = new String(read(new File(dir, "Tou and Pp.html")));
        assertTrue(page, page.contains("href=\"content_style2.css\""));
    }

    /**
     * The page script hands the terms page over to the service, as the launcher does; returns the
     * files dir once the saved page links to its local css.
     */
    private static File saveTermsPage(String html) throws Exception {
        Launch2Activity launch = Robolectric.buildActivity(Launch2Activity.class).get();
        // The base url as SettingsTask takes it from the terms page's address.
        launch.baseUrl = launch.touPpUrl.substring(0, launch.touPpUrl.lastIndexOf('/') + 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyFileDownloadService.class)
                .putExtra("Data", html).putExtra("Category", "TOUWITHPP").putExtra("Prefix", launch.baseUrl);
        PolicyFileDownloadService service = Robolectric.buildService(PolicyFileDownloadService.class, intent).create().bind().get();

        launch.lock.onServiceConnected(new ComponentName(service, PolicyFileDownloadService.class), service.binder);
        File dir = service.getFilesDir();
        for (int i = 0; i < 50 && !new String(read(new File(dir, "Tou and Pp.html"))).contains("\"content_style2.css\""); i++) {
            Thread.sleep(100);
        }
        return dir;
    }

    private static byte[] read(File file) throws Exception {
        return file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }
}
