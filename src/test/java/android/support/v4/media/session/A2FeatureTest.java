/*
 * Robolectric tests that put a router in RouterStore's static fields and check a_2's answers about
 * it: a SOAP action it lists, cloud abilities in its support status, the region for its time zone,
 * and whether a node counts with its mesh kit.
 */
package android.support.v4.media.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.SolsaLixSupportStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class A2FeatureTest {
    private Device device;

    /**
     * Runs before each test and replaces the static router and device, so no state carries over.
     * The SOAPActions list starts empty, so a test sees only the actions it adds.
     */
    @Before
    public void connectToARouter() {
        RouterStore.currentRouter = new DeviceInfo();
        this.device = new Device();
        this.device.deviceSettings = new DeviceSettings(null);
        this.device.deviceSettings.SOAPActions = new ArrayList<>();
        RouterStore.device = this.device;
    }

    @Test
    public void parentalControlV2FollowsTheRoutersActions() {
        this.device.deviceSettings.SOAPActions.add("http://purenetworks.com/HNAP1/GetParentalControlv2Settings");
        assertTrue(a_2.i0());
    }

    @Test
    public void cloudAbilitiesAreReadFromTheSupportStatus() {
        SolsaLixSupportStatus status = new SolsaLixSupportStatus(null);
        status.SupportSolsaLix = true;
        // The abilities are one comma-and-space separated string; IFTTT is in it and
        // GoogleAssistant is not, so the asserts expect true and then false.
        status.SupportSolsaLixAbilities = "Alexa, IFTTT";
        this.device.solsaLixSupportStatus = status;
        assertTrue(a_2.i("IFTTT"));
        assertFalse(a_2.i("GoogleAssistant"));
    }

    @Test
    public void regionComesFromTheRoutersTimeZone() {
        // The three lists are static and outlive a test, so they are emptied first. Then one entry
        // each puts the time zone, city and region code together at index 0.
        RouterStore.cachedRouters.clear();
        RouterStore.cachedExtenders.clear();
        RouterStore.cachedClients.clear();
        RouterStore.cachedRouters.add("Asia/Shanghai");
        RouterStore.cachedExtenders.add("Beijing");
        RouterStore.cachedClients.add("CN");
        this.device.deviceSettings.TZLocation = "Asia/Shanghai";
        assertEquals("CN", a_2.a0(this.device));
    }

    @Test
    public void meshNodeCountsAsMeshKitOnlyWhenNodesAreIncluded() {
        DeviceModel model = new DeviceModel();
        model.family = "COVR";
        model.model = "COVR-X1";
        ArrayList models = new ArrayList();
        models.add(model);
        // The instance is replaced with one whose model map knows COVR-X1 in the COVR family. The
        // Slave node with that model is expected to count only when the second argument is true.
        DeviceConfigManager.instance = new DeviceConfigManager();
        DeviceConfigManager.instance.devicesByModel = new HashMap();
        DeviceConfigManager.instance.devicesByModel.put("COVR-X1", models);
        DeviceInfo node = new DeviceInfo();
        node.modelNumber = "COVR-X1";
        node.role = "Slave";
        assertTrue(a_2.l(node, true));
        assertFalse(a_2.l(node, false));
    }
}
