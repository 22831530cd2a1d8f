package app.signin2;

import app.account.AccountFragment;
import app.account.DialogShowRunnable;

import app.activities.BaseFragment;

import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.solbelor.SignInResultListener;

import analytics.AnalyticsFlags;
import analytics.AnalyticsHost;
import analytics.AnalyticsLog;
import analytics.AnalyticsPrefs;
import analytics.DeviceSettingsFragment;
import analytics.EventLogger;
import analytics.NetworkTask;
import analytics.ProgressTimerTask;
import analytics.SessionTracker;

import app.num.http.Data.RecordData;

import async.CompletedCallback;
import async.ConnectCallback;

import callbacks.DataCallback;

import app.check.CommonUtils;
import app.keyboard.LayoutCallback;

import common.AuthFlow;
import common.ClickHandler;
import common.ConcatHelper;

import content.ContentInfoBuilder;
import content.ContentInfoHelper;
import content.ContentInfoWrapper;

import headers.HeaderValues;

import app.api.HnapSession;

import http.RequestError;

import clearable.ClearListener;

import net.AsyncSocket;

import networkmap.OnNetworkClickListener;

import app.openapi2.OpenApiHelper;

import app.router.ui.ClientListFragment2;
import app.router.ui.ItemActionHandler;
import app.router.ui.ItemActionListener;
import app.router.ui.MenuClickListener;
import routerui.OperationModeFragment;
import app.router.ui.PrivacySettingsFragment;
import app.router.ui.RouterHomeFragment;
import app.router.ui.ScheduleEditorFragment;
import app.router.ui.UiTask;

import app.device.session.NavigationClickListener;
import session.RefreshListener;
import app.device.session.RouterStore;
import app.device.session.UiActionThread;

import app.dialogs.SettingsTask;

import app.signup.ActionRunner;
import app.signup.AppStoreOpener;
import signup.EmailSignUpFragment;
import app.signup.FotaCheckFragment;
import app.signup.LoginOptionsFragment;
import app.signup.PromoClickHandler;
import signup.Refreshable;
import app.signup.RegisterFragment;

import state.ConnectionListener;

import strategy.DefaultStrategy;
import strategy.NoOpStrategy;
import strategy.Strategy;
import strategy.StrategyFactory;

import support.CredentialStore;
import app.dialog.timeout.TimeoutCallback;

import tasks.DeviceFragment;
import tasks.dispatch.DispatchTask;
import tasks.ProxyConnector;

import ui.PageFragment;
import ui.SelectionListener;

import wifi.WifiConnector;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.activity.Main2Activity;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;

import org.json.JSONException;

/**
 * One class that serves many unrelated callback roles; kind and the runtime type of target decide
 * which methods are valid, and calling a method for another role fails with a ClassCastException.
 */
public final class AppHelper implements LayoutCallback, CompletedCallback, SelectionListener, ProgressTimerTask, NetworkTask, ContentInfoBuilder, ClearListener, SignInResultListener, ConnectionListener, StrategyFactory, Refreshable, TimeoutCallback, ItemActionListener, RefreshListener, OnNetworkClickListener, DataCallback {
    public static AppHelper instance;
    public Object target;
    public final int kind;

    public AppHelper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public AppHelper(int i) {
        this.kind = i;
    }

    /**
     * Kind 11 wraps a content-info builder for the given clip data and source.
     */
    public AppHelper(ClipData clipData, int i) {
        this.kind = 11;
        this.target = ContentInfoHelper.newBuilder(clipData, i);
    }

    /**
     * Kind 3 holds a map of header values keyed by lower-cased name; toString then renders them as
     * a header block.
     */
    public AppHelper() {
        this.kind = 3;
        this.target = new DeviceFragment();
    }

    @Override
    public void onItemClicked(int i) {
        ((ClientListFragment2) this.target).itemClickListener.onItemClick(null, null, i, 2131296513L);
    }

