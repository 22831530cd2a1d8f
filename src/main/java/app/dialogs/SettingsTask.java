/*
 * Runs as a Thread one background job chosen by the mode number given at construction, against a
 * target object that each branch casts to the page, listener or activity type it expects. Most
 * branches call the router through HnapClient's static methods and store the results on the target
 * or in RouterStore's static fields. They then hand UI work back through runOnUiThread or a
 * handler post, using small runnables that carry either this task or the page plus a code number.
 * Mode 0 prepares startup configuration for the launch activity, and the default branch turns the
 * internet page's form into WAN settings and sends them. A mode paired with a target of the wrong
 * type fails at the cast.
 */
package app.dialogs;

import android.support.v4.media.session.a_2;

import app.account.AccountFragment;
import app.account.AccountInfoFragment;
import app.activities.BaseFragment;
import app.analytics2.TextChangeTask;
import app.api.HNAPDataReader;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.comparators.MeasurementTask;
import app.comparators.RecordComparator;
import app.device.model.DeviceInfo;
import app.device.session.RegistrationThread;
import app.device.session.RouterStore;
import app.listeners.ClickRunnable;
import app.listeners.DispatchRunnable;
import app.openapi.util.OpenApiUtils;
import app.parental.schedule.AdapterSetupRunnable;
import app.parental.schedule.ClientRefreshTask;
import app.parental.schedule.DeviceListFragment;
import app.parental.schedule.DeviceListFragment2;
import app.parental.schedule.FragmentRunnable;
import app.parental.schedule.ParentalControlTask;
import app.parental.schedule.RecyclerListFragment;
import app.parental.schedule.RecyclerSetupRunnable;
import app.presenters.TaskRunnable;
import app.router.ui.ApListFragment;
import app.router.ui.AutoUpdateUiTask;
import app.router.ui.BlockedClientFragment;
import app.router.ui.ClientFragment;
import app.router.ui.ClientListFragment2;
import app.router.ui.ConfigItemsFragment;
import app.router.ui.DeferredTask;
import app.router.ui.DialogActionTask2;
import app.router.ui.DialogRunnable2;
import app.router.ui.ErrorHighlighter;
import app.router.ui.MenuClickListener;
import app.router.ui.FirmwareUpdateFragment;
import app.router.ui.InternetFragment;
import app.router.ui.ItemClickListener4;
import app.router.ui.ListSetupTask;
import app.router.ui.NetworkSettingsFragment;
import app.router.ui.RefreshTask;
import app.router.ui.ResultCallback;
import app.router.ui.SettingsFragment;
import app.router.ui.ScheduleIntroFragment;
import app.router.ui.UiTask2;
import app.router.ui.UiUpdateTask;
import app.router.ui.WifiSettingsFragment;
import app.router.ui.WirelessSettingsFragment;
import app.scene.InstallerHelper;
import app.signup.EmailSignUpFragment;
import app.signup.LoginOptionsFragment;
import app.signup.RegisterFragment;
import app.signup.SignUpOptionsFragment;
import app.signup.UserServiceCallback;
import tasks.dispatch.DispatchTask;
import app.check.CommonUtils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.drarano.router.hnap.data.APClientSettings;
import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ClientInfoSettings;
import com.drarano.router.hnap.data.ClientInfov2;
import com.drarano.router.hnap.data.DeviceSettings;
import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.drarano.router.hnap.data.FirmwareStatus;
import com.drarano.router.hnap.data.GuestZoneRouterSettings;
import com.drarano.router.hnap.data.MACInfo;
import com.drarano.router.hnap.data.SolsaLixAbilitiesStatus;
import com.drarano.router.hnap.data.SolsaLixUnRegistration;
import com.drarano.router.hnap.data.ParentalProfile;
import com.drarano.router.hnap.data.ProfileSettingsV2Lite;
import com.drarano.router.hnap.data.RadioID;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.SiteSurvey;
import com.drarano.router.hnap.data.TriggerWirelessSiteSurvey;
import com.drarano.router.hnap.data.VLANSettings;
import com.drarano.router.hnap.data.WLanRadios;
import com.solsalix.unify.R;
import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.activity.Launch2Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One instance holds one job, because both fields are final and set only in the constructor. A
 * Thread can be started only once, so each run needs a new SettingsTask.
 */
public final class SettingsTask extends Thread {
    /**
     * Selects the branch in run(): values 0 to 28 have their own cases, and every other value
     * falls to the WAN-settings branch, which expects a ClickHandler wrapping an InternetFragment.
     */
    public final int mode;
    /**
     * The object the selected branch works on; its real type depends on mode. Several posted
     * runnables are given this task itself rather than the page, so they receive the page only
     * through this task.
     */
    public final Object target;

    /**
     * Only stores the arguments; no router or UI work happens until the thread is started.
     */
    public SettingsTask(Object instance, int mode) {
        super();
        this.mode = mode;
        target = instance;
    }

