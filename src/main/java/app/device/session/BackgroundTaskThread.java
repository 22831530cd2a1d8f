/*
 * Runs one of several blocking router jobs off the UI thread, chosen by the mode given at
 * construction. info and target carry the objects that mode casts and works on, so a caller must
 * pair them with the mode it picks. Many modes call HnapClient to log in to a device or to read or
 * set its data, store results in the shared Device from RouterStore, and report the outcome by
 * posting a runnable to the UI thread or a handler, or by moving a navigation stack. Failures are
 * mostly caught and turned into an error state or error code rather than thrown. Mode 11 can start
 * a new instance on a parent stack, walking up nested stacks one thread at a time.
 */
package app.device.session;

import app.activities.BaseFragment;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.check.CommonUtils;
import app.device.model.DeviceInfo;
import app.solbelor.DialogBuilder;
import app.solbelor.SingleInstanceDialog;
import app.dialogs.DialogClickHandler;
import app.listeners.ClickRunnable;
import app.listeners.DispatchRunnable;
import app.nav.NavigationStack;
import app.openapi2.OpenApiHelper;
import app.presenters.TaskRunnable;
import app.signup.ClickDispatcher;
import app.router.ui.ApKeyClickListener;
import app.router.ui.DashboardFragment;
import app.router.ui.SettingsFragment;
import app.router.ui.DialogButtonListener;
import app.router.ui.DialogClickListener;
import app.router.ui.FirmwareDialogTask;
import app.router.ui.FirmwareUpgradeTask;
import app.router.ui.HomeFragment;
import app.router.ui.NetworkMapFragment;
import app.router.ui.UiTask;
import app.router.ui.UiUpdateRunnable;
import app.router.ui.UiUpdateTask;
import app.router.ui.WifiKeyFragment;
import app.scene.InstallerHelper;
import app.setup.SetupPage;
import app.setup2.ConsentFragment;
import app.setup2.WifiPasswordFragment;

import android.app.Activity;
import android.os.SystemClock;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.drarano.router.hnap.data.SolsaLixAbilitiesStatus;
import com.drarano.router.hnap.data.OperationModeInfoList;
import com.drarano.router.hnap.data.RadioInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import android.support.v4.media.session.a_2;

/**
 * Holds no state besides the three final fields, and a Thread can be started only once, so each
 * instance runs its mode a single time.
 */
public final class BackgroundTaskThread extends Thread {
    /**
     * Mode-specific input, cast in run() to a different type per mode: a BaseFragment in modes 0,
     * 2 and 3, a DeviceInfo in modes 4, 6, 8 and 12, and a password or key String in modes 5, 7,
     * 9, 10 and the default.
     */
    public final Object info;
    public final int mode;
    /**
     * Mode-specific receiver of the result, such as the listener, fragment or stack that run()
     * reports back to; modes 1, 2 and 3 do not read it.
     */
    public final Object target;

    public BackgroundTaskThread(Object info, int mode, Object target) {
        this.mode = mode;
        this.info = info;
        this.target = target;
    }