    /**
     * Keys are lower-cased with Locale.US so lookups ignore case, while the first spelling seen is
     * kept for output. For example, adding "Content-Type" and then "content-type" stores both
     * values under "content-type" and prints both lines as "Content-Type".
     */
    public void addHeader(String name, String value) {
        String lowerCase = name.toLowerCase(Locale.US);
        AbstractMap map = (DeviceFragment) this.target;
        List list = (List) map.get(lowerCase);
        if (list == null) {
            list = new HeaderValues();
            map.put(lowerCase, list);
        }
        list.add(value);
        HeaderValues values = (HeaderValues) map.get(lowerCase);
        // originalName is set only once, under the list's own lock, so later spellings never
        // replace it.
        synchronized (values) {
            if (values.originalName == null) {
                values.originalName = name;
            }
        }
    }

    public String getHeader(String name) {
        String lowerCase = name.toLowerCase(Locale.US);
        List list = (List) ((DeviceFragment) this.target).get(lowerCase);
        // An empty value list is treated like a missing header; only the first value is returned.
        return (list == null || list.size() == 0) ? null : (String) list.get(0);
    }

    public void setHeader(String name, String value) {
        // A CR or LF in a value is rejected because it would start a new header line in the
        // rendered block.
        if (value != null && (value.contains("\n") || value.contains("\r"))) {
            throw new IllegalArgumentException("value must not contain a new line or line feed");
        }
        String lowerCase = name.toLowerCase(Locale.US);
        DeviceFragment headerBlock = (DeviceFragment) this.target;
        headerBlock.getClass();
        // Setting a header replaces every earlier value, unlike addHeader, which appends.
        List list = new HeaderValues();
        list.add(value);
        headerBlock.put(lowerCase, list);
        HeaderValues values = (HeaderValues) headerBlock.get(lowerCase);
        synchronized (values) {
            if (values.originalName == null) {
                values.originalName = name;
            }
        }
    }

    public String prependLine(String line) {
        // The given line goes before the headers, e.g. a status or request line, followed by CRLF.
        return buildHeaderBlock().insert(0, line + "\r\n").toString();
    }

    /**
     * Each value becomes its own "Name: value" line, and a blank CRLF line ends the block. An
     * empty map gives just "\r\n".
     */
    public StringBuilder buildHeaderBlock() {
        StringBuilder stringBuilder = new StringBuilder(256);
        for (String key : (Set<String>) ((DeviceFragment) this.target).keySet()) {
            HeaderValues values = (HeaderValues) ((DeviceFragment) this.target).get(key);
            for (String value : (Iterable<String>) values) {
                String name;
                synchronized (values) {
                    name = values.originalName;
                }
                ConcatHelper.appendAll(stringBuilder, name, ": ", value, "\r\n");
            }
        }
        return stringBuilder.append("\r\n");
    }

    /**
     * The storage lock is taken inside the instance monitor, so clearing cannot overlap other
     * users of the same lock.
     */
    public synchronized void clearStorage() {
        EmailLoginFragment emailLoginFragment = (EmailLoginFragment) this.target;
        emailLoginFragment.lock.lock();
        try {
            emailLoginFragment.prefs.edit().clear().apply();
        } finally {
            emailLoginFragment.lock.unlock();
        }
    }