    /**
     * Dispatches on mode. Every case ends in return, so no branch falls into the next one, and an
     * unknown mode reaches the default branch rather than doing nothing.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0 : {
                // Mode 0 works on a Launch2Activity: it fills three lookup lists from a bundled
                // CSV, builds and refreshes two JSON-backed configs, and then, after a pause,
                // decides whether the versioned terms page has to be loaded again.
                Launch2Activity activity = (Launch2Activity) target;
                // The test uses OR, so the CSV is read again whenever either list is empty, and
                // each row is then appended to all three lists.
                if (RouterStore.cachedRouters.isEmpty() || RouterStore.cachedExtenders.isEmpty()) {
                    try {
                        BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open("TimeZone Mapping.csv")));
                        String line;
                        boolean firstLine = true;
                        while ((line = br.readLine()) != null) {
                            // the first line is the CSV header
                            if (firstLine) {
                                firstLine = false;
                                continue;
                            }

                            // Columns 0, 1 and 3 of each comma-split row go to the three lists,
                            // and column 2 is not read. A row with fewer than four fields throws
                            // ArrayIndexOutOfBoundsException, which is not an IOException, so it
                            // leaves run() and the rest of mode 0 does not run.
                            String[] parts = line.split(",");
                            RouterStore.cachedRouters.add(parts[0]);
                            RouterStore.cachedExtenders.add(parts[1]);
                            RouterStore.cachedClients.add(parts[3]);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Stays null unless the branch that rebuilds the URL from touPpUrl assigns it
                // further down.
                String urlToLoad = null;

                // create the shared device configuration on first use
                if (DeviceConfigManager.instance == null) {
                    // The config is first built from the saved preference text, or from the
                    // bundled asset when nothing is saved. The bundled asset then replaces it if
                    // the asset's LastUploadTime is strictly newer.
                    DeviceConfigManager created = new DeviceConfigManager();
                    created.updated = false;
                    created.context = activity;
                    // The preference file and the key are both named CONFIG; mode 0 is
                    // MODE_PRIVATE. A missing key returns null, and only then is the asset read.
                    if ((created.jsonConfig = activity.getSharedPreferences("CONFIG", 0).getString("CONFIG", null)) == null) {
                        created.jsonConfig = CommonUtils.readAssetText(activity, "cfg_devices.json");
                    }
                    try {
                        // Parse errors are swallowed so that a damaged saved copy does not stop
                        // the bundled-asset comparison that follows.
                        created.applyConfig(created.jsonConfig);
                    } catch (Throwable ignored) {
                    }
                    try {
                        String bundled = CommonUtils.readAssetText(created.context, "cfg_devices.json");
                        // Example: saved LastUploadTime 100 and bundled 120 means the bundle is
                        // applied. With 120 and 120 the saved copy stays, because the test is
                        // strictly greater. A failure reading or parsing the asset is ignored.
                        if (new JSONObject(bundled).getLong("LastUploadTime") > created.lastUploadTime) {
                            created.applyConfig(bundled);
                        }
                    } catch (Throwable ignored) {
                    }
                    // The static instance is assigned only after both loads have been tried, so
                    // this path hands out the manager fully set up.
                    DeviceConfigManager.instance = created;
                }

                DeviceConfigManager cfg = DeviceConfigManager.instance;
                // The versions are captured before the network refresh. Comparing them with the
                // values read after the pause shows whether the download changed them.
                activity.initialTermsVersion = cfg.termsOfUseVersion;
                activity.initialPrivacyVersion = cfg.privacyPolicyVersion;

                try {
                    // The remote version file is fetched only when RouterStore reports the
                    // internet reachable. The JSON left in jsonConfig is compared with
                    // lastUploadTime in either case.
                    if (RouterStore.isInternetReachable()) {
                        URL url = new URL(OpenApiUtils.siteUrl("cdn.example") + "/RouterApp/V140/Public/version.json");
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // The limits are 5 seconds to connect and 6 seconds to read. A timeout
                        // throws into the catch below, which skips the comparison and the reload.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(6000);

                        // On any reply other than 200, jsonConfig keeps its previous text, so the
                        // comparison that follows uses the local copy.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader br3 = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String ln;
                            // jsonConfig is replaced by the response lines joined without
                            // separators. JSON does not need the line breaks between tokens.
                            cfg.jsonConfig = "";
                            while ((ln = br3.readLine()) != null) {
                                cfg.jsonConfig = cfg.jsonConfig + ln;
                            }
                        }
                    }

                    JSONObject json = new JSONObject(cfg.jsonConfig);
                    // loadConfig runs only when the fetched LastUploadTime is strictly greater
                    // than the one already applied. A parse error here is swallowed like a network
                    // error.
                    if ((long) json.getLong("LastUploadTime") > cfg.lastUploadTime) {
                        cfg.loadConfig();
                    }
                } catch (Throwable ignored) {
                }

                // create the shared firmware filter configuration on first use
                if (TextChangeTask.instance == null) {
                    TextChangeTask created = new TextChangeTask();
                    created.context = activity;
                    if ((created.jsonConfig = activity.getSharedPreferences("FW_FILTER_CONFIG", 0).getString("FW_FILTER_CONFIG", null)) == null) {
                        created.jsonConfig = CommonUtils.readAssetText(activity, "FWFilter_debug.json");
                    }
                    try {
                        created.applyConfig((String) created.jsonConfig);
                    } catch (Throwable ignored) {
                    }
                    try {
                        String bundled = CommonUtils.readAssetText((Context) created.context, "FWFilter_debug.json");
                        if (new JSONObject(bundled).getLong("LastUploadTime") > created.lastUploadTime) {
                            created.applyConfig(bundled);
                        }
                    } catch (Throwable ignored) {
                    }
                    TextChangeTask.instance = created;
                }

                TextChangeTask cx = TextChangeTask.instance;
                cx.getClass();

                try {
                    if (RouterStore.isInternetReachable()) {
                        // Second remote refresh, with the same timeouts, the same joining of lines
                        // and the same strictly-newer rule as the first, against a separate
                        // version file.
                        URL url = new URL(OpenApiUtils.siteUrl("cdn.example") + "/FWConfig/Public/version.json");
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(6000);

                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader br3 = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String ln;
                            cx.jsonConfig = "";
                            while ((ln = br3.readLine()) != null) {
                                cx.jsonConfig = (String) cx.jsonConfig + ln;
                            }
                        }
                    }

                    JSONObject json = new JSONObject((String) cx.jsonConfig);
                    if ((long) json.getLong("LastUploadTime") > cx.lastUploadTime) {
                        cx.loadConfig();
                    }
                } catch (Throwable ignored) {
                }

                // Waits one second on this thread before reading the activity state. If the
                // activity is not resumed at that moment, mode 0 ends with no further action.
                SystemClock.sleep((long) 1000);
                if (activity.resumed) {
                    // The instance is read again after any refresh, so termsVersion and
                    // privacyVersion can now differ from the initial values captured earlier.
                    DeviceConfigManager latest = DeviceConfigManager.instance;
                    activity.termsVersion = latest.termsOfUseVersion;
                    activity.privacyVersion = latest.privacyPolicyVersion;
                    // Accepted versions come from the activity's own preference file and default
                    // to 0 when never saved, so any positive config version counts as newer.
                    // Example: stored terms 1.0 and config 1.2 means the page is needed.
                    float termsOfUse = activity.baseContext.getSharedPreferences(activity.configName, 0).getFloat(activity.touVersionName, 0f);
                    float privListVer = activity.baseContext.getSharedPreferences(activity.configName, 0).getFloat(activity.ppVersionName, 0f);
                    float termsCfgVer = activity.termsVersion;
                    float privacyCfgVer = activity.privacyVersion;
                    if (termsCfgVer > termsOfUse || privacyCfgVer > privListVer) {
                        // The page is handled through loadTouPage when offline, or when neither
                        // version changed during the refresh. Only a version raised by the
                        // download leads to building a URL from touPpUrl.
                        if (!RouterStore.isInternetReachable()) {
                            activity.loadTouPage();
                        } else if (activity.initialTermsVersion == activity.termsVersion && activity.initialPrivacyVersion == activity.privacyVersion) {
                            activity.loadTouPage();
                        } else {
                            String url = activity.touPpUrl;

                            // baseUrl keeps everything up to and including the last slash.
                            // Example: x/y/page.html gives the base x/y/.
                            if(url != null && !url.isEmpty()){
                                int lastindex = url.lastIndexOf("/") + 1;
                                activity.baseUrl = url.substring(0, (lastindex));
                                url.substring(lastindex, url.length());
                            }

                            Locale locale = Locale.getDefault();
                            // Chinese gets a region suffix: zh with country CN becomes zh_CN, and
                            // any other zh locale becomes zh_TW. Other languages pass through as
                            // bare codes such as en or de.
                            String current_lang = locale.getLanguage();

                            if(current_lang.equals(new Locale("zh").getLanguage())){
                                String country = locale.getCountry();
                                if(country.equals("CN")){
                                    current_lang += "_" + country;
                                } else {
                                    current_lang += "_TW";
                                }
                            }

                            // Example: a touPpUrl ending in page.html with the locale zh-HK gives
                            // page.html?lang=zh_TW, and with en-US it gives page.html?lang=en.
                            url = url + "?lang=" + current_lang;

                            try {
                                // Any saved file named touPpFileName in the app's files directory
                                // is deleted before the URL is handed over.
                                File file = new File(activity.baseContext.getFilesDir() + "/" + activity.touPpFileName);
                                if (file.exists())
                                    file.delete();
                                // urlToLoad is assigned only if the file step does not throw;
                                // otherwise the loader below receives null.
                                urlToLoad = url;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // WebViewLoader is handed to runOnUiThread because this branch runs
                            // off the UI thread.
                            activity.runOnUiThread(new WebViewLoader(activity, urlToLoad, 0));
                        }
                    } else if (!activity.dialogShown) {
                        // When both versions are already accepted, checkPermissions runs on this
                        // path only while dialogShown is false, and the flag is set straight
                        // after, so repeated runs do not call it again.
                        activity.checkPermissions();
                        activity.dialogShown = true;
                    }
                }
                return;
            }
            case 1 : {
                // Modes 1 to 3 report app info for the account held by the page's controller: the
                // SDK level as text, the package name, the access token, the InstallerHelper token
                // and the device id. The registration and email sign-up pages pass "true", and
                // mode 3 passes "false".
                RegisterFragment registerFragment = (RegisterFragment) target;
                InstallerHelper.getInstance().getClass();
                registerFragment.apiController.reportAppInfo(
                        String.valueOf(Build.VERSION.SDK_INT),
                        KomfyApplication.appContext.getPackageName(),
                        registerFragment.apiController.accountInfo.accessToken,
                        InstallerHelper.fetchToken(),
                        registerFragment.apiController.accountInfo.deviceId,
                        "true");
                return;
            }
            case 2 : {
                EmailSignUpFragment emailSignUpFragment = (EmailSignUpFragment) target;
                InstallerHelper.getInstance().getClass();
                emailSignUpFragment.apiController.reportAppInfo(
                        String.valueOf(Build.VERSION.SDK_INT),
                        KomfyApplication.appContext.getPackageName(),
                        emailSignUpFragment.apiController.accountInfo.accessToken,
                        InstallerHelper.fetchToken(),
                        emailSignUpFragment.apiController.accountInfo.deviceId,
                        "true");
                return;
            }
            case 3 : {
                // Same report as modes 1 and 2, but taken from a UserServiceCallback's controller
                // and with the final flag "false".
                UserServiceCallback userServiceCallback = (UserServiceCallback) target;
                InstallerHelper.getInstance().getClass();
                userServiceCallback.controller.reportAppInfo(
                        String.valueOf(Build.VERSION.SDK_INT),
                        KomfyApplication.appContext.getPackageName(),
                        userServiceCallback.controller.accountInfo.accessToken,
                        InstallerHelper.fetchToken(),
                        userServiceCallback.controller.accountInfo.deviceId,
                        "false");
                return;
            }
            case 4 : {
                // Modes 4 and 5 do the same thing for the login-options and sign-up-options pages:
                // they schedule an update, detach the page, then navigate to a new AccountFragment
                // tagged MyAccount with the four given animation resources.
                BaseFragment baseFragment = (LoginOptionsFragment) target;
                baseFragment.scheduleUpdate();
                // The page detaches itself first, and the navigation call that follows still goes
                // through this same fragment instance.
                baseFragment.detachFragment(baseFragment);

                AccountFragment accountFragment = new AccountFragment();
                ((LoginOptionsFragment) target).navigateDelayed(
                        accountFragment,
                        "MyAccount",
                        R.anim.enter_stay,
                        R.anim.exit_stay,
                        R.anim.enter_move_down_up,
                        R.anim.exit_move_up_down);
                return;
            }
            case 5 : {
                BaseFragment baseFragment = (SignUpOptionsFragment) target;
                baseFragment.scheduleUpdate();
                baseFragment.detachFragment(baseFragment);

                AccountFragment accountFragment = new AccountFragment();
                ((SignUpOptionsFragment) target).navigateDelayed(
                        accountFragment,
                        "MyAccount",
                        R.anim.enter_stay,
                        R.anim.exit_stay,
                        R.anim.enter_move_down_up,
                        R.anim.exit_move_up_down);
                return;
            }
            case 6 : {
                // Works on an AccountInfoFragment. The text returned by getResult is not checked,
                // so only an exception prevents the move to the MainFunctions page.
                BaseFragment baseFragment = (AccountInfoFragment) target;
                try {
                    boolean firstCall = HnapClient.firstCall;
                    SolsaLixUnRegistration up = new SolsaLixUnRegistration();
                    up.Unregistration = true;

                    // The device is unregistered first, then its solsaLix settings are read back,
                    // so the next page sees the updated state. Any failure skips the navigation
                    // entirely.
                    HnapClient.sendAction("SetSolsaLixUnregistration", up).getResult();
                    RouterStore.getDevice().solsaLixSettings = HnapClient.getSolsaLixSettings();

                    baseFragment.scheduleUpdate();
                    baseFragment.openPage("MainFunctions");
                } catch (Throwable ignored) {
                }
                return;
            }
            case 7 : {
                // The fresh client list is stored on the router device, and deviceList is given
                // that same list object, so the removals below also shrink
                // clientInfoV2Settings.ClientInfoLists.
                DeviceListFragment2 deviceListFragment2 = (DeviceListFragment2) target;

                try {
                    RouterStore.getDevice().clientInfoV2Settings = HnapClient.getClientInfoV2();
                    deviceListFragment2.deviceList = RouterStore.getDevice().clientInfoV2Settings.ClientInfoLists;
                    ArrayList<ParentalProfile> profiles = HnapClient.getProfileListSettingsV2Lite().ProfileList;

                    // leave out extenders, access points and clients that already belong to a profile
                    for (ClientInfov2 c : (ArrayList<ClientInfov2>) deviceListFragment2.deviceList.clone()) {
                        if (!c.Type.toLowerCase().contains("extender") && !c.Type.toLowerCase().contains("ap")) {
                            for (ParentalProfile pr : profiles) {
                                // ProfileUUID is compared with equals. A client with a null
                                // ProfileUUID therefore throws NullPointerException, and the whole
                                // refresh ends in the catch.
                                if (c.ProfileUUID.equals(pr.UUID)) {
                                    deviceListFragment2.deviceList.remove(c);
                                    break;
                                }
                            }
                        } else {
                            deviceListFragment2.deviceList.remove(c);
                        }
                    }

                    // AdapterSetupRunnable code 0 is the success post and code 1 the parse-error
                    // post. Both receive this task, not the page.
                    deviceListFragment2.j().runOnUiThread(new AdapterSetupRunnable(this, 0));
                } catch (Throwable err) {
                    // Only an XmlPullParserException leads to a UI post. Any other failure leaves
                    // the page without a post.
                    if (err instanceof XmlPullParserException) {
                        deviceListFragment2.j().runOnUiThread(new AdapterSetupRunnable(this, 1));
                    }
                }
                return;
            }
            case 8 : {
                loadParentalProfiles();
                return;
            }
            case 9 : {
                applyProfileChanges();
                return;
            }
            case 10 : {
                loadAvailableDevices();
                return;
            }
            case 11 : {
                enableMcAfeeStatus();
                return;
            }
            case 12 : {
                enableMcAfeeStatusNested();
                return;
            }
            case 13 : {
                // Reads the device settings and posts them with ClickRunnable code 7 only if j()
                // is non-null at that moment. Any exception is ignored, and nothing is posted.
                ConfigItemsFragment configItemsFragment = (ConfigItemsFragment) target;
                try {
                    DeviceSettings s = HnapClient.getDeviceSettings();
                    if (configItemsFragment.j() != null) {
                        configItemsFragment.j().runOnUiThread(new ClickRunnable(this, 7, s));
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            case 14 : {
                loadBlockingSchedule();
                return;
            }
            case 15 : {
                // Mode 15 makes no router call; it only posts DispatchRunnable code 11 through the
                // page.
                NetworkSettingsFragment networkSettingsFragment = (NetworkSettingsFragment) target;
                networkSettingsFragment.postOnUi(new DispatchRunnable(this, 11));
                return;
            }
            case 16 : {
                loadApClientSsid();
                return;
            }
            case 17 : {
                checkConnectivity();
                return;
            }
            case 18 : {
                applyClientNickname();
                return;
            }
            case 19 : {
                loadBlockedClients();
                return;
            }
            case 20 : {
                loadSiteSurvey();
                return;
            }
            case 21 : {
                factoryReset();
                return;
            }
            case 22 : {
                applyExtenderSettings();
                return;
            }
            case 23 : {
                resetCachedSettings();
                return;
            }
            case 24 : {
                saveWirelessSettings();
                return;
            }
            case 25 : {
                loadFirmwareStatus();
                return;
            }
            case 26 : {
                saveLocalSettings();
                return;
            }
            case 27 : {
                loadGuestWifiSettings();
                return;
            }
            case 28 : {
                saveGuestWifiSettings();
                return;
            }
            default : {
                // Any unlisted mode lands here with a ClickHandler whose target is an
                // InternetFragment. The id of connectionTypeRadio picks the WAN type; that type's
                // fields are validated and copied into wanSettings, and the settings are sent only
                // if every check passed.
                InternetFragment internetFragment = (InternetFragment) ((ClickHandler) target).target;
                // Cleared by any failed validation, which ends the branch before anything is sent
                // to the router.
                boolean finished = true;

                if (internetFragment.connectionTypeRadio.getId() == R.id.radioST_DynamicIP) {
                    // The non-short-circuit & makes every validator run even after one fails, so
                    // all fields are checked in one pass.
                    if (!(internetFragment.validateDynamicField(internetFragment.hostNameEdit) & internetFragment.validateDynamicField(internetFragment.primaryDnsEdit) & internetFragment.validateDynamicField(internetFragment.secondaryDnsEdit))) {
                        finished = false;
                    } else {
                        internetFragment.wanSettings.Type = "DHCP";
                        internetFragment.wanSettings.HostName = internetFragment.hostNameEdit.getText().toString();

                        internetFragment.wanSettings.ConfigDNS.Primary = internetFragment.primaryDnsEdit.getText().toString();
                        internetFragment.wanSettings.ConfigDNS.Secondary = internetFragment.secondaryDnsEdit.getText().toString();

                        // DHCP and static types always send an MTU of 1500. Only PPPoE and the
                        // tunnel types read the MTU from mtuEdit.
                        internetFragment.wanSettings.MTU = 1500;

                        // A MAC text that contains the localized txt_default string turns cloning
                        // off and sends an empty MacAddress. Any other text is sent exactly as
                        // typed, with cloning on.
                        String clonaddr = internetFragment.macCloneText.getText().toString();
                        if (clonaddr.contains(internetFragment.q(R.string.txt_default))) {
                            internetFragment.wanSettings.MacCloneEnable = false;
                            internetFragment.wanSettings.MacAddress = "";
                        } else {
                            internetFragment.wanSettings.MacCloneEnable = true;
                            internetFragment.wanSettings.MacAddress = clonaddr;
                        }
                    }
                } else if (internetFragment.connectionTypeRadio.getId() == R.id.radioST_StaticIP) {
                    if (!(internetFragment.validateStaticField(internetFragment.ipAddressEdit) & internetFragment.validateStaticField(internetFragment.subnetMaskEdit) & internetFragment.validateStaticField(internetFragment.gatewayEdit) & internetFragment.validateStaticField(internetFragment.primaryDnsEdit) & internetFragment.validateStaticField(internetFragment.secondaryDnsEdit))) {
                        finished = false;
                    } else {
                        internetFragment.wanSettings.Type = "Static";
                        internetFragment.wanSettings.IPAddress = internetFragment.ipAddressEdit.getText().toString();
                        internetFragment.wanSettings.SubnetMask = internetFragment.subnetMaskEdit.getText().toString();
                        internetFragment.wanSettings.Gateway = internetFragment.gatewayEdit.getText().toString();
                        internetFragment.wanSettings.ConfigDNS.Primary = internetFragment.primaryDnsEdit.getText().toString();
                        internetFragment.wanSettings.ConfigDNS.Secondary = internetFragment.secondaryDnsEdit.getText().toString();

                        internetFragment.wanSettings.MTU = 1500;
                        String clonaddr = internetFragment.macCloneText.getText().toString();
                        if (clonaddr.contains(internetFragment.q(R.string.txt_default))) {
                            internetFragment.wanSettings.MacCloneEnable = false;
                            internetFragment.wanSettings.MacAddress = "";
                        } else {
                            internetFragment.wanSettings.MacCloneEnable = true;
                            internetFragment.wanSettings.MacAddress = clonaddr;
                        }
                    }
                } else if (internetFragment.connectionTypeRadio.getId() == R.id.radioST_PPPoE) {
                    // Username, password, both DNS fields and the MTU are validated in every
                    // reconnect mode. The & again keeps every validator running.
                    boolean valid = internetFragment.validatePppoeField(internetFragment.usernameEdit) & internetFragment.validatePppoeField(internetFragment.passwordEdit) & internetFragment.validatePppoeField(internetFragment.primaryDnsEdit) & internetFragment.validatePppoeField(internetFragment.secondaryDnsEdit);
                    // the idle time is only checked in this reconnect mode
                    if (internetFragment.reconnectModeText.getText().toString().compareToIgnoreCase(internetFragment.q(R.string.txt_usernatidleandmanual)) == 0) {
                        valid = valid & internetFragment.validatePppoeField(internetFragment.maxIdleTimeEdit);
                    }
                    if (!(valid & internetFragment.validatePppoeField(internetFragment.mtuEdit))) {
                        finished = false;
                    } else {
                        // dynamicMode chooses between the two PPPoE type names. Only the static
                        // variant also sends the IP address field.
                        if (internetFragment.dynamicMode)
                            internetFragment.wanSettings.Type = "DHCPPPPoE";
                        else
                            internetFragment.wanSettings.Type = "StaticPPPoE";

                        internetFragment.wanSettings.Username = internetFragment.usernameEdit.getText().toString();
                        internetFragment.wanSettings.Password = internetFragment.passwordEdit.getText().toString();
                        // With AutoReconnect off, the idle time typed in minutes is sent in
                        // seconds, so 5 becomes 300; with it on, 0 is sent. These parseInt calls
                        // sit before the try below, so a NumberFormatException leaves run() with
                        // nothing sent.
                        if (!internetFragment.wanSettings.AutoReconnect)
                            internetFragment.wanSettings.MaxIdleTime = (Integer.parseInt(internetFragment.maxIdleTimeEdit.getText().toString()) * 60);
                        else
                            internetFragment.wanSettings.MaxIdleTime = 0;

                        if (!internetFragment.dynamicMode)
                            internetFragment.wanSettings.IPAddress = internetFragment.ipAddressEdit.getText().toString();
                        internetFragment.wanSettings.ServiceName = internetFragment.serviceNameEdit.getText().toString();
                        internetFragment.wanSettings.ConfigDNS.Primary = internetFragment.primaryDnsEdit.getText().toString();
                        internetFragment.wanSettings.ConfigDNS.Secondary = internetFragment.secondaryDnsEdit.getText().toString();
                        // The MTU field was validated above and is parsed here as an integer,
                        // replacing the 1500 used by the other types.
                        internetFragment.wanSettings.MTU = Integer.parseInt(internetFragment.mtuEdit.getText().toString());

                        String clonaddr = internetFragment.macCloneText.getText().toString();
                        if (clonaddr.contains(internetFragment.q(R.string.txt_default))) {
                            internetFragment.wanSettings.MacCloneEnable = false;
                            internetFragment.wanSettings.MacAddress = "";
                        } else {
                            internetFragment.wanSettings.MacCloneEnable = true;
                            internetFragment.wanSettings.MacAddress = clonaddr;
                        }
                    }
                } else if (internetFragment.connectionTypeRadio.getId() == R.id.radioST_PPTP) {
                    // PPTP and L2TP share validateTunnelFields, and the server address is sent in
                    // ServiceName.
                    if (!internetFragment.validateTunnelFields()) {
                        finished = false;
                    } else {
                        if (internetFragment.dynamicMode) {
                            internetFragment.wanSettings.Type = "DynamicPPTP";
                        } else {
                            internetFragment.wanSettings.Type = "StaticPPTP";
                        }
                        internetFragment.wanSettings.ServiceName = internetFragment.serverEdit.getText().toString();
                        internetFragment.wanSettings.Username = internetFragment.usernameEdit.getText().toString();
                        internetFragment.wanSettings.Password = internetFragment.passwordEdit.getText().toString();

                        if (!internetFragment.wanSettings.AutoReconnect) {
                            internetFragment.wanSettings.MaxIdleTime = (Integer.parseInt(internetFragment.maxIdleTimeEdit.getText().toString()) * 60);
                        } else {
                            internetFragment.wanSettings.MaxIdleTime = 0;
                        }

                        // Static tunnel variants also send IP, subnet mask and gateway. Dynamic
                        // variants leave those wanSettings fields as they were.
                        if (!internetFragment.dynamicMode) {
                            internetFragment.wanSettings.IPAddress = internetFragment.ipAddressEdit.getText().toString();
                            internetFragment.wanSettings.SubnetMask = internetFragment.subnetMaskEdit.getText().toString();
                            internetFragment.wanSettings.Gateway = internetFragment.gatewayEdit.getText().toString();
                        }
                        internetFragment.wanSettings.ConfigDNS.Primary = internetFragment.primaryDnsEdit.getText().toString();
                        internetFragment.wanSettings.ConfigDNS.Secondary = internetFragment.secondaryDnsEdit.getText().toString();
                        internetFragment.wanSettings.MTU = Integer.parseInt(internetFragment.mtuEdit.getText().toString());
                    }
                } else if (internetFragment.connectionTypeRadio.getId() == R.id.radioST_L2TP) {
                    // Same field mapping and idle-time rule as PPTP; only the two Type names
                    // differ.
                    if (!internetFragment.validateTunnelFields()) {
                        finished = false;
                    } else {
                        if (internetFragment.dynamicMode) {
                            internetFragment.wanSettings.Type = "DynamicL2TP";
                        } else {
                            internetFragment.wanSettings.Type = "StaticL2TP";
                        }
                        internetFragment.wanSettings.ServiceName = internetFragment.serverEdit.getText().toString();
                        internetFragment.wanSettings.Username = internetFragment.usernameEdit.getText().toString();
                        internetFragment.wanSettings.Password = internetFragment.passwordEdit.getText().toString();

                        if (!internetFragment.wanSettings.AutoReconnect) {
                            internetFragment.wanSettings.MaxIdleTime = (Integer.parseInt(internetFragment.maxIdleTimeEdit.getText().toString()) * 60);
                        } else {
                            internetFragment.wanSettings.MaxIdleTime = 0;
                        }

                        if (!internetFragment.dynamicMode) {
                            internetFragment.wanSettings.IPAddress = internetFragment.ipAddressEdit.getText().toString();
                            internetFragment.wanSettings.SubnetMask = internetFragment.subnetMaskEdit.getText().toString();
                            internetFragment.wanSettings.Gateway = internetFragment.gatewayEdit.getText().toString();
                        }
                        internetFragment.wanSettings.ConfigDNS.Primary = internetFragment.primaryDnsEdit.getText().toString();
                        internetFragment.wanSettings.ConfigDNS.Secondary = internetFragment.secondaryDnsEdit.getText().toString();
                        internetFragment.wanSettings.MTU = Integer.parseInt(internetFragment.mtuEdit.getText().toString());
                    }
                } else if (internetFragment.connectionTypeRadio.getId() == R.id.radioST_DsLite) {
                    // b4AddressEdit is always validated. The AFTR field is added to the check only
                    // outside dynamic mode.
                    boolean valid = internetFragment.validateDsLiteField(internetFragment.b4AddressEdit);
                    // the AFTR address is only entered when not in dynamic mode
                    if (!internetFragment.dynamicMode ? !(valid & internetFragment.validateDsLiteField(internetFragment.aftrAddressEdit)) : !valid) {
                        finished = false;
                    } else {
                        internetFragment.wanSettings.Type = "DsLite";
                        // This text is overwritten in both branches that follow, so the value
                        // actually sent is Manual or Dhcpv6Option, depending on dynamicMode.
                        internetFragment.wanSettings.DsLite_Configuration = internetFragment.dsLiteConfigText.getText().toString();

                        if (!internetFragment.dynamicMode) {
                            internetFragment.wanSettings.DsLite_Configuration = "Manual";
                            internetFragment.wanSettings.DsLite_AFTR_IPv6Address = internetFragment.aftrAddressEdit.getText().toString();
                        } else {
                            internetFragment.wanSettings.DsLite_Configuration = "Dhcpv6Option";
                        }
                        // Only the last octet is typed, so an entry of 2 is sent as 192.0.0.2.
                        internetFragment.wanSettings.DsLite_B4IPv4Address = "192.0.0." + internetFragment.b4AddressEdit.getText().toString();
                    }
                }

                // On a failed validation the page is updated and the method returns before any
                // router call.
                if (!finished) {
                    internetFragment.scheduleUpdate();
                    return;
                }

                try {
                    // VLAN settings are sent before the WAN settings, and only when the device
                    // supports VLAN and the page set vlanChanged.
                    if (RouterStore.getDevice().HasVLAN()) {
                        if (internetFragment.vlanChanged) {
                            VLANSettings vlanSettings = RouterStore.vlanSettings;
                            InternetFragment.applyVlanSettings(vlanSettings);
                            vlanSettings.CreateXMLBody();
                            HnapClient.setVLANSettings(vlanSettings);
                        }
                    }

                    // The XML body is built before the send, as with the VLAN object and the other
                    // settings objects in this class.
                    internetFragment.wanSettings.CreateXMLBody();
                    String str = HnapClient.sendAction("SetWanSettings", internetFragment.wanSettings).getResult();
                    // a plain "ok" still needs the WAN connection to restart
                    if (str != null && str.equalsIgnoreCase("ok")) {
                        str = "restart";
                    }

                    // The reply chooses the follow-up: reboot waits the Boot delay from
                    // timeSettings, restart waits the WiFi delay, and any other reply leaves the
                    // page through exitPage.
                    if (str.equalsIgnoreCase("reboot")) {
                        int bootRestartDelay = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                        // A failed reboot call is ignored, so the waiting UI is still posted.
                        try {
                            HnapClient.reboot();
                        } catch (Throwable ignored) {
                        }

                        // DeferredTask code 1 is posted only while j() is non-null. The restart
                        // case posts code 0 through the page's handler instead.
                        if (internetFragment.j() != null)
                            internetFragment.j().runOnUiThread(new DeferredTask(internetFragment, bootRestartDelay, 1));
                    } else if (str.equalsIgnoreCase("restart")) {
                        int wirelessRestartDelay = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        internetFragment.handler.post(new DeferredTask(internetFragment, wirelessRestartDelay, 0));
                    } else {
                        internetFragment.exitPage();
                    }

                    // Runs on every path through the try that does not throw, including after
                    // exitPage.
                    internetFragment.scheduleUpdate();
                } catch (Throwable err) {
                    // Only parse errors post UiUpdateTask code 20. Other exceptions are silent and
                    // also skip scheduleUpdate.
                    if (err instanceof XmlPullParserException) {
                        internetFragment.j().runOnUiThread(new UiUpdateTask(internetFragment, 20));
                    }
                }
                return;
            }
        }
    }

    /**
     * Mode 8 loads the parental-control settings, keeps MaxNumOfProfile in maxCount, and gives
     * DeviceListFragment the profile list minus one placeholder entry.
     */
    private void loadParentalProfiles() {
        DeviceListFragment deviceListFragment = (DeviceListFragment) target;

        try {
            RouterStore.getDevice().parentalControlV2Settings = HnapClient.getParentalControlV2Settings();
            deviceListFragment.maxCount = RouterStore.getDevice().parentalControlV2Settings.MaxNumOfProfile;

            deviceListFragment.devices = HnapClient.getProfileListSettingsV2Lite().ProfileList;

            // the all-zero UUID is not a user profile
            for (ParentalProfile pr : deviceListFragment.devices) {
                // At most one entry is removed, and the break leaves the for-each right after the
                // removal, so the iterator is never advanced over the changed list.
                if (pr.UUID.compareTo("00000000-0000-0000-0000-000000000000") == 0) {
                    deviceListFragment.devices.remove(pr);
                    break;
                }
            }

            deviceListFragment.j().runOnUiThread(new ClientRefreshTask(this, 0));
        } catch (Throwable terr) {
            // On any failure the page is still updated. ClientRefreshTask code 1 is posted only
            // for parse errors.
            deviceListFragment.scheduleUpdate();
            if (terr instanceof XmlPullParserException) {
                deviceListFragment.j().runOnUiThread(new ClientRefreshTask(this, 1));
            }
        }
    }