    /**
     * Takes target first and info third, the reverse of the other constructor, and does not store
     * the boolean; mode 11 uses this form to pass a parent stack as target and the child stack as
     * info.
     */
    public BackgroundTaskThread(Object target, int mode, Object info, boolean target2) {
        this.mode = mode;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Each case returns when it is done; the default branch handles every mode outside 0 to
        // 13.
        switch (mode) {
            case 0:
                // Mode 0 hands the dialog on through a ClickRunnable on the UI thread only when
                // the internet check passes; otherwise a message dialog built from two string
                // resources is shown.
                if (RouterStore.isInternetReachable()) {
                    BaseFragment baseFragment = (BaseFragment) info;
                    baseFragment.j().runOnUiThread(new ClickRunnable(baseFragment, 6, (SingleInstanceDialog) target));
                    return;
                }
                BaseFragment baseFragment2 = (BaseFragment) info;
                a_2.showMessageDialog(baseFragment2.j(), baseFragment2.q(2131690010), baseFragment2.q(2131690009));
                return;
            case 1:
                DialogClickHandler dialogClickHandler = (DialogClickHandler) info;
                // The refresh runs before the internet check, and any error from it is swallowed
                // so that the check still happens.
                try {
                    ((DashboardFragment) dialogClickHandler.target).refreshDeviceInfo();
                } catch (Throwable th) {
                }
                if (RouterStore.isInternetReachable()) {
                    ((DashboardFragment) dialogClickHandler.target).j().runOnUiThread(new TaskRunnable(this, 19));
                    return;
                } else {
                    DashboardFragment dashboardFragment = (DashboardFragment) dialogClickHandler.target;
                    a_2.showMessageDialog(dashboardFragment.j(), dashboardFragment.q(2131690010), dashboardFragment.q(2131690009));
                    return;
                }
            case 2:
                // When j() gives null nothing is posted and the job ends silently.
                Activity activity = ((BaseFragment) info).j();
                if (activity != null) {
                    activity.runOnUiThread(new TaskRunnable(this, 23));
                    return;
                }
                return;
            case 3:
                // Mode 3 simulates progress over about ten seconds: 100 steps of 100 ms each add
                // 0.1, so a_2.j, which is progress divided by 10, climbs from 0.01 to about 1.0 in
                // steps of 0.01. Each step posts an update with code 0, and one task with code 1
                // follows the loops.
                double progress = 0.0;
                for (int i = 0; i < 10; i++) {
                    for (int i2 = 0; i2 < 10; i2++) {
                        SystemClock.sleep(100L);
                        progress += 0.1D;
                        a_2.j = progress / 10.0d;
                        ((BaseFragment) info).j().runOnUiThread(new ProgressCallbackTask(this, 0));
                    }
                }
                ((BaseFragment) info).j().runOnUiThread(new ProgressCallbackTask(this, 1));
                return;
            case 4:
                // Mode 4 completes a cloud login: it picks the model settings, authenticates over
                // HNAP, reads the operation mode and radio settings into the shared Device, and
                // records the 2.4 GHz SSID for this device. Success sets the data store state to
                // 2; any Throwable sets it to 1.
                OpenApiLoginManager openApiHelper = (OpenApiLoginManager) target;
                DeviceInfo loginNextPage = (DeviceInfo) info;
                try {
                    // The first entry for the model is the default, and the loop below overrides
                    // it with any entry whose hardware version matches, so the last match wins. An
                    // empty result makes get(0) throw, which ends in state 1.
                    RouterStore.wanSettings = (DeviceModel) DeviceConfigManager.instance.findByModel(loginNextPage.modelNumber).get(0);
                    Iterator<DeviceModel> it = DeviceConfigManager.instance.findByModel(loginNextPage.modelNumber).iterator();
                    while (it.hasNext()) {
                        DeviceModel next = it.next();
                        if (loginNextPage.hardware.contentEquals(next.hardwareVersion)) {
                            RouterStore.wanSettings = next;
                        }
                    }
                    Device device = RouterStore.getDevice();
                    // Device settings are fetched before authenticate is called, and their bundle
                    // name is copied onto the DeviceInfo.
                    device.deviceSettings = HnapClient.getDeviceSettings();
                    loginNextPage.bundleNumber = device.deviceSettings.BundleName;
                    String ipAddress = loginNextPage.ipAddress;
                    // The cloud device entry's password is passed on to authenticate.
                    String password = openApiHelper.selectedSite.password;
                    boolean z = loginNextPage.meshChecked;
                    HnapClient.authenticate(ipAddress, true, password, true, z);
                    // Only the first entry of the returned operation mode list is kept.
                    device.operationModeInfo = new OperationModeInfoList(HnapClient.sendAction("GetOperationMode", null)).OperationModeList.get(0);
                    device.wLanRadios = HnapClient.getWLanRadios();
                    // Radio IDs are matched case-insensitively, and the order of tests matters: an
                    // ID containing 5ghz_2 also contains 5g, so it is tested first. For example an
                    // ID such as 5GHz_2 fills the 5_2G fields, not the 5G ones. Each band also
                    // loads its _Guest counterpart.
                    for (RadioInfo rd : device.wLanRadios.RadioInfos) {
                        if (rd.RadioID.toLowerCase().contains("2.4g")) {
                            device.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(rd.RadioID);
                            device.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(rd.RadioID);
                            device.wLanRadioSettings_guest = HnapClient.getWLanRadioSettings(rd.RadioID + "_Guest");
                            device.wLanRadioSecurity_guest = HnapClient.getWLanRadioSecurity(rd.RadioID + "_Guest");
                        } else if (rd.RadioID.toLowerCase().contains("5ghz_2")) {
                            device.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(rd.RadioID);
                            device.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(rd.RadioID);
                            device.wLanRadioSettings_guest_5_2g = HnapClient.getWLanRadioSettings(rd.RadioID + "_Guest");
                            device.wLanRadioSecurity_guest_5_2g = HnapClient.getWLanRadioSecurity(rd.RadioID + "_Guest");
                        } else if (rd.RadioID.toLowerCase().contains("5g")) {
                            device.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(rd.RadioID);
                            device.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(rd.RadioID);
                            device.wLanRadioSettings_guest_5g = HnapClient.getWLanRadioSettings(rd.RadioID + "_Guest");
                            device.wLanRadioSecurity_guest_5g = HnapClient.getWLanRadioSecurity(rd.RadioID + "_Guest");
                        }
                    }
                    // If no matching radio was reported these fields keep whatever the shared
                    // Device held before, and a null there throws into the state 1 branch.
                    loginNextPage.wlan0Ssid = device.wLanRadioSettings24G.SSID;
                    loginNextPage.wlan1Ssid = device.wLanRadioSettings5G.SSID;
                    HashMap<String, String> loadCloudWifiNameMap = RouterStore.loadCloudWifiNameMap(openApiHelper.activity);
                    loadCloudWifiNameMap.put(openApiHelper.selectedDevice.mac, device.wLanRadioSettings24G.SSID);
                    // The map is stored back as JSON, keyed by device MAC, so earlier entries for
                    // other devices are kept.
                    openApiHelper.activity.getSharedPreferences("CLOUD_WIFI_NAME_LIST", 0).edit().putString("CLOUD_WIFI_NAME_LIST", new JSONObject(loadCloudWifiNameMap).toString()).apply();
                    openApiHelper.dataStore.setState(2);
                    return;
                } catch (Throwable th2) {
                    openApiHelper.dataStore.setState(1);
                    return;
                }
            case 5:
                // Mode 5 tries the password on the device at the given position; on success it
                // saves and remembers the password, caches the 2.4G radio details, saves the
                // router entry, updates the home UI and, where supported, loads registration data.
                DialogClickListener dialogClickListener = (DialogClickListener) target;
                int index = dialogClickListener.position;
                String password2 = (String) info;
                if (HnapClient.connectDevice(index, password2)) {
                    HomeFragment homeFragment = (HomeFragment) dialogClickListener.owner;
                    RouterStore.savePassword(homeFragment.j(), password2);
                    RouterStore.setRememberPassword(homeFragment.j());
                    Device device2 = RouterStore.getDevice();
                    // Errors while reading radios or saving the router are printed and ignored, so
                    // the UI update below still runs.
                    try {
                        device2.wLanRadios = HnapClient.getWLanRadios();
                        for (RadioInfo rd : device2.wLanRadios.RadioInfos) {
                            if (rd.RadioID.toLowerCase().contains("2.4g")) {
                                device2.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(rd.RadioID);
                                device2.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(rd.RadioID);
                            }
                        }
                        RouterStore.saveRouter(homeFragment.j(), RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, device2.wLanRadioSettings24G.SSID, device2.wLanRadioSecurity24G.Key, RouterStore.getDevice().deviceSettings.DeviceName);
                    } catch (Throwable th3) {
                        th3.printStackTrace();
                    }
                    Device device3 = RouterStore.getDevice();
                    homeFragment.j().runOnUiThread(new UiUpdateTask(homeFragment, 6));
                    // Registration is fetched only when the device lists that command, and any
                    // failure there is ignored so that loading is still hidden.
                    if (device3.HasCommand("GetFOTARegistration")) {
                        try {
                            homeFragment.fotaInfo = HnapClient.getFOTARegistration();
                            InstallerHelper.getInstance().requestInstanceId(homeFragment.checkListener);
                        } catch (Throwable th4) {
                        }
                    }
                    homeFragment.hideLoading();
                    return;
                }
                HomeFragment homeFragment2 = (HomeFragment) dialogClickListener.owner;
                homeFragment2.hideLoading();
                // After a failed connect the stored lastPassword string is parsed as an integer
                // count, with null or empty counting as 0. A positive count shows a dialog whose
                // positive button dispatches code 4 back to this thread; otherwise the position is
                // posted to the fragment's handler.
                String str = RouterStore.lastPassword;
                int counter = str != null && !str.isEmpty() ? Integer.valueOf(RouterStore.lastPassword).intValue() : 0;
                if (counter > 0) {
                    ClickDispatcher clickDispatcher = new ClickDispatcher(this, 4);
                    DialogBuilder builder = new DialogBuilder();
                    builder.iconResId = 2131689813;
                    builder.themeResId = 2131689923;
                    builder.positiveListener = clickDispatcher;
                    builder.show(homeFragment2.l());
                    return;
                }
                homeFragment2.handler.post(new UiUpdateRunnable(dialogClickListener.position, 0, this));
                return;
            case 6:
                // Mode 6 connects with the password stored for this device's MAC, using the
                // DeviceInfo state as the device index, and posts code 0 on success or code 1 on
                // failure, skipping the post when j() gives null.
                DeviceInfo deviceInfo = (DeviceInfo) info;
                int state = deviceInfo.state;
                SettingsFragment deviceListFragment = (SettingsFragment) ((app.dialogs.ClickHandler) target).target;
                if (HnapClient.connectDevice(state, RouterStore.getStoredPassword(deviceListFragment.j(), deviceInfo.mac))) {
                    if (deviceListFragment.j() != null) {
                        deviceListFragment.j().runOnUiThread(new FirmwareUpgradeTask(this, 0));
                        return;
                    }
                    return;
                }
                if (deviceListFragment.j() != null) {
                    deviceListFragment.j().runOnUiThread(new FirmwareUpgradeTask(this, 1));
                }
                return;
            case 7:
                // Mode 7 repeats the save-and-cache steps of mode 5 for the settings screen, then
                // posts code 0 on success or code 1 on failure, each only when j() is not null.
                DialogClickListener dialogClickListener2 = (DialogClickListener) target;
                int index2 = dialogClickListener2.position;
                String pass = (String) info;
                if (HnapClient.connectDevice(index2, pass)) {
                    SettingsFragment deviceListFragment2 = (SettingsFragment) dialogClickListener2.owner;
                    RouterStore.savePassword(deviceListFragment2.j(), pass);
                    RouterStore.setRememberPassword(deviceListFragment2.j());
                    Device device4 = RouterStore.getDevice();
                    try {
                        device4.wLanRadios = HnapClient.getWLanRadios();
                        for (RadioInfo rd : device4.wLanRadios.RadioInfos) {
                            if (rd.RadioID.toLowerCase().contains("2.4g")) {
                                device4.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(rd.RadioID);
                                device4.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(rd.RadioID);
                            }
                        }
                        RouterStore.saveRouter(deviceListFragment2.j(), RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, device4.wLanRadioSettings24G.SSID, device4.wLanRadioSecurity24G.Key, RouterStore.getDevice().deviceSettings.DeviceName);
                    } catch (Throwable th5) {
                        th5.printStackTrace();
                    }
                    if (deviceListFragment2.j() != null) {
                        deviceListFragment2.j().runOnUiThread(new FirmwareDialogTask(this, 0));
                        return;
                    }
                    return;
                } else if (((SettingsFragment) dialogClickListener2.owner).j() != null) {
                    ((SettingsFragment) dialogClickListener2.owner).j().runOnUiThread(new FirmwareDialogTask(this, 1));
                    return;
                } else {
                    return;
                }
            case 8:
                DeviceInfo deviceInfo2 = (DeviceInfo) info;
                // Two connections are tried in order: when the dcs text contains the marker
                // string, the password stored for the fragment's current device is used; if that
                // is skipped or fails, the password stored for this device's own MAC is tried, but
                // only if one exists. Either success loads settings and then status; otherwise
                // loading is hidden and code 1 is posted.
                if ((deviceInfo2.dcs.toLowerCase().contains("may4th") && HnapClient.connectDevice(deviceInfo2.state, RouterStore.getStoredPassword(((NetworkMapFragment) target).j(), ((NetworkMapFragment) target).currentDevice.mac))) || (RouterStore.getStoredPassword(((NetworkMapFragment) target).j(), deviceInfo2.mac) != null && HnapClient.connectDevice(deviceInfo2.state, RouterStore.getStoredPassword(((NetworkMapFragment) target).j(), deviceInfo2.mac)))) {
                    RouterStore.getDevice();
                    NetworkMapFragment.loadDeviceSettings((NetworkMapFragment) target);
                    NetworkMapFragment.loadDeviceStatus((NetworkMapFragment) target);
                    return;
                }
                ((NetworkMapFragment) target).hideLoading();
                ((NetworkMapFragment) target).uiHandler.post(new UiTask(this, 1));
                return;
            case 9:
                // Mode 9 mirrors mode 5 for the network map: a good password is saved, the 2.4G
                // details are cached and settings and status are reloaded, while a bad one posts
                // code 2 to the UI handler.
                DialogButtonListener dialogButtonListener = (DialogButtonListener) target;
                int deviceIndex = dialogButtonListener.position;
                String password3 = (String) info;
                if (HnapClient.connectDevice(deviceIndex, password3)) {
                    NetworkMapFragment networkMapFragment = dialogButtonListener.owner;
                    RouterStore.savePassword(networkMapFragment.j(), password3);
                    RouterStore.setRememberPassword(networkMapFragment.j());
                    Device device5 = RouterStore.getDevice();
                    try {
                        device5.wLanRadios = HnapClient.getWLanRadios();
                        for (RadioInfo rd : device5.wLanRadios.RadioInfos) {
                            if (rd.RadioID.toLowerCase().contains("2.4g")) {
                                device5.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(rd.RadioID);
                                device5.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(rd.RadioID);
                            }
                        }
                        RouterStore.saveRouter(networkMapFragment.j(), RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, device5.wLanRadioSettings24G.SSID, device5.wLanRadioSecurity24G.Key, RouterStore.getDevice().deviceSettings.DeviceName);
                    } catch (Throwable th6) {
                        th6.printStackTrace();
                    }
                    RouterStore.getDevice();
                    NetworkMapFragment.loadDeviceSettings((NetworkMapFragment) dialogButtonListener.owner);
                    NetworkMapFragment.loadDeviceStatus((NetworkMapFragment) dialogButtonListener.owner);
                    return;
                }
                ((NetworkMapFragment) dialogButtonListener.owner).uiHandler.post(new UiTask(this, 2));
                return;
            case 10:
                // The first request starts the validation; later ones poll its state until it is done.
                boolean polling = false;
                boolean doTrigger= true;
                while (doTrigger) {
                    String validResult = (String) info;
                    ApKeyClickListener apKeyClickListener = (ApKeyClickListener) target;
                    try {
                        // While polling is false, the listener's target string and the key from
                        // info are sent to start validation; after that a bare request only reads
                        // the current result.
                        String validResult2 = !polling ? HnapClient.setTriggerAPValidate((String) ((ApKeyClickListener) target).target, validResult) : HnapClient.sendAction("SetTriggerAPValidate", null).getResult();
                        if (validResult2.compareTo("OK_VALIDATED") == 0) {
                            ExtenderWiFiObj extenderWiFi = RouterStore.extenderWiFi;
                            // Without a cached extender object the job stops before applying the
                            // key or notifying the UI.
                            if (extenderWiFi == null) {
                                return;
                            }
                            extenderWiFi.setApClientSettings(RouterStore.apStatInfo, validResult);
                            ((WifiKeyFragment) apKeyClickListener.host).j().runOnUiThread(new UiTask(this, 4));
                        } else if (validResult2.contains("OK_DETECTING")) {
                            // An OK_DETECTING reply carries a wait in seconds after DETECTING_;
                            // for example a reply ending in DETECTING_5 sleeps 5000 ms before
                            // polling again. A reply without that suffix makes the split or parse
                            // throw, and the catch ends the job.
                            SystemClock.sleep(Integer.parseInt(validResult2.split("DETECTING_")[1]) * 1000);
                            polling = true;
                            continue;
                        } else {
                            // Any other reply ends the loop after the a_2.C0 call.
                            a_2.C0(((WifiKeyFragment) apKeyClickListener.host).l());
                        }
                        // Reached after a validated reply or an unknown one; only the DETECTING
                        // branch skips it through continue.
                        doTrigger = false;
                    } catch (Throwable th7) {
                        return;
                    }
                }
                return;
            case 11:
                // Mode 11 asks the child stack's index provider where to go next; info is the
                // child stack and target the stack that owns it.
                NavigationStack navigationStack = (NavigationStack) info;
                int result = navigationStack.defaultIndexProvider.getIndex();
                NavigationStack currentWizardHandler = (NavigationStack) target;

                // -3 means the current stack has finished
                if (result != -3) {
                    currentWizardHandler.pushFragment(result, navigationStack.getTopFragment());
                    return;
                }
                // On -3 the same decision moves one level up on a new thread, with this stack as
                // info and its parent as target; at the top level, with no parent, the top is
                // hidden, the state is reset and the main home page opens.
                NavigationStack parentController = currentWizardHandler.parentStack;
                if (parentController != null) {
                    new BackgroundTaskThread(parentController, 11, currentWizardHandler, false).start();
                    return;
                }
                a_2.settingsChanging = false;
                currentWizardHandler.onTopHidden();
                RouterStore.resetState();
                currentWizardHandler.getTopFragment().openPage("MainHome");
                return;
            case 12:
                // Mode 12 decides whether the found device matches the model being set up. result2
                // becomes false when any contained model differs from the page title while the
                // device model or the title is unsupported by CommonUtils; a null list leaves it
                // true.
                ArrayList<DeviceModel> devices = DeviceConfigManager.getContainedDevices(a_2.chosenModel);
                DeviceInfo deviceInfo3 = (DeviceInfo) info;
                SetupPage setupPage = (SetupPage) target;
                boolean result2 = true;
                if (devices != null) {
                    for (DeviceModel config : devices) {
                        if (config.model.compareTo(setupPage.getTitle()) != 0 && (!CommonUtils.isSupportedModel(deviceInfo3.modelNumber) || !CommonUtils.isSupportedModel(setupPage.getTitle()))) {
                            result2 = false;
                        }
                    }
                }
                // The device is accepted when its model equals the page title or both are
                // supported, and no contained model ruled it out; acceptance marks the page
                // connected and navigates with -3, otherwise the device goes to onDeviceSelected.
                if ((deviceInfo3.modelNumber.contentEquals(setupPage.getTitle()) || (CommonUtils.isSupportedModel(deviceInfo3.modelNumber) && CommonUtils.isSupportedModel(setupPage.getTitle()))) && result2) {
                    setupPage.connected = true;
                    setupPage.navigate(-3);
                    return;
                } else {
                    setupPage.onDeviceSelected(deviceInfo3);
                    return;
                }
            case 13:
                try {
                    // Mode 13 checks the account email first; an invalid one posts code 24 and
                    // sends nothing to the router.
                    boolean unsupported = !CommonUtils.isValidEmail(((OpenApiHelper) info).accountInfo.email);
                    ConsentFragment consentFragment = (ConsentFragment) target;
                    try {
                        if (unsupported) {
                            consentFragment.postOnUi(new DispatchRunnable(this, 24));
                            return;
                        } else {
                            // With a valid email it enables the ability flag it sets here and
                            // reads the status back into the shared Device; an OK reply moves the
                            // stack to the next index, while any other reply or an error posts
                            // code 23 to the fragment.
                            SolsaLixAbilitiesStatus s = new SolsaLixAbilitiesStatus();
                            s.McAfee = true;
                            String validResult3 = HnapClient.setSolsaLixAbilitiesStatus(s);
                            RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
                            if (validResult3.compareTo("OK") == 0) {
                                consentFragment.owningStack.navigate(consentFragment.indexProvider.getIndex());
                                return;
                            } else {
                                consentFragment.postOnUi(new DispatchRunnable(consentFragment, 23));
                                return;
                            }
                        }
                    } catch (Throwable th8) {
                        consentFragment.postOnUi(new DispatchRunnable(consentFragment, 23));
                        return;
                    }
                } catch (Throwable th9) {
                    // The outer catch covers failures before the inner try, such as reading the
                    // email or casting the fragment, and ends the job silently.
                    return;
                }
            default:
                // The default mode runs the same validate-and-poll loop as mode 10, but on success
                // stores the key on the shared Device and moves the password page's stack to its
                // next index.
                boolean polling2 = false;
                boolean doTrigger2 = true;
                while (doTrigger2) {
                    String validResult4 = (String) info;
                    ApKeyClickListener apKeyClickListener2 = (ApKeyClickListener) target;
                    try {
                        String validResult5 = !polling2 ? HnapClient.setTriggerAPValidate((String) ((ApKeyClickListener) target).target, validResult4) : HnapClient.sendAction("SetTriggerAPValidate", null).getResult();
                        if (validResult5.compareTo("OK_VALIDATED") == 0) {
                            RouterStore.getDevice().SetAPClientKey(validResult4);
                            ((WifiPasswordFragment) apKeyClickListener2.host).owningStack.navigate(((WifiPasswordFragment) apKeyClickListener2.host).indexProvider.getIndex());
                        } else if (validResult5.contains("OK_DETECTING")) {
                            SystemClock.sleep(Integer.parseInt(validResult5.split("DETECTING_")[1]) * 1000);
                            polling2 = true;
                            continue;
                        } else {
                            a_2.C0(((WifiPasswordFragment) apKeyClickListener2.host).l());
                        }
                        doTrigger2 = false;
                    } catch (Throwable th10) {
                        return;
                    }
                }
                return;
        }
    }
}
