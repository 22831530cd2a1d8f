/*
 * Timer task for the dashboard whose mode picks one of four jobs. Mode 0 pulls router state over
 * HNAP into the fragment's currentRouter and the shared RouterStore device, then posts UI update
 * 23. Mode 1 refreshes or reloads device info, posts UI update 24 and then pauses the timer
 * thread. Modes 2 and above step the fragment's progress counter up or down by one and animate to
 * the new value.
 */
package app.router.ui;

import android.os.SystemClock;

import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.UplinkInterface;

import app.api.HnapClient;
import app.device.session.RouterStore;
import android.support.v4.media.session.a_2;

import java.util.TimerTask;

public final class DevicePollTask extends TimerTask {

    public final DashboardFragment owner;
    public final int mode;

    public DevicePollTask(DashboardFragment dashboardFragment, int i) {
        this.mode = i;
        this.owner = dashboardFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // Device settings and the radio list are fetched only while still null, so
                    // later polls reuse the first result. Per-radio settings, security, client
                    // info and uplink data are fetched again on every poll.
                    if (this.owner.currentRouter.deviceSettings == null) {
                        this.owner.currentRouter.deviceSettings = HnapClient.getDeviceSettings();
                    }
                    if (this.owner.currentRouter.wLanRadios == null) {
                        this.owner.currentRouter.wLanRadios = HnapClient.getWLanRadios();
                    }
                    // The order of the tests matters because a 5 GHz second-radio ID also contains
                    // "5g". For example, "WLAN_5GHz_2" lowercases to "wlan_5ghz_2" and fills the
                    // 5_2G fields, while "WLAN_5GHz" reaches the third test. IDs that match none
                    // of the three tests are skipped.
                    for (RadioInfo radio : this.owner.currentRouter.wLanRadios.RadioInfos) {
                        if (radio.RadioID.toLowerCase().contains("2.4g")) {
                            this.owner.currentRouter.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(radio.RadioID);
                            this.owner.currentRouter.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(radio.RadioID);
                        } else if (radio.RadioID.toLowerCase().contains("5ghz_2")) {
                            this.owner.currentRouter.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(radio.RadioID);
                            this.owner.currentRouter.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(radio.RadioID);
                        } else if (radio.RadioID.toLowerCase().contains("5g")) {
                            this.owner.currentRouter.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(radio.RadioID);
                            this.owner.currentRouter.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(radio.RadioID);
                        }
                    }
                    // Firmware registration, auto-update and event-notification data are read only
                    // when the device lists the GetFOTARegistration command, and they are stored
                    // on the shared device, not on currentRouter.
                    if (RouterStore.getDevice().HasCommand("GetFOTARegistration")) {
                        RouterStore.getDevice().fotaRegistration = HnapClient.getFOTARegistration();
                        RouterStore.getDevice().firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate();
                        RouterStore.getDevice().eventNotification = HnapClient.getEventNotification();
                    }
                    if (this.owner.currentRouter.HasSmartConnect()) {
                        this.owner.currentRouter.smartConnectSettings = HnapClient.getSmartConnectSettings();
                    }
                    // A visibility of 0 is View.VISIBLE, so the weak-security warning is raised
                    // only while the name view is shown.
                    if (this.owner.name.getVisibility() == 0){
                        this.owner.showWeakSecurityWarning();
                    }
                    // When a_2.i0() returns true, only the V2 client info field is refreshed;
                    // otherwise only the older field is. The other field keeps whatever it held
                    // before.
                    if (a_2.i0()) {
                        this.owner.currentRouter.clientInfoV2Settings = HnapClient.getClientInfoV2();
                    } else {
                        this.owner.currentRouter.clientInfoSettings = HnapClient.getClientInfo();
                    }
                    if (this.owner.currentRouter.HasVLAN()) {
                        this.owner.currentRouter.vlanSettings = HnapClient.getVLANSettings();
                    }
                    this.owner.currentRouter.uplinkInterface = new UplinkInterface(HnapClient.sendAction("GetUplinkInterface", null));
                    // The UI update is posted only after every fetch above has succeeded.
                    this.owner.getActivity().runOnUiThread(new UiUpdateTask(this, 23));
                    return;
                } catch (Throwable e) {
                    return;
                }
            case 1:
                try {
                    // A visibility of 8 is View.GONE. Device info is refreshed only when the name
                    // view is gone and a_2.o() is false; every other case does a full load.
                    if (this.owner.name.getVisibility() == 8 && !a_2.o()) {
                        this.owner.refreshDeviceInfo();
                    } else {
                        this.owner.loadDeviceInfo();
                    }
                    this.owner.getActivity().runOnUiThread(new UiUpdateTask(this, 24));
                } catch (Throwable e2) {
                }
                // The sleep runs after success and after failure alike. It blocks the timer thread
                // for 5 seconds and so delays any task scheduled on the same Timer.
                SystemClock.sleep(5000L);
                return;
            case 2:
                DashboardFragment dashboardFragment = this.owner;
                // For example, a progress of 40 becomes 41 here, and the default branch below
                // turns 41 back into 40.
                dashboardFragment.progress++;
                this.owner.animateToProgress(this.owner.progress);
                return;
            default:
                DashboardFragment dashboardFragment2 = this.owner;
                dashboardFragment2.progress--;
                this.owner.animateToProgress(this.owner.progress);
                return;
        }
    }
}
