/*
 * Drives the app from launch into the router's device-settings, change-password and operation-mode
 * pages, then checks what the statically imported router object recorded. Every test starts from
 * InternetJobsTest.home, which logs in and opens the home grid. deviceSettings adds one tile click
 * to that and is reused by FirmwareJobsTest and RouterPagesJobsTest. Each step clicks a view of
 * the page on top and waits with settle. It then asserts on the top fragment's tag, a dialog, or
 * router.value(action, null, field).
 */
package app.router.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.StartTest.router;
import static start.StartTest.settle;
import static start.StartTest.shownDialogs;
import static start.StartTest.topTag;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.ConfigItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Router jobs 9, 10 and 12: device settings, admin password, operation mode, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceJobsTest {

    /**
     * Opens device settings from the home grid. The assert fails the calling test at once if
     * another page ends up on top, so later find calls search this page's views.
     */
    static Main2Activity deviceSettings() throws Exception {
        Main2Activity main = InternetJobsTest.home();
        InternetJobsTest.find(main, R.id.menu_device_settings).performClick();
        settle(8);
        assertEquals("DeviceSettings", topTag(main));
        return main;
    }

    /** The user renames the router and turns its LED off, saves, then reboots it. */
    @Test
    public void renameLedAndReboot() throws Exception {
        Main2Activity main = deviceSettings();
        // On this page the ConfigItem under pref_item_led holds the router's name, as its asserted
        // message shows.
        ConfigItem name = (ConfigItem) InternetJobsTest.find(main, R.id.pref_item_led);
        assertEquals("Home router", name.getMessage());
        name.inputField.setText("Den router");
        ((SwitchButton) InternetJobsTest.find(main, R.id.sb_led_toggle)).setChecked(false);
        InternetJobsTest.find(main, R.id.save_button).performClick();
        settle(10);
        // Both values are read back under Get actions, so the save must have sent the name and the
        // LED state; the LED state is compared as the text false.
        assertEquals("Den router", router.value("GetDeviceSettings", null, "DeviceName"));
        assertEquals("false", router.value("GetLEDStatus", null, "Enabled"));
        // Back on the grid, the page again: reboot, confirmed in the dialog.
        InternetJobsTest.find(main, R.id.menu_device_settings).performClick();
        settle(8);
        // account_row opens the reboot confirmation; the reboot only goes out once that dialog is
        // confirmed.
        InternetJobsTest.find(main, R.id.account_row).performClick();
        settle(2);
        // button_negative is the confirming button of the dialog just shown, and exactly one
        // reboot must follow it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).performClick();
        settle(5);
        assertEquals(1, router.reboots());
    }

    /** The user renames the router, which stops answering before Save: the loading ends and the save is reported failed. */
    @Test
    public void saveThatFailsIsReported() throws Exception {
        Main2Activity main = deviceSettings();
        ((ConfigItem) InternetJobsTest.find(main, R.id.pref_item_led)).inputField.setText("Den router");
        // Stopping the router after the name is typed makes the save request fail, rather than the
        // page load.
        router.stop();
        android.view.View save = InternetJobsTest.find(main, R.id.save_button);
        // performClick fires a listener even on a hidden or zero-height view, so this check ties
        // the test to a button the user could actually reach.
        assertTrue(save.isShown() && save.getHeight() > 0);
        save.performClick();
        settle(10);
        // Exactly one failure dialog is expected: zero means the error went unreported, and two
        // means it was shown twice.
        assertEquals(1, shownDialogs(main.getString(R.string.save_failed)));
        // The loading dialog is gone.
        assertEquals(null, ((DeviceSettingsFragment) DashboardJobsTest.page(main)).toolbarHolder);
    }

    /** Device settings → its About button (ib_device_info): the page of the device's details opens. */
    @Test
    public void aboutButtonOpensTheDevicesDetails() throws Exception {
        Main2Activity main = deviceSettings();
        android.view.View about = InternetJobsTest.find(main, R.id.ib_device_info);
        assertTrue(about.isShown());
        about.performClick();
        settle(5);
        assertEquals("About", topTag(main));
    }

    /** Device settings → change password: a weak one is refused, a valid one reaches the router. */
    @Test
    public void adminPasswordRules() throws Exception {
        Main2Activity main = deviceSettings();
        // The password row is reached with a raw ACTION_UP event at 0,0 dispatched to
        // layout_touch, not with performClick; the page on top must then be ChangePassword.
        InternetJobsTest.find(main, R.id.layout_touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle(8);
        assertEquals("ChangePassword", topTag(main));
        EditText password = (EditText) InternetJobsTest.find(main, R.id.new_password);
        EditText confirm = (EditText) InternetJobsTest.find(main, R.id.confirm_password);
        // abcdefgh, eight letters and no digit, must leave submit disabled, while newpass123
        // enables it. Both fields get the same text each time, so only the password itself differs
        // between the two cases.
        password.setText("abcdefgh");
        confirm.setText("abcdefgh");
        assertFalse(InternetJobsTest.find(main, R.id.btn_submit).isEnabled());
        password.setText("newpass123");
        confirm.setText("newpass123");
        assertTrue(InternetJobsTest.find(main, R.id.btn_submit).isEnabled());
        InternetJobsTest.find(main, R.id.btn_submit).performClick();
        settle(10);
        assertEquals("newpass123", router.adminPassword());
    }

    /** Operation-mode tile: the user picks access-point mode and confirms; the router gets it. */
    @Test
    public void operationModeToAccessPoint() throws Exception {
        Main2Activity main = InternetJobsTest.home();
        InternetJobsTest.find(main, R.id.menu_operation_mode).performClick();
        settle(8);
        assertEquals("OperationMode", topTag(main));
        InternetJobsTest.find(main, R.id.operation_mode_select_layout).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        String ap = main.getString(R.string.operation_mode_ap);
        // Rows are matched by the operation_mode_ap label, so the list's order doesn't matter; if
        // no row matches, nothing is clicked and the final assert fails.
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if (ap.equals(picker.getListView().getItemAtPosition(i))) {
                Shadows.shadowOf(picker).clickOnItem(i);
            }
        }
        InternetJobsTest.find(main, R.id.change_opmode_btn).performClick();
        settle(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_negative).performClick();
        settle(10);
        // WirelessAp is how the router reports access-point mode after the confirmed change.
        assertEquals("WirelessAp", router.value("GetOperationMode", null, "CurrentOPMode"));
    }
}
