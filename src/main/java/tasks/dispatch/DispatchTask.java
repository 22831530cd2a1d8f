package tasks.dispatch;

import app.analytics2.AppIdentity;
import app.analytics2.CheckedChangeHandler;
import app.analytics2.ClientDetailFragment;
import app.analytics2.ClientDialogFragment;
import app.analytics2.ComponentBase;
import app.analytics2.ConsentState;
import app.analytics2.DelayedTask;
import app.analytics2.DeviceSettingsFragment;
import app.analytics2.EventController;
import app.analytics2.EventInterceptor;
import app.analytics2.InstallReferrerConnection;
import app.analytics2.InstallReferrerHelper;
import app.analytics2.LifecycleComponent;
import app.analytics2.LogChannel;
import app.analytics2.LoggableId;
import app.analytics2.MainFragment2;
import app.analytics2.MeasurementConfig;
import app.analytics2.MeasurementFlags;
import app.analytics2.MeasurementLog;
import app.analytics2.MeasurementPreferences;
import app.analytics2.MeasurementRuntime;
import app.analytics2.MeasurementService;
import app.analytics2.MeasurementWorker;
import app.analytics2.ProgressUiUpdater;
import app.analytics2.PropertyRecord;
import app.analytics2.RuntimeConfig;
import app.analytics2.ScopedComponent;
import app.analytics2.ScreenInfo;
import app.analytics2.ServiceBinder;
import app.analytics2.ServiceConnector;
import app.analytics2.SettingsLoadThread;
import app.analytics2.StorageComponent;
import app.analytics2.StringPref;
import app.analytics2.ThreadCheck;
import app.analytics2.UploadComponent;

import app.router.ui.UiTask;
import app.router.ui.OperationModeFragment;
import app.router.ui.ApListFragment;
import app.router.ui.PolicyLoadTask;
import app.router.ui.TermsFragment2;
import app.router.ui.SearchListFragment2;
import app.router.ui.MenuClickListener;

import app.activities.BaseFragment;
import app.async.AsyncResult;
import app.async.AsyncResultImpl;
import app.async.CancelListener;
import app.async.CompleteListener;
import app.async.ContinuationListener;
import app.async.ExecutionFailure;
import app.async.ExecutorHolder;
import app.async.FailureListener;
import app.async.ListenerEntry;
import app.async.ResultContinuation;
import app.async.SuccessListener;
import app.device.session.HomeNavigationTask;
import app.device.session.RouterStore;
import app.dialogs.SettingsTask;
import app.executors.InlineExecutor;
import app.fonts.ClickHandler;
import app.platform.InstantAppCheck;
import app.platform.PackageAccess;
import app.queue.ItemQueue;
import app.queue.QueuedItem;
import app.schedule.ActionRunnable;
import app.comparators.MeasurementTask;
import app.comparators.ValueConsumer;
import app.signin2.AppHelper;
import app.api.HnapClient;
import app.clientlist.ApListAdapter;
import app.clientlist.ApStatus;
import app.dialog.timeout.DialogTimeoutController;
import app.dialog.timeout.TimeoutDialog;
import app.dialog.timeout.TimeoutCallback;
import app.widget.NavigationListener;
import rpc.messaging.EventInfoData;
import gmsclient.DialogHelper;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One Runnable that multiplexes unrelated jobs; kind picks the job in run(), and owner and
 * argument are cast to whatever that kind expects, so a mismatched pair fails with
 * ClassCastException only when run() executes.
 */
public final class DispatchTask implements Runnable {

    // --- Fields ---
    public final Object owner;
    public final int kind;
    public final Object argument;

    // --- Constructors ---

    public DispatchTask(InstallReferrerConnection owner, com.google.android.gms.internal.measurement.B_2 service, InstallReferrerConnection sameConnection) {
        super();
        this.kind = 6;
        this.owner = owner;
        this.argument = service;
    }

