package app.comparators;

import tasks.dispatch.DispatchTask;
import dispatch.HostLookupException;
import dispatch.ResponseTask;

import analytics.AnalyticsApp;
import analytics.AnalyticsBase;
import analytics.AnalyticsContext;
import analytics.AnalyticsEngine;
import analytics.AnalyticsLogger;
import analytics.AppInstanceIdService;
import analytics.AppInstanceIdTask;
import analytics.BatchEvent;
import analytics.ConsentManager;
import analytics.DatabaseHelper;
import analytics.EventBatch;
import analytics.EventConfigManager;
import analytics.EventDispatcher;
import analytics.EventHelper;
import analytics.EventLogger;
import analytics.EventNameMapper;
import analytics.EventParams;
import analytics.FeatureFlags;
import analytics.FlagDefinition;
import analytics.FlagsHelper;
import analytics.InstanceIdStore;
import analytics.JobServiceHelper;
import analytics.MeasurementEvent;
import analytics.MeasurementService;
import analytics.ResultCallback;
import analytics.ServiceHolder;
import analytics.SessionHolder;
import analytics.TaskExecutor;

import app.device.session.RouterStore;

import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;

import app.router.ui.BackgroundTaskRunnable;
import app.router.ui.DashboardFragment;
import app.router.ui.FirmwareUpdateFragment;
import app.router.ui.InternetStatusFragment;

import app.signin2.AppHelper;

import app.device.model.DeviceInfo;

import app.activities.BaseFragment;

import app.dialogs.SettingsTask;

import app.api.HnapClient;

import app.solbelor.MeshSyncManager;

import checks.Checks;

import jobs.ClickHandler;

import lifecycle.CallbackFragment;
import lifecycle.SupportCallbackFragment;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarano.router.hnap.data.FirmwareStatus;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.M0_2;
import com.google.android.gms.internal.measurement.O0_2;
import com.google.android.gms.internal.measurement.P0_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.solsalix.unify.activity.Main2Activity;

import net.ResultTask;

import discovery.ProgressHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runnable whose behaviour is chosen by kind; first, extra and second hold the arguments of that
 * branch, and each branch casts them to the types it expects, so a task built with the wrong kind
 * fails with a ClassCastException when run.
 */
public final class MeasurementTask implements Runnable {

    public final int kind;                  // selects the task that run() performs
    public Object first;
    public Object extra;
    public Object second;

    public MeasurementTask() { this.kind = 0; }

    /**
     * Kind 6: second is the service holder, first the current id (may be null) and extra the
     * session id; name and timestamp are accepted but not stored.
     */
    public MeasurementTask(ServiceHolder holder, String currentId, String sessionId, String name, long timestamp) { this.kind = 6; this.second = holder; this.first = currentId; this.extra = sessionId; }

    public MeasurementTask(Object first, int kind, Object extra, Object second) { this.kind = kind; this.first = first; this.extra = extra; this.second = second; }

    public MeasurementTask(Object second, Object first, Object extra, int kind, boolean flag) { this.kind = kind; this.second = second; this.first = first; this.extra = extra; }

    /**
     * Kind 7: name must be non-empty but is not kept; only the URL, the context and the helper are
     * needed to run the request.
     */
    public MeasurementTask(AnalyticsContext context, String name, URL url, AppHelper helper) { this.kind = 7; this.extra = context; Checks.checkNotEmpty(name); this.first = url; this.second = helper; }

    /**
     * Hands the result of the HTTP request to the analytics executor.
     */
    public void notifyResponse(int responseCode, IOException error, byte[] body, Map headers) {
        // The result is always posted back through the analytics executor, so response handling
        // runs there and not on the thread doing the network read.
        TaskExecutor executor = ((AnalyticsApp) ((AnalyticsContext) extra).app).executor;
        AnalyticsApp.checkInitialized(executor);
        executor.execute(new ResponseTask(this, responseCode, error, body, headers));
    }

