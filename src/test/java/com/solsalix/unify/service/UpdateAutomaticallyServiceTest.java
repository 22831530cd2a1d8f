/*
 * Starts the router and cloud servers, launches the app and logs in, then makes the router report
 * LatestFWVersion 1.10 and starts updateAutomaticallyService. It waits until the router has
 * received GetFirmwareValidation. It then compares the update actions sent after the login with
 * the four expected ones, in order.
 */
package com.solsalix.unify.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartTest;

/**
 * With a newer firmware published for the logged-in router, a start of the service has the router
 * download it, polls the download to 100 % and asks the router to validate it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAutomaticallyServiceTest {

    @After
    public void tearDown() {
        StartTest.cloud.stop();
        StartTest.router.stop();
    }

    @Test
    public void newerFirmwareIsDownloadedAndValidated() throws Exception {
        StartTest.startStandIns();
        StartTest.logIn(StartTest.launch(), "password");
        StartTest.router.set("GetFirmwareStatus", "LatestFWVersion", "1.10");
        // Actions sent before this point, during launch and login, are left out of the comparison.
        int before = StartTest.router.actions().size();

        Robolectric.buildService(updateAutomaticallyService.class,
                new Intent(RuntimeEnvironment.getApplication(), updateAutomaticallyService.class)).create().startCommand(0, 1);
        // Up to 50 rounds of StartTest.settle(1); if validation never arrives, the comparison
        // below fails.
        for (int i = 0; i < 50 && !StartTest.router.actions().contains("GetFirmwareValidation"); i++) {
            StartTest.settle(1);
        }

        List<String> sent = StartTest.router.actions();
        sent = sent.subList(before, sent.size());
        List<String> update = List.of("GetFirmwareStatus", "StartFirmwareDownload", "PollingFirmwareDownload", "GetFirmwareValidation");
        // Keeps only the four update actions, so other requests sent in between do not matter.
        sent.retainAll(update);
        // List equality compares position by position, so a wrong order or a repeated action, such
        // as a second PollingFirmwareDownload, fails here.
        assertEquals(update, sent);
    }
}