    public DispatchTask(Object owner, int kind, Object argument, boolean pooled) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    // Here the first parameter is the argument and the last one the owner.
    public DispatchTask(Object argument, int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    // --- Private helpers ---

    private final void runContinuation() {
        ContinuationListener listener = (ContinuationListener) this.owner;
        AsyncResult next;
        try {
            next = (AsyncResult) listener.continuation.then((AsyncResult) this.argument);
        } catch (ExecutionFailure failure) {
            if (failure.getCause() instanceof Exception) {
                listener.result.setError((Exception) failure.getCause());
                return;
            }
            listener.result.setError(failure);
            return;
        } catch (Exception e) {
            listener.result.setError(e);
            return;
        }

        // A continuation must return a result; null fails the chained listener instead of leaving
        // it waiting.
        if (next == null) {
            listener.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        // The listener is attached for success, failure and cancel on the inline executor, so the
        // outer result follows the inner one.
        InlineExecutor executor = ExecutorHolder.inline;
        next.addSuccessListener(executor, listener);
        next.addFailureListener(executor, listener);
        AsyncResultImpl impl = (AsyncResultImpl) next;
        ListenerEntry entry = new ListenerEntry(executor, (CancelListener) listener);
        impl.listeners.add(entry);
        impl.flushListeners();
    }

    private final void failTask() {
        // The listener is read and called under the entry's lock; a null listener means it was
        // removed and nothing is called.
        synchronized (((ListenerEntry) this.owner).handle) {
            FailureListener listener = (FailureListener) ((ListenerEntry) this.owner).listener;
            if (listener == null) {
                return;
            }

            Exception error = ((AsyncResult) this.argument).getError();
            // A failed result must carry an error; a null error fails this check before the
            // listener is called.
            DialogHelper.requireNonNull(error);
            listener.onFailure(error);
        }
    }

    private final void succeedTask() {
        synchronized (((ListenerEntry) this.owner).handle) {
            SuccessListener listener = (SuccessListener) ((ListenerEntry) this.owner).listener;
            if (listener == null) {
                return;
            }

            listener.onSuccess(((AsyncResult) this.argument).getValue());
        }
    }

    private final void runContinuationOnTask() {
        ListenerEntry entry = (ListenerEntry) this.owner;
        AsyncResult next;
        try {
            next = ((ResultContinuation) entry.handle).then(((AsyncResult) this.argument).getValue());
        } catch (ExecutionFailure failure) {
            if (failure.getCause() instanceof Exception) {
                entry.onFailure((Exception) failure.getCause());
                return;
            }
            entry.onFailure(failure);
            return;
        } catch (CancellationException e) {
            entry.notifyCanceled();
            return;
        } catch (Exception e) {
            entry.onFailure(e);
            return;
        }

        if (next == null) {
            entry.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        InlineExecutor executor = ExecutorHolder.inline;
        next.addSuccessListener(executor, entry);
        next.addFailureListener(executor, entry);
        AsyncResultImpl impl = (AsyncResultImpl) next;
        ListenerEntry cancelEntry = new ListenerEntry(executor, (CancelListener) entry);
        impl.listeners.add(cancelEntry);
        impl.flushListeners();
    }

    private final void runCallable() {
        AsyncResultImpl result = (AsyncResultImpl) this.argument;

        try {
            result.setValue(((Callable) this.owner).call());
        } catch (Exception e) {
            result.setError(e);
        } catch (Throwable e) {
            result.setError(new RuntimeException(e));
        }

        return;
    }

    private final void refreshAfterDelay() {
        // Blocks the calling thread for 5 seconds, so this kind must not run on the UI thread.
        SystemClock.sleep(5000L);

        androidx.fragment.app.Fragment fragment = (BaseFragment) this.argument;
        if (android.support.v4.media.session.a_2.g0(fragment.getContext())) {
            // No UI update happens when the fragment has no activity any more.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new HomeNavigationTask(this, 0));
            }

        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new HomeNavigationTask(this, 1));
            }

        }
    }

    private final void moveApToTop() {
        ApListFragment fragment = (ApListFragment) ((SettingsTask) this.owner).target;
        Iterator iterator = fragment.apList.iterator();
        int moved = 0;

        while (iterator.hasNext()) {
            APStatInfo info = (APStatInfo) iterator.next();
            if (info != null) {
                String ssid = info.SSID;
                String selected = (String) this.argument;
                // Only the first AP whose SSID matches is moved to index 0; the break prevents
                // modifying the list again during iteration.
                if (selected != null && ssid.equals(selected)) {
                    fragment.apList.remove(info);
                    fragment.apList.add(0, info);
                    moved = 1;
                    break;
                }
            }
        }

        ApListAdapter adapter = fragment.apAdapter;
        // The adapter list is rebuilt from scratch with null entries skipped, so adapter positions
        // may differ from apList positions.
        adapter.items = new ArrayList<>();
        adapter.selectedPosition = -1;
        Iterator infoIterator = fragment.apList.iterator();

        while (infoIterator.hasNext()) {
            APStatInfo info = (APStatInfo) infoIterator.next();
            if (info != null) {
                ApListAdapter listAdapter = fragment.apAdapter;
                listAdapter.items.add(new ApStatus(info));
            }
        }

        fragment.apAdapter.notifyChanged();
        // Selection is set after notifyChanged and only when an AP was moved; otherwise it stays
        // -1.
        if (moved != 0) {
            fragment.apAdapter.selectedPosition = 0;
        }

    }

    private final void loadFileUrl() {
        TermsFragment2 fragment = ((PolicyLoadTask) this.owner).owner;
        fragment.webView.loadUrl("file://" + (String) this.argument);
        fragment.finishLoading();
    }

    private final void reloadFileUrl() {
        TermsFragment2 fragment = ((PolicyLoadTask) this.owner).owner;
        fragment.webView.loadUrl("file://" + (String) this.argument);
        fragment.finishLoading();
    }

    private final void setErrorText() {
        ConfigItem item = (ConfigItem) this.owner;
        String message = (String) this.argument;
        // A null message hides the error line instead of showing empty text.
        if (message != null) {
            item.setErrorMessage(message);
            item.setErrorMessageVisible(true);
        } else {
            item.setErrorMessageVisible(false);
        }
    }

    private final void observeSource() {
        android.support.v4.media.session.a_2.B(((MenuClickListener) ((SettingsTask) this.owner).target).fragment, new AppHelper(this, 25));
    }