    /**
     * Lazily creates the process-wide helper backed by the application context. Stored sign-in
     * options are only parsed here; a parse failure does not stop creation.
     */
    public static synchronized AppHelper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        AppHelper result;
        synchronized (AppHelper.class) {
            if (AppHelper.instance == null) {
                AppHelper helper = new AppHelper(0);
                EmailLoginFragment storage = EmailLoginFragment.getInstance(applicationContext);
                helper.target = storage;
                storage.load();
                String accountId = storage.getValue("defaultGoogleSignInAccount");
                // Options are stored under a key derived from the default account id, so they are
                // looked up only when that id is present.
                if (!TextUtils.isEmpty(accountId)) {
                    String optionsJson = storage.getValue(EmailLoginFragment.keyFor("googleSignInOptions", accountId));
                    if (optionsJson != null) {
                        try {
                            GoogleSignInOptions.P(optionsJson);
                        } catch (JSONException e) {
                            // stored options that cannot be parsed are ignored
                        }
                    }
                }
                AppHelper.instance = helper;
            }
            result = AppHelper.instance;
        }
        return result;
    }

    private final void ignoreError(RequestError error) {
    }

    @Override
    public void onItemSelected(int i) {
        ((ClientListFragment2) this.target).showLoading("");
        new UiActionThread(i, 1, this).start();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void setFlags(int i) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new ClickHandler(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void onCompleted(Exception exception) {
        j1_2 connection = (j1_2) this.target;
        // A socket that closed with no error is still reported as a failure, so the connect
        // callback never receives a closed socket with a null error.
        if (!((AsyncSocket) connection.c).isOpen() && exception == null) {
            exception = new IOException("socket closed before proxy connect response");
        }
        ((ConnectCallback) ((ProxyConnector) connection.d).callback).onConnectCompleted(exception, (AsyncSocket) connection.c);
    }

    /**
     * After a session timeout, a new session starts here only when the process importance is 100,
     * i.e. the foreground.
     */
    public void checkForeground() {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.assertOnWorker();
        AnalyticsHost host = (AnalyticsHost) tracker.host;
        AnalyticsPrefs prefs = host.prefs;
        AnalyticsHost.checkPrefs(prefs);
        host.clock.getClass();
        if (prefs.hasSessionTimedOut(System.currentTimeMillis())) {
            prefs = host.prefs;
            AnalyticsHost.checkPrefs(prefs);
            prefs.newSessionFlag.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                AnalyticsLog log = host.logger;
                AnalyticsHost.checkLogger(log);
                log.debug.log("Detected application was in foreground");
                host.clock.getClass();
                startSession(System.currentTimeMillis(), false);
            }
        }
    }

    /**
     * The activity time is recorded before the new-session flag is checked, so the session that
     * starts uses this timestamp.
     */
    public void updateSession(long timeMillis, boolean addAibParam) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.assertOnWorker();
        tracker.assertInitialized();
        Object obj = tracker.host;
        AnalyticsPrefs prefs = ((AnalyticsHost) obj).prefs;
        AnalyticsHost.checkPrefs(prefs);
        // A timeout only marks that a new session is needed; the session itself starts further
        // down.
        if (prefs.hasSessionTimedOut(timeMillis)) {
            prefs = ((AnalyticsHost) obj).prefs;
            AnalyticsHost.checkPrefs(prefs);
            prefs.newSessionFlag.set(true);
        }
        prefs = ((AnalyticsHost) obj).prefs;
        AnalyticsHost.checkPrefs(prefs);
        prefs.lastActivityTime.set(timeMillis);
        prefs = ((AnalyticsHost) obj).prefs;
        AnalyticsHost.checkPrefs(prefs);
        if (prefs.newSessionFlag.get()) {
            startSession(timeMillis, addAibParam);
        }
    }

    public void startSession(long timeMillis, boolean addAibParam) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.assertOnWorker();
        Object obj = tracker.host;
        if (((AnalyticsHost) obj).isEnabled()) {
            AnalyticsPrefs prefs = ((AnalyticsHost) obj).prefs;
            AnalyticsHost.checkPrefs(prefs);
            prefs.lastActivityTime.set(timeMillis);
            ((AnalyticsHost) obj).clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            AnalyticsLog log = ((AnalyticsHost) obj).logger;
            AnalyticsHost.checkLogger(log);
            log.debug.logValue(Long.valueOf(elapsedRealtime), "Session started, time");
            // The session id is the start time in whole seconds, e.g. 1700000123456 ms gives
            // 1700000123.
            long sessionId = timeMillis / 1000;
            EventLogger eventLogger = ((AnalyticsHost) obj).eventLogger;
            AnalyticsHost.checkEventLogger(eventLogger);
            eventLogger.setUserProperty(timeMillis, Long.valueOf(sessionId), "auto", "_sid");
            prefs = ((AnalyticsHost) obj).prefs;
            AnalyticsHost.checkPrefs(prefs);
            // The flag is cleared before the start events are logged, so later updates do not
            // start the same session again.
            prefs.newSessionFlag.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            // _aib is added only when both the feature flag and the caller ask for it.
            if (((AnalyticsHost) obj).config.isFeatureEnabled(null, AnalyticsFlags.addAibToSession) && addAibParam) {
                bundle.putLong("_aib", 1);
            }
            eventLogger = ((AnalyticsHost) obj).eventLogger;
            AnalyticsHost.checkEventLogger(eventLogger);
            eventLogger.logEvent("auto", "_s", bundle, timeMillis);
            ((i3_2) h3_2.c.b.zza()).getClass();
            if (((AnalyticsHost) obj).config.isFeatureEnabled(null, AnalyticsFlags.addReferrerToSession)) {
                AnalyticsPrefs referrerPrefs = ((AnalyticsHost) obj).prefs;
                AnalyticsHost.checkPrefs(referrerPrefs);
                String referrer = referrerPrefs.sessionReferrer.get();
                // The referrer event is logged only when a referrer is stored.
                if (!TextUtils.isEmpty(referrer)) {
                    Bundle referrerBundle = new Bundle();
                    referrerBundle.putString("_ffr", referrer);
                    EventLogger referrerLogger = ((AnalyticsHost) obj).eventLogger;
                    AnalyticsHost.checkEventLogger(referrerLogger);
                    referrerLogger.logEvent("auto", "_ssr", referrerBundle, timeMillis);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        ((ScheduleEditorFragment) this.target).setOverlayVisible(z);
    }

    @Override
    public void onClear() {
        switch (this.kind) {
            case 13: {
                RegisterFragment registerFragment = (RegisterFragment) this.target;
                // Input type 4080 is treated as the visible state and 129 as the masked state; any
                // other type switches to 4080.
                if (registerFragment.passwordInput.getInputType() == 4080) {
                    registerFragment.passwordInput.setInputType(129);
                    return;
                } else {
                    registerFragment.passwordInput.setInputType(4080);
                    return;
                }
            }
            default: {
                EmailSignUpFragment signUpFragment = (EmailSignUpFragment) this.target;
                if (signUpFragment.passwordField.getInputType() == 4080) {
                    signUpFragment.passwordField.setInputType(129);
                    return;
                } else {
                    signUpFragment.passwordField.setInputType(4080);
                    return;
                }
            }
        }
    }

    @Override
    public void onEvent(String origin, Bundle bundle) {
        // Only events with an empty origin are logged, as _err; anything else is rejected as a
        // client-side call.
        if (TextUtils.isEmpty(origin)) {
            EventLogger eventLogger = (EventLogger) this.target;
            ((AnalyticsHost) eventLogger.host).clock.getClass();
            eventLogger.logEventFull("auto", "_err", bundle, true, true, System.currentTimeMillis());
            return;
        }
        ((EventLogger) this.target).getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }

    @Override
    public void onSignInSuccess(String idToken, String account) {
        switch (this.kind) {
            case 15:
                // When the account value is invalid, an error dialog is shown and the user is
                // signed out, so no half-finished social login is left.
                if (CommonUtils.isValid(account)) {
                    LoginOptionsFragment loginOptionsFragment = (LoginOptionsFragment) this.target;
                    loginOptionsFragment.showLoading("");
                    loginOptionsFragment.token = account;
                    Log.d("RD", "googleSignInAccount.getIdToken(): <redacted>");
                    loginOptionsFragment.email = "google";
                    // The id token is passed in the password field, and "google" in the email
                    // field marks the login as a social login.
                    loginOptionsFragment.password = idToken;
                    loginOptionsFragment.referralCode = null;
                    loginOptionsFragment.startLogin();
                    return;
                }
                ((LoginOptionsFragment) this.target).showErrorDialog(((LoginOptionsFragment) this.target).getString(2131691522), ((LoginOptionsFragment) this.target).getString(2131690624));
                ((LoginOptionsFragment) this.target).socialLoginHelper.signOut();
                return;
            default:
                ((RouterHomeFragment) this.target).loadingIndicator.hide();
                return;
        }
    }

    @Override
    public Strategy getStrategy(int i) {
        // Strategy 5 always gets the no-op strategy; every other id shares one lazily created
        // default strategy.
        if (i == 5) {
            return NoOpStrategy.INSTANCE;
        }
        if (((DefaultStrategy) this.target) == null) {
            this.target = new DefaultStrategy();
        }
        return (DefaultStrategy) this.target;
    }

    @Override
    public void onNetworkResult(String url, int status, IOException exception, byte[] body, Map headers) {
        ((DeviceSettingsFragment) this.target).handleNetworkResult(url, status, exception, body, headers);
    }

    @Override
    public void onTimeout() {
        BaseFragment baseFragment = (BaseFragment) ((DispatchTask) this.target).owner;
        // The toolbar holder is cleared before the dialog is shown.
        baseFragment.toolbarHolder = null;
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.iconResId = 2131689827;
        dialogBuilder.themeResId = 2131689994;
        dialogBuilder.positiveListener = new NavigationClickListener(3, baseFragment);
        dialogBuilder.show(baseFragment.requireContext());
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                return buildHeaderBlock().toString();
            case 4:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(super.toString());
                stringBuilder.append("{fragment=");
                stringBuilder.append((PageFragment) this.target);
                stringBuilder.append("}");
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void checkAppVersion(Object obj) {
        switch (this.kind) {
            case 16: {
                // A result that is not a RecordData is ignored.
                if (!(obj instanceof RecordData)) {
                    String.valueOf(obj);
                    return;
                }
                int currentMajor;
                int currentMinor;
                int currentPatch;
                int promoMajor;
                int promoMinor;
                int promoPatch;
                String promoVersion;
                boolean updateAvailable;
                try {
                    PackageInfo packageInfo = KomfyApplication.appContext.getPackageManager().getPackageInfo(KomfyApplication.appContext.getPackageName(), 0);
                    RecordData recordData = (RecordData) obj;
                    // The version name is read as "major.minor.patch" before the first space; a
                    // name with fewer parts throws rather than returning.
                    currentMajor = Integer.parseInt(packageInfo.versionName.split(" ")[0].split("\\.")[0]);
                    currentMinor = Integer.parseInt(packageInfo.versionName.split(" ")[0].split("\\.")[1]);
                    currentPatch = Integer.parseInt(packageInfo.versionName.split(" ")[0].split("\\.")[2]);
                    promoMajor = Integer.parseInt(recordData.promoMajor);
                    promoMinor = Integer.parseInt(recordData.promoMinor);
                    promoPatch = Integer.parseInt(recordData.promoPatch);
                    promoVersion = String.format("%d.%d.%d", new Object[]{Integer.valueOf(promoMajor), Integer.valueOf(promoMinor), Integer.valueOf(promoPatch)});
                    int latestMajor = Integer.parseInt(recordData.latestMajor);
                    int latestMinor = Integer.parseInt(recordData.latestMinor);
                    int latestPatch = Integer.parseInt(recordData.latestPatch);
                    // Versions are compared field by field in order: major, then minor, then
                    // patch. For example, 2.3.0 against an installed 2.2.9 is an update.
                    updateAvailable = latestMajor > currentMajor || (latestMajor == currentMajor && (latestMinor > currentMinor || (latestMinor == currentMinor && latestPatch > currentPatch)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                ClickHandler clickHandler = (ClickHandler) this.target;
                // An available update takes priority; when one exists, the promotion dialog is
                // never shown.
                if (updateAvailable) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.iconResId = 2131689524;
                    dialogBuilder.themeResId = 2131689546;
                    dialogBuilder.positiveListener = new AppStoreOpener(this, 0);
                    dialogBuilder.limit = -1;
                    dialogBuilder.cancelable = true;
                    dialogBuilder.show(((FotaCheckFragment) clickHandler.value).getActivity());
                    return;
                }
                Context context = ((FotaCheckFragment) clickHandler.value).getActivity();
                int i = RouterStore.selectedIndex;
                // the promotion is shown once per promoted version and only when it is newer than the installed app
                if (context.getSharedPreferences("APP_PROMO_VERSION", 0).getString("APP_PROMO_VERSION", "").compareTo(promoVersion) == 0
                        || !(promoMajor > currentMajor || (promoMajor == currentMajor && (promoMinor > currentMinor || (promoMinor == currentMinor && promoPatch > currentPatch))) || updateAvailable)) {
                    return;
                }
                AlertBuilder alertBuilder = new AlertBuilder();
                alertBuilder.width = 2131689516;
                alertBuilder.height = 2131690429;
                alertBuilder.padding = 2131689521;
                // The promotion handler receives the version text, which is compared with
                // APP_PROMO_VERSION later so the promotion is not repeated.
                alertBuilder.positiveListener = new PromoClickHandler(this, 0, promoVersion);
                alertBuilder.negativeListener = new AppStoreOpener(this, 1);
                alertBuilder.limit = 50;
                alertBuilder.cancelable = true;
                alertBuilder.show(((FotaCheckFragment) clickHandler.value).getActivity());
                return;
            }
            default: {
                Integer integer = (Integer) obj;
                ((PrivacySettingsFragment) ((ActionRunner) ((AuthFlow) this.target).runner).owner).reloadSettings();
                return;
            }
        }
    }

    @Override
    public void onFailure(RequestError error) {
        // Kind 16 ignores failures; other kinds reload the settings just as they do on success.
        switch (this.kind) {
            case 16:
                break;
            default:
                ((PrivacySettingsFragment) ((ActionRunner) ((AuthFlow) this.target).runner).owner).reloadSettings();
                break;
        }
    }

    @Override
    public void onCancel() {
        switch (this.kind) {
            case 15:
                ((LoginOptionsFragment) this.target).showErrorDialog(((LoginOptionsFragment) this.target).getString(2131691522), ((LoginOptionsFragment) this.target).getString(2131691540));
                return;
            default:
                ((RouterHomeFragment) this.target).loadingIndicator.hide();
                return;
        }
    }

    @Override
    public void refresh() {
        AccountFragment accountFragment = (AccountFragment) this.target;
        accountFragment.getClass();
        try {
            // Credentials are cleared only when a token is present; any failure here is logged and
            // the logout continues.
            if (((Main2Activity) accountFragment.getActivity()).dataHolder != null) {
                OpenApiHelper openApiHelper = (OpenApiHelper) ((Main2Activity) accountFragment.getActivity()).dataHolder.controllers.get("OpenApiCtrl");
                if (openApiHelper != null && openApiHelper.accountInfo != null && openApiHelper.accountInfo.accessToken != null) {
                    openApiHelper.accountInfo.reset();
                    CredentialStore.reset(accountFragment.getActivity(), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        accountFragment.uiHandler.post(new DialogShowRunnable(accountFragment, 1));
        accountFragment.apiController.removeListener(accountFragment);
        // Which page follows the logout depends on this check: the main home page after resetting
        // the session, or exiting the current page.
        if (android.support.v4.media.session.a_2.o()) {
            HnapSession.getInstance().clear();
            accountFragment.openPage("MainHome");
        } else {
            accountFragment.exitPage();
        }
    }

    @Override
    public void onConfirmed() {
        switch (this.kind) {
            case 25: {
                DispatchTask target = (DispatchTask) this.target;
                SettingsTask settingsTask = (SettingsTask) target.owner;
                ((MenuClickListener) settingsTask.target).fragment.applyExtenderWiFi((ExtenderWiFiObj) target.argument);
                android.support.v4.media.session.a_2.D(((MenuClickListener) settingsTask.target).fragment, new ItemActionHandler(this, 3));
                return;
            }
            default: {
                DispatchTask modeTask = (DispatchTask) ((UiTask) this.target).target;
                // The connection uses the stored 2.4 GHz SSID and key of the selected device.
                WifiConnector.connect(((OperationModeFragment) modeTask.owner).getActivity(), RouterStore.getDevice().wLanRadioSettings24G.SSID, RouterStore.getDevice().wLanRadioSecurity24G.Key);
                ItemActionHandler handler = new ItemActionHandler(this, 6);
                android.support.v4.media.session.a_2.D((OperationModeFragment) modeTask.owner, handler);
                return;
            }
        }
    }
}
