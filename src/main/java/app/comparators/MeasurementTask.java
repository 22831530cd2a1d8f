/*
 * Runs one of several unrelated jobs, chosen by the kind value fixed at construction, and reads
 * that job's inputs from the three untyped slots first, extra and second. Kind 0 calls a Callable
 * and hands the result to a Handler. Kind 13 moves from one fragment to another. Kind 14 builds a
 * firmware-version row for a device. Kind 17 scans the known routers, picks a mesh match, connects
 * to it and records an outcome code in a MeshSyncManager. What each slot must hold depends on the
 * kind, so callers must pair kind and arguments exactly as run() casts them.
 */
package app.comparators;

import tasks.dispatch.DispatchTask;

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

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import com.drarano.router.hnap.data.FirmwareStatus;
import com.solsalix.unify.activity.Main2Activity;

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
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementTask implements Runnable {

    public final int kind;                  // selects the task that run() performs
    /**
     * Slot types per kind: 0 takes a Callable, a Consumer and a Handler; 13 takes a source
     * BaseFragment, a target BaseFragment and a String tag; 14 takes a DeviceInfo, a
     * FirmwareStatus and a SettingsTask; 17 takes a model String, a Context and a MeshSyncManager
     * (first, extra, second).
     */
    public Object first;
    public Object extra;
    public Object second;

    public MeasurementTask() { this.kind = 0; }

    public MeasurementTask(Object first, int kind, Object extra, Object second) { this.kind = kind; this.first = first; this.extra = extra; this.second = second; }

    /**
     * Same slots as the four-argument constructor, but taken in the order second, first, extra.
     */
    public MeasurementTask(Object second, Object first, Object extra, int kind, boolean flag) { this.kind = kind; this.second = second; this.first = first; this.extra = extra; }

    @Override
    public final void run() {
        // Any kind other than 0, 13, 14 or 17 falls through and does nothing.
        switch (kind) {
            case 0: {
                Object result = null;
                try {
                    // The call runs on whichever thread calls run(); if it throws, result stays
                    // null and that null is what gets passed on.
                    result = ((Callable) first).call();
                } catch (Exception e) {
                }
                Consumer listener = (Consumer) extra;
                // Handler.post queues the DispatchTask on the handler's looper thread, so the
                // delivery step runs there rather than on the calling thread.
                DispatchTask task = new DispatchTask(listener, 4, result);
                ((Handler) second).post(task);
                return;
            }
            case 13: {
                BaseFragment fragment = (BaseFragment) first;
                // The source fragment schedules its update before it starts the delayed navigation
                // to the target.
                fragment.scheduleUpdate();
                BaseFragment target = (BaseFragment) extra;
                String tag = (String) second;
                ((BaseFragment) first).navigateDelayed(target, tag, 2130772004, 2130772005, 2130772002, 2130772003);
                // The dashboard is wired in as the target's callback only when the source is an
                // InternetStatusFragment nested in a DashboardFragment; otherwise the target's
                // callback is left as it was.
                if (fragment instanceof InternetStatusFragment) {
                    Fragment parent = fragment.getParentFragment();
                    if (parent != null && parent instanceof DashboardFragment) {
                        target.setCallback((DashboardFragment) parent);
                    }
                }
                return;
            }
            case 14: {
                // adds a row with the device's firmware versions
                FirmwareUpdateFragment fragment = (FirmwareUpdateFragment) ((SettingsTask) second).target;
                // The row is inflated with no parent and is attached to firmwareContainer only at
                // the end, if the current version passes the check.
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
                // The latest version stays on screen only if parseFloat accepts it. "1.02" is
                // kept, but a non-numeric or null value is replaced by the current version.
                try {
                    Float.parseFloat(status.LatestFWVersion);
                    ((TextView) view.findViewById(2131296730)).setText(status.LatestFWVersion);
                } catch (Throwable e) {
                    ((TextView) view.findViewById(2131296730)).setText(status.CurrentFWVersion);
                }
                // The row is added only when the current version parses as a float; otherwise the
                // built view is dropped and no row appears.
                try {
                    Float.parseFloat(status.CurrentFWVersion);
                    fragment.firmwareContainer.addView(view);
                } catch (Throwable e) {
                }
                return;
            }
            case 17: {
                // looks for the matching mesh router, connects to it and checks WiFi SON
                Context context = (Context) extra;
                MeshSyncManager manager = (MeshSyncManager) second;
                String targetModel = (String) first;
                manager.reset(targetModel);
                // Mode is 2 only while the scan runs; every path below overwrites it with an
                // outcome code.
                manager.mode = 2;
                ArrayList list = null;
                try {
                    context.getApplicationContext();
                    ProgressHelper.refreshRouterList();
                    // The loop works on a copy of routerList, taken after the refresh, so its
                    // indices stay fixed while selectedIndex is chosen.
                    list = new ArrayList<>(RouterStore.routerList);
                    // The scan does not stop at a match, so the last matching index wins. Every
                    // router, matching or not, is recorded in excludedIds.
                    for (int i = 0; i < list.size(); i++) {
                        DeviceInfo device = (DeviceInfo) list.get(i);
                        if (android.support.v4.media.session.a_2.p(device, false) && device.isMedeleine()) {
                            String model = device.modelNumber;
                            // Only the first model entry is read. An empty or failing lookup
                            // throws, and the catch below ends the scan, leaving the remaining
                            // routers unrecorded.
                            HashMap features = ((DeviceModel) DeviceConfigManager.instance.findByModel(model).get(0)).features;
                            boolean hasSuperMesh = features != null && features.containsKey("SuperMesh");
                            String deviceKey = android.support.v4.media.session.a_2.e(device.modelNumber, null);
                            String targetKey = android.support.v4.media.session.a_2.e(targetModel, null);
                            // A null key for the scanned device never counts as a match.
                            boolean sameKey = deviceKey != null && deviceKey.equals(targetKey);
                            if (hasSuperMesh && sameKey) {
                                manager.selectedIndex = i;
                            }
                        }
                        // excludedIds maps a model number to a map from MAC to device. A repeated
                        // MAC replaces the earlier entry.
                        Map map = (Map) manager.excludedIds.get(device.modelNumber);
                        if (map == null) {
                            map = new HashMap<>();
                            manager.excludedIds.put(device.modelNumber, map);
                        }
                        map.put(device.mac, device);
                    }
                } catch (Throwable e) {
                }
                // Outcome codes: a negative index gives 3; a null list or an out-of-range index
                // gives 4; a null device gives 4; no stored password or a failed connect gives 5;
                // a connect gives 7; a connect with WiFi SON enabled gives 6. For example, with
                // index 1, a three-entry list and a password that connects but no
                // GetWiFiSONSettings command, mode ends at 7.
                int index = manager.selectedIndex;
                if (index > -1) {
                    if (list != null && index < list.size()) {
                        DeviceInfo device = (DeviceInfo) list.get(manager.selectedIndex);
                        if (device != null) {
                            String password = RouterStore.getStoredPassword(context, device.mac);
                            int mode = 5;
                            if (password != null) {
                                // The connection is made by the index into the scanned list, so it
                                // relies on the same ordering the scan used.
                                if (HnapClient.connectDevice(manager.selectedIndex, password)) {
                                    MeshSyncManager.applyWifiSettings(context, password);
                                    mode = 7;
                                    // WiFi SON is queried only when the connected device reports
                                    // the command; otherwise the outcome stays 7.
                                    if (RouterStore.getDevice().HasCommand("GetWiFiSONSettings")) {
                                        boolean sonEnabled;
                                        try {
                                            RouterStore.getDevice().wiFiSONSettings = HnapClient.getWiFiSONSettings();
                                            sonEnabled = RouterStore.getDevice().wiFiSONSettings != null
                                                    && RouterStore.getDevice().wiFiSONSettings.WiFiSONEnabled;
                                        } catch (Throwable e) {
                                            // A failed settings fetch is treated as SON disabled,
                                            // which keeps the outcome at 7.
                                            sonEnabled = false;
                                        }
                                        if (sonEnabled) {
                                            // On this path the context must be a Main2Activity,
                                            // because this cast is outside any try and a failure
                                            // would escape run().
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
        }
    }

}
