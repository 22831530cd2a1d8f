/*
 * Checks, through Robolectric's WifiManager, that calling MessageUtils.connectWifi twice for one
 * SSID with different keys leaves a single saved network that carries the newer key.
 */
package app.wifi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageUtilsTest {

    @Test
    public void joiningASavedNetworkAgainUpdatesItsProfile() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // as after two setups of the same router: the second one gave the network a new key
        MessageUtils.connectWifi(context, "Home", "firstkey1");
        MessageUtils.connectWifi(context, "Home", "secondkey2");

        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        // A count of one shows that the second call updated the saved entry instead of adding a
        // duplicate.
        assertEquals(1, saved.size());
        // The SSID and key are stored wrapped in double quotes, the form Android uses for text
        // values in WifiConfiguration.
        assertEquals("\"Home\"", saved.get(0).SSID);
        assertEquals("\"secondkey2\"", saved.get(0).preSharedKey);
    }
}