    /**
     * Mode 9 marks every checked profile for deletion and sends them all in one
     * SetProfileSettingsv2Lite request.
     */
    private void applyProfileChanges() {
        ClickHandler fragHolder = (ClickHandler) target;
        final DeviceListFragment deviceListFragment = (DeviceListFragment) fragHolder.target;

        // checkedStates is read by position against devices, so index i in one list must refer to
        // the same profile as index i in the other.
        ArrayList<Boolean> checky = (ArrayList<Boolean>) deviceListFragment.adapter.checkedStates;
        ArrayList<ParentalProfile> modifiedProfiles = new ArrayList<>();

        for (int i = 0; i < checky.size(); i++) {
            if (checky.get(i)) {
                // Delete is set on the profile object held in devices, so the mark stays there
                // even if the request fails.
                deviceListFragment.devices.get(i).Delete = true;
                modifiedProfiles.add(deviceListFragment.devices.get(i));
            }
        }

        ProfileSettingsV2Lite settings = new ProfileSettingsV2Lite();
        settings.ModifiedProfiles = modifiedProfiles;

        try {
            String result = HnapClient.sendAction("SetProfileSettingsv2Lite", settings).getResult();
            // On ok the list is reloaded, the same placeholder entry is dropped as in
            // loadParentalProfiles, and selectedCount is reset before ParentalControlTask code 1
            // is posted.
            if (result.compareToIgnoreCase("ok") == 0) {
                deviceListFragment.devices = HnapClient.getProfileListSettingsV2Lite().ProfileList;
                for (ParentalProfile pr : deviceListFragment.devices) {
                    if (pr.UUID.compareTo("00000000-0000-0000-0000-000000000000") == 0) {
                        deviceListFragment.devices.remove(pr);
                        break;
                    }
                }

                deviceListFragment.selectedCount = 0;
                deviceListFragment.j().runOnUiThread(new ParentalControlTask(deviceListFragment, 1));
            } else {
                // Other replies are matched as lower-case substrings, reboot first and then
                // restart. Anything else is handed to ClickRunnable code 5 as the text to show.
                if (result.toLowerCase().contains("reboot")) {
                    // This reboot call has no try of its own, so if it throws, the
                    // FragmentRunnable is not posted and control goes to the catch below.
                    HnapClient.reboot();
                    int delay = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                    deviceListFragment.j().runOnUiThread(new FragmentRunnable(deviceListFragment, delay, 0));
                } else if (result.toLowerCase().contains("restart")) {
                    int delay = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                    deviceListFragment.j().runOnUiThread(new FragmentRunnable(deviceListFragment, delay, 1));
                } else {
                    deviceListFragment.j().runOnUiThread(new ClickRunnable(deviceListFragment, 5, result));
                }
            }
        } catch (Throwable terr) {
            if (terr instanceof XmlPullParserException) {
                deviceListFragment.j().runOnUiThread(new ParentalControlTask(deviceListFragment, 2));
            }
        }

        // Runs after success, after a non-ok reply and after any exception.
        deviceListFragment.scheduleUpdate();
    }