    private final void setStatusText() {
        SearchListFragment2 fragment = (SearchListFragment2) this.owner;
        String message = (String) this.argument;
        // Visibility 0 is VISIBLE and 8 is GONE; a null message hides the view.
        if (message != null) {
            fragment.messageView.setVisibility(0);
            fragment.messageView.setText(message);
        } else {
            fragment.messageView.setVisibility(8);
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((ClickDispatcher) this.argument).dispatch((ProfileClickListener2) this.owner);
                break;
            case 1:
                ((QueuedItem) this.argument).removed = true;
                ((ItemQueue) this.owner).items.remove((QueuedItem) this.argument);
                break;
            case 2:
                ((ValueAnimator) this.argument).start();
                ((ValueAnimator) this.owner).start();
                break;
            case 3: {
                NavigationListener listener = (NavigationListener) ((ClickHandler) this.argument).callback;

                if (listener != null) {
                    listener.applyTypeface((Typeface) this.owner);
                }
                break;
            }
            case 4:
                ((ValueConsumer) this.argument).accept(this.owner);
                break;
            case 5:
                ((ScopedComponent) this.argument).verifyState();
                if (!ThreadCheck.shouldRepost()) {
                    boolean wasScheduled;
                    // scheduledAt is cleared before execute() so a DelayedTask runs at most once
                    // per scheduling; a zero value means it was cancelled or already ran.
                    if (((DelayedTask) this.owner).scheduledAt != 0L) {
                        wasScheduled = true;
                    } else {
                        wasScheduled = false;
                    }

                    ((DelayedTask) this.owner).scheduledAt = 0L;
                    if (wasScheduled) {
                        ((DelayedTask) this.owner).execute();
                    }

                    return;
                }

                ((ScopedComponent) this.argument).getWorker().post(this);
                break;
            case 6: {
                InstallReferrerConnection connection = (InstallReferrerConnection) this.owner;
                com.google.android.gms.internal.measurement.B_2 service = (com.google.android.gms.internal.measurement.B_2) this.argument;
                MeasurementRuntime runtime = ((InstallReferrerHelper) connection.target).runtime;
                MeasurementWorker worker = runtime.worker;
                MeasurementRuntime.ensureReady(worker);
                worker.checkOnWorker();
                Bundle request = new Bundle();
                // The request bundle carries only the package name taken from the connection.
                request.putString("package_name", (String) connection.consumed);

                try {
                    com.google.android.gms.internal.firebase_auth_api.a_2 binder = (com.google.android.gms.internal.measurement.z_2) service;
                    Parcel data = binder.s0();
                    com.google.android.gms.internal.measurement.y_2.b(data, request);
                    Parcel reply = binder.u0(data, 1);
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.y_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        MeasurementLog log = runtime.log;
                        MeasurementRuntime.ensureReady(log);
                        log.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementLog log = runtime.log;
                    MeasurementRuntime.ensureReady(log);
                    String message = e.getMessage();
                    log.error.logArg(message, "Exception occurred while retrieving the Install Referrer");
                }

                MeasurementWorker workerAfter = runtime.worker;
                MeasurementRuntime.ensureReady(workerAfter);
                workerAfter.checkOnWorker();
                // This path always ends in IllegalStateException, after the referrer request has
                // been sent and any null response or exception logged.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 7: {
                MeasurementRuntime runtime = (MeasurementRuntime) this.owner;
                MeasurementWorker worker = runtime.worker;
                MeasurementRuntime.ensureReady(worker);
                worker.checkOnWorker();
                MeasurementConfig config = runtime.config;
                LifecycleComponent lifecycle = new LifecycleComponent(runtime);
                lifecycle.start();
                runtime.lifecycleComponent = lifecycle;
                RuntimeConfig runtimeConfig = (RuntimeConfig) this.argument;
                AppIdentity identity = new AppIdentity(runtime, runtimeConfig.version);
                identity.initialize();
                runtime.appIdentity = identity;
                StorageComponent storage = new StorageComponent(runtime);
                storage.initialize();
                runtime.storageComponent = storage;
                ServiceConnector connector = new ServiceConnector(runtime);
                connector.initialize();
                runtime.serviceConnector = connector;

                ProgressUiUpdater utils = runtime.utils;
                // Each component guards with its initialized flag; running kind 7 twice on the
                // same runtime throws here.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }

                utils.checkOnWorker();
                Random random = new SecureRandom();
                long randomId = random.nextLong();
                // SecureRandom is asked twice; a zero id after both tries is only logged and zero
                // is stored as the seed.
                if (randomId == 0L) {
                    randomId = random.nextLong();
                    if (randomId == 0L) {
                        MeasurementLog utilsLog = ((MeasurementRuntime) utils.runtime).log;
                        MeasurementRuntime.ensureReady(utilsLog);
                        utilsLog.internalWarning.log("Utils falling back to Random for random id");
                    }
                }

                utils.randomSeed.set(randomId);
                MeasurementRuntime utilsRuntime = (MeasurementRuntime) utils.runtime;
                // Every initialized component increments initializedCount; the total is compared
                // with componentCount further down.
                utilsRuntime.initializedCount.incrementAndGet();
                utils.initialized = true;

                MeasurementPreferences prefs = runtime.preferences;
                if (prefs.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }

                SharedPreferences opened = ((MeasurementRuntime) prefs.runtime).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                prefs.sharedPreferences = opened;
                prefs.hasBeenOpened = opened.getBoolean("has_been_opened", false);
                // has_been_opened keeps its value from before this start; the stored flag is set
                // to true only on the very first open.
                if (!prefs.hasBeenOpened) {
                    SharedPreferences.Editor editor = prefs.sharedPreferences.edit();
                    editor.putBoolean("has_been_opened", true);
                    editor.apply();
                }

                long monitorWindow = Math.max(0L, ((Long) MeasurementFlags.healthMonitorWindow.get(null)).longValue());
                CheckedChangeHandler healthMonitor = new CheckedChangeHandler();
                healthMonitor.owner = prefs;
                DialogHelper.requireNotEmpty("health_monitor");
                // The health monitor window is clamped at 0 by Math.max, so a zero or negative
                // flag value fails this argument check.
                DialogHelper.requireArgument(monitorWindow > 0L);
                healthMonitor.startKey = "health_monitor:start";
                healthMonitor.countKey = "health_monitor:count";
                healthMonitor.valueKey = "health_monitor:value";
                healthMonitor.maxDuration = monitorWindow;
                prefs.healthMonitor = healthMonitor;
                ((MeasurementRuntime) prefs.runtime).initializedCount.incrementAndGet();
                prefs.initialized = true;

                AppIdentity appIdentity = runtime.appIdentity;
                if (appIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }

                MeasurementRuntime identityRuntime = (MeasurementRuntime) appIdentity.runtime;
                Context context = identityRuntime.context;
                MeasurementConfig identityConfig = identityRuntime.config;
                String resourcePackage = identityRuntime.resourcePackage;
                String packageName = context.getPackageName();
                Context appContext = identityRuntime.context;
                PackageManager packageManager = appContext.getPackageManager();
                MeasurementLog log = identityRuntime.log;
                int versionCode = Integer.MIN_VALUE;
                String versionName = "Unknown";
                String installer = "unknown";
                if (packageManager == null) {
                    MeasurementRuntime.ensureReady(log);
                    LoggableId id = MeasurementLog.wrapId(packageName);
                    log.error.logArg(id, "PackageManager is null, app identity information might be inaccurate. appId");
                } else {
                    try {
                        installer = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException e) {
                        MeasurementRuntime.ensureReady(log);
                        LoggableId id = MeasurementLog.wrapId(packageName);
                        log.error.logArg(id, "Error retrieving app installer package name. appId");
                    }

                    // A null installer is recorded as manual_install and the Play Store installer
                    // as an empty string; any other name is kept.
                    if (installer == null) {
                        installer = "manual_install";
                    } else if ("com.android.vending".equals(installer)) {
                        installer = "";
                    }

                    String appName = "Unknown";
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                        if (packageInfo != null) {
                            CharSequence label = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            appName = !TextUtils.isEmpty(label) ? label.toString() : "Unknown";
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        MeasurementRuntime.ensureReady(log);
                        LoggableId id = MeasurementLog.wrapId(packageName);
                        log.error.logArgs(id, "Error retrieving package info. appId, appName", appName);
                    }
                }

                appIdentity.packageName = packageName;
                appIdentity.installerPackageName = installer;
                appIdentity.versionName = versionName;
                appIdentity.versionCode = versionCode;
                appIdentity.installTimestamp = 0L;
                String customAppId = identityRuntime.customAppId;
                boolean useCustomAppId;
                // A custom app id is only used when the origin is "am" and the id is non-empty.
                if (!TextUtils.isEmpty(customAppId) && "am".equals(identityRuntime.origin)) {
                    useCustomAppId = true;
                } else {
                    useCustomAppId = false;
                }

                int collectionState = identityRuntime.getCollectionState();
                // Only state 0 means collection is on; values 1 to 7 and anything higher only
                // choose the log message, and the default covers denied storage consent.
                switch (collectionState) {
                    case 0:
                        MeasurementRuntime.ensureReady(log);
                        log.debug.log("App measurement collection enabled");
                        break;
                    case 1:
                        MeasurementRuntime.ensureReady(log);
                        log.info.log("App measurement deactivated via the manifest");
                        break;
                    case 2:
                        MeasurementRuntime.ensureReady(log);
                        log.debug.log("App measurement deactivated via the init parameters");
                        break;
                    case 3:
                        MeasurementRuntime.ensureReady(log);
                        log.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                        break;
                    case 4:
                        MeasurementRuntime.ensureReady(log);
                        log.info.log("App measurement disabled via the manifest");
                        break;
                    case 5:
                        MeasurementRuntime.ensureReady(log);
                        log.debug.log("App measurement disabled via the init parameters");
                        break;
                    case 6:
                        MeasurementRuntime.ensureReady(log);
                        log.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                        break;
                    case 7:
                        MeasurementRuntime.ensureReady(log);
                        log.info.log("App measurement disabled via the global data collection setting");
                        break;
                    default:
                        MeasurementRuntime.ensureReady(log);
                        log.info.log("App measurement disabled due to denied storage consent");
                        break;
                }

                // The ids start empty so that a failed resource lookup leaves empty strings rather
                // than nulls.
                appIdentity.gmpAppId = "";
                appIdentity.admobAppId = "";
                appIdentity.gaAppId = "";
                if (useCustomAppId) {
                    appIdentity.admobAppId = customAppId;
                }

                try {
                    String gmpAppId = SettingsLoadThread.readGoogleAppId(appContext, resourcePackage);
                    appIdentity.gmpAppId = !TextUtils.isEmpty(gmpAppId) ? gmpAppId : "";
                    z3_2.a();
                    if (identityConfig.isFlagEnabled(null, MeasurementFlags.gaAppIdEnabled)) {
                        Resources resources = appContext.getResources();
                        if (TextUtils.isEmpty(resourcePackage)) {
                            resourcePackage = SettingsLoadThread.getResourcePackage(appContext);
                        }
                        String gaAppId = SettingsLoadThread.readResourceString(resources, "ga_app_id", resourcePackage);
                        appIdentity.gaAppId = !TextUtils.isEmpty(gaAppId) ? gaAppId : "";
                        // The AdMob id from resources replaces any custom id only when a GMP or GA
                        // id was found.
                        if (!TextUtils.isEmpty(gmpAppId) || !TextUtils.isEmpty(gaAppId)) {
                            appIdentity.admobAppId = SettingsLoadThread.readResourceString(resources, "admob_app_id", resourcePackage);
                        }
                    } else if (!TextUtils.isEmpty(gmpAppId)) {
                        appIdentity.admobAppId = SettingsLoadThread.readResourceString(appContext.getResources(), "admob_app_id",
                                TextUtils.isEmpty(resourcePackage) ? SettingsLoadThread.getResourcePackage(appContext) : resourcePackage);
                    }
                    if (collectionState == 0) {
                        MeasurementRuntime.ensureReady(log);
                        log.debug.logArgs(appIdentity.packageName, "App measurement enabled for app package, google app id",
                                TextUtils.isEmpty(appIdentity.gmpAppId) ? appIdentity.admobAppId : appIdentity.gmpAppId);
                    }
                } catch (IllegalStateException e) {
                    MeasurementRuntime.ensureReady(log);
                    LoggableId id = MeasurementLog.wrapId(packageName);
                    log.error.logArgs(id, "Fetching Google App Id failed with exception. appId", e);
                }

                appIdentity.safelistedEvents = null;
                DialogHelper.requireNotEmpty("analytics.safelisted_events");
                BaseBundle metadata = identityConfig.getMetadata();
                MeasurementRuntime configRuntime = (MeasurementRuntime) identityConfig.runtime;
                Integer arrayResource;
                if (metadata == null) {
                    MeasurementLog configLog = configRuntime.log;
                    MeasurementRuntime.ensureReady(configLog);
                    configLog.error.log("Failed to load metadata: Metadata bundle is null");
                    arrayResource = null;
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    arrayResource = metadata.getInt("analytics.safelisted_events");
                } else {
                    arrayResource = null;
                }

                List safelisted;
                if (arrayResource != null) {
                    try {
                        String[] stringArray = configRuntime.context.getResources().getStringArray(arrayResource);
                        if (stringArray != null) {
                            safelisted = Arrays.asList(stringArray);
                        } else {
                            safelisted = null;
                        }
                    } catch (Resources.NotFoundException e) {
                        MeasurementLog configLog = configRuntime.log;
                        MeasurementRuntime.ensureReady(configLog);
                        configLog.error.logArg(e, "Failed to load string array from metadata: resource not found");
                        safelisted = null;
                    }
                } else {
                    safelisted = null;
                }

                // The list is only taken when it is missing or every entry is a valid event name.
                boolean acceptList = true;
                if (safelisted != null) {
                    if (safelisted.size() == 0) {
                        MeasurementRuntime.ensureReady(log);
                        log.warning.log("Safelisted event list is empty. Ignoring");
                        acceptList = false;
                    } else {
                        Iterator iterator = safelisted.iterator();
                        while (iterator.hasNext()) {
                            String eventName = (String) iterator.next();
                            ProgressUiUpdater validator = identityRuntime.utils;
                            MeasurementRuntime.ensureStarted(validator);
                            if (!validator.isValidName("safelisted event", eventName)) {
                                acceptList = false;
                                break;
                            }
                        }
                    }
                }
                if (acceptList) {
                    appIdentity.safelistedEvents = safelisted;
                }

                if (packageManager != null) {
                    appIdentity.instantApp = InstantAppCheck.isInstantApp(appContext) ? 1 : 0;
                } else {
                    appIdentity.instantApp = 0;
                }

                identityRuntime.initializedCount.incrementAndGet();
                appIdentity.initialized = true;

                MeasurementLog runtimeLog = runtime.log;
                MeasurementRuntime.ensureReady(runtimeLog);
                config.getGmpVersion();
                // The logged version is a fixed constant; the result of getGmpVersion() is not
                // used.
                Long version = 46000L;
                LogChannel info = runtimeLog.info;
                info.logArg(version, "App measurement initialized, version");
                MeasurementRuntime.ensureReady(runtimeLog);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String debugPackage = identity.getAppPackage();
                if (TextUtils.isEmpty(runtime.customAppId)) {
                    if (TextUtils.isEmpty(debugPackage) ? false : utilsRuntime.config.getProperty("debug.firebase.analytics.app").equals(debugPackage)) {
                        MeasurementRuntime.ensureReady(runtimeLog);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        MeasurementRuntime.ensureReady(runtimeLog);
                        String suffix = String.valueOf(debugPackage);
                        info.log(suffix.length() != 0
                                ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(suffix)
                                : new String("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "));
                    }
                }

                MeasurementRuntime.ensureReady(runtimeLog);
                runtimeLog.verbose.log("Debug-level message logging enabled");
                int componentCount = runtime.componentCount;
                AtomicInteger initializedCount = runtime.initializedCount;
                // A mismatch is only logged; startup continues and the runtime is still marked
                // initialized.
                if (componentCount != initializedCount.get()) {
                    MeasurementRuntime.ensureReady(runtimeLog);
                    Integer expected = runtime.componentCount;
                    Integer actual = initializedCount.get();
                    runtimeLog.error.logArgs(expected, "Not all components initialized", actual);
                }

                runtime.initialized = true;

                com.google.android.gms.internal.measurement.Q_2 initParams = runtimeConfig.initParams;
                MeasurementWorker consentWorker = runtime.worker;
                MeasurementRuntime.ensureReady(consentWorker);
                consentWorker.checkOnWorker();
                MeasurementRuntime.ensureStarted(prefs);
                ConsentState consent = prefs.getConsent();
                prefs.checkOnWorker();
                SharedPreferences sharedPreferences = prefs.getPreferences();
                int consentSource = 100;
                int storedSource = sharedPreferences.getInt("consent_source", 100);
                Boolean allowAdStorage = config.getMetadataBoolean("google_analytics_default_allow_ad_storage");
                Boolean allowAnalyticsStorage = config.getMetadataBoolean("google_analytics_default_allow_analytics_storage");
                long startTime = runtime.startTime;
                EventController controller = runtime.eventController;
                ConsentState newConsent;
                // Manifest defaults win only when at least one of the two metadata flags is
                // present and the stored consent_source is at least -10; otherwise the stored
                // source decides whether the state is reset or taken from init parameters.
                if (allowAdStorage == null && allowAnalyticsStorage == null || !(-10 <= prefs.getPreferences().getInt("consent_source", 100))) {
                    boolean noAppId = TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId());
                    ConsentState unset = ConsentState.UNSET;
                    // A stored source of 0, 10, 30 or 40 with a non-empty GMP app id resets
                    // consent to UNSET at source -10, and nothing else is applied in this branch.
                    if (!noAppId && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                        MeasurementRuntime.ensureActive(controller);
                        controller.setConsent(unset, -10, startTime);
                        newConsent = null;
                    } else {
                        ((l3) k3_2.c.b.zza()).getClass();
                        if ((!config.isFlagEnabled(null, MeasurementFlags.consentFromParams) || TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId())) && initParams != null) {
                            BaseBundle paramsBundle = initParams.j;
                            // Init-parameter consent is only taken when the stored source is 30 or
                            // higher, so it never overrides a source with a lower value.
                            if (paramsBundle != null && 30 <= prefs.getPreferences().getInt("consent_source", 100)) {
                                newConsent = new ConsentState(ConsentState.parse(paramsBundle.getString("ad_storage")),
                                        ConsentState.parse(paramsBundle.getString("analytics_storage")));
                                // An all-UNSET result from the init parameters is dropped rather
                                // than stored, leaving consent_source at its default of 100.
                                if (!newConsent.equals(unset)) {
                                    consentSource = 30;
                                } else {
                                    newConsent = null;
                                }
                            } else {
                                newConsent = null;
                            }
                        } else {
                            newConsent = null;
                        }
                    }
                } else {
                    newConsent = new ConsentState(allowAdStorage, allowAnalyticsStorage);
                    consentSource = -10;
                }

                if (newConsent != null) {
                    MeasurementRuntime.ensureActive(controller);
                    controller.setConsent(newConsent, consentSource, startTime);
                    consent = newConsent;
                }

                MeasurementRuntime.ensureActive(controller);
                controller.applyConsent(consent);
                ClientDetailFragment firstOpen = prefs.firstOpenTime;
                // A zero first-open time means it was never set, so the start time is stored as
                // first open.
                if (firstOpen.get() == 0L) {
                    MeasurementRuntime.ensureReady(runtimeLog);
                    Long firstOpenTime = startTime;
                    runtimeLog.debug.logArg(firstOpenTime, "Persisting first open");
                    firstOpen.set(startTime);
                }

                MeasurementRuntime.ensureActive(controller);
                InstallReferrerHelper referrerHelper = controller.referrerHelper;
                if (referrerHelper.isAvailable() && referrerHelper.isPending()) {
                    MeasurementPreferences referrerPrefs = referrerHelper.runtime.preferences;
                    MeasurementRuntime.ensureStarted(referrerPrefs);
                    referrerPrefs.referrerState.set(null);
                }

                // When the runtime is not ready and measurement is enabled, manifest problems are
                // logged and no upload is started.
                if (!runtime.isReady()) {
                    if (runtime.isMeasurementEnabled()) {
                        MeasurementRuntime.ensureStarted(utils);
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            MeasurementRuntime.ensureReady(runtimeLog);
                            runtimeLog.error.log("App is missing INTERNET permission");
                        }

                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementRuntime.ensureReady(runtimeLog);
                            runtimeLog.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }

                        Context runtimeContext = runtime.context;
                        // Receiver and service checks are skipped for instant-app callers and on
                        // the service side.
                        if (!PackageAccess.of(runtimeContext).isInstantCaller() && !config.isServiceSide()) {
                            if (!ProgressUiUpdater.isReceiverEnabled(runtimeContext)) {
                                MeasurementRuntime.ensureReady(runtimeLog);
                                runtimeLog.error.log("AppMeasurementReceiver not registered/enabled");
                            }

                            if (!ProgressUiUpdater.isServiceEnabled(runtimeContext)) {
                                MeasurementRuntime.ensureReady(runtimeLog);
                                runtimeLog.error.log("AppMeasurementService not registered/enabled");
                            }
                        }

                        MeasurementRuntime.ensureReady(runtimeLog);
                        runtimeLog.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    ComponentBase component = utils;
                    boolean noAppId = TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId());
                    StringPref instanceId = prefs.instanceId;
                    boolean hasAppId = true;
                    if (noAppId) {
                        AppIdentity current = runtime.getAppIdentity();
                        current.checkInitialized();
                        hasAppId = !TextUtils.isEmpty(current.admobAppId);
                    }

