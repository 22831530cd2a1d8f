/*
 * Startup screen that shows the terms-of-use and privacy page in a WebView and then sends the user
 * on to Main2Activity. onCreate sets up the WebView with file access and JavaScript, exposes a
 * JavaScript bridge named HtmlFirstViewer, and starts the agree button disabled. loadTouPage
 * copies the HTML, style and script assets into internal storage when they are missing, then loads
 * the page with a language parameter. The permission path runs checkPermissions and then
 * checkLocationSettings. The asynchronous answer reaches onResult, which either opens
 * Main2Activity or asks the user to change location settings; that answer returns through
 * onActivityResult.
 */
package com.solsalix.unify.activity;

import app.common.ActivityHolder;

import app.presenters.TaskRunnable;

import locationcall.LocationSettingsCall;

import location.LocationApis;
import location.LocationSettingsRequest;
import location.LocationSettingsResult;

import app.dialogs.DialogClickHandler;
import app.dialogs.FaqWebViewClient;
import app.dialogs.PermissionsListener;
import app.dialogs.PolicyJsInterface;
import app.dialogs.PolicyServiceConnection;
import app.dialogs.SettingsTask;
import app.dialogs.WebViewLoader;

import app.solbelor.DialogBuilder;

import app.check.CommonUtils;

import app.openapi.util.OpenApiUtils;

import gmsapi.ConnectionCallbacks;
import gmsapi.GoogleApiBuilder;
import gmsapi.OnConnectionFailedListener;
import gmsapi.Result;
import gmsapi.ResultCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import apiclient.ApiClient;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.FirebaseApp;
import com.karumi.dexter.Dexter;

import gms.ConnectionResult;

