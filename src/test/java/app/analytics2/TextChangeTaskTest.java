package app.analytics2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The firmware-filter config that is taken in is kept for the next start (preferences
 * FW_FILTER_CONFIG), with its LastUploadTime for the newer-config check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextChangeTaskTest {

    @Test
    public void appliedConfigIsSavedForNextStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TextChangeTask config = new TextChangeTask();
        config.context = context;
        String text = "{\"LastUploadTime\":1700000000,\"Filters\":[]}";

        config.applyConfig(text);

        assertEquals(1700000000L, config.lastUploadTime);
        assertEquals(text, context.getSharedPreferences("FW_FILTER_CONFIG", 0).getString("FW_FILTER_CONFIG", null));
    }
}