                    if (hasAppId) {
                        MeasurementRuntime.ensureStarted(component);
                        String currentGmpAppId = runtime.getAppIdentity().getGmpAppId();
                        prefs.checkOnWorker();
                        String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                        AppIdentity currentIdentity = runtime.getAppIdentity();
                        currentIdentity.checkInitialized();
                        String currentAdmobAppId = currentIdentity.admobAppId;
                        prefs.checkOnWorker();
                        // When either app id differs from the stored one, all stored preferences
                        // are wiped; only measurement_enabled is carried over, then storage is
                        // reset, the service reconnected, first open restamped and the instance id
                        // cleared.
                        if (ProgressUiUpdater.hasAppIdChanged(currentGmpAppId, storedGmpAppId, currentAdmobAppId, prefs.getPreferences().getString("admob_app_id", null))) {
                            MeasurementRuntime.ensureReady(runtimeLog);
                            runtimeLog.info.log("Rechecking which service to use due to a GMP App Id change");
                            prefs.checkOnWorker();
                            prefs.checkOnWorker();
                            Boolean measurementEnabled;
                            // measurement_enabled is read before clear() because clear() would
                            // otherwise erase it; null means it was never set and it stays unset.
                            if (prefs.getPreferences().contains("measurement_enabled")) {
                                measurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }

                            SharedPreferences.Editor clearEditor = prefs.getPreferences().edit();
                            clearEditor.clear();
                            clearEditor.apply();
                            if (measurementEnabled != null) {
                                prefs.checkOnWorker();
                                SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
                                restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                restoreEditor.apply();
                            }

                            runtime.getStorage().resetData();
                            runtime.serviceConnector.disconnect();
                            runtime.serviceConnector.reconnect();
                            firstOpen.set(startTime);
                            instanceId.set(null);
                        }

                        // The current ids are written after the comparison, so the next start
                        // compares against this run's values.
                        String newGmpAppId = runtime.getAppIdentity().getGmpAppId();
                        prefs.checkOnWorker();
                        SharedPreferences.Editor gmpEditor = prefs.getPreferences().edit();
                        gmpEditor.putString("gmp_app_id", newGmpAppId);
                        gmpEditor.apply();
                        AppIdentity latestIdentity = runtime.getAppIdentity();
                        latestIdentity.checkInitialized();
                        String newAdmobAppId = latestIdentity.admobAppId;
                        prefs.checkOnWorker();
                        SharedPreferences.Editor admobEditor = prefs.getPreferences().edit();
                        admobEditor.putString("admob_app_id", newAdmobAppId);
                        admobEditor.apply();
                    }