    /**
     * Mode 10 builds the list of clients that can still be added to RouterStore.parentalProfile.
     */
    private void loadAvailableDevices() {
        RecyclerListFragment recyclerListFragment = (RecyclerListFragment) target;

        ParentalProfile pr = RouterStore.parentalProfile;
        // The set stays empty when there is no profile or it has no device list, and then every
        // client passes the MAC filter.
        Set<String> selected = new HashSet<>();
        if (pr != null && pr.Devices != null)
            selected = new HashSet<>(pr.Devices);

        try {
            recyclerListFragment.items = new ArrayList<>();
            ArrayList<ClientInfov2> tmpList = HnapClient.getClientInfoV2().ClientInfoLists;

            if (tmpList != null) {
                for (ClientInfov2 c : tmpList) {
                    // Clients whose MAC address is already listed in the profile are skipped.
                    if (!selected.contains(c.MacAddress)) {
                        recyclerListFragment.items.add(c);
                    }
                }
            }

            ArrayList<ParentalProfile> profiles = HnapClient.getProfileListSettingsV2Lite().ProfileList;

            // Same extender, AP and other-profile filter as mode 7, run over a clone so that
            // removals do not disturb the loop.
            for (ClientInfov2 c : (ArrayList<ClientInfov2>) recyclerListFragment.items.clone()) {
                if (!c.Type.toLowerCase().contains("extender") && !c.Type.toLowerCase().contains("ap")) {
                    for (ParentalProfile pr2 : profiles) {
                        if (c.ProfileUUID.equals(pr2.UUID)) {
                            recyclerListFragment.items.remove(c);
                            break;
                        }
                    }
                } else {
                    recyclerListFragment.items.remove(c);
                }
            }

            recyclerListFragment.j().runOnUiThread(new RecyclerSetupRunnable(this, 0));
        } catch (Throwable terr) {
            if (terr instanceof XmlPullParserException) {
                recyclerListFragment.j().runOnUiThread(new RecyclerSetupRunnable(this, 1));
            }
        }
    }

