package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static start.StartTest.launch;
import static start.StartTest.screen;
import static start.StartTest.settle;
import static start.StartTest.startStandIns;
import static start.StartTest.topTag;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.Fragment;

import app.device.session.RouterStore;
import app.screens.QrScanFragment;

import barcode.BarcodeParcelable;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The setup wizard's jobs, from the launch to the wizard, against the router stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupJobsTest {

    /** The side menu's "add a device": the QR scan page. */
    static Main2Activity openQrScan() throws Exception {
        startStandIns();
        Main2Activity main = launch();
        // The phone as setup wants it: Wi-Fi on, mobile data off.
        ((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // The shadow WifiManager gets a DhcpInfo with its gateway field set, so setup code reading
        // the DHCP gateway sees a non-zero value rather than an empty record.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        Shadows.shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        main.showQrCode(null);
        settle(5);
        // Confirms showQrCode(null) put the scan page on top before any caller goes on.
        assertEquals("QRCodeMessage", topTag(main));
        return main;
    }

    /**
     * Package-private so RouterWizardJobsTest can use it; it gives null if no fragment carries the
     * top tag.
     */
    static Fragment top(Main2Activity main) {
        return main.getSupportFragmentManager().findFragmentByTag(topTag(main));
    }

    @Test
    public void addDeviceByHand() throws Exception {
        Main2Activity main = openQrScan();
        // The page's help: its dialog, whose Close closes it.
        ((QrScanFragment) top(main)).statusText.performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.dialog_close).performClick();
        assertFalse(help.isShowing());
        // Waits after the Close tap before the next click; the join helper notes that a second tap
        // within 0.5 s counts as a double tap.
        settle(6);
        main.findViewById(R.id.button_manual_entry).performClick();
        settle(5);
        assertEquals("SelectCategory", topTag(main));
        // The second row: routers; the catalogue's router for the region is on the slider.
        ((app.screens.CategoryPickerFragment) top(main)).secondRow.performClick();
        settle(5);
        assertEquals("RouterListFragment", topTag(main));
        app.screens.RouterListFragment list = (app.screens.RouterListFragment) top(main);
        assertEquals("[DIR-X1860]", list.routerNames.toString());
        // Next on the centred model: the model's wizard, its first page.
        list.nextButton.performClick();
        settle(10);
        assertEquals("DIR-X1860", RouterStore.wanSettings.model);
        assertEquals("0", topTag(main));
        app.nav.StackFragment page = (app.nav.StackFragment) top(main);
        assertEquals("MessageFragment", page.getClass().getSimpleName());
        assertEquals("DIR-X1860", page.owningStack.getTitle());
    }

    @Test
    public void addDeviceByQrCode() throws Exception {
        Main2Activity main = openQrScan();
        QrScanFragment scan = (QrScanFragment) top(main);
        // An unreadable code: the manual path.
        main.fragments.add(scan);
        // Request code 9001 with result code 1 and no data stands for an unreadable code: the
        // category picker opens, and Back returns to the scan page.
        main.onActivityResult(9001, 1, null);
        settle(5);
        assertEquals("SelectCategory", topTag(main));
        main.onBackPressed();
        settle(5);
        // The mesh form.
        Intent data = new Intent().putExtra("Barcode", new BarcodeParcelable("{COVR:[COVR-1100,A1,0200000000AA,setup-ssid,setup-pw];[COVR-1100,A1,0200000000AB]}", null));
        // Result -1 with a mesh code listing two nodes: the first node's model and MAC
        // (0200000000AA, stored as 02:00:00:00:00:AA) fill sessionState and the WAN model.
        main.onActivityResult(9001, -1, data);
        settle(10);
        screen(main, "setup-2-wizard");
        assertEquals("COVR-1100", RouterStore.sessionState.modelName);
        assertEquals("02:00:00:00:00:AA", RouterStore.sessionState.macAddress);
        assertEquals("COVR-1100", RouterStore.wanSettings.model);
        assertEquals("0", topTag(main));
        // Backs out at most five times until the scan page is on top again, so the next result
        // starts from it.
        for (int i = 0; i < 5 && !"QRCodeMessage".equals(topTag(main)); i++) {
            main.onBackPressed();
            settle(3);
        }
        // The Wi-Fi form.
        data = new Intent().putExtra("Barcode", new BarcodeParcelable("WIFI:S:setup-ssid;T:WPA;P:setup-pw;;[DIR-X1860,A1,020000000001]", null));
        main.onActivityResult(9001, -1, data);
        settle(10);
        // The Wi-Fi form's P: field (setup-pw) becomes the session password, and the bracketed
        // model the WAN model.
        assertEquals("setup-pw", RouterStore.sessionState.password);
        assertEquals("DIR-X1860", RouterStore.wanSettings.model);
        // The wizard's first page (the stack's page "0") for the router.
        assertEquals("0", topTag(main));
        assertEquals("MessageFragment", top(main).getClass().getSimpleName());
    }
}
