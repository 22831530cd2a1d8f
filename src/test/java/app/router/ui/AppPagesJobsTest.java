package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.activity.Main2ActivityTest;
import com.solsalix.unify.fragment.view.SideMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.StartTest;

/** App pages reached from the side menu without a router login: app settings and help. */
@RunWith(RobolectricTestRunner.class)
public class AppPagesJobsTest {

    /** App settings: turning both switches off and saving stores both preferences as false. */
    @Test
    public void appSettingsSwitchesStoreTheirPreferences() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        Main2ActivityTest.tap(Main2ActivityTest.openSideMenu(main), R.id.layoutSettings);
        assertEquals("AppSettings", StartTest.topTag(main));
        PrivacySettingsFragment settings = (PrivacySettingsFragment) main.getCurrentFragment();
        assertTrue(settings.shareSwitch.isChecked());
        assertFalse(settings.actionButton.isEnabled());

        settings.shareSwitch.setChecked(false);
        settings.notificationSwitch.setChecked(false);
        assertTrue(settings.actionButton.isEnabled());
        settings.actionButton.performClick();
        StartTest.settle(3);
        assertFalse(main.getSharedPreferences("SHARE_FLAG", Context.MODE_PRIVATE).getBoolean("SHARE_FLAG", true));
        assertFalse(main.getSharedPreferences("NOTIFICATION_FLAG", Context.MODE_PRIVATE).getBoolean("NOTIFICATION_FLAG", true));
        assertFalse(settings.actionButton.isEnabled());
    }

    /** Help: the about row shows the app version; back in help, the privacy row opens the policy page, whose account row opens the terms. */
    @Test
    public void helpAboutShowsVersionAndPrivacyOpens() throws Exception {
        StartTest.startStandIns();
        Main2Activity main = StartTest.launch();
        Main2ActivityTest.tap(Main2ActivityTest.openSideMenu(main), R.id.layoutHelp);
        assertEquals("Help", StartTest.topTag(main));

        main.getCurrentFragment().getView().findViewById(2131297375).performClick();
        StartTest.settle(3);
        assertEquals("AboutDLinkWifi", StartTest.topTag(main));
        assertEquals("1.4.11 build 2", ((TextView) main.getCurrentFragment().getView().findViewById(2131297545)).getText().toString());

        main.getOnBackPressedDispatcher().onBackPressed();
        StartTest.settle(3);
        assertEquals("Help", StartTest.topTag(main));
        main.getCurrentFragment().getView().findViewById(2131297377).performClick();
        StartTest.settle(3);
        assertEquals("PrivacyPolicy", StartTest.topTag(main));
        // The account row of the privacy page opens the account terms.
        main.getCurrentFragment().getView().findViewById(R.id.cloud_account_row).performClick();
        StartTest.settle(3);
        assertEquals("DLinkAccount", StartTest.topTag(main));
        assertTrue(main.getCurrentFragment() instanceof TermsFragment2);
    }
}
