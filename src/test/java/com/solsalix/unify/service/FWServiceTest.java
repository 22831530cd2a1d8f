/*
 * Tests FWService against a CloudStandIn server that setUp starts and points the openapi.server
 * property at, and that tearDown stops. The helper upgrading seeds a signed-in account whose
 * device 7 reports an upgrade at progress 40. It builds a TimeoutStore holding the signed-in
 * OpenApiHelper under "OpenApiCtrl" and the device list under "id_upfw_devs", and each test
 * installs this store as the service's registry before startUpgrade. One test waits for the first
 * status given to uiCallback, and the other starts a second service after about one poll interval
 * and reads its resume point by reflection.
 */
package com.solsalix.unify.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.dialog.timeout.TimeoutStore;
import app.openapi.util.OpenApiUtils;
import app.openapi2.OpenApiHelper;

import cloud.CloudStandIn;

import com.drarano.framework.cloud.device.DeviceData;
import com.drarano.framework.cloud.openapi.model.UpgradeStatus;
import com.solsalix.unify.fragment.FwFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A started upgrade polls the cloud for the device's upgrade state (1006) and reports the progress. */
@RunWith(RobolectricTestRunner.class)
public class FWServiceTest {
    private final CloudStandIn cloud = new CloudStandIn();

    @Before
    public void setUp() throws Exception {
        this.cloud.start();
        // The server's url is known only once it has started, so the property is set after
        // start().
        System.setProperty("openapi.server", this.cloud.url());
    }

    @After
    public void tearDown() {
        this.cloud.stop();
        // Cleared so that a later test does not reach the stopped server.
        System.clearProperty("openapi.server");
    }

    /** The device becomes 7, upgrading (40 %) in a signed-in account; the registry the service reads. */
    private TimeoutStore upgrading(DeviceData device) throws Exception {
        this.cloud.addAccount("user@mail.example", "secret12", "A", "B").devices.add(new JSONObject().put("solsalix_id", "7")
                .put("fw_upgrade", new JSONObject().put("status", "in_progress").put("step", "progress").put("progress", "40")));
        OpenApiHelper helper = new OpenApiHelper(RuntimeEnvironment.getApplication(), 35);
        // The timestamp is in whole seconds: currentTimeMillis() divided by 1000.
        OpenApiUtils.requestUserToken(helper.accountInfo, "api.service.example", "user@mail.example", "secret12",
                String.valueOf(System.currentTimeMillis() / 1000L), "", "", 0);
        // Set to 7 to match the "solsalix_id" of "7" in the cloud's device record.
        device.solsalixId = 7;
        ArrayList<DeviceData> devices = new ArrayList<>();
        devices.add(device);
        TimeoutStore registry = new TimeoutStore();
        registry.putObject(helper, "OpenApiCtrl");
        registry.putObject(devices, "id_upfw_devs");
        return registry;
    }

    @Test
    public void pollReportsTheCloudsProgress() throws Exception {
        DeviceData device = new DeviceData();
        TimeoutStore registry = upgrading(device);
        FWService service = Robolectric.buildService(FWService.class).create().bind().get();
        // Replaced after bind() and before startUpgrade, so the upgrade reads this test's helper
        // and device list.
        service.registry = registry;
        List<UpgradeStatus> reported = new ArrayList<>();
        // Every status the service hands to the UI lands in this list.
        service.uiCallback = reported::add;

        service.startUpgrade(device);
        // Up to 50 rounds of 100 ms, so about 5 s at most, and the loop stops as soon as one
        // status has arrived; idling the main looper runs work the service posted there.
        for (int i = 0; i < 50 && reported.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        service.onUnbind(new Intent());

        // If nothing was reported within the wait, get(0) throws and the test fails.
        assertEquals("40", reported.get(0).progress);
        // The progress is also cached under the "FW_COUNTER" key, per device id "7".
        assertEquals("40", FwFragment.getCounterCache().getValue("FW_COUNTER", "7"));
    }

    /** Android starts the service anew (a new process) during an upgrade: it goes on from the ticks passed since the upgrade began. */
    @Test
    public void restartedServiceResumesTheUpgrade() throws Exception {
        DeviceData device = new DeviceData();
        TimeoutStore registry = upgrading(device);
        FWService first = Robolectric.buildService(FWService.class).create().bind().get();
        first.registry = registry;
        first.startUpgrade(device);
        // one tick of the poll (10 s)
        Thread.sleep(10500);

        // A new instance built on the same registry, as after a process restart while the first
        // upgrade is still running.
        FWService restarted = Robolectric.buildService(FWService.class).create().bind().get();
        restarted.registry = registry;
        restarted.startUpgrade(device);
        Object entry = restarted.upgradePool.get(0);
        // The pool entry's type is not visible here, so its private "progress" field is read by
        // reflection.
        Field tick = entry.getClass().getDeclaredField("progress");
        tick.setAccessible(true);
        int resumedAt = tick.getInt(entry);
        first.onUnbind(new Intent());
        restarted.onUnbind(new Intent());

        // About 10.5 s passed at a 10 s tick, so one whole tick had passed and the resumed count
        // is 1.
        assertEquals(1, resumedAt);
    }
}