import androidx.core.content.PermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class Launch2Activity extends Activity implements
        ConnectionCallbacks, OnConnectionFailedListener, ResultCallback {

    public static final int DEFAULT_VALUE;
    public final PolicyServiceConnection lock;
    public final String configName;
    public final String touVersionName;
    public final String ppVersionName;
    public final String touPpFileName;
    public String htmlUrl;
    /**
     * Built once per instance from the site base that OpenApiUtils returns, plus a fixed content
     * path.
     */
    public final String touPpUrl;
    public Context baseContext;
    public float touchDownX;
    public float touchDownY;
    public float touchLastX;
    public float touchLastY;
    public WebView webView;
    public TextView agreeButton;
    /**
     * Foreground flag: true from construction, set false in onPause and true again in onResume.
     */
    public boolean resumed;
    public boolean dialogShown;
    /**
     * Created on the first checkLocationSettings call and reused after that, though connect() is
     * called again on each call.
     */
    public ApiClient apiClient;
    /**
     * Built lazily in checkLocationSettings and reused on later calls.
     */
    public LocationSettingsRequest settingsRequest;
    public float termsVersion;
    public float privacyVersion;
    public float initialTermsVersion;
    public float initialPrivacyVersion;
    public String baseUrl;
    public boolean overlayDismissed;

    public Launch2Activity() {
        this.configName = "CONFIG";
        this.touVersionName = "TOUVERSION";
        this.ppVersionName = "PPVERSION";
        this.touPpFileName = "Tou and Pp.html";
        this.htmlUrl = "";
        this.touPpUrl = OpenApiUtils.siteUrl("content.example") + "/app/privacy_and_tos/terms_of_use_and_privacy_policy_content.html";
        this.touchDownX = 0.0F;
        this.touchDownY = 0.0F;
        this.touchLastX = 0.0F;
        this.touchLastY = 0.0F;
        this.resumed = true;
        this.dialogShown = false;
        this.lock = new PolicyServiceConnection(0);
    }

    /**
     * Builds a dialog from fixed resource ids and shows it on the given activity; its positive
     * button is handled by a DialogClickHandler bound to that activity.
     */
    public static void showRationaleDialog(Launch2Activity activity) {
        Context context = activity;
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.messageResId = 2131690432;
        dialogBuilder.iconResId = 2131690412;
        dialogBuilder.themeResId = 2131689556;
        dialogBuilder.positiveListener = new DialogClickHandler(activity, 0);
        dialogBuilder.show(context);
    }

    @Override
    public final void onResult(final Result result) {
        // The cast assumes every result delivered here comes from the settings call enqueued in
        // checkLocationSettings.
        final Status status = ((LocationSettingsResult) result).status;
        switch (status.statusCode) {
            case LocationSettingsStatusCodes.SUCCESS:
                this.goToMain();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                try {
                    // With a resolution, the system dialog opens under request code 10024, which
                    // onActivityResult matches; without one, nothing further happens and the user
                    // stays on this screen.
                    if (status.resolution != null) {
                        this.startIntentSenderForResult(status.resolution.getIntentSender(),
                                10024, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution cannot be launched, the user moves on to the main screen
                    // anyway.
                    this.goToMain();
                }

                break;
            // Settings that cannot be changed, and any unrecognised status code, lead to the main
            // screen in the same way as success.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                this.goToMain();
                break;
            default:
                this.goToMain();
                break;
        }
    }

    /**
     * Builds the API client lazily with this activity as its connection and failure listener,
     * connects it, then enqueues a settings check for one high-accuracy request; the answer
     * arrives in onResult.
     */
    public final void checkLocationSettings() {
        if (this.apiClient == null) {
            final GoogleApiBuilder builder = new GoogleApiBuilder(this);
            builder.addApi(LocationApis.API);
            builder.callbacks.add(this);
            builder.failedListeners.add(this);
            this.apiClient = builder.build();
        }

        this.apiClient.connect();

        if (this.settingsRequest == null) {
            final LocationRequest locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The interval is 30000 ms (30 s) and the fastest interval is 5000 ms (5 s).
            locationRequest.setInterval(30000L);
            locationRequest.setFastestInterval(5000L);
            final ArrayList<LocationRequest> requestList = new ArrayList<>();
            requestList.add(locationRequest);
            this.settingsRequest = new LocationSettingsRequest(requestList, true, false,
                    null);
        }

        this.apiClient.enqueue(new LocationSettingsCall(this.apiClient, this.settingsRequest))
                .setResultCallback(this);
    }

    /**
     * On Android 13 and above, Dexter is always asked for all three permissions. Below that,
     * Dexter is asked only if any of the three is missing; otherwise the flow goes straight to the
     * location settings check. Dexter's answer goes to a PermissionsListener bound to this
     * activity.
     */
    public final void checkPermissions() {
        final PermissionsListener permissionsListener =
                new PermissionsListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withContext(this).withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS
            ).withListener(permissionsListener).check();
        } else if (PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {

            Dexter.withContext(this).withPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS
            ).withListener(permissionsListener).check();
        } else {
            this.checkLocationSettings();
        }
    }

    /**
     * Each file is copied only when it is absent, so a copy already in internal storage is kept
     * and served instead of the packaged asset.
     */
    public final void loadTouPage() {
        final File htmlFile =
                new File(this.baseContext.getFilesDir() + "/" + this.touPpFileName);
        if (!htmlFile.exists()) {
            // The HTML page goes through a rewrite helper instead of the plain asset copy used for
            // the style and script files.
            OpenApiUtils.rewriteHtmlAssets(this.baseContext, this.touPpFileName);
        }

        File assetFile =
                new File(this.baseContext.getFilesDir() + "/content_style2.css");
        if (!assetFile.exists()) {
            OpenApiUtils.copyAsset(this.baseContext, "content_style2.css",
                    null, "content_style2.css", null);
        }

        assetFile = new File(this.baseContext.getFilesDir() + "/content_style.css");
        if (!assetFile.exists()) {
            OpenApiUtils.copyAsset(this.baseContext, "content_style.css",
                    null, "content_style.css", null);
        }

        assetFile = new File(this.baseContext.getFilesDir() + "/tos_lang.js");
        if (!assetFile.exists()) {
            OpenApiUtils.copyAsset(this.baseContext, "tos_lang.js", null,
                    "tos_lang.js", null);
        }

        assetFile = new File(this.baseContext.getFilesDir() + "/privacy_lang.js");
        if (!assetFile.exists()) {
            OpenApiUtils.copyAsset(this.baseContext, "privacy_lang.js",
                    null, "privacy_lang.js", null);
        }

        assetFile = new File(this.baseContext.getFilesDir() + "/loadLang.js");
        if (!assetFile.exists()) {
            OpenApiUtils.copyAsset(this.baseContext, "loadLang.js", null,
                    "loadLang.js", null);
        }

        // Chinese is split by region: country CN gives zh_CN, and any other country, including
        // none, gives zh_TW. Every other language passes through bare, for example en.
        String language = Locale.getDefault().getLanguage();
        if (language.equals((new Locale("zh")).getLanguage())) {
            final String country = Locale.getDefault().getCountry();
            if (country.equals("CN")) {
                language = language + "_" + country;
            } else {
                language = language + "_TW";
            }
        }

        // A plain file path with a query, for example <filesDir>/Tou and Pp.html?lang=zh_CN, which
        // WebViewLoader loads on the UI thread.
        final String pageUrl = this.baseContext.getFilesDir() + "/" + this.touPpFileName + "?lang=" + language;
        this.runOnUiThread(new WebViewLoader(this, pageUrl, 1));
    }

    public final void goToMain() {
        final Intent intent = new Intent();
        intent.setClass(this, Main2Activity.class);
        this.startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so pressing back on
        // the main screen does not return here.
        this.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 98 schedules a TaskRunnable 500 ms later, on a Handler tied to the current
        // thread's looper.
        if (requestCode == 98) {
            (new Handler()).postDelayed(new TaskRunnable(this, 12), 500L);
        } else if (requestCode == 10024) {
            // Request 10024 is the settings resolution started in onResult: accepting it goes to
            // the main screen, and declining closes the activity.
            if (resultCode == RESULT_OK) {
                this.goToMain();
            } else {
                this.finish();
            }
        }

    }

    /**
     * Left empty because the settings call is enqueued directly in checkLocationSettings, not on
     * connect.
     */
    @Override
    public final void onConnected(final Bundle bundle) {

    }

    @Override
    public final void onConnectionFailed(final ConnectionResult connectionResult) {
        Objects.toString(connectionResult);
        // A failed connection does not block startup; the user still reaches the main screen.
        this.goToMain();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492896);
        this.baseContext = this.getBaseContext();
        FirebaseApp.initializeApp(this);
        CommonUtils.applyEdgeToEdge(findViewById(2131297342));

        this.webView = this.findViewById(2131297419);
        // File access lets the page load from the internal-storage path that loadTouPage builds;
        // JavaScript is needed by the page's scripts and by the bridge below.
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        WebSettings webSettings = this.webView.getSettings();
        // LOAD_NO_CACHE makes the WebView fetch its resources again instead of reading them from
        // its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.webView.setVerticalScrollBarEnabled(false);

        final WebView targetWebView = this.webView;
        final ActivityHolder activityHolder = new ActivityHolder(this);
        final PolicyJsInterface jsInterface = new PolicyJsInterface();
        jsInterface.host = activityHolder;
        // Page scripts reach this object as HtmlFirstViewer; its host is an ActivityHolder
        // wrapping this activity.
        targetWebView.addJavascriptInterface(jsInterface, "HtmlFirstViewer");
        this.webView.setWebViewClient(new FaqWebViewClient(this, 0));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.agreeButton = this.findViewById(2131296848);
        // Starts disabled; its clicks go to a ClickHandler bound to this activity.
        this.agreeButton.setEnabled(false);
        this.agreeButton.setOnClickListener(new app.presenters.ClickHandler(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Hides the views and blanks the page before stopping and destroying the WebView, then
        // drops the reference so a repeated call skips this block.
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            this.agreeButton.setVisibility(View.GONE);
            this.webView.loadUrl("");
            this.webView.stopLoading();
            this.webView.destroy();
            this.webView = null;
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 99:
                // Request 99: a granted first result continues to the location settings check.
                // Anything else, including the empty array that a cancelled request gives, opens
                // LocationPermissionActivity and closes this screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.checkLocationSettings();
                } else {
                    this.startActivity(
                            new Intent(this, LocationPermissionActivity.class));
                    this.finish();
                }

                return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        (new SettingsTask(this, 0)).start();
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
