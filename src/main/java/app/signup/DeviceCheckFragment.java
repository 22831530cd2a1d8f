/*
 * Shows a searching animation and connects to the device the user chose by index. It builds an
 * OpenApiLoginManager for the main activity, takes the cached device and site entries at
 * selectedIndex, and hands the device name and solsalixId to the HNAP session. If the
 * AppInitializer has no connection token yet, it fills relay credentials from the stored user
 * data, attaches a StatusListener and posts a delayed ConnectionTask; otherwise it calls
 * connectToDevice directly. Progress comes back through the ActionCallback given to the login
 * manager, while onResult here does nothing.
 */
package app.signup;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.api.HnapSession;
import app.check.CommonUtils;
import app.device2.ConnectionInfo;
import app.device2.ConnectionTask;
import app.device2.AppInitializer;
import app.device.session.OpenApiLoginManager;
import app.device.session.RouterStore;
import app.device.session.StatusListener;
import app.presenters.ActionCallback;
import app.scene.DeviceInfo;
import app.scene.DeviceListInfo;
import app.device2.RelayCredentials;

import com.solsalix.unify.R;
import com.solsalix.unify.activity.Main2Activity;

import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceCheckFragment extends BaseFragment implements FragmentCallback {
    /**
     * Must be set before the view is created; it indexes both cached lists, so it must be in range
     * for each or the lookups throw.
     */
    public int selectedIndex;
    public boolean loading = false;


    @Override  //app.activities.FragmentCallback
    public final void onResult(androidx.fragment.app.Fragment source, Object param2) {
    }

    @Override  //app.activities.BaseFragment
    public final int getLayoutId() {
        return 2131493119;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(layoutInflater, container, savedInstanceState);

        // Clear the touch listener
        contentView.setOnTouchListener(null);
        // The layout's Cancel is FotaCheckFragment's; nothing stops this check.
        contentView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);

        // Any exception from the check, such as an out-of-range index or a failed cast, is only
        // printed, and the view is still returned.
        try {
            startDeviceCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    public final void startDeviceCheck() {
        // Reads the inherited contentView field, not the local view declared in onCreateView.
        final TextView searchingMsg = (TextView) contentView.findViewById(R.id.searching_msg);
        searchingMsg.setText(R.string.searching_device);

        final ImageView loadingImageV = (ImageView) contentView.findViewById(R.id.scanner_image);
        ((Animatable) loadingImageV.getDrawable()).start();

        loading = false;


        Main2Activity activity = (Main2Activity) j();
        OpenApiLoginManager loginController = new OpenApiLoginManager(activity, new ActionCallback(DeviceCheckFragment.this, 4));
        int index = selectedIndex;
        RouterStore.resetState();
        // attemptCount is set to the index and then reused for the second lookup, so both lists
        // are read at the same position.
        loginController.attemptCount = index;
        // selectedSite holds the DeviceInfo taken from cachedDevices and selectedDevice the
        // DeviceListInfo taken from cachedSites.
        loginController.selectedSite = (DeviceInfo) OpenApiLoginManager.cachedDevices.get(index);
        loginController.selectedDevice = (DeviceListInfo) OpenApiLoginManager.cachedSites.get(loginController.attemptCount);

        // Hand the selected device over to the HNAP session
        HnapSession session = HnapSession.getInstance();
        String deviceName = loginController.selectedSite.deviceName;
        String deviceKey = loginController.selectedDevice.solsalixId;
        session.id = deviceName;
        session.token = deviceKey;

        AppInitializer client = AppInitializer.getInstance(activity);
        String deviceToken = CommonUtils.loadUserData(activity, activity.dataHolder).deviceToken;
        ConnectionInfo connection = (ConnectionInfo) client.connectionInfo;
        String connectionToken;
        // A missing ConnectionInfo and a null token both become an empty string, so one isEmpty
        // test covers all three cases.
        if (connection == null || (connectionToken = connection.token) == null) {
            connectionToken = "";
        }
        if (connectionToken.isEmpty()) {
            // No connection token yet: set up the client and connect after a short delay
            RelayCredentials flow = new RelayCredentials();
            flow.model = "";
            flow.name = "";
            flow.token = "";
            flow.model = Build.MODEL;
            flow.name = CommonUtils.loadUserData(activity, activity.dataHolder).userId;
            flow.token = CommonUtils.loadUserData(activity, activity.dataHolder).accessToken;
            client.authFlow = flow;
            // The StatusListener is given both the login manager and the client, linking the
            // client's status changes to the login manager.
            client.addListener(new StatusListener(loginController, client));
            client.deviceToken = CommonUtils.loadUserData(activity, activity.dataHolder).deviceToken;
            ConnectionTask task = new ConnectionTask(client, 0);
            // The 300 ms delay runs on the client's handler; this method returns at once, so
            // connectToDevice is not called on this path.
            client.handler.postDelayed(task, 300L);
            return;
        }
        loginController.connectToDevice();
    }
}
