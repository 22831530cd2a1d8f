package app.router.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarano.router.hnap.data.FirmwareStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FirmwareUpdateFragmentTest {

    private static FirmwareStatus status(String current, String latest) {
        FirmwareStatus status = new FirmwareStatus(null);
        status.CurrentFWVersion = current;
        status.LatestFWVersion = latest;
        return status;
    }

    /** A higher latest version is an update. */
    @Test
    public void newerVersionIsAnUpdate() {
        assertTrue(new FirmwareUpdateFragment().isUpdateAvailable(status("1.02", "1.10")));
    }

    /** Versions are compared part by part: 1.10 is newer than 1.9. */
    @Test
    public void newerMinorPartIsAnUpdate() {
        assertTrue(new FirmwareUpdateFragment().isUpdateAvailable(status("1.9", "1.10")));
    }

    /** The router reports "null" when it knows no latest version: no update. */
    @Test
    public void unknownLatestVersionIsNoUpdate() {
        assertFalse(new FirmwareUpdateFragment().isUpdateAvailable(status("1.02", "null")));
    }
}
