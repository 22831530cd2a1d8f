/*
 * Runs one of three jobs off the main thread, chosen by mode, and touches the screen only through
 * runOnUiThread posts or by preparing a Looper on this worker thread before navigating. The
 * reconnect job checks the saved password and remember flag for the device MAC and falls back to a
 * connect-router screen. On success it saves the password and may register for firmware updates.
 * The progress job sleeps in 100 ms ticks and writes the completed fraction into shared static
 * state. The Wi-Fi job parses a JSON list item, joins that network, waits, and compares the joined
 * SSID with the requested one.
 */
package app.signup;

import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.device.session.ValueTask;
import app.comparators.ProgressDialogBuilder;
import app.clientlist.ShowHintTask;
import app.listeners.DispatchRunnable;
import app.presenters.TaskRunnable;
import app.router.ui.DashboardFragment;
import app.router.ui.FlagClickListener;
import app.router.ui.HomeFragment;
import app.router.ui.HomeFragment2;
import app.router.ui.ItemClickListener;
import app.router.ui.ModelInfoFragment;
import app.scene.InstallerHelper;
import app.activities.BaseFragment;

import app.push.FlagUpdateTask;

import app.wifi.MessageUtils;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.a_2;
import android.widget.AdapterView;

import com.drarano.router.hnap.data.Device;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.fragment.view.SideMenu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker thread whose job depends on the mode: 0 reconnects to a saved device,
 * 1 advances a progress display, any other value switches Wi-Fi from the side menu.
 */
public final class BackgroundTask extends Thread {
    /**
     * Selects the branch in run(): 0, 1 or any other value.
     */
    public final int mode;
    /**
     * Mode 0 uses it as the model index for the connect attempt, mode 1 as the number of roughly
     * one-second steps, and other modes as the position to read from the AdapterView.
     */
    public final int argument;
    /**
     * Cast per mode to FotaCheckFragment, ProgressDialogBuilder or ItemClickListener, so the
     * caller must pass the type the chosen mode expects or run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Cast per mode to DeviceInfo, DashboardFragment or AdapterView, with the same type rule as
     * target.
     */
    public final Object source;


    /**
     * Argument order differs from field order: the second parameter becomes target and the third
     * becomes source.
     */
    public BackgroundTask(int argument, Object fragCallback, Object destObject, int mode) {
        super();
        this.mode = mode;
        target = fragCallback;
        source = destObject;
        this.argument = argument;

    }

    /**
     * Always mode 1; the dashboard fragment goes into source and the progress builder into target,
     * the reverse of the parameter order.
     */
    public BackgroundTask(int arg, DashboardFragment dashboardFragment, ProgressDialogBuilder progressDialogBuilder) {
        super();
        mode = 1;
        argument = arg;
        target = progressDialogBuilder;
        source = dashboardFragment;
    }

