/*
 * Hosts the app's pages: a pager page added at creation, with pages pushed over it as back-stack
 * entries whose names match the tags they are added under, so the top page can be found by name.
 * Fragment operations that throw IllegalStateException after state is saved are recorded in
 * pending fields and replayed from onResume, after super.onResume has run. onCreate puts the
 * OpenAPI helper into the shared ApiHolder, registers a Wi-Fi network callback and a connectivity
 * receiver that onDestroy unregisters, and listens for an API response. QR scanner results are
 * parsed into a router session and handed to the scan pages held in fragments.
 */
package com.solsalix.unify.activity;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;

import app.signup.MainPagerFragment;
import app.signup.ApiHolder;

import app.device.session.ActiveSession;
import app.device.session.OpenApiLoginManager;
import app.device.session.RouterStore;

import app.router.ui.DashboardFragment;
import app.router.ui.LinkTextFragment;
import app.router.ui.NetworkSettingsFragment;

import app.screens.CategoryPickerFragment;
import app.screens.QrScanFragment;

import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;

import app.dialogs.BackPressedDispatcher;
import app.dialogs.LocationPermissionClickHandler;
import app.dialogs.MainFlowTask;
import app.dialogs.NetworkBindCallback;

import app.listeners.ClickRunnable;
import app.presenters.FragmentListRunnable;
import app.solbelor.AlertBuilder;
import app.check.CommonUtils;
import app.device2.AppInitializer;
import barcode.BarcodeParcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.PermissionChecker;
import receivers.ActionListener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Main2Activity extends FragmentActivity implements ResponseListener {
    /**
     * Taken from ApiHolder.instance in attachBaseContext, which runs before onCreate, so onCreate
     * can store the OpenAPI helper in it under "OpenApiCtrl".
     */
    public ApiHolder dataHolder;
    /**
     * Set at the start of onCreate and cleared at the start of onDestroy.
     */
    public static Main2Activity instance;
    public OpenApiHelper apiController;
    /**
     * Key for a navigateTo pop that threw; restoreNavigation clears pendingNavigation and calls
     * navigateTo with it again.
     */
    public String pendingTag = null;
    /**
     * Page handed to ClickRunnable mode 2 on the UI thread when restoreNavigation finds
     * pendingRemoval set.
     */
    public Fragment pendingFragment = null;
    public ActionListener connectivityReceiver;
    public MainPagerFragment mainFragment;
    /**
     * Arguments of a showFragment call that threw: fragment, tag and the four animations, replayed
     * unchanged on resume.
     */
    public Fragment pendingTransactionFragment = null;
    public String pendingTransactionTag = null;
    public boolean pendingNavigation = false;
    public boolean pendingRemoval = false;
    public boolean pendingTransaction = false;
    public int pendingEnterAnim = 0;
    public int pendingExitAnim = 0;
    public int pendingPopEnterAnim = 0;
    public int pendingPopExitAnim = 0;
    /**
     * Raw list; unregisterResultListener removes entries by equals.
     */
    public final ArrayList resultListeners = new ArrayList();
    /**
     * onActivityResult casts every element to QrScanFragment, so only QrScanFragment instances may
     * be added here.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Set on the first onResume; nothing in this class clears it.
     */
    public boolean resumed = false;
    public String lastTag = null;
    /**
     * Key for a navigateTo call that threw outside the pop itself; onResume replays it after
     * restoreNavigation.
     */
    public String pendingNavTag = null;
    public boolean pendingNav = false;
    public Fragment currentFragment = null;
    /** The page removed from the top of the back stack (ClickRunnable 2), its entry still there. */
    public Fragment detachedPage = null;
    /**
     * Non-null only between registration in onCreate and unregistration in onDestroy.
     */
    private NetworkBindCallback networkCallback = null;


    @Override
    public final void onResponse(int i, ApiResponse apiResponse) {
        // Only request code 1058 is handled; a 200 status stores the payload, cast to String, in
        // RouterStore.pendingText.
        if (apiResponse.requestCode.intValue() == 1058) {
            if (apiResponse.statusCode.intValue() == 200) {
                RouterStore.pendingText = (String) apiResponse.payload;
            } else this.apiController.removeListener(this);
        }
        // Removing the listener after any response means only the first response delivered after
        // onCreate registers it is handled.
        this.apiController.removeListener(this);
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Creates the shared holder on first use, so dataHolder is set before onCreate calls
        // dataHolder.putObject.
        if (ApiHolder.instance == null) {
            ApiHolder apiHolder = new ApiHolder();
            // The holder starts with an empty controllers map.
            apiHolder.controllers = new HashMap<>();
            ApiHolder.instance = apiHolder;
        }
        ApiHolder holder = ApiHolder.instance;
        if (holder != null) this.dataHolder = holder;
    }

    /**
     * Pushes a page into the container that also holds the main pager. The back-stack entry name
     * and the fragment tag are both tag, which getCurrentFragment relies on to find the top page.
     * A null fragment or missing manager does nothing.
     */
    public final void showFragment(Fragment fragment, String tag, int enterAnim, int exitAnim, int popEnter, int popExit) {
        if (fragment == null) return;
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) return;
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            // Throws the same exception type caught below, so a disallowed back stack is queued
            // for resume like a saved-state failure.
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            // A page detached from the top leaves with its entry, so that it is destroyed and
            // Back passes no empty entry.
            if (this.detachedPage != null && this.detachedPage == getCurrentFragment()) {
                fm.popBackStack();
            }
            // Cleared whether or not a pop happened, so an old reference cannot trigger a pop
            // later.
            this.detachedPage = null;
            transaction.addToBackStack(tag);
            transaction.setCustomAnimations(enterAnim, exitAnim, popEnter, popExit);
            transaction.add(2131296962, fragment, tag);
            transaction.commit();
            getCurrentFragment();
        } catch (IllegalStateException e) {
            // State already saved: remember the transaction and replay it on resume
            pendingTransaction = true;
            pendingTransactionFragment = fragment;
            pendingTransactionTag = tag;
            pendingEnterAnim = enterAnim;
            pendingExitAnim = exitAnim;
            pendingPopEnterAnim = popEnter;
            pendingPopExitAnim = popExit;
        }
    }

    /**
     * WifiInfo reports the SSID in quotes, so "\"Home\"" splits into "" and "Home" and "Home" is
     * returned. An unquoted value such as "<unknown ssid>" gives one element, index 1 throws, and
     * null is returned. A null WifiInfo is also caught and gives null.
     */
    public final String getCurrentSsid() {
        WifiManager wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = null;
        try {
            ssid = wifiInfo.getSSID().split("\"")[1];
        } catch (Throwable th) {
            // SSID missing or not quoted
        }
        return ssid;
    }

    /**
     * Closes the drawer, then either shows the SSID link page or a setup page carrying callback,
     * with the same four animations used by the other pushed pages.
     */
    public final void showQrCode(FragmentCallback callback) {
        DrawerLayout drawer = (DrawerLayout) findViewById(2131297161);
        drawer.closeDrawers();
        if (android.support.v4.media.session.a_2.o()) {
            Fragment face = getCurrentFragment();
            // Skips the push when a LinkTextFragment is already on top, so repeated taps do not
            // stack copies.
            if (!(face instanceof LinkTextFragment)){
                LinkTextFragment linkTextFragment = new LinkTextFragment();
                // The page text is the 2.4 GHz radio SSID of the device in RouterStore.
                linkTextFragment.text = RouterStore.getDevice().wLanRadioSettings24G.SSID;
                showFragment(linkTextFragment, "RemoteInstallDevice", 2130772004, 2130772005, 2130772002, 2130772003);
            }
        } else {
            BaseFragment page = null;
            // The dashboard's refresh timer is stopped before another page covers it.
            if (getCurrentFragment() instanceof DashboardFragment) {
                ((DashboardFragment) getCurrentFragment()).cancelRefreshTimer();
            }
            // g0 false gives NetworkSettingsFragment; g0 true gives NetworkSettingsFragment when n
            // is true and QrScanFragment when n is false.
            boolean supported = android.support.v4.media.session.a_2.g0(this);
            if (supported) {
                if (android.support.v4.media.session.a_2.n(this)) page = new NetworkSettingsFragment();
                else page = new QrScanFragment();
            } else page = new NetworkSettingsFragment();
            page.setCallback(callback);
            showFragment(page, "QRCodeMessage", 2130772004, 2130772005, 2130772002, 2130772003);
        }
    }



    /**
     * Dashboard tabs report themselves here from onResume; back stack pages are found through
     * getCurrentFragment instead.
     */
    public final void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    /**
     * MainFlowTask mode 1 runs on a new plain thread, not the UI thread; setupContent starts it
     * only on a fresh creation.
     */
    public final void startBackgroundInit() {
        CommonUtils.logStackTrace();
        Thread thread = new Thread(new MainFlowTask(this, 1));
        thread.start();
    }

    /**
     * Example: with entries "QRCodeMessage" then "RemoteInstallDevice", returns the fragment
     * tagged "RemoteInstallDevice". With no entries, such as when only the main pager is shown (it
     * has none), returns null.
     */
    public final Fragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null) return null;
        int count = manager.getBackStackEntryCount();
        if (count > 0) {
            FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(count - 1);
            return manager.findFragmentByTag(entry.getName());
        }
        return null;
    }

    /**
     * A null key is ignored. "MainHome" clears the a_2.settingsChanging flag before popping. A pop that fails
     * with state already saved is queued in pendingTag and replayed on resume.
     */
    public final void navigateTo(String key) {
        if (key == null) return;
        try {
            if (key.equals("MainHome")) {
                android.support.v4.media.session.a_2.settingsChanging = false;
            }
            try {
                popToTag(key);
                getCurrentFragment();
            } catch (IllegalStateException e) {
                pendingNavigation = true;
                pendingTag = key;
            }
        } catch (IllegalStateException e2) {
            pendingNav = true;
            pendingNavTag = key;
        }
    }

    /**
     * Holds the body of onCreate and calls super.onCreate itself, so onCreate must call it exactly
     * once and before anything that reads the content view.
     */
    public final void setupContent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492892);
        View child = findViewById(2131297166);
        if (child != null) {
            CommonUtils.applyEdgeToEdge(child);
        }
        View frame = findViewById(2131296962);
        if (frame != null) {
            CommonUtils.applyEdgeToEdge(frame);
        }
        // After recreation the FragmentManager restores the pager itself, so it is added only when
        // there is no saved state.
        if (savedInstanceState == null) {
            // Always null on a new instance, so a fresh creation builds the pager and starts
            // background init once.
            if (this.mainFragment == null) {
                this.mainFragment = new MainPagerFragment();
                startBackgroundInit();
            }
            Fragment fragment = this.mainFragment;
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                if (manager != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Added without addToBackStack, so the pager stays beneath every pushed page
                    // and has no entry of its own.
                    transaction.add(2131296962, fragment, null);
                    transaction.commit();
                    getCurrentFragment();
                }
            }
        }
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedDispatcher(this));
    }

    /**
     * onPause calls this in place of super.onPause, which it runs first.
     */
    public final void onPauseSecure() {
        super.onPause();
        // Hide window contents from screenshots and the recents screen while paused
        getWindow().setFlags(8192, 8192);
    }

    /**
     * onResume calls this; super.onResume runs first so that state is no longer saved when the
     * queued operations replay. Order is removal, then the pushed page, then navigation.
     */
    public final void restoreNavigation() {
        super.onResume();
        getWindow().clearFlags(8192);
        // Replay fragment operations that failed while the state was saved
        if (pendingRemoval) {
            Fragment fragment = this.pendingFragment;
            fragment.getClass();
            pendingRemoval = false;

            runOnUiThread(new ClickRunnable(this, 2, this.pendingFragment));
        }
        if (pendingTransaction) {
            String tag = this.pendingTransactionTag;
            // Flags are cleared before each replay, so a replay that throws again sets them anew
            // through showFragment or navigateTo.
            pendingTransaction = false;
            showFragment(this.pendingTransactionFragment, tag, this.pendingEnterAnim, this.pendingExitAnim, this.pendingPopEnterAnim, this.pendingPopExitAnim);
        }
        if (pendingNavigation) {
            String tag = this.pendingTag;
            pendingNavigation = false;
            navigateTo(tag);
        }

    }


    /**
     * Gathers the fragment of each back-stack entry from bottom to top, skipping entries whose
     * name finds no fragment, and hands them with tag and the manager to FragmentListRunnable mode
     * 2.
     */
    public final void popToTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) return;
        ArrayList children = new ArrayList();
        int count = fm.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            Fragment frag;
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            frag = fm.findFragmentByTag(entry.getName());
            if (frag != null) {
                children.add(frag);
            }
            String entryName = fm.getBackStackEntryAt(i).getName();
        }
        int i = 0;
        for (; i < fm.getFragments().size(); i++) {
            Fragment f = (Fragment) fm.getFragments().get(i);
            f.getClass();
        }
        final ArrayList childrenList = children;
        final String realTag = tag;

        // On the UI thread runOnUiThread runs the task at once, so an IllegalStateException it
        // throws reaches navigateTo's catch; from another thread the task is posted.
        runOnUiThread(new FragmentListRunnable(childrenList, 2, realTag, fm));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each scan page in fragments handles the same result.
        Iterator it = this.fragments.iterator();
        while (it.hasNext()) {
            QrScanFragment service = (QrScanFragment) it.next();
            service.getClass();
            // resultCode 1 is tested before requestCode, so it wins for any request. Null data
            // opens the category picker; otherwise the first tag found among "NoDeviceNoRecord",
            // "ConnectInstruction" and "Main" is opened, else "MainHome".
            if (resultCode == 1) {
                if (data == null) {
                    CategoryPickerFragment cat = new CategoryPickerFragment();
                    service.navigateDelayed(cat, "SelectCategory", 2130772004, 2130772005, 2130772002, 2130772003);
                } else if (service.getParentFragmentManager().findFragmentByTag("NoDeviceNoRecord") != null) {
                    service.openPage("NoDeviceNoRecord");
                } else if (service.getParentFragmentManager().findFragmentByTag("ConnectInstruction") != null) {
                    service.openPage("ConnectInstruction");
                } else if (service.getParentFragmentManager().findFragmentByTag("Main") != null) {
                    service.openPage("Main");
                } else {
                    service.openPage("MainHome");
                }
            } else if (requestCode == 9001) {
                String result = "ok";
                if (resultCode != -1 || data == null) {
                    result = "failed";
                } else {
                    BarcodeParcelable barcode = (BarcodeParcelable) data.getParcelableExtra("Barcode");

                    ActiveSession wps = null, mesh = null;
                    try {
                        // Mesh QR format with additional node entries
                        mesh = new ActiveSession();
                        // Example mesh value "X{T:[M,H,AABBCCDDEEFF,S,P];[M2,H2,112233445566]":
                        // type "T", main fields M, H, the MAC, SSID S and password P. Fields
                        // cannot contain ':' because the whole value is split on it.
                        String[] parts = barcode.value.split(":");
                        mesh.deviceType = parts[0].split("\\{")[1];
                        String[] mainParts = parts[1].split("\\[")[1].split("]")[0].split(",");
                        mesh.modelName = mainParts[0];
                        mesh.hardwareVersion = mainParts[1];
                        String mac = mainParts[2];
                        // Needs at least 12 MAC characters, or substring throws and the Wi-Fi
                        // format is tried: "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF".
                        mesh.macAddress = mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" + mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
                        mesh.ssid = mainParts[3];
                        mesh.password = mainParts[4];
                        // A sixth main field is the PIN; otherwise the PIN is empty.
                        if (mainParts.length == 6) mesh.pin = mainParts[5];
                        else mesh.pin = "";
                        // Splitting on "];[" leaves the main entry first, so nodes start at index
                        // 1. In the example, node 1 is "M2,H2,112233445566]".
                        String[] meshLines = barcode.value.split(":")[1].split("];\\[");
                        mesh.nodes = new ArrayList();
                        for (int i = 1; i < meshLines.length; i++) {
                            String[] mp = meshLines[i].split(",");
                            ActiveSession sub = new ActiveSession();
                            sub.modelName = mp[0];
                            sub.hardwareVersion = mp[1];
                            String sMac = mp[2];
                            // Only the first 12 characters are read, so the "]" trailing the last
                            // node is ignored.
                            sub.macAddress = sMac.substring(0, 2) + ":" + sMac.substring(2, 4) + ":" + sMac.substring(4, 6) + ":" + sMac.substring(6, 8) + ":" + sMac.substring(8, 10) + ":" + sMac.substring(10, 12);
                            mesh.nodes.add(sub);
                        }
                    } catch (Throwable e) {
                        // Any parse failure discards the partly filled session.
                        mesh = null;
                    }
                    service.routerInfo = mesh;

                    if (service.routerInfo == null) {
                        try {
                            // Semicolon-separated Wi-Fi QR format
                            String[] parts = barcode.value.split(";");
                            wps = new ActiveSession();
                            wps.ssid = parts[0].split(":")[2];
                            wps.password = parts[2].split(":")[1];
                            String[] wpsParts = parts[4].split("\\[")[1].split("]")[0].split(",");
                            wps.modelName = wpsParts[0];
                            wps.hardwareVersion = wpsParts[1];
                            String wpsMac = wpsParts[2];
                            wps.macAddress = wpsMac.substring(0, 2) + ":" + wpsMac.substring(2, 4) + ":" + wpsMac.substring(4, 6) + ":" + wpsMac.substring(6, 8) + ":" + wpsMac.substring(8, 10) + ":" + wpsMac.substring(10, 12);
                            // A fourth bracket field is the PIN; otherwise the PIN is empty.
                            if (wpsParts.length == 4) wps.pin = wpsParts[3];
                            else wps.pin = "";
                            wps.nodes = new ArrayList();
                        } catch (Throwable wpsError) {
                            wps = null;
                        }
                        service.routerInfo = wps;
                    }

                    // Only a parsed session is stored in RouterStore.sessionState;
                    // connectToSelectedRouter runs either way, with routerInfo null when both
                    // formats failed.
                    if (service.routerInfo != null) {
                        RouterStore.sessionState = service.routerInfo;
                        service.connectToSelectedRouter();
                    } else {
                        service.connectToSelectedRouter();
                        result = "failed";
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("result", result);
            }
        }
    }

    /**
     * Order matters: instance and Firebase first, then setupContent, whose super.onCreate must
     * precede window, view and receiver work, then the API helper and its listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Main2Activity.instance = this;
        FirebaseApp.initializeApp(this);
        getWindow().addFlags(128);
        setupContent(savedInstanceState);
        getWindow().setFormat(-3);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(1).removeCapability(12).build();
        // This callback is unregistered in onDestroy, like the broadcast receiver.
        this.networkCallback = new NetworkBindCallback(cm);
        cm.registerNetworkCallback(request, this.networkCallback);
        // ActionListener mode 2 is bound to this activity and unregistered in onDestroy.
        this.connectivityReceiver = new ActionListener(this, 2);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(this.connectivityReceiver, filter);
        // The helper's key is the Android ID and its secret the device model.
        String appKey = CommonUtils.getAndroidId(getApplicationContext());
        String appSecret = Build.MODEL;
        apiController = new OpenApiHelper(this, 11);
        apiController.appKey = appKey;
        apiController.appSecret = appSecret;
        dataHolder.putObject(this.apiController, "OpenApiCtrl");
        AccountData accountInfo = CommonUtils.loadUserData(this, this.dataHolder);
        apiController.accountInfo = accountInfo;
        // accessToken must be non-null, since its length is read.
        String appControlKey = accountInfo.accessToken;
        // An empty stored token skips app initialisation and the OpenAPI login.
        if (appControlKey.length() != 0) {
            AppInitializer.initialize(KomfyApplication.appContext);
            OpenApiLoginManager loginMgr = new OpenApiLoginManager(this, null);
            loginMgr.initOpenApi();
        }
        apiController.fetchRedirectApiSite();
        // Registered after fetchRedirectApiSite is started; onResponse removes it again after the
        // first result.
        apiController.addListener(this);
        DrawerLayout drawer = (DrawerLayout) findViewById(2131297161);
        drawer.setDrawerLockMode(1);
    }

    @Override
    public final void onDestroy() {
        // Cleared before super.onDestroy, so static callers stop reaching the activity first.
        Main2Activity.instance = null;
        super.onDestroy();
        // Assumes onCreate registered the receiver; unregistering one never registered throws.
        unregisterReceiver(this.connectivityReceiver);
        if (this.networkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
    }

    @Override
    public final void onPause() {
        onPauseSecure();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 1 is forwarded only when a QrScanFragment is on top; otherwise the result is
        // dropped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (getCurrentFragment() instanceof QrScanFragment) {
                    ((QrScanFragment) getCurrentFragment()).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            case 99:
                // Empty results, as from a cancelled request, count as a denial and show the alert
                // with LocationPermissionClickHandler mode 0 as its negative action.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    PermissionChecker.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION");
                } else {
                    AlertBuilder alert = new AlertBuilder();
                    alert.width = 2131689515;
                    alert.height = 2131690684;
                    alert.padding = 2131689994;
                    alert.negativeListener = new LocationPermissionClickHandler(this, 0);
                    alert.show(this);
                }
                break;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onResume() {
        // Runs super.onResume and the queued replays; pendingNav is replayed only after them.
        restoreNavigation();
        if (!resumed) {
            resumed = true;
        }
        if (pendingNav) {
            String tag = pendingNavTag;
            pendingNav = false;
            this.navigateTo(tag);
        }
    }


    /**
     * Sent through LocalBroadcastManager, so only receivers in this process get it; the "focus"
     * extra carries hasFocus.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Intent localIntent = new Intent("com.solsalix.wifi.WINDOW_FOCUS_CHANGED");
        localIntent.putExtra("focus", hasFocus);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.sendBroadcast(localIntent);
    }

    /**
     * Removes the first entry equal to listener; an absent listener is a no-op, and any exception
     * is swallowed.
     */
    public final void unregisterResultListener(BaseFragment listener) {
        try {
            resultListeners.remove(listener);
        } catch (Exception e) {
        }
    }

}
