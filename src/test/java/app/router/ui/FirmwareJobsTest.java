package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartTest.router;
import static start.StartTest.settle;
import static start.StartTest.topTag;

import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Router job 11: the firmware page from device settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirmwareJobsTest {

    /** Device settings → firmware: versions shown; automatic update turned off and saved. */
    @Test
    public void autoUpdateOff() throws Exception {
        Main2Activity main = DeviceJobsTest.deviceSettings();
        InternetJobsTest.find(main, R.id.guest_zone_row).performClick();
        settle(30);
        assertEquals("FirmwareUpgrade", topTag(main));
        assertEquals("1.03", ((TextView) InternetJobsTest.find(main, R.id.current_version_view)).getText().toString());
        SwitchButton autoUpdate = (SwitchButton) InternetJobsTest.find(main, R.id.switch24);
        assertTrue(autoUpdate.isChecked());
        autoUpdate.setChecked(false);
        InternetJobsTest.find(main, R.id.save_button).performClick();
        settle(10);
        assertEquals("false", router.value("GetEventNotification", null, "AutoFirmwareUpgrade"));
        assertEquals("false", router.value("GetFirmwareAutoUpdate", null, "AutoUpdate"));
    }
}