    @Override
    public final void run() {
        DispatchRunnable dispatchRunnable;
        switch (mode) {
            case 0: {
                FotaCheckFragment fragCallback = (FotaCheckFragment) target;
                String storedPassword = RouterStore.getStoredPassword(fragCallback.j(), ((DeviceInfo) source).mac);
                int position = argument;
                // Falls back to the manual screen when no password is stored, when the per-MAC
                // preference file has remember-password off (a missing key counts as on), or when
                // connecting fails; by short-circuiting, the connect call is tried only when the
                // first two checks pass.
                if (storedPassword == null || !fragCallback.j().getSharedPreferences(((DeviceInfo) source).mac, 0).getBoolean(RouterStore.rememberPasswordKey, true) || !HnapClient.connectDevice(position, RouterStore.getStoredPassword(fragCallback.j(), ((DeviceInfo) source).mac))) {
                    // Prepares a Looper on this worker thread so the navigation below can run
                    // here; loop() then blocks the thread while that Looper runs, so the return
                    // after it is reached only once it quits.
                    Looper.prepare();
                    HomeFragment connectRouterFragment = new HomeFragment();
                    connectRouterFragment.modelIndex = position;
                    connectRouterFragment.listener = fragCallback;
                    fragCallback.navigateTo(connectRouterFragment, "ConfiguredDeviceNoRecord");
                    Looper.loop();
                    return;
                }
                // The password saved here is looked up by RouterStore.currentRouter's MAC, not by
                // the MAC in source used above.
                RouterStore.savePassword(fragCallback.j(), RouterStore.getStoredPassword(fragCallback.j(), RouterStore.currentRouter.mac));
                RouterStore.setRememberPassword(fragCallback.j());
                Device mydHNAPDevice = RouterStore.getDevice();
                // TaskRunnable mode 15 is posted only when j() is non-null.
                if (!(fragCallback.j() == null)) {
                    fragCallback.j().runOnUiThread(new TaskRunnable(fragCallback, 15));
                }
                // Registration is fetched only when the device reports the GetFOTARegistration
                // command and isDcnRegion() is false; otherwise the thread ends here.
                if (mydHNAPDevice.HasCommand("GetFOTARegistration") && !FotaCheckFragment.isDcnRegion()) {
                    try {
                        fragCallback.fotaRegistration = HnapClient.getFOTARegistration();
                        // With NOTIFICATION_FLAG on (true when unset) an instance ID is requested;
                        // with it off, FlagUpdateTask runs with succeeded preset to true instead,
                        // so exactly one of the two paths runs.
                        if (fragCallback.j().getSharedPreferences("NOTIFICATION_FLAG", 0).getBoolean("NOTIFICATION_FLAG", true)) {
                            InstallerHelper.getInstance().requestInstanceId(fragCallback.listener2);
                            return;
                        }
                        InstallerHelper.getInstance();
                        Object[] params = {fragCallback.j(), fragCallback.listener2};
                        FlagUpdateTask flagUpdateTask = new FlagUpdateTask();
                        flagUpdateTask.succeeded = true;
                        flagUpdateTask.execute(params);
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                }
                return;
            }
            case 1: {
                // Example with argument 3: 3 outer by 10 inner passes sleep 30 times 100 ms, about
                // 3 s, and d grows by 0.1 each pass, so the fraction goes 0.033, 0.067 and so on
                // up to about 1.0; the floating-point sum may land slightly off 1.0.
                double d = 0.0d;
                int i;
                for (i = 0; i < argument; i++) {
                    for (int i2 = 0; i2 < 10; i2++) {
                        SystemClock.sleep(100);
                        d += 0.1d;
                        // The fraction travels only through the static a_2.j; ValueTask itself is
                        // given just the builder and 1.
                        a_2.j = d / ((double) argument);
                        // Ticks where j() returns null skip the UI post, but the loop keeps
                        // sleeping and counting.
                        if (((DashboardFragment) source).j() != null) {
                            ((DashboardFragment) source).j().runOnUiThread(new ValueTask((ProgressDialogBuilder) target, 1));
                        }
                    }
                }
                ((ProgressDialogBuilder) target).complete();
                // complete() runs on this worker thread; DispatchRunnable is then posted only if
                // j() is still non-null.
                if (((DashboardFragment) source).j() != null) {
                    dispatchRunnable = new DispatchRunnable(this, (DashboardFragment) source);
                    ((DashboardFragment) source).j().runOnUiThread(dispatchRunnable);
                    return;
                }
                return;
            }
            default: {
                String str = null;
                // When a_2.g0 returns false for the side menu's context no switch is attempted; a
                // FlagClickListener is built only if the current fragment is a HomeFragment2, and
                // null is passed otherwise.
                if (!a_2.g0(((SideMenu) ((ItemClickListener) target).target).getContext())) {
                    Looper.prepare();
                    BaseFragment baseFragment = (BaseFragment) ((Main2Activity) ((SideMenu) ((ItemClickListener) target).target).activityContext).getCurrentFragment();
                    FlagClickListener flagClickListener;
                    if (baseFragment instanceof HomeFragment2) {
                        flagClickListener = new FlagClickListener((HomeFragment2) baseFragment, 1);
                    } else {
                        flagClickListener = null;
                    }
                    a_2.y0(baseFragment, flagClickListener);
                    Looper.loop();
                    return;
                }
                // Set before parsing, so it stays true even when parsing fails below.
                FotaCheckFragment.isRunning = true;
                // The list item must be a JSON object string with ssid, and on the lost-connection
                // path also password, mac and device_name; getString throws JSONException for a
                // missing key.
                String str2 = (String) ((AdapterView) source).getItemAtPosition(argument);
                // With no current router or no SSID the comparison string is empty.
                if (RouterStore.currentRouter == null || RouterStore.currentRouter.wlan0Ssid == null) {
                    str = "";
                } else {
                    str = RouterStore.currentRouter.wlan0Ssid.trim();
                }
                try {
                    JSONObject jSONObject = new JSONObject(str2);
                    // Both sides are trimmed, so " Home" matches "Home"; a match skips the switch
                    // and goes straight to MainHome.
                    if (!jSONObject.getString("ssid").trim().equals(str)) {
                        ((Main2Activity) ((SideMenu) ((ItemClickListener) target).target).activityContext).runOnUiThread(new ShowHintTask(this, 0));
                        // After connectWifi the thread waits a fixed 5 s and then reads the joined
                        // network just once.
                        a_2.settingsChanging = true;
                        MessageUtils.connectWifi(((SideMenu) ((ItemClickListener) target).target).activityContext, jSONObject.getString("ssid"), jSONObject.getString("password"));
                        SystemClock.sleep(5000);
                        ((Main2Activity) ((SideMenu) ((ItemClickListener) target).target).activityContext).runOnUiThread(new ShowHintTask(this, 1));
                        String str3 = null;
                        WifiManager wifiManager = (WifiManager) ((SideMenu) ((ItemClickListener) target).target).activityContext.getApplicationContext().getSystemService("wifi");
                        if (wifiManager != null) {
                            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                            // getNetworkId() returns -1 when no network is joined, leaving the
                            // SSID null.
                            if (connectionInfo.getNetworkId() != -1) {
                                try {
                                    // getSSID() wraps UTF-8 names in double quotes, so "\"Home\""
                                    // splits into "" and "Home" and index 1 is the bare name; an
                                    // unquoted SSID splits into one element, the index throws, and
                                    // the catch leaves the SSID null.
                                    str3 = connectionInfo.getSSID().split("\"")[1];
                                } catch (Throwable th2) {
                                }
                            }
                        }
                        // Only an exact, case-sensitive match with the requested SSID counts as
                        // success.
                        if (str3 != null && str3.equals(jSONObject.getString("ssid"))) {
                            ((Main2Activity) ((SideMenu) ((ItemClickListener) target).target).activityContext).navigateTo("MainHome");
                            return;
                        }
                        // On failure the Main dashboard's refresh timer is cancelled before the
                        // lost-connection screen is shown.
                        Looper.prepare();
                        DashboardFragment dashboardFragment = (DashboardFragment) ((Main2Activity) ((SideMenu) ((ItemClickListener) target).target).activityContext).getSupportFragmentManager().findFragmentByTag("Main");
                        if (dashboardFragment != null) {
                            dashboardFragment.cancelRefreshTimer();
                        }
                        ModelInfoFragment m_deviceDisContinueDialog = new ModelInfoFragment();
                        m_deviceDisContinueDialog.title = jSONObject.getString("ssid");
                        m_deviceDisContinueDialog.subtitle = jSONObject.getString("mac");
                        // Example: ssid Home and device_name R1 give the caption Home(R1).
                        m_deviceDisContinueDialog.caption = jSONObject.getString("ssid") + "(" + jSONObject.getString("device_name") + ")";
                        ((BaseFragment) ((Main2Activity) ((SideMenu) ((ItemClickListener) target).target).activityContext).getCurrentFragment()).navigateTo(m_deviceDisContinueDialog, "SpecifiedSSIDLostConnection");
                        Looper.loop();
                        return;
                    }
                    ((Main2Activity) ((SideMenu) ((ItemClickListener) target).target).activityContext).navigateTo("MainHome");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
