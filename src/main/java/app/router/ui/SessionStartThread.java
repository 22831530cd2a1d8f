/*
 * Background thread that connects to NetworkMapFragment.currentDevice with the password stored for
 * that device's MAC. It then replaces RouterStore's device and WAN settings with tempDevice and
 * cachedWanSettings and posts a UiTask to the fragment's uiHandler. The two kinds differ only in
 * the context used to read the password, the host activity or Main2Activity.instance, and in the
 * UiTask kind posted, 0 or 3.
 */
package app.router.ui;

import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;

import com.solsalix.unify.activity.Main2Activity;

public final class SessionStartThread extends Thread {
    public final int kind;
    public final NetworkMapFragment owner;

    public SessionStartThread(NetworkMapFragment networkMapFragment, int i) {
        this.kind = i;
        this.owner = networkMapFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NetworkMapFragment networkMapFragment = this.owner;
                DeviceInfo deviceInfo = networkMapFragment.currentDevice;
                HnapClient.connectDevice(deviceInfo.state, RouterStore.getStoredPassword(networkMapFragment.getHostActivity(), deviceInfo.mac));
                // The swap comes after connectDevice returns, so tempDevice and cachedWanSettings
                // are read only once that call has finished.
                RouterStore.device = RouterStore.tempDevice;
                RouterStore.wanSettings = RouterStore.cachedWanSettings;
                networkMapFragment.uiHandler.post(new UiTask(this, 0));
                return;
            default:
                NetworkMapFragment networkMapFragment2 = this.owner;
                DeviceInfo deviceInfo2 = networkMapFragment2.currentDevice;
                HnapClient.connectDevice(deviceInfo2.state, RouterStore.getStoredPassword(Main2Activity.instance, deviceInfo2.mac));
                RouterStore.device = RouterStore.tempDevice;
                RouterStore.wanSettings = RouterStore.cachedWanSettings;
                networkMapFragment2.uiHandler.post(new UiTask(this, 3));
                return;
        }
    }
}
