/*
 * Implements the measurement API directly on top of a measurement service and its helper. It reads
 * screen info, the app ID and user properties, and forwards events, default parameters,
 * conditional properties and ad-unit exposure calls. The two property reads queue a task on the
 * service's worker, then block with a timeout of 5000 until the task fills an AtomicReference.
 * Both reads refuse to run on the worker thread or the main thread. Events and default parameters
 * are stamped with wall-clock time, while exposure calls use elapsed realtime.
 */
package app.measurement;

import app.analytics2.DelayedRefreshTask;
import app.analytics2.DeviceFragment;
import app.analytics2.MainFragment;
import app.analytics2.MeasurementComponent;
import app.analytics2.MeasurementHelper;
import app.analytics2.MeasurementLog;
import app.analytics2.MeasurementService;
import app.analytics2.ProfileClickListener2;
import app.analytics2.ProgressUiUpdater;
import app.analytics2.QrCodeTask;
import app.analytics2.ScreenInfo;
import app.analytics2.ScreenTracker;
import app.analytics2.WorkerScheduler;

import android.os.Bundle;
import android.os.SystemClock;

import collection.CompactMap;

import gmsclient.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class AppMeasurementImpl extends MeasurementBase {
    public final MeasurementService appMeasurement;
    public final MeasurementHelper measurementHelper;

    /**
     * Throws at once on a null service, then keeps the service's helper only after passing it to
     * ensureInitialized, so later methods use measurementHelper without repeating that step.
     */
    public AppMeasurementImpl(MeasurementService appMeasurement) {
        DialogHelper.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        MeasurementHelper helper = appMeasurement.helper;
        MeasurementService.ensureInitialized(helper);
        this.measurementHelper = helper;
    }

    /**
     * Throws on an empty origin through checkNotEmpty, then returns the fixed limit 25 whatever
     * the origin; the getClass calls only dereference the helper and its owner, so a null there
     * throws NullPointerException.
     */
    @Override
    public final int getMaxUserProperties(String origin) {
        MeasurementComponent component = this.measurementHelper;
        component.getClass();
        DialogHelper.checkNotEmpty(origin);
        ((MeasurementService) component.owner).getClass();
        return 25;
    }

    /**
     * The result is whatever the service's progress updater reports as its current time, after
     * ensureNonNull has been applied to that updater.
     */
    @Override
    public final long getLastLogTime() {
        ProgressUiUpdater progressUiUpdater = this.appMeasurement.progressUpdater;
        MeasurementService.ensureNonNull(progressUiUpdater);
        return progressUiUpdater.currentTime();
    }

    /**
     * Reads through readAppId, the same call getGmpAppId makes, so both methods return the same
     * value.
     */
    @Override
    public final String getAppInstanceId() {
        return this.measurementHelper.readAppId();
    }

    /**
     * Returns null while no screen is current, otherwise that screen's name; the tracker goes
     * through ensureInitialized first.
     */
    @Override
    public final String getCurrentScreenName() {
        MeasurementService service = (MeasurementService) this.measurementHelper.owner;
        ScreenTracker screenTracker = service.screenTracker;
        MeasurementService.ensureInitialized(screenTracker);
        ScreenInfo screen = screenTracker.currentScreen;
        if (screen != null) {
            return screen.screenName;
        }
        return null;
    }

    /**
     * Same lookup as getCurrentScreenName, but returns the screen's class, or null when no screen
     * is current.
     */
    @Override
    public final String getCurrentScreenClass() {
        MeasurementService service = (MeasurementService) this.measurementHelper.owner;
        ScreenTracker screenTracker = service.screenTracker;
        MeasurementService.ensureInitialized(screenTracker);
        ScreenInfo screen = screenTracker.currentScreen;
        if (screen != null) {
            return screen.screenClass;
        }
        return null;
    }

    @Override
    public final String getGmpAppId() {
        return this.measurementHelper.readAppId();
    }

    @Override
    public final List getConditionalUserProperties(String origin, String name) {
        MeasurementComponent component = this.measurementHelper;
        MeasurementService service = (MeasurementService) component.owner;
        WorkerScheduler worker = service.worker;
        MeasurementService.ensureActive(worker);
        boolean onWorkerThread = worker.isWorkerThread();
        MeasurementLog log = service.log;
        // On the worker thread or the main thread it only logs a warning and returns an empty
        // list, without queuing any task.
        if (onWorkerThread) {
            MeasurementService.ensureActive(log);
            log.warning.log("Cannot get conditional user properties from analytics worker thread");
            return new ArrayList(0);
        } else if (DeviceFragment.isMainThread()) {
            MeasurementService.ensureActive(log);
            log.warning.log("Cannot get conditional user properties from main thread");
            return new ArrayList(0);
        } else {
            // The QrCodeTask stores its result in atomicReference; if that is still null once
            // runAndWait returns, the call counts as timed out.
            AtomicReference atomicReference = new AtomicReference();
            WorkerScheduler worker2 = service.worker;
            MeasurementService.ensureActive(worker2);
            worker2.runAndWait(atomicReference, 5000, "get conditional user properties", new QrCodeTask(component, atomicReference, origin, name, 0));
            List list = (List) atomicReference.get();
            if (list != null) {
                // A non-null result is passed through copyPropertyList before it is returned.
                return ProgressUiUpdater.copyPropertyList(list);
            }
            MeasurementService.ensureActive(log);
            log.warning.logWithValue(null, "Timed out waiting for get conditional user properties");
            // A timeout gives an empty list, never null, so callers need no null check.
            return new ArrayList();
        }
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        MeasurementComponent component = this.measurementHelper;
        MeasurementService service = (MeasurementService) component.owner;
        WorkerScheduler worker = service.worker;
        MeasurementService.ensureActive(worker);
        boolean onWorkerThread = worker.isWorkerThread();
        MeasurementLog log = service.log;
        // Same thread rule as getConditionalUserProperties: a call from the worker or the main
        // thread gets the shared empty map.
        if (onWorkerThread) {
            MeasurementService.ensureActive(log);
            log.warning.log("Cannot get user properties from analytics worker thread");
            return Collections.EMPTY_MAP;
        } else if (DeviceFragment.isMainThread()) {
            MeasurementService.ensureActive(log);
            log.warning.log("Cannot get user properties from main thread");
            return Collections.EMPTY_MAP;
        } else {
            AtomicReference atomicReference = new AtomicReference();
            WorkerScheduler worker2 = service.worker;
            MeasurementService.ensureActive(worker2);
            worker2.runAndWait(atomicReference, 5000, "get user properties", new MainFragment(component, atomicReference, origin, name, includeInternal, 0));
            List<DelayedRefreshTask> list2 = (List) atomicReference.get();
            if (list2 != null) {
                // Turns the returned property list into a map keyed by name, sized to the list and
                // skipping properties whose getValue() is null; e.g. three properties, one with a
                // null value, give a two-entry map.
                CompactMap properties = new CompactMap(list2.size());
                for (DelayedRefreshTask property : list2) {
                    Object value = property.getValue();
                    if (value != null) {
                        properties.put(property.name, value);
                    }
                }
                return properties;
            }
            MeasurementService.ensureActive(log);
            // On timeout the includeInternal flag goes into the warning, and the immutable empty
            // map is returned.
            log.warning.logWithValue(Boolean.valueOf(includeInternal), "Timed out waiting for handle get user properties, includeInternal");
            return Collections.EMPTY_MAP;
        }
    }

    /**
     * Uses the elapsed-realtime clock, which system clock changes do not shift; endAdUnitExposure
     * reads the same clock, so the begin and end times can be compared.
     */
    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        MeasurementService service = this.appMeasurement;
        ProfileClickListener2 listener = service.getProfileClickListener();
        service.clock.getClass();
        listener.beginExposure(SystemClock.elapsedRealtime(), adUnitId);
    }

    /**
     * Calls ensureInitialized on the service's helper again before handing the property bundle to
     * it.
     */
    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle bundle) {
        MeasurementService service = this.appMeasurement;
        MeasurementHelper helper = service.helper;
        MeasurementService.ensureInitialized(helper);
        helper.setConditionalUserProperty(origin, name, bundle);
    }

    @Override
    public final void endAdUnitExposure(String adUnitId) {
        MeasurementService service = this.appMeasurement;
        ProfileClickListener2 listener = service.getProfileClickListener();
        service.clock.getClass();
        listener.endExposure(SystemClock.elapsedRealtime(), adUnitId);
    }

    /**
     * Stamps the event with System.currentTimeMillis and passes both boolean flags to the helper
     * as true.
     */
    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        MeasurementHelper helper = this.measurementHelper;
        ((MeasurementService) helper.owner).clock.getClass();
        helper.logEvent(origin, name, params, true, true, System.currentTimeMillis());
    }

    /**
     * The parameters are applied with the current wall-clock time as their timestamp.
     */
    @Override
    public final void setDefaultEventParameters(Bundle params) {
        MeasurementHelper helper = this.measurementHelper;
        ((MeasurementService) helper.owner).clock.getClass();
        helper.setDefaultEventParameters(params, System.currentTimeMillis());
    }
}