                    // Without analytics consent the cached instance id is dropped before it is
                    // handed to the controller.
                    if (!prefs.getConsent().isAnalyticsAllowed()) {
                        instanceId.set(null);
                    }

                    MeasurementRuntime.ensureActive(controller);
                    String cachedId = instanceId.get();
                    controller.cachedInstanceId.set(cachedId);
                    ((i3_2) h3_2.c.b.zza()).getClass();
                    if (config.isFlagEnabled(null, MeasurementFlags.rolloutCleanup)) {
                        MeasurementRuntime.ensureStarted(component);
                        try {
                            ((MeasurementRuntime) component.runtime).context.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException e) {
                            StringPref rollouts = prefs.rollouts;
                            if (!TextUtils.isEmpty(rollouts.get())) {
                                MeasurementRuntime.ensureReady(runtimeLog);
                                runtimeLog.internalWarning.log("Remote config removed with active feature rollouts");
                                rollouts.set(null);
                            }
                        }
                    }

                    // With neither a GMP nor an AdMob app id, startup is marked complete and
                    // collection, upload scheduling and the service call are all skipped.
                    if (TextUtils.isEmpty(runtime.getAppIdentity().getGmpAppId())) {
                        AppIdentity current = runtime.getAppIdentity();
                        current.checkInitialized();
                        if (TextUtils.isEmpty(current.admobAppId)) {
                            prefs.startupComplete.set(true);
                            return;
                        }
                    }

