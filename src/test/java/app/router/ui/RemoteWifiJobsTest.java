package app.router.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import app.signup.RemoteAccessJobsTest;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.StartTest;

/** The Wi-Fi tile for a router reached through the relay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteAccessJobsTest.PhoneSleep.class)
public class RemoteWifiJobsTest {

    /** Away from home, a new Wi-Fi key saved through the relay arrives on the router as typed. */
    @Test
    public void wifiKeySavedThroughTheRelayArrivesAsTyped() throws Exception {
        Main2Activity main = RemoteAccessJobsTest.remoteDashboard();
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        // the first poll through the relay arms the dashboard's buttons
        DashboardJobsTest.waitFor(dashboard.btnRight::hasOnClickListeners, 300);
        dashboard.btnRight.performClick();
        DashboardJobsTest.waitFor(() -> main.findViewById(2131296906) != null, 100);
        main.findViewById(2131296906).performClick();
        StartTest.settle(10);
        assertEquals("WiFi", StartTest.topTag(main));
        WirelessFragment wifi = (WirelessFragment) DashboardJobsTest.page(main);
        EditText key = wifi.wifiRow1.findViewById(R.id.key_pharse).findViewById(R.id.edit_text);
        DashboardJobsTest.waitFor(() -> "standin-key".equals(key.getText().toString()), 100);
        key.setText("remote-secret-key");
        wifi.backButton.performClick();
        DashboardJobsTest.waitFor(() -> "remote-secret-key".equals(StartTest.router.value("GetWLanRadioSecurity", "RADIO_2.4GHz", "Key")), 200);
    }
}