    /**
     * Mode 11 switches the McAfee flag on, then reads the abilities status back so the stored
     * device holds what the router reports, and posts TaskRunnable code 20. Any failure, including
     * the cast of target, posts nothing.
     */
    private void enableMcAfeeStatus() {
        try {
            SolsaLixAbilitiesStatus s2 = new SolsaLixAbilitiesStatus();
            s2.McAfee = true;
            HnapClient.setSolsaLixAbilitiesStatus(s2);
            RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
            ((BaseFragment) target).j().runOnUiThread(new TaskRunnable(this, 20));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mode 12 sends the same request as mode 11. Here target is a TaskRunnable whose target is a
     * RegistrationThread, and the page is that thread's owner; it posts code 21.
     */
    private void enableMcAfeeStatusNested() {
        try {
            SolsaLixAbilitiesStatus s3 = new SolsaLixAbilitiesStatus();
            s3.McAfee = true;
            HnapClient.setSolsaLixAbilitiesStatus(s3);
            RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
            ((BaseFragment) ((RegistrationThread) ((TaskRunnable) target).target).owner).j().runOnUiThread(new TaskRunnable(this, 21));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mode 14 gathers clients, MAC filters and schedules for BlockedClientFragment, then hands the
     * candidate list to excludeBlockedClients.
     */
    private void loadBlockingSchedule() {
        BlockedClientFragment blockedClientFragment = (BlockedClientFragment) target;

        try {
            blockedClientFragment.clientSettings = HnapClient.getClientInfo();

            // When the page's mode is 2, its saved original filters are reused instead of asking
            // the router again.
            if (blockedClientFragment.mode == 2)
                blockedClientFragment.macFilters = blockedClientFragment.originalMacFilters;
            else
                blockedClientFragment.macFilters = HnapClient.getMACFilters2();

            blockedClientFragment.backupScheduleSettings = HnapClient.getScheduleSettings();
            blockedClientFragment.clients = new ArrayList<>();

            // Each schedule name is appended to selectedClients, which is not replaced here, so
            // names from earlier runs stay in it.
            if (blockedClientFragment.backupScheduleSettings.ScheduleInfoLists != null && blockedClientFragment.backupScheduleSettings.ScheduleInfoLists.size() != 0) {
                ArrayList<ScheduleInfoLists> schedules = blockedClientFragment.backupScheduleSettings.ScheduleInfoLists;
                if (schedules != null) {
                    for (ScheduleInfoLists sh : schedules) {
                        blockedClientFragment.selectedClients.add(sh.ScheduleName);
                    }
                }
            }

            // Extender and AP entries are dropped. Offline clients are kept even when State is
            // BLOCKED, because Type is tested first, and online clients are kept unless State is
            // exactly BLOCKED.
            for (ClientInfo info : blockedClientFragment.clientSettings.ClientInfoLists) {
                if (!info.Type.toLowerCase().contains("extender") && !info.Type.toLowerCase().contains("ap")) {
                    if (info.Type.compareToIgnoreCase("offline") == 0) {
                        blockedClientFragment.clients.add(info);
                    } else if (info.State != null && info.State.compareTo("BLOCKED") == 0) {
                        // blocked online clients are left out
                    } else {
                        blockedClientFragment.clients.add(info);
                    }
                }
            }

            // excludeBlockedClients receives the page, the candidates, the MAC filters and the
            // schedule names, and its result replaces clients.
            blockedClientFragment.clients = BlockedClientFragment.excludeBlockedClients(blockedClientFragment, blockedClientFragment.clients, blockedClientFragment.macFilters, blockedClientFragment.selectedClients);
            blockedClientFragment.j().runOnUiThread(new ListSetupTask(this, 0));
        } catch (Throwable terr) {
            if (terr instanceof XmlPullParserException) {
                blockedClientFragment.j().runOnUiThread(new ListSetupTask(this, 1));
            }
        }
    }

    /**
     * Mode 16 searches the radios for an AP client SSID and puts it in statusText, which stays
     * null if no radio has one.
     */
    private void loadApClientSsid() {
        ScheduleIntroFragment introFragment = (ScheduleIntroFragment) target;

        try {
            WLanRadios radios = HnapClient.getWLanRadios();
            introFragment.statusText = null;

            // use the first radio that has an AP client SSID
            for (RadioInfo ri : radios.RadioInfos) {
                String id = ri.RadioID;
                RadioID radioId = new RadioID();
                radioId.RadioID = id;

                // One GetAPClientSettings request is sent per radio until a non-empty SSID turns
                // up. With radios A and B where A's SSID is empty, B's SSID is used and no more
                // radios are queried.
                APClientSettings settings = new APClientSettings(HnapClient.sendAction("GetAPClientSettings", radioId));

                if (settings.SSID != null && !settings.SSID.isEmpty()) {
                    introFragment.statusText = settings.SSID;
                    break;
                }
            }

            // TaskRunnable code 28 is posted even when no SSID was found. Any exception skips both
            // this post and scheduleUpdate.
            introFragment.handler.post(new TaskRunnable(this, 28));
            introFragment.scheduleUpdate();
        } catch (Throwable err) {
        }
    }

    /**
     * Mode 17 refreshes the MAC filters for ClientFragment only when a_2.g() returned false and
     * a_2.p is true for the current router. It then posts UiUpdateTask code 1.
     */
    private void checkConnectivity() {
        boolean supported;
        try {
            supported = a_2.g();
        } catch (Throwable err) {
            err.printStackTrace();
            return;
        }

        ClientFragment clientFragment = (ClientFragment) target;
        try {
            if (!supported && a_2.p(RouterStore.currentRouter, false))
                clientFragment.macFilters = HnapClient.getMACFilters2();

            clientFragment.handler.post(new UiUpdateTask(this, 1));
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    /**
     * Mode 18 sends the edited nickname. When the page holds MAC filters, selectedIndex also
     * updates the client's filter entry: 0 removes it, 1 sets the schedule to Always, and any
     * other value uses the selected label's text.
     */
    private void applyClientNickname() {
        ClickHandler fragHolder = (ClickHandler) target;
        final ClientFragment clientFragment = (ClientFragment) fragHolder.target;
        final ClientInfoSettings settings = new ClientInfoSettings();
        settings.ClientInfoLists = new ArrayList<>();

        clientFragment.clientInfo.NickName = clientFragment.nameEdit.getText().toString();
        settings.ClientInfoLists.add(clientFragment.clientInfo);

        try {
            // A non-null macFilters decides whether the filters are touched at all. They are
            // re-read from the router before editing, and Enabled is forced on.
            if (clientFragment.macFilters != null) {
                clientFragment.macFilters = HnapClient.getMACFilters2();
                clientFragment.macFilters.Enabled = true;

                boolean found = false;

                // The !found condition stops the loop after the first match, which matters after
                // remove(i) because the later indices shift down.
                for (int i = 0; i < clientFragment.macFilters.MACList.size() && !found; i++) {
                    if (clientFragment.macFilters.MACList.get(i).MacAddress.compareToIgnoreCase(clientFragment.clientInfo.MacAddress) == 0) {
                        if (clientFragment.selectedIndex == 0) {
                            clientFragment.macFilters.MACList.remove(i);
                        } else if (clientFragment.selectedIndex == 1) {
                            clientFragment.macFilters.MACList.get(i).ScheduleName = "Always";
                        } else {
                            clientFragment.macFilters.MACList.get(i).ScheduleName = clientFragment.selectedLabel.getText().toString();
                        }

                        found = true;
                    }
                }

                // With no existing entry and a non-zero selection, a new enabled entry is added.
                // Its name is the nickname, or DeviceName when the nickname is empty.
                if (!found && clientFragment.selectedIndex != 0) {
                    MACInfo info = new MACInfo();
                    if (clientFragment.selectedIndex == 1) info.ScheduleName = "Always";
                    else info.ScheduleName = clientFragment.selectedLabel.getText().toString();

                    info.MacAddress = clientFragment.clientInfo.MacAddress;
                    info.Status = true;
                    info.DeviceName = (clientFragment.clientInfo.NickName.length() != 0) ? clientFragment.clientInfo.NickName : clientFragment.clientInfo.DeviceName;

                    clientFragment.macFilters.MACList.add(info);
                }
            }

            // SetClientInfo is sent before SetMACFilters2. s2 stays empty when no filters were
            // touched, so it then matches neither reboot nor restart.
            final String s1 = HnapClient.sendAction("SetClientInfo", settings).getResult();

            String s2 = "";
            if (clientFragment.macFilters != null) {
                s2 = HnapClient.sendAction("SetMACFilters2", clientFragment.macFilters).getResult();
            }

            // This runs on the worker thread, so the button is changed on the UI thread.
            clientFragment.handler.post(() -> clientFragment.actionButton.setEnabled(false));
            // A reboot from either reply wins over restart. Example: s1 ok and s2 reboot means the
            // reboot path with the Boot delay.
            if (s1.equalsIgnoreCase("reboot") || s2.equalsIgnoreCase("reboot")) {
                final int delay1 = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");

                try {
                    HnapClient.reboot();
                } catch (Throwable ignored) {
                }

                if (clientFragment.j() != null)
                    clientFragment.j().runOnUiThread(new UiTask2(clientFragment, delay1, 1));
            } else {
                if (s1.equalsIgnoreCase("restart") || s2.equalsIgnoreCase("restart")) {
                    final int delay1 = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                    clientFragment.handler.post(new UiTask2(clientFragment, delay1, 2));
                }
            }
        } catch (Throwable ignored) {
        }

        // Runs whether or not the requests threw, followed by UiUpdateTask code 2 on the handler.
        clientFragment.scheduleUpdate();
        clientFragment.handler.post(new UiUpdateTask(this, 2));
    }

    /**
     * Mode 19 splits the non-extender, non-AP clients. Guest-type clients go to wiredOnline unless
     * State is BLOCKED, in which case they go to wiredAll. Other clients that are not offline go
     * the same way to wirelessOnline or wirelessAll. Offline clients are dropped.
     */
    private void loadBlockedClients() {
        ClientListFragment2 clientListFragment2 = (ClientListFragment2) target;

        try {
            // loading holds whether the device lists the ClientBlockingToggle command.
            clientListFragment2.loading = RouterStore.getDevice().HasCommand("ClientBlockingToggle");
            clientListFragment2.clientSettings = HnapClient.getClientInfo();
            clientListFragment2.wirelessOnline = new ArrayList<>();
            clientListFragment2.wirelessAll = new ArrayList<>();
            clientListFragment2.wiredOnline = new ArrayList<>();
            clientListFragment2.wiredAll = new ArrayList<>();

            for (ClientInfo info : clientListFragment2.clientSettings.ClientInfoLists) {
                if (!info.Type.toLowerCase().contains("extender") && !info.Type.toLowerCase().contains("ap")) {
                    if (info.Type.toLowerCase().contains("guest")) {
                        if (info.State == null || info.State.compareTo("BLOCKED") != 0) {
                            clientListFragment2.wiredOnline.add(info);
                        } else {
                            clientListFragment2.wiredAll.add(info);
                        }
                    } else if (info.Type.compareToIgnoreCase("offline") != 0) {
                        if (info.State == null || info.State.compareTo("BLOCKED") != 0) {
                            clientListFragment2.wirelessOnline.add(info);
                        } else {
                            clientListFragment2.wirelessAll.add(info);
                        }
                    } else {
                        // Skip offline
                    }
                }
            }

            clientListFragment2.j().runOnUiThread(new DialogActionTask2(this, 0));
        } catch (Throwable terr) {
            if (terr instanceof XmlPullParserException) {
                clientListFragment2.j().runOnUiThread(new DialogActionTask2(this, 1));
            }
        }
    }

    /**
     * Mode 20 triggers a site survey on each extender radio, waits, reads the results, tags each
     * AP with its radio ID, and sorts the combined list.
     */
    private void loadSiteSurvey() {
        ApListFragment apListFragment = (ApListFragment) target;

        try {
            ExtenderWiFiObj extenderWiFi = RouterStore.extenderWiFi;
            // Without extender data the method returns from inside the try, so even the final
            // UiUpdateTask code 7 post is skipped.
            if (extenderWiFi == null) return;

            final APClientSettings apCliSettings = extenderWiFi.apClientSettings;
            // The current SSID is read before scanning and passed to DispatchTask code 23 after
            // sorting.
            final String currentSSID = apCliSettings != null ? apCliSettings.SSID : null;

            apListFragment.apList = new ArrayList<>();

            for (RadioInfo ri : extenderWiFi.wLanRadios.RadioInfos) {
                String radioId = ri.RadioID;

                boolean firstCall = HnapClient.firstCall;
                RadioID triggerId = new RadioID();
                triggerId.RadioID = radioId;
                // The trigger reply gives WaitTime in seconds, and the sleep below turns a value
                // of 5 into 5000 ms. Radios are handled one after another, so the total wait is
                // the sum over all radios. Non-numeric text throws into the catch.
                TriggerWirelessSiteSurvey tss = new TriggerWirelessSiteSurvey(HnapClient.sendAction("SetTriggerWirelessSiteSurvey", triggerId));
                // wait as long as the router asks before reading the results
                SystemClock.sleep(Integer.parseInt(tss.WaitTime) * 1000);

                RadioID surveyId = new RadioID();
                surveyId.RadioID = ri.RadioID;
                SiteSurvey ssrv = new SiteSurvey(HnapClient.sendAction("GetSiteSurvey", surveyId));

                // Only the first entry of APStatInfoLists is read. Every AP in it gets the radio's
                // ID before being added.
                if (ssrv.APStatInfoLists.size() != 0) {
                    for (APStatInfo ap : ssrv.APStatInfoLists.get(0).APStatInfo) {
                        ap.RadioID = ri.RadioID;
                    }

                    apListFragment.apList.addAll(ssrv.APStatInfoLists.get(0).APStatInfo);
                }
            }

            // RecordComparator(1) orders the merged list from all radios before it is handed to
            // the UI.
            Collections.sort(apListFragment.apList, new RecordComparator(1));
            apListFragment.j().runOnUiThread(new DispatchTask(this, 23, currentSSID, false));
        } catch (Throwable err) {
            // Any failure calls a_2.showMessageDialog with the operation-failed text, but only
            // while j() is non-null.
            if (apListFragment.j() != null) {
                String message = apListFragment.q(R.string.txt_operation_failed);
                a_2.showMessageDialog(apListFragment.l(), "", message);
            }
        }

        // This is posted on both success and failure, while the page still has its activity.
        if (apListFragment.j() != null) {
            apListFragment.j().runOnUiThread(new UiUpdateTask(this, 7));
        }
    }

    /**
     * Mode 21 sends SetFactoryDefault without checking the reply, then posts UiUpdateTask code 11
     * through the ResultCallback's owner. On failure nothing is posted.
     */
    private void factoryReset() {
        try {
            HnapClient.sendAction("SetFactoryDefault", null).getResult();
            ((ResultCallback) target).owner.j().runOnUiThread(new UiUpdateTask(this, 11));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mode 23 clears the cached AP statistics, reloads the extender settings, and posts code 15.
     * apStatInfo stays null even if the reload throws.
     */
    private void resetCachedSettings() {
        RouterStore.apStatInfo = null;

        try {
            RouterStore.loadExtenderSettings();
            ((WirelessSettingsFragment) target).handler.post(new UiUpdateTask(this, 15));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mode 22 sends every extender setting in one multi-action request built from
     * RouterStore.extenderWiFi.
     */
    private void applyExtenderSettings() {
        MenuClickListener listener = (MenuClickListener) target;
        ExtenderWiFiObj extenderWiFi = RouterStore.extenderWiFi;

        try {
            String result = HnapClient.getMultipleActionsResult(extenderWiFi);
            // reboot, restart and ok all count as accepted. settingsChanging is set before
            // DispatchTask 27 is posted; any other reply only updates the page.
            if (result.equalsIgnoreCase("reboot") || result.equalsIgnoreCase("restart") || result.equalsIgnoreCase("ok")) {
                a_2.settingsChanging = true;
                listener.fragment.handler.post(new DispatchTask(this, 27, extenderWiFi, false));
            }
            listener.fragment.scheduleUpdate();
        } catch (Throwable err) {
            err.printStackTrace();
            if (err instanceof XmlPullParserException) {
                listener.fragment.handler.post(new UiUpdateTask(this, 16));
                listener.fragment.scheduleUpdate();
            }
            // Any exception clears settingsChanging. Parse errors additionally post UiUpdateTask
            // code 16 and update the page.
            a_2.settingsChanging = false;
        }
    }

    /**
     * Mode 24 lets the page check and collect its inputs, builds the extender XML body, and, for
     * operation modes accepted by a_2.u, sets each band's security from the views before the
     * reboot-or-restart step.
     */
    private void saveWirelessSettings() {
        ItemClickListener4 listener4 = (ItemClickListener4) target;
        WirelessSettingsFragment wss = listener4.fragment;

        try {
            // saveSettings returning false ends the method after a page update, with nothing sent.
            if (!wss.saveSettings()) {
                wss.scheduleUpdate();
                return;
            }

            wss.onPrepare();

            ExtenderWiFiObj extenderWiFi = RouterStore.extenderWiFi;
            extenderWiFi.CreateXMLBody();

            if (a_2.u(extenderWiFi.operationModeInfo.CurrentOPMode)) {
                // the chosen security type is kept in the tag of the selected view
                extenderWiFi.wLanRadioSecurity24G.Type = (String) wss.wifi24Layout.findViewById(R.id.mesh_opt_smart_connect_list).getTag();
                // Encryption for each band is derived from that band's chosen Type through
                // cipherForSecurity.
                extenderWiFi.wLanRadioSecurity24G.Encryption = OpenApiUtils.cipherForSecurity(extenderWiFi.wLanRadioSecurity24G.Type);

                extenderWiFi.wLanRadioSecurity5G.Type = (String) wss.wifi5Layout.findViewById(R.id.mesh_opt_smart_connect_list).getTag();

                extenderWiFi.wLanRadioSecurity5G.Encryption = OpenApiUtils.cipherForSecurity(extenderWiFi.wLanRadioSecurity5G.Type);
                // If either band uses WPAORWPA2-PSK, the current router's MAC is recorded through
                // addWeakSecurityShown.
                if (extenderWiFi.wLanRadioSecurity24G.Type.compareTo("WPAORWPA2-PSK") == 0 || extenderWiFi.wLanRadioSecurity5G.Type.compareTo("WPAORWPA2-PSK") == 0) {
                    RouterStore.addWeakSecurityShown(wss.j(), RouterStore.currentRouter.mac);
                }
            }

            // A changed type is handled through DialogRunnable2 code 0 on the handler. An
            // unchanged type calls rebootOrRestart directly on this thread.
            if (wss.selectedType != wss.initialType) {
                wss.handler.post(new DialogRunnable2(wss, 0));
            } else {
                wss.rebootOrRestart();
            }

            wss.scheduleUpdate();
        } catch (Throwable err) {
            if (err instanceof XmlPullParserException) {
                wss.handler.post(new DialogRunnable2(wss, 1));
                wss.scheduleUpdate();
            }
        }
    }

    /**
     * Mode 25 reads the firmware status of the current router. When checkOtherNodes is set, it
     * also reads it for other routers of the same model, reached through the current one.
     */
    private void loadFirmwareStatus() {
        FirmwareUpdateFragment fwUpdateFragment = (FirmwareUpdateFragment) target;

        try {
            fwUpdateFragment.firmwareStatus = HnapClient.getFirmwareStatus();
            fwUpdateFragment.hasNewFirmware = fwUpdateFragment.isUpdateAvailable(fwUpdateFragment.firmwareStatus);

            if (fwUpdateFragment.checkOtherNodes) {
                fwUpdateFragment.j().runOnUiThread(new AutoUpdateUiTask(this, 0));
                ArrayList<DeviceInfo> list = new ArrayList<>();

                // ask every other router of the same model through the current one
                for (DeviceInfo di : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                    // Skipped entries: the current router itself, basic models, isMedeleine
                    // devices and any device whose mve differs from the current router's.
                    if (di == RouterStore.currentRouter || di.isBasicModel() || di.isMedeleine() || di.mve.compareTo(RouterStore.currentRouter.mve) != 0)
                        continue;

                    String mac = di.mac;
                    String ipAddr = RouterStore.currentRouter.ipAddress;
                    // Each request goes to the current router's IP on port 80 with the other
                    // router's MAC as the last argument. The raw reply is parsed by HNAPDataReader
                    // into a FirmwareStatus.
                    String result = HnapClient.doRequest(ipAddr, "GetFirmwareStatus", 80, null, true, mac);
                    HNAPDataReader table = new HNAPDataReader();
                    table.parse("GetFirmwareStatus", result);
                    FirmwareStatus status = new FirmwareStatus(table);
                    // hasNewFirmware becomes an OR over all routers checked, so it is true if any
                    // of them has an update.
                    fwUpdateFragment.hasNewFirmware = fwUpdateFragment.hasNewFirmware || fwUpdateFragment.isUpdateAvailable(status);

                    fwUpdateFragment.j().runOnUiThread(new MeasurementTask(this, di, status, 14, false));
                }
            }

            // Waits five seconds on this thread before the auto-update check.
            SystemClock.sleep((long) 5000);
            if (RouterStore.getDevice().HasCommand("GetFirmwareAutoUpdate")) {
                fwUpdateFragment.autoUpdateSettings = HnapClient.getFirmwareAutoUpdate();
                fwUpdateFragment.eventNotification = HnapClient.getEventNotification();
            } else {
                fwUpdateFragment.j().runOnUiThread(new AutoUpdateUiTask(this, 1));
            }

            fwUpdateFragment.j().runOnUiThread(new AutoUpdateUiTask(this, 2));
        } catch (Throwable err) {
            err.printStackTrace();
            // The failure dialog is requested through a_2 from this thread, and then
            // AutoUpdateUiTask code 3 is posted.
            a_2.showMessageDialog(fwUpdateFragment.l(), fwUpdateFragment.q(R.string.txt_check_new_firmware_failed), fwUpdateFragment.q(R.string.txt_check_new_firmware_failed_detail));
            fwUpdateFragment.j().runOnUiThread(new AutoUpdateUiTask(this, 3));
        }

        fwUpdateFragment.scheduleUpdate();
    }

    /**
     * Mode 26 connects to the selected device with its stored password, then installs the
     * temporary device and the cached WAN settings as current. None of these steps is inside a
     * try.
     */
    private void saveLocalSettings() {
        ClickHandler fragHolder = (ClickHandler) target;
        final SettingsFragment selectFragment = (SettingsFragment) fragHolder.target;

        HnapClient.connectDevice(selectFragment.currentDevice.state, RouterStore.getStoredPassword(selectFragment.j(), selectFragment.currentDevice.mac));
        RouterStore.device = RouterStore.tempDevice;
        RouterStore.wanSettings = RouterStore.cachedWanSettings;

        selectFragment.j().runOnUiThread(new UiUpdateTask(this, 18));
    }

    /**
     * Mode 27 loads the guest Wi-Fi data for each radio by appending _Guest to its RadioID. Any
     * failure is ignored and nothing is posted.
     */
    private void loadGuestWifiSettings() {
        WifiSettingsFragment wifiSettingsFragment = (WifiSettingsFragment) target;

        try {
            // loading is set to whether smart connect is enabled on the router, and
            // saveGuestWifiSettings reads it.
            wifiSettingsFragment.loading = HnapClient.getSmartConnectSettings().Enabled;

            wifiSettingsFragment.guestInfo.wLanRadios = HnapClient.getWLanRadios();
            wifiSettingsFragment.guestInfo.guestZoneRouterSettings = new GuestZoneRouterSettings(HnapClient.sendAction("GetGuestZoneRouterSettings", null));

            for (RadioInfo ri : wifiSettingsFragment.guestInfo.wLanRadios.RadioInfos) {
                // The order of tests matters: 5ghz_2 is checked before 5g, because an ID
                // containing 5ghz_2 also contains 5g. Example: RADIO_5GHz_2 fills the 5_2G fields
                // and RADIO_5GHz fills the 5G fields.
                if (ri.RadioID.toLowerCase().contains("2.4g")) {
                    wifiSettingsFragment.guestInfo.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(ri.RadioID + "_Guest");
                    wifiSettingsFragment.guestInfo.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(ri.RadioID + "_Guest");
                } else if (ri.RadioID.toLowerCase().contains("5ghz_2")) {
                    wifiSettingsFragment.guestInfo.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(ri.RadioID + "_Guest");
                    wifiSettingsFragment.guestInfo.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(ri.RadioID + "_Guest");
                } else if (ri.RadioID.toLowerCase().contains("5g")) {
                    wifiSettingsFragment.guestInfo.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(ri.RadioID + "_Guest");
                    wifiSettingsFragment.guestInfo.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(ri.RadioID + "_Guest");
                }
            }

            wifiSettingsFragment.j().runOnUiThread(new UiUpdateTask(this, 19));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Mode 28 copies the guest inputs into guestInfo, sends them in one request, then handles
     * reboot, restart or leaving the page.
     */
    private void saveGuestWifiSettings() {
        ClickHandler fragHolder = (ClickHandler) target;
        final WifiSettingsFragment wifiSettingsFragment = (WifiSettingsFragment) fragHolder.target;

        try {
            wifiSettingsFragment.guestInfo.guestZoneRouterSettings.InternetAccessOnly = wifiSettingsFragment.mainSwitch.isChecked();

            if (wifiSettingsFragment.saveRadioSettings(wifiSettingsFragment.box24, wifiSettingsFragment.guestInfo.wLanRadioSettings24G, wifiSettingsFragment.guestInfo.wLanRadioSecurity24G, "NORMAL")) {
                // With loading and covrEnabled both false, the 5 GHz radios are saved as well;
                // otherwise only the 2.4 GHz input is applied.
                if (!wifiSettingsFragment.loading && !wifiSettingsFragment.covrEnabled) {
                    // when checked, the 5 GHz radios take the 2.4 GHz input
                    if (wifiSettingsFragment.checkBox.isChecked()) {
                        // If any radio's save fails, the method returns before anything is sent
                        // and without a UI post.
                        if (!wifiSettingsFragment.saveRadioSettings(wifiSettingsFragment.box24, wifiSettingsFragment.guestInfo.wLanRadioSettings5G, wifiSettingsFragment.guestInfo.wLanRadioSecurity5G, "NORMAL"))
                            return;

                        // The second 5 GHz radio is saved only when more than two radios exist.
                        if (wifiSettingsFragment.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                            if (!wifiSettingsFragment.saveRadioSettings(wifiSettingsFragment.box24, wifiSettingsFragment.guestInfo.wLanRadioSettings5_2G, wifiSettingsFragment.guestInfo.wLanRadioSecurity5_2G, "NORMAL"))
                                return;
                        }
                    } else {
                        if (!wifiSettingsFragment.saveRadioSettings(wifiSettingsFragment.box5, wifiSettingsFragment.guestInfo.wLanRadioSettings5G, wifiSettingsFragment.guestInfo.wLanRadioSecurity5G, "5G"))
                            return;

                        if (wifiSettingsFragment.guestInfo.wLanRadios.RadioInfos.size() > 2) {
                            if (!wifiSettingsFragment.saveRadioSettings(wifiSettingsFragment.box52, wifiSettingsFragment.guestInfo.wLanRadioSettings5_2G, wifiSettingsFragment.guestInfo.wLanRadioSecurity5_2G, "5G_2"))
                                return;
                        }
                    }
                }

                // RefreshTask code 0 is posted before the XML body is built and the request is
                // sent.
                wifiSettingsFragment.j().runOnUiThread(new RefreshTask(wifiSettingsFragment, 0));
                wifiSettingsFragment.guestInfo.CreateXMLBody();
                final String str = HnapClient.getMultipleActionsResult(wifiSettingsFragment.guestInfo);

                // The reply is compared case-insensitively. reboot calls reboot and posts
                // ErrorHighlighter code 1 with the Boot delay, restart posts code 2 with the WiFi
                // delay, and anything else posts RefreshTask 1 and calls exitPage.
                if (str.compareToIgnoreCase("reboot") == 0) {
                    HnapClient.reboot();
                    final int bootRestartDelay = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                    wifiSettingsFragment.j().runOnUiThread(new ErrorHighlighter(wifiSettingsFragment, bootRestartDelay, 1));
                } else if (str.compareToIgnoreCase("restart") == 0) {
                    final int wirelessRestartDelay = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                    wifiSettingsFragment.j().runOnUiThread(new ErrorHighlighter(wifiSettingsFragment, wirelessRestartDelay, 2));
                } else {
                    wifiSettingsFragment.j().runOnUiThread(new RefreshTask(wifiSettingsFragment, 1));
                    wifiSettingsFragment.exitPage();
                }
            }
        } catch (Throwable terr) {
            // Only parse errors post RefreshTask code 2; other exceptions end the method with no
            // UI post.
            if (terr instanceof XmlPullParserException) {
                wifiSettingsFragment.j().runOnUiThread(new RefreshTask(wifiSettingsFragment, 2));
            }
        }
    }
}