                    boolean enabled = runtime.isMeasurementEnabled();
                    SharedPreferences stored = prefs.sharedPreferences;
                    // The deferred flag is only written once: when neither the stored preference
                    // nor the config already holds a value.
                    if ((stored == null ? true : !stored.contains("deferred_analytics_collection")) && !config.hasDeferredSetting()) {
                        prefs.setDeferredCollection(!enabled);
                    }

                    if (enabled) {
                        MeasurementRuntime.ensureActive(controller);
                        controller.startCollection();
                    }

                    UploadComponent upload = runtime.uploadComponent;
                    MeasurementRuntime.ensureActive(upload);
                    upload.scheduler.start();
                    runtime.getServiceConnector().requestInstanceId(new AtomicReference<>());
                    ServiceConnector serviceConnector = runtime.getServiceConnector();
                    Bundle defaultParams = prefs.defaultParams.get();
                    serviceConnector.checkOnWorker();
                    serviceConnector.checkInitialized();
                    MainFragment2 appMetadata = serviceConnector.buildMetadata(false);
                    serviceConnector.runWhenConnected(new MeasurementTask(serviceConnector, appMetadata, defaultParams, 10, false));
                }

                // Marked complete on every path that does not return early, including the
                // not-ready branch.
                prefs.startupComplete.set(true);
                break;
            }
            case 8: {
                ServiceBinder binder = (ServiceBinder) this.owner;
                binder.target.checkReady();
                PropertyRecord record = (PropertyRecord) this.argument;
                Object value = record.property.getValue();
                DeviceSettingsFragment target = binder.target;
                // A null property value is applied as an unset; in both branches nothing happens
                // when no metadata exists for the app id.
                if (value == null) {
                    String appId = record.appId;
                    DialogHelper.requireNonNull(appId);
                    MainFragment2 metadata = target.findMetadata(appId);
                    if (metadata != null) {
                        target.applyUnset(record, metadata);
                    }
                } else {
                    String appId = record.appId;
                    DialogHelper.requireNonNull(appId);
                    MainFragment2 metadata = target.findMetadata(appId);
                    if (metadata != null) {
                        target.applySet(record, metadata);
                    }
                }
                break;
            }
            case 9:
                ((EventController) this.owner).setEnabled((Boolean) this.argument, true);
                break;
            case 10: {
                ServiceConnector connector = (ServiceConnector) this.owner;
                MeasurementService service = connector.service;
                if (service == null) {
                    MeasurementLog log = ((MeasurementRuntime) connector.runtime).log;
                    MeasurementRuntime.ensureReady(log);
                    log.error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screen = (ScreenInfo) this.argument;
                        // A null screen is reported as cleared, with null names and id 0.
                        if (screen == null) {
                            service.setCurrentScreen(null, null, 0L, ((MeasurementRuntime) connector.runtime).context.getPackageName());
                        } else {
                            long screenId = screen.id;
                            service.setCurrentScreen(screen.name, screen.className, screenId, ((MeasurementRuntime) connector.runtime).context.getPackageName());
                        }
                        connector.onServiceUsed();
                    } catch (RemoteException e) {
                        MeasurementLog log = ((MeasurementRuntime) connector.runtime).log;
                        MeasurementRuntime.ensureReady(log);
                        log.error.logArg(e, "Failed to send current screen to the service");
                    }
                }
                break;
            }
            case 11:
                ServiceConnector.handleDisconnect(((ClientDialogFragment) this.owner).connector, (ComponentName) this.argument);
                break;
            case 12: {
                DeviceSettingsFragment manager = (DeviceSettingsFragment) this.argument;
                manager.checkReady();
                manager.getWorker().checkOnWorker();
                // The pending list is created lazily; the runnable is queued and the queue drained
                // at once on the worker.
                if (manager.pendingRunnables == null) {
                    manager.pendingRunnables = new ArrayList<>();
                }

                manager.pendingRunnables.add((Runnable) this.owner);
                manager.drainPending();
                break;
            }
            case 13: {
                EventController controller = ((AppMeasurementDynamiteService) this.owner).b.eventController;
                MeasurementRuntime.ensureActive(controller);
                j1_2 interceptor = (j1_2) this.argument;
                controller.checkOnWorker();
                controller.checkInitialized();
                EventInterceptor current = controller.interceptor;
                // An interceptor can replace itself, but a different one may only be set while
                // none is installed.
                if (interceptor != current) {
                    DialogHelper.requireState(current == null, "EventInterceptor already set.");
                }
                controller.interceptor = interceptor;
                break;
            }
            case 14: {
                BaseFragment fragment = (BaseFragment) this.owner;
                EventInfoData holder = fragment.toolbarHolder;
                String message = (String) this.argument;
                // The dialog holder is built on first use and reused afterwards, with only its
                // text updated.
                if (holder == null) {
                    fragment.toolbarHolder = android.support.v4.media.session.a_2.T(fragment.l(), message, 0, new AppHelper(this, 21));
                }

                EventInfoData current = fragment.toolbarHolder;
                if (current != null) {
                    ((TextView) current.messageView).setText(message);
                    TimeoutDialog dialog = (TimeoutDialog) current.dialog;
                    if (dialog != null) {
                        TextView messageView = (TextView) current.messageView;
                        if (messageView != null) {
                            // Listeners are attached again on every call so the timeout controller
                            // carries the latest message.
                            int timeout = current.timeout;
                            TimeoutCallback callback = (TimeoutCallback) current.callback;
                            DialogTimeoutController controller = new DialogTimeoutController(dialog, timeout, message, callback, messageView);
                            dialog.setOnShowListener(controller);
                            dialog.setOnDismissListener(controller);
                            dialog.setOnCancelListener(controller);
                        }
                    }

                    TimeoutDialog shown = (TimeoutDialog) fragment.toolbarHolder.dialog;
                    if (shown != null) {
                        shown.show();
                    }
                }
                break;
            }
            case 15: {
                // A canceled source cancels the dependent result without running the continuation.
                boolean canceled = ((AsyncResultImpl) (AsyncResult) this.argument).canceled;
                if (canceled) {
                    ((ContinuationListener) this.owner).result.cancel();
                    return;
                }

                Object value;
                try {
                    value = ((ContinuationListener) this.owner).continuation.then((AsyncResult) this.argument);
                } catch (ExecutionFailure failure) {
                    // A wrapped Exception is unwrapped so callers see the original cause; other
                    // causes keep the wrapper.
                    if (failure.getCause() instanceof Exception) {
                        ((ContinuationListener) this.owner).result.setError((Exception) failure.getCause());
                        return;
                    }
                    ((ContinuationListener) this.owner).result.setError(failure);
                    return;
                } catch (Exception e) {
                    ((ContinuationListener) this.owner).result.setError(e);
                    return;
                }
                ((ContinuationListener) this.owner).result.setValue(value);
                break;
            }
            case 16:
                this.runContinuation();
                break;
            case 17:
                synchronized (((ListenerEntry) this.owner).handle) {
                    ((CompleteListener) ((ListenerEntry) this.owner).listener).onComplete((AsyncResult) this.argument);
                }
                break;
            case 18:
                this.failTask();
                break;
            case 19:
                this.succeedTask();
                break;
            case 20:
                this.runContinuationOnTask();
                break;
            case 21:
                this.runCallable();
                break;
            case 22:
                this.refreshAfterDelay();
                break;
            case 23:
                this.moveApToTop();
                break;
            case 24:
                this.loadFileUrl();
                break;
            case 25:
                this.reloadFileUrl();
                break;
            case 26:
                this.setErrorText();
                break;
            case 27:
                this.observeSource();
                break;
            case 28:
                this.setStatusText();
                break;
            default: {
                OperationModeFragment fragment = (OperationModeFragment) this.owner;
                try {
                    // The operation-change flag is committed synchronously before the request is
                    // sent, so it is stored even when the request fails.
                    fragment.j().getSharedPreferences("OP_CHANGE", 0).edit().putBoolean(RouterStore.currentRouter.mac, true).commit();
                    String result = HnapClient.setOperationMode((OperationModeInfo) this.argument);
                    // The reply is matched ignoring case; reboot drops the session, restart waits
                    // for the configured WiFi delay, and any other reply re-enables the screen
                    // state.
                    if (result.compareToIgnoreCase("reboot") == 0) {
                        fragment.j().runOnUiThread(new UiTask(this, 6));
                        HnapClient.reboot();
                    } else if (result.compareToIgnoreCase("restart") == 0) {
                        int delay = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        fragment.uiHandler.post(new ActionRunnable(delay, 4, this));
                    } else {
                        fragment.applyButton.setEnabled(false);
                        fragment.finishLoading();
                        fragment.refreshState();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }
}