    @Override
    public final void run() {
        // Any kind above 17 falls through to the default branch, which treats first as a host
        // name.
        switch (kind) {
            case 0: {
                Object result = null;
                try {
                    // An exception from the call is swallowed and the listener then receives a
                    // null result instead of an error.
                    result = ((ActionClickListener) first).call();
                } catch (Exception e) {
                }
                ResultListener listener = (ResultListener) extra;
                DispatchTask task = new DispatchTask(listener, 4, result);
                ((Handler) second).post(task);
                return;
            }
            case 1: {
                // stores the default event parameters of an app
                AnalyticsEngine engine = ((ServiceHolder) first).service.engine;
                MeasurementService.checkComponent(engine);
                engine.checkInitialized();
                engine.checkReady();
                String appId = (String) extra;
                Checks.checkNotEmpty(appId);
                // Checks a constant and an empty literal; these lines depend on no input and have
                // no effect on the stored parameters.
                Checks.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                Bundle source = (Bundle) second;
                AnalyticsApp app = (AnalyticsApp) engine.app;
                EventParams params;
                if (source != null && !source.isEmpty()) {
                    // Works on a copy, so removing invalid names and values leaves the caller's
                    // bundle untouched.
                    Bundle bundle = new Bundle(source);
                    Iterator<String> iterator = bundle.keySet().iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        if (name == null) {
                            AnalyticsLogger logger = app.logger;
                            AnalyticsApp.checkInitialized(logger);
                            logger.error.log("Param name can't be null");
                            // Removal goes through the iterator; removing through the bundle while
                            // iterating would break the iteration.
                            iterator.remove();
                            continue;
                        }
                        DatabaseHelper storage = app.storage;
                        AnalyticsApp.checkNotNull(storage);
                        // Values the storage helper rejects come back as null and are dropped with
                        // a warning instead of failing the whole set.
                        Object value = storage.sanitizeParam(bundle.get(name), name);
                        if (value == null) {
                            AnalyticsLogger logger = app.logger;
                            AnalyticsApp.checkInitialized(logger);
                            String formattedName = app.formatter.formatName(name);
                            logger.warning.log(formattedName, "Param value can't be null");
                            iterator.remove();
                            continue;
                        }
                        DatabaseHelper storage2 = app.storage;
                        AnalyticsApp.checkNotNull(storage2);
                        storage2.putParam(bundle, name, value);
                    }
                    params = new EventParams(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    params = new EventParams(bundle);
                }
                EventHelper helper = engine.services.eventHelper;
                MeasurementService.checkComponent(helper);
                L0_2 builder = M0_2.p();
                // Copies the builder's state before the first change when it is still flagged as
                // shared.
                if (builder.d) {
                    builder.c();
                    builder.d = false;
                }
                M0_2.A(0L, (M0_2) builder.c);
                BaseBundle paramBundle = params.bundle;
                for (String key : paramBundle.keySet()) {
                    O0_2 param = P0_2.p();
                    param.i(key);
                    Object value = paramBundle.get(key);
                    // Every remaining value is non-null here because nulls were removed in the
                    // loop above.
                    Checks.checkNotNull(value);
                    helper.setParam(param, value);
                    builder.i(param);
                }
                byte[] data = ((M0_2) builder.a()).b();
                AnalyticsLogger logger = app.logger;
                AnalyticsApp.checkInitialized(logger);
                String formattedId = app.formatter.formatId(appId);
                logger.info.log(formattedId, "Saving default event parameters, appId, data size", data.length);
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", data);
                try {
                    // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing row for
                    // the same key is overwritten; -1 means the insert failed without throwing.
                    if (engine.getWritableDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                        AnalyticsApp.checkInitialized(logger);
                        logger.error.log(AnalyticsLogger.subjectOf(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    AnalyticsApp.checkInitialized(logger);
                    logger.error.log(AnalyticsLogger.subjectOf(appId), "Error storing default event parameters. appId", e);
                }
                return;
            }
            case 2: {
                ServiceHolder holder = (ServiceHolder) second;
                holder.service.assertReady();
                EventBatch batch = (EventBatch) first;
                Object payload = batch.source.getPayload();
                ResultCallback callback = (ResultCallback) extra;
                // Batches without a payload are handled synchronously and those with one go
                // through the asynchronous path.
                if (payload == null) {
                    holder.service.processEvent(batch, callback);
                } else {
                    holder.service.processEventAsync(batch, callback);
                }
                return;
            }
            case 3: {
                ServiceHolder holder = (ServiceHolder) second;
                holder.getClass();
                MeasurementEvent event = (MeasurementEvent) first;
                // Campaign events whose source is a referrer broadcast or the referrer API are
                // renamed to "_cmpx", keeping params, origin and timestamp, so they are not
                // recorded as ordinary campaign events.
                boolean isCampaign = "_cmp".equals(event.name);
                MeasurementService service = holder.service;
                if (isCampaign) {
                    EventParams params = event.params;
                    if (params != null) {
                        BaseBundle bundle = params.bundle;
                        if (bundle.size() != 0) {
                            String campaignSource = bundle.getString("_cis");
                            if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                AnalyticsLogger logger = service.getLogger();
                                String description = event.toString();
                                logger.debug.log(description, "Event has been filtered ");
                                String origin = event.origin;
                                long timestamp = event.timestamp;
                                EventParams eventParams = event.params;
                                event = new MeasurementEvent("_cmpx", eventParams, origin, timestamp);
                            }
                        }
                    }
                }
                String eventName = event.name;
                R3_2.b();
                FlagsHelper flags = service.getFlags();
                FlagDefinition eesFlag = FeatureFlags.eesFlag;
                F_2 ees = null;
                boolean eesEnabled = flags.isEnabled(null, eesFlag);
                ResultCallback callback = (ResultCallback) extra;
                // With the flag off, or no config for the app, the event is dispatched unchanged.
                if (eesEnabled) {
                    EventConfigManager configManager = service.configManager;
                    EventHelper helper = service.eventHelper;
                    MeasurementService.checkComponent(configManager);
                    if (!configManager.hasEesConfig(callback.appId)) {
                        holder.dispatchEvent(event, callback);
                    } else {
                        EventLogger infoLog = service.getLogger().info;
                        String appId = callback.appId;
                        infoLog.log(appId, "EES config found for");
                        EventConfigManager configManager2 = service.configManager;
                        MeasurementService.checkComponent(configManager2);
                        R3_2.b();
                        // The flag is checked again through the config manager's app; only then,
                        // and only for a non-empty app id, is the cached config looked up.
                        if (((AnalyticsApp) configManager2.app).flags.isEnabled(null, eesFlag) && !TextUtils.isEmpty(appId)) {
                            ees = (F_2) configManager2.eesCache.get(appId);
                        }
                        if (ees != null) {
                            com.google.android.gms.internal.measurement.c_2 eesResult;
                            applied: {
                                try {
                                    eesResult = ees.c;
                                    MeasurementService.checkComponent(helper);
                                    HashMap map = helper.toMap(event.params.toBundle(), true);
                                    // Event names are mapped before evaluation; a name with no
                                    // mapping is used as it is.
                                    String mappedName = EventNameMapper.translate(eventName, EventNameMapper.sourceNames, EventNameMapper.targetNames);
                                    String name = mappedName == null ? eventName : mappedName;
                                    long timestamp = event.timestamp;
                                    // When the config applies, control skips to the result
                                    // handling below; otherwise, or on an error, the original
                                    // event is dispatched.
                                    if (ees.b(new com.google.android.gms.internal.measurement.b_2(name, timestamp, map))) {
                                        break applied;
                                    }
                                } catch (com.google.android.gms.internal.measurement.a0_2 e) {
                                    AnalyticsLogger logger = service.getLogger();
                                    String appName = callback.appName;
                                    logger.error.log(appName, "EES error. appId, eventName", eventName);
                                }
                                service.getLogger().info.log(eventName, "EES was not applied to event");
                                holder.dispatchEvent(event, callback);
                                return;
                            }
                            // The edited event is dispatched only when it differs from the
                            // original, and events created by the config are dispatched after it.
                            if (!eesResult.b.equals(eesResult.a)) {
                                service.getLogger().info.log(eventName, "EES edited event");
                                MeasurementService.checkComponent(helper);
                                holder.dispatchEvent(helper.toEvent(eesResult.b), callback);
                            } else {
                                holder.dispatchEvent(event, callback);
                            }
                            if (!eesResult.c.isEmpty()) {
                                for (com.google.android.gms.internal.measurement.b_2 created : (ArrayList<com.google.android.gms.internal.measurement.b_2>) eesResult.c) {
                                    AnalyticsLogger logger = service.getLogger();
                                    String createdName = created.a;
                                    logger.info.log(createdName, "EES logging created event");
                                    MeasurementService.checkComponent(helper);
                                    holder.dispatchEvent(helper.toEvent(created), callback);
                                }
                            }
                        } else {
                            service.getLogger().info.log(appId, "EES not loaded for");
                            holder.dispatchEvent(event, callback);
                        }
                    }
                } else {
                    holder.dispatchEvent(event, callback);
                }
                return;
            }
            case 4: {
                ServiceHolder holder = (ServiceHolder) second;
                holder.service.assertReady();
                holder.service.recordEvent((MeasurementEvent) first, (String) extra);
                return;
            }
            case 5: {
                ServiceHolder holder = (ServiceHolder) second;
                holder.service.assertReady();
                BatchEvent batch = (BatchEvent) first;
                Object payload = batch.getPayload();
                ResultCallback callback = (ResultCallback) extra;
                if (payload == null) {
                    holder.service.processBatch(batch, callback);
                } else {
                    holder.service.processBatchAsync(batch, callback);
                }
                return;
            }
            case 6:
                // without a current id the session id is only taken when none is set yet
                if ((String) first == null) {
                    SessionHolder sessionHolder = ((ServiceHolder) second).service.app.sessionHolder;
                    AnalyticsApp.checkActive(sessionHolder);
                    String sessionId = (String) extra;
                    sessionHolder.init();
                    // Reading and writing the session id under the holder's lock keeps the check
                    // and the assignment atomic.
                    synchronized (sessionHolder) {
                        String current = sessionHolder.sessionId;
                        if (current == null || current.equals(sessionId)) {
                            sessionHolder.sessionId = sessionId;
                        }
                    }
                } else {
                    SessionHolder sessionHolder = ((ServiceHolder) second).service.app.sessionHolder;
                    AnalyticsApp.checkActive(sessionHolder);
                    String sessionId = (String) extra;
                    sessionHolder.init();
                    synchronized (sessionHolder) {
                        String current = sessionHolder.sessionId;
                        if (current != null) {
                            // The result of this comparison is not used; the assignment below
                            // always runs.
                            current.equals(sessionId);
                        }
                        sessionHolder.sessionId = sessionId;
                    }
                }
                return;
            case 7: {
                // fetches the URL and reports status, headers and body
                AnalyticsBase base = (AnalyticsContext) extra;
                AnalyticsApp app = (AnalyticsApp) base.app;
                AnalyticsApp timeoutApp = (AnalyticsApp) base.app;
                TaskExecutor executor = app.executor;
                AnalyticsApp.checkInitialized(executor);
                executor.assertInitialized();
                int responseCode = 0;
                Map<String, List<String>> headers = null;
                HttpURLConnection connection = null;
                byte[] body;
                try {
                    URLConnection urlConnection = ((URL) first).openConnection();
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    connection = (HttpURLConnection) urlConnection;
                    // Caching is turned off for connections opened later as well, because
                    // setDefaultUseCaches sets the default.
                    connection.setDefaultUseCaches(false);
                    timeoutApp.getClass();
                    // Timeouts are 60000 ms to connect and 61000 ms to read.
                    connection.setConnectTimeout(60000);
                    timeoutApp.getClass();
                    connection.setReadTimeout(61000);
                    // Redirects are not followed, so a 3xx status is reported as it is with the
                    // headers of that response.
                    connection.setInstanceFollowRedirects(false);
                    connection.setDoInput(true);
                    responseCode = connection.getResponseCode();
                    headers = connection.getHeaderFields();
                    InputStream stream = null;
                    try {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        stream = connection.getInputStream();
                        // Reads the body 1024 bytes at a time; a read of zero or less ends the
                        // loop.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = stream.read(buffer);
                            // The stream is closed in the finally block even when reading fails.
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                        body = output.toByteArray();
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                } catch (IOException e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // On an IOException the code and headers gathered so far are reported with the
                    // error and a null body; responseCode stays 0 if no status was read.
                    notifyResponse(responseCode, e, null, headers);
                    return;
                } catch (Throwable e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Other throwables are reported without error or body and then rethrown.
                    notifyResponse(responseCode, null, null, headers);
                    throw e;
                }
                connection.disconnect();
                notifyResponse(responseCode, null, body, headers);
                return;
            }
            case 8: {
                // fills the reference with the app instance id and wakes the waiting thread
                AtomicReference reference = (AtomicReference) first;
                // The caller waits on this reference; notify in the finally block wakes it on
                // every path, including failures, while the lock is held.
                synchronized (reference) {
                    try {
                        AppInstanceIdTask task = (AppInstanceIdTask) second;
                        ConsentManager consent = ((AnalyticsApp) task.app).consent;
                        AnalyticsApp.checkNotNull(consent);
                        // Without storage consent the stored instance id and the preference are
                        // cleared and the reference is set to null.
                        if (consent.getConsentState().isGranted()) {
                            AppInstanceIdService service = task.service;
                            if (service == null) {
                                AnalyticsLogger logger = ((AnalyticsApp) task.app).logger;
                                AnalyticsApp.checkInitialized(logger);
                                logger.error.log("Failed to get app instance id");
                            } else {
                                ResultCallback callback = (ResultCallback) extra;
                                // The id is stored and saved in the preference only when it is
                                // non-null.
                                reference.set(service.getAppInstanceId(callback));
                                String appInstanceId = (String) reference.get();
                                if (appInstanceId != null) {
                                    InstanceIdStore store = ((AnalyticsApp) task.app).instanceIdStore;
                                    AnalyticsApp.checkActive(store);
                                    store.appInstanceId.set(appInstanceId);
                                    ConsentManager consent2 = ((AnalyticsApp) task.app).consent;
                                    AnalyticsApp.checkNotNull(consent2);
                                    consent2.instanceIdPreference.setValue(appInstanceId);
                                }
                                task.finish();
                            }
                        } else {
                            AnalyticsLogger logger = ((AnalyticsApp) task.app).logger;
                            AnalyticsApp.checkInitialized(logger);
                            logger.verbose.log("Analytics storage consent denied; will not get app instance id");
                            InstanceIdStore store = ((AnalyticsApp) task.app).instanceIdStore;
                            AnalyticsApp.checkActive(store);
                            store.appInstanceId.set(null);
                            ConsentManager consent2 = ((AnalyticsApp) task.app).consent;
                            AnalyticsApp.checkNotNull(consent2);
                            consent2.instanceIdPreference.setValue(null);
                            // A RemoteException leaves the reference as it was before the call.
                            reference.set(null);
                        }
                    } catch (RemoteException e) {
                        AnalyticsLogger logger = ((AnalyticsApp) ((AppInstanceIdTask) second).app).logger;
                        AnalyticsApp.checkInitialized(logger);
                        logger.error.log(e, "Failed to get app instance id");
                    } finally {
                        reference.notify();
                    }
                }
                return;
            }
            case 9: {
                ResultCallback callback = (ResultCallback) first;
                K_2 receiver = (K_2) extra;
                AppInstanceIdTask task = (AppInstanceIdTask) second;
                AnalyticsApp app = (AnalyticsApp) task.app;
                String appInstanceId = null;
                try {
                    ConsentManager consent = app.consent;
                    AnalyticsApp.checkNotNull(consent);
                    if (!consent.getConsentState().isGranted()) {
                        AnalyticsLogger logger = app.logger;
                        AnalyticsApp.checkInitialized(logger);
                        logger.verbose.log("Analytics storage consent denied; will not get app instance id");
                        InstanceIdStore store = app.instanceIdStore;
                        AnalyticsApp.checkActive(store);
                        store.appInstanceId.set(null);
                        ConsentManager consent2 = app.consent;
                        AnalyticsApp.checkNotNull(consent2);
                        consent2.instanceIdPreference.setValue(null);
                    } else {
                        AppInstanceIdService service = task.service;
                        if (service == null) {
                            AnalyticsLogger logger = app.logger;
                            AnalyticsApp.checkInitialized(logger);
                            logger.error.log("Failed to get app instance id");
                        } else {
                            appInstanceId = service.getAppInstanceId(callback);
                            if (appInstanceId != null) {
                                InstanceIdStore store = app.instanceIdStore;
                                AnalyticsApp.checkActive(store);
                                store.appInstanceId.set(appInstanceId);
                                ConsentManager consent2 = app.consent;
                                AnalyticsApp.checkNotNull(consent2);
                                consent2.instanceIdPreference.setValue(appInstanceId);
                            }
                            task.finish();
                        }
                    }
                } catch (RemoteException e) {
                    AnalyticsLogger logger = app.logger;
                    AnalyticsApp.checkInitialized(logger);
                    logger.error.log(e, "Failed to get app instance id");
                } finally {
                    DatabaseHelper storage = app.storage;
                    AnalyticsApp.checkNotNull(storage);
                    storage.finishAppInstanceId(appInstanceId, receiver);
                }
                return;
            }
            case 10: {
                ResultCallback callback = (ResultCallback) first;
                AppInstanceIdTask task = (AppInstanceIdTask) second;
                AppInstanceIdService service = task.service;
                AnalyticsApp app = (AnalyticsApp) task.app;
                if (service == null) {
                    AnalyticsLogger logger = app.logger;
                    AnalyticsApp.checkInitialized(logger);
                    logger.error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        service.sendDefaultParams((Bundle) extra, callback);
                    } catch (RemoteException e) {
                        AnalyticsLogger logger = app.logger;
                        AnalyticsApp.checkInitialized(logger);
                        logger.error.log(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            case 11: {
                ClickHandler handler = (ClickHandler) first;
                ((AnalyticsLogger) extra).info.log("AppMeasurementJobService processed last upload request.");
                ((JobServiceHelper) (Service) handler.service).handleJob((JobParameters) second);
                return;
            }
            case 12: {
                // records an error event for the app
                EventDispatcher dispatcher = (EventDispatcher) second;
                DatabaseHelper storage = dispatcher.service.getStorage();
                MeasurementService service = dispatcher.service;
                // The clock is only checked for null here; the time comes from
                // System.currentTimeMillis.
                service.getClock().getClass();
                long now = System.currentTimeMillis();
                Bundle params = (Bundle) extra;
                // Records an "_err" event with origin "auto" for the app id in first.
                MeasurementEvent event = storage.createEvent((String) first, "_err", params, "auto", now, false);
                Checks.checkNotNull(event);
                service.recordEvent(event, (String) first);
                return;
            }
            case 13: {
                BaseFragment fragment = (BaseFragment) first;
                // The InternetStatusFragment case links the target to the parent dashboard so it
                // can call back into it.
                fragment.scheduleUpdate();
                BaseFragment target = (BaseFragment) extra;
                String tag = (String) second;
                ((BaseFragment) first).navigateDelayed(target, tag, 2130772004, 2130772005, 2130772002, 2130772003);
                if (fragment instanceof InternetStatusFragment) {
                    Fragment parent = fragment.parentFragment;
                    if (parent != null && parent instanceof DashboardFragment) {
                        target.setCallback((DashboardFragment) parent);
                    }
                }
                return;
            }
            case 14: {
                // adds a row with the device's firmware versions
                FirmwareUpdateFragment fragment = (FirmwareUpdateFragment) ((SettingsTask) second).target;
                View view = LayoutInflater.from(fragment.getContext()).inflate(2131493151, null);
                TextView modelView = (TextView) view.findViewById(2131296693);
                DeviceInfo device = (DeviceInfo) first;
                modelView.setText(device.modelNumber);
                ((TextView) view.findViewById(2131296725)).setText(device.modelNumber);
                ((TextView) view.findViewById(2131296721)).setText(device.mac);
                TextView currentVersionView = (TextView) view.findViewById(2131296686);
                FirmwareStatus status = (FirmwareStatus) extra;
                currentVersionView.setText(status.CurrentFWVersion);
                view.findViewById(2131296441).setVisibility(0);
                ((TextView) view.findViewById(2131296730)).setText(status.LatestFWVersion);
                view.findViewById(2131296472).setVisibility(0);
                // The latest version is shown only if it parses as a number; otherwise the current
                // version is shown in its place.
                try {
                    Float.parseFloat(status.LatestFWVersion);
                    ((TextView) view.findViewById(2131296730)).setText(status.LatestFWVersion);
                } catch (Throwable e) {
                    ((TextView) view.findViewById(2131296730)).setText(status.CurrentFWVersion);
                }
                // The row is added only when the current version parses as a number; otherwise it
                // is dropped silently.
                try {
                    Float.parseFloat(status.CurrentFWVersion);
                    fragment.firmwareContainer.addView(view);
                } catch (Throwable e) {
                }
                return;
            }
            case 15: {
                CallbackFragment host = (CallbackFragment) second;
                int state = host.state;
                LifecycleCallback callback = (LifecycleCallback) first;
                // Replays the lifecycle steps the host has already passed, in order: state above 0
                // gives the saved state, then 2, 3 and 4 give the later callbacks, so a callback
                // added late sees the same sequence.
                if (state > 0) {
                    Bundle savedState = host.savedState;
                    // The saved bundle is looked up by the key in extra; without saved state the
                    // callback receives null.
                    callback.e(savedState != null ? savedState.getBundle((String) extra) : null);
                }
                if (host.state >= 2) {
                    callback.h();
                }
                if (host.state >= 3) {
                    callback.f();
                }
                if (host.state >= 4) {
                    callback.i();
                }
                return;
            }
            case 16: {
                SupportCallbackFragment host = (SupportCallbackFragment) second;
                int state = host.state;
                LifecycleCallback callback = (LifecycleCallback) first;
                if (state > 0) {
                    Bundle savedState = host.savedState;
                    callback.e(savedState != null ? savedState.getBundle((String) extra) : null);
                }
                if (host.state >= 2) {
                    callback.h();
                }
                if (host.state >= 3) {
                    callback.f();
                }
                if (host.state >= 4) {
                    callback.i();
                }
                return;
            }
            case 17: {
                // looks for the matching mesh router, connects to it and checks WiFi SON
                Context context = (Context) extra;
                MeshSyncManager manager = (MeshSyncManager) second;
                String targetModel = (String) first;
                manager.reset(targetModel);
                // Mode 2 marks the search as running; afterwards it becomes 3 when no router
                // matched, 4 when the index or the device is invalid, 5 without a stored password
                // or on a failed connection, 7 when connected, and 6 when WiFi SON is also
                // enabled.
                manager.mode = 2;
                ArrayList list = null;
                try {
                    context.getApplicationContext();
                    ProgressHelper.refreshRouterList();
                    // Works on a copy of the router list so that indices stay valid while the list
                    // is scanned.
                    list = new ArrayList<>(RouterStore.routerList);
                    for (int i = 0; i < list.size(); i++) {
                        DeviceInfo device = (DeviceInfo) list.get(i);
                        if (android.support.v4.media.session.a_2.p(device, false) && device.isMedeleine()) {
                            String model = device.modelNumber;
                            // Uses the first model entry; a model with no entries throws and ends
                            // the scan through the catch below.
                            HashMap features = ((DeviceModel) DeviceConfigManager.instance.findByModel(model).get(0)).features;
                            boolean hasSuperMesh = features != null && features.containsKey("SuperMesh");
                            String deviceKey = android.support.v4.media.session.a_2.e(device.modelNumber, null);
                            String targetKey = android.support.v4.media.session.a_2.e(targetModel, null);
                            boolean sameKey = deviceKey != null && deviceKey.equals(targetKey);
                            // When several routers match, the last one wins.
                            if (hasSuperMesh && sameKey) {
                                manager.selectedIndex = i;
                            }
                        }
                        // Every router is recorded by model and MAC, whether or not it matches.
                        Map map = (Map) manager.excludedIds.get(device.modelNumber);
                        if (map == null) {
                            map = new HashMap<>();
                            manager.excludedIds.put(device.modelNumber, map);
                        }
                        map.put(device.mac, device);
                    }
                } catch (Throwable e) {
                }
                int index = manager.selectedIndex;
                if (index > -1) {
                    // The index is checked against the list because the scan may have stopped
                    // early or the index may be left from an earlier run.
                    if (list != null && index < list.size()) {
                        DeviceInfo device = (DeviceInfo) list.get(manager.selectedIndex);
                        if (device != null) {
                            String password = RouterStore.getStoredPassword(context, device.mac);
                            int mode = 5;
                            if (password != null) {
                                if (HnapClient.connectDevice(manager.selectedIndex, password)) {
                                    MeshSyncManager.applyWifiSettings(context, password);
                                    mode = 7;
                                    if (RouterStore.getDevice().HasCommand("GetWiFiSONSettings")) {
                                        boolean sonEnabled;
                                        try {
                                            RouterStore.getDevice().wiFiSONSettings = HnapClient.getWiFiSONSettings();
                                            sonEnabled = RouterStore.getDevice().wiFiSONSettings != null
                                                    && RouterStore.getDevice().wiFiSONSettings.WiFiSONEnabled;
                                        } catch (Throwable e) {
                                            sonEnabled = false;
                                        }
                                        if (sonEnabled) {
                                            manager.currentUser = ((Main2Activity) context).getCurrentSsid();
                                            manager.lastUserId = password;
                                            manager.selectedId = device.mac;
                                            mode = 6;
                                        }
                                    }
                                }
                                manager.mode = mode;
                            } else {
                                manager.mode = 5;
                            }
                        } else {
                            manager.mode = 4;
                        }
                    } else {
                        manager.mode = 4;
                    }
                } else {
                    manager.mode = 3;
                }
                return;
            }
            default: {
                // resolves the host and posts the addresses or the failure
                ResultTask resultTask = (ResultTask) second;
                try {
                    InetAddress[] addresses = InetAddress.getAllByName((String) first);
                    // Sorting comes before the empty check; getAllByName throws on failure instead
                    // of returning nothing, so this check only guards an unexpected empty result.
                    Arrays.sort(addresses, ResultTask.addressOrder);
                    if (addresses == null || addresses.length == 0) {
                        throw new HostLookupException("no addresses for host");
                    }
                    // Success posts the addresses with code 21 and any failure posts the exception
                    // with code 22.
                    resultTask.post(new BackgroundTaskRunnable(this, 21, addresses));
                } catch (Exception e) {
                    resultTask.post(new BackgroundTaskRunnable(this, 22, e));
                }
                return;
            }
        }
    }

}
