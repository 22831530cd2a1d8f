package com.solsalix.unify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import app.cache.DeviceConfigManager;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Launch2ActivityTest {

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
        Launch2Activity activity = Robolectric.buildActivity(Launch2Activity.class).setup().get();
        WebView webView = activity.webView;
        // The settings thread loads the catalogue, then the terms page.
        for (int i = 0; i < 100 && Shadows.shadowOf(webView).getLastLoadedUrl() == null; i++) {
            settle();
        }
        assertFalse(activity.agreeButton.isEnabled());
        Shadows.shadowOf(webView).getWebViewClient().onPageFinished(webView, Shadows.shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.agreeButton.isEnabled());

        activity.agreeButton.performClick();
        settle();

        assertEquals(activity.termsVersion, activity.getSharedPreferences(activity.configName, 0).getFloat(activity.touVersionName, -1f), 0f);
        assertEquals(1.0f, activity.termsVersion, 0f);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), next.getComponent().getClassName());
    }
}
