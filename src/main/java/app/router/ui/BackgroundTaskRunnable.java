package app.router.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.analytics2.QrCodeTask;
import app.api.HnapClient;
import app.common.ActionRunnable;
import app.compat.RecreationCallbacks;
import app.compat.RecreationHelper;
import app.comparators.MeasurementTask;
import app.device.FragmentCallback;
import app.device.session.RouterStore;
import app.dns.DnsLookupCallback;
import app.solbelor.AppleSignInManager;
import app.solbelor.MeshSyncManager;
import app.messaging.ConnectionRunnable;
import app.messaging.MessengerConnection;
import app.messaging.PendingRequest;
import app.net.FrameEncoder;
import app.net.RpcException;
import app.net.SocketConnection;
import app.net.frame.Frame;
import app.net.frame.FrameHandler;
import app.net.transport.FrameSender;
import app.rx.DisposableGroup;
import app.rx.Releasable;
import app.rx.ops.ObserverRelay;
import app.rx.ops.RefCountState;
import app.rx.ops.SubscribeObserver;
import app.rx.ops.SubscribeOnTask;
import app.scheduling.ScheduledWork;
import app.screens.FootnoteFragment;
import app.session.Session;
import app.setup2.DialogRunnable2;
import app.setup2.ImageCardFragment;
import app.setup2.VerifyFragment;
import app.setup2.WirelessSettingsFragment;
import app.util.ConditionChecker;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.solsalix.unify.fragment.view.ConfigItem;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import com.solsalix.unify.R;

/**
 * Runs one of several small tasks, chosen by {@code action}, on the given target and payload.
 */
public final class BackgroundTaskRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object payload;

    public BackgroundTaskRunnable(Object host, int i, Object payload) {
        this.action = i;
        this.target = host;
        this.payload = payload;
    }

    /**
     * The extra flag only selects this overload, which swaps the roles: the first argument becomes
     * the payload and the third becomes the target.
     */
    public BackgroundTaskRunnable(Object obj, int i, Object obj2, boolean z) {
        this.action = i;
        this.payload = obj;
        this.target = obj2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Runs on the UI thread. target is the case 1 runnable, and payload is the
            // ExtenderWiFiObj it posted.
            case 0: {
                BackgroundTaskRunnable outer = (BackgroundTaskRunnable) this.target;
                View scheduleLayout = ((ScheduleConfigFragment) outer.target).scheduleLayout;
                // The new name is copied only when it is non-empty and the fragment's schedule
                // name still matches the dialog's rule. Otherwise the schedule switch is turned
                // off without firing its listener.
                if (!TextUtils.isEmpty(((ScheduleEditorFragment) outer.payload).nameEdit.getText().toString()) && ((ScheduleConfigFragment) outer.target).scheduleName.equals(((ScheduleEditorFragment) outer.payload).currentRule.ScheduleName)) {
                    int id = scheduleLayout.getId();
                    ExtenderWiFiObj extenderWiFiObj = (ExtenderWiFiObj) this.payload;
                    if (id == R.id.schedule_layout24g) {
                        if (extenderWiFiObj.wLanRadioSettings24G != null) {
                            extenderWiFiObj.wLanRadioSettings24G.ScheduleName = ((ScheduleEditorFragment) outer.payload).nameEdit.getText().toString();
                        }
                    } else if (scheduleLayout.getId() == R.id.schedule_layout5g && extenderWiFiObj.wLanRadioSettings5G != null) {
                        extenderWiFiObj.wLanRadioSettings5G.ScheduleName = ((ScheduleEditorFragment) outer.payload).nameEdit.getText().toString();
                    }
                } else {
                    ConfigItem item1 = (ConfigItem) ((ScheduleConfigFragment) outer.target).scheduleLayout.findViewById(R.id.cfg_item1);
                    ConfigItem item2 = (ConfigItem) ((ScheduleConfigFragment) outer.target).scheduleLayout.findViewById(R.id.cfg_item2);
                    if (item1.isSwitchOn()) {
                        item1.setSwitchButtonNoEvent(false);
                        // 8 is View.GONE.
                        item2.setVisibility(8);
                    }
                }
                ((ScheduleConfigFragment) outer.target).scheduleUpdate();
                return;
            }
            case 1: {
                ScheduleConfigFragment configFragment = (ScheduleConfigFragment) this.target;
                try {
                    ExtenderWiFiObj extenderWiFi = RouterStore.extenderWiFi;
                    // Fetching schedule settings from the router blocks, so this case must run off
                    // the UI thread. Any failure ends in scheduleUpdate.
                    if (((ScheduleEditorFragment) this.payload).saving) {
                        extenderWiFi.scheduleSettings = HnapClient.getScheduleSettings();
                    } else {
                        configFragment.scheduleEnabled = true;
                    }
                    // If the fragment is detached, the result is dropped and no UI update happens.
                    if (configFragment.getActivity() != null) {
                        configFragment.getActivity().runOnUiThread(new BackgroundTaskRunnable(this, 0, extenderWiFi));
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    configFragment.scheduleUpdate();
                    return;
                }
            }
            case 2: {
                ScheduleListFragment2 actionFragment = (ScheduleListFragment2) this.target;
                actionFragment.scheduleUpdate();
                android.support.v4.media.session.a_2.v0(actionFragment.l(), null, (String) this.payload);
                return;
            }
            case 3: {
                WirelessFragment wirelessFragment = (WirelessFragment) this.target;
                try {
                    if (((ScheduleEditorFragment) (BaseFragment) this.payload).saving) {
                        wirelessFragment.wifiObj.scheduleSettings = HnapClient.getScheduleSettings();
                    } else {
                        wirelessFragment.isLoaded = true;
                    }
                    // Unlike case 1, there is no null check on getActivity here.
                    wirelessFragment.getActivity().runOnUiThread(new UiUpdateRunnable(this, 16));
                    return;
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    wirelessFragment.scheduleUpdate();
                    return;
                }
            }
            case 4: {
                SecurityCheckedListener listener = (SecurityCheckedListener) this.target;
                listener.owner.getActivity().runOnUiThread(new UiUpdateRunnable(this, 18));
                return;
            }
            case 5: {
                ScheduleFragment scheduleFragment = (ScheduleFragment) this.target;
                scheduleFragment.scheduleUpdate();
                android.support.v4.media.session.a_2.v0(scheduleFragment.l(), null, (String) this.payload);
                return;
            }
            case 6: {
                Fragment vlanFragment = (VlanServiceFragment) this.target;
                if (vlanFragment.getActivity() != null) {
                    vlanFragment.getActivity().runOnUiThread(new UiUpdateRunnable(this, 26));
                    return;
                }
                return;
            }
            case 7: {
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                ((ImageView) ((QrCodeTask) taskRunnable.payload).imageView).setImageBitmap((Bitmap) this.payload);
                ((ImageView) ((QrCodeTask) taskRunnable.payload).imageView).setVisibility(0);
                return;
            }
            case 8: {
                FootnoteFragment footnoteFragment = (FootnoteFragment) this.target;
                // Once a second the button shows "text (n)". When the count reaches 0 it shows the
                // plain text and is enabled. For example, a pollDelay of 3 shows 3, 2 and 1, then
                // enables the button on the fourth tick.
                if (footnoteFragment.pollDelay > 0) {
                    footnoteFragment.handler.postDelayed(footnoteFragment.footnoteTask, 1000);
                    footnoteFragment.okButton.setText((String) this.payload + " (" + footnoteFragment.pollDelay + ")");
                } else {
                    footnoteFragment.okButton.setText((String) this.payload);
                    footnoteFragment.okButton.setEnabled(true);
                }
                // The counter is decremented even on the final tick, so it ends at -1.
                footnoteFragment.pollDelay--;
                return;
            }
            case 9: {
                View sheetView = (View) this.payload;
                ((BottomSheetBehavior) this.target).x(sheetView);
                return;
            }
            case 10: {
                MessengerConnection connection = (MessengerConnection) this.payload;
                IBinder iBinder = (IBinder) this.target;
                // Runs under the connection lock. A null binder or a RemoteException fails the
                // connection. Otherwise the connection moves to state 2 and further work continues
                // on the client's executor.
                synchronized (connection) {
                    if (iBinder == null) {
                        connection.fail("Null service connection");
                    } else {
                        try {
                            connection.messenger = new com.google.android.gms.internal.measurement.j1_2(iBinder);
                        } catch (RemoteException e2) {
                            connection.fail(e2.getMessage());
                            return;
                        }
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.client.executor).execute(new ConnectionRunnable(connection, 1));
                    }
                }
                return;
            }
            case 11: {
                MessengerConnection connection = (MessengerConnection) this.payload;
                int requestId = ((PendingRequest) this.target).requestId;
                // The request is removed only if it is still pending, so a response that arrived
                // first wins and the timeout does nothing.
                synchronized (connection) {
                    PendingRequest request = (PendingRequest) connection.pendingRequests.get(requestId);
                    if (request != null) {
                        connection.pendingRequests.remove(requestId);
                        request.fail(new RpcException("Timed out waiting for response", null));
                        connection.releaseIfIdle();
                    }
                }
                return;
            }
            case 12: {
                Session session = (Session) this.target;
                int i = 0;
                try {
                    // wait up to about two seconds for a send in progress to finish
                    while (session.sending && i < 200) {
                        Thread.sleep(10);
                        i++;
                    }
                    // If sending throws, the flag is never cleared, and the next send will wait
                    // the full 2 s first.
                    session.sending = true;
                    SocketConnection socketConnection = session.connection;
                    if (socketConnection != null) {
                        String str = (String) this.payload;
                        FrameSender sender = (FrameSender) socketConnection.sender;
                        Object emptyFrame = Frame.EMPTY;
                        FrameEncoder encoder = (FrameEncoder) socketConnection.encoder;
                        byte[] bArr = null;
                        try {
                            bArr = str.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e3) {
                            throw new RuntimeException(e3);
                        }
                        // The UTF-8 bytes are sent as a type 1 frame.
                        sender.send(new Frame(encoder.encode(1, bArr)), false);
                    } else {
                        Log.e("Wskt", "null");
                    }
                    session.sending = false;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 13: {
                Session session = (Session) ((FragmentCallback) this.target).session;
                String message = (String) this.payload;
                try {
                    FragmentCallback callback = session.callback;
                    if (callback != null) {
                        callback.handleMessage(message);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 14: {
                VerifyFragment verifyFragment = (VerifyFragment) this.target;
                if (verifyFragment.countdownSeconds > 0) {
                    verifyFragment.handler.postDelayed(verifyFragment.countdownTask, 1000);
                    verifyFragment.submitButton.setText((String) this.payload + " (" + verifyFragment.countdownSeconds + ")");
                } else {
                    verifyFragment.submitButton.setText((String) this.payload);
                    verifyFragment.submitButton.setEnabled(true);
                }
                verifyFragment.countdownSeconds--;
                return;
            }
            case 15: {
                WirelessSettingsFragment settingsFragment = (WirelessSettingsFragment) this.target;
                // The ticked flag is raised while the text is set programmatically, so watchers
                // can tell that change apart from user input.
                settingsFragment.ticked = true;
                settingsFragment.keyInput.setText((String) this.payload);
                // This assumes a current device exists; only apClientSettings is checked for null.
                if (RouterStore.getDevice().apClientSettings != null) {
                    settingsFragment.hintText.setText(RouterStore.getDevice().apClientSettings.Key);
                }
                settingsFragment.ticked = false;
                return;
            }
            case 16: {
                ImageCardFragment imageCardFragment = (ImageCardFragment) this.target;
                boolean isError = imageCardFragment.isError;
                MeshSyncManager manager = (MeshSyncManager) this.payload;
                // Polling re-posts this runnable every intervalSeconds and stops once an error or
                // ready state is reached. Status maps to 2 (progress), 3 (may finish when result
                // is 1) or 4 (error handling).
                if (!isError && !imageCardFragment.isReady) {
                    // poll again after the configured interval
                    imageCardFragment.handler.postDelayed(this, imageCardFragment.intervalSeconds * 1000);
                    int status = manager.status;
                    int result = manager.result;
                    int stateIndex = ConditionChecker.check(status);
                    if (stateIndex != 2) {
                        if (stateIndex != 3) {
                            if (stateIndex == 4) {
                                imageCardFragment.isError = true;
                                // With autoRefresh off, a state 4 stops polling and shows a
                                // message after 2 s. With it on, result 1 counts as ready and any
                                // other result shows the status and result.
                                if (!imageCardFragment.autoRefresh) {
                                    manager.stop();
                                    imageCardFragment.handler.postDelayed(new DialogRunnable2(this, 2), 2000L);
                                } else if (result == 1) {
                                    imageCardFragment.isReady = true;
                                    imageCardFragment.handler.post(new ActionRunnable(imageCardFragment, 26));
                                    imageCardFragment.isCancelled = true;
                                    manager.stop();
                                    imageCardFragment.handler.post(new DialogRunnable2(this, 3));
                                    imageCardFragment.handler.postDelayed(new DialogRunnable2(this, 4), 2000L);
                                } else {
                                    manager.stop();
                                    imageCardFragment.handler.post(new DialogRunnable2(this, status, result));
                                }
                            }
                        } else {
                            imageCardFragment.handler.post(new DialogRunnable2(this, 1));
                            if (result == 1) {
                                imageCardFragment.isReady = true;
                                manager.stop();
                                imageCardFragment.finishSync();
                            }
                        }
                    } else {
                        imageCardFragment.handler.post(new DialogRunnable2(this, 0));
                    }
                } else {
                    manager.stop();
                }
                return;
            }
            case 17: {
                FirebaseApp.initializeApp((Context) this.payload);
                FirebaseAuth instance = FirebaseAuth.getInstance();
                ((AppleSignInManager) this.target).auth = instance;
                return;
            }
            case 18: {
                Releasable work = (ScheduledWork) this.target;
                try {
                    ((Runnable) this.payload).run();
                    return;
                } finally {
                    // The work is disposed even if the task throws.
                    work.dispose();
                }
            }
            case 19:
                ((FrameHandler) this.target).handle((Frame) this.payload);
                return;
            case 20:
                ((Runnable) this.payload).run();
                ((Semaphore) this.target).release();
                return;
            case 21:
                ((DnsLookupCallback) ((MeasurementTask) this.target).extra).onResult(null, (InetAddress[]) this.payload);
                return;
            case 22:
                ((DnsLookupCallback) ((MeasurementTask) this.target).extra).onResult((Exception) this.payload, null);
                return;
            case 23:
                ((ObserverRelay) this.target).downstream.onNext(this.payload);
                return;
            case 24: {
                ObserverRelay relay = (ObserverRelay) this.target;
                try {
                    relay.downstream.onError((Throwable) this.payload);
                    return;
                } finally {
                    // The worker is disposed after onError, even if onError throws.
                    relay.worker.dispose();
                }
            }
            case 25:
                ((RefCountState) this.target).lock.lock();
                try {
                    // The resources are released only when this is still the current group and the
                    // last subscriber leaves. They are replaced with a fresh group so that later
                    // subscribers start clean.
                    if (((RefCountState) this.target).resources == (DisposableGroup) this.payload && ((RefCountState) this.target).subscriberCount.decrementAndGet() == 0) {
                        ((RefCountState) this.target).resources.dispose();
                        ((RefCountState) this.target).resources = new DisposableGroup(0);
                    }
                    return;
                } finally {
                    ((RefCountState) this.target).lock.unlock();
                }
            case 26:
                ((SubscribeOnTask) this.target).source.subscribe((SubscribeObserver) this.payload);
                return;
            case 27:
                ((RecreationCallbacks) this.payload).recreatingActivity = this.target;
                return;
            case 28:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.target);
                return;
            default: {
                RuntimeException e;
                try {
                    Method stopMethod = RecreationHelper.performStopActivity3Params;
                    Object token = this.target;
                    Object activityThread = this.payload;
                    // The three-argument performStopActivity is preferred, with a fallback to the
                    // two-argument form. Only a plain RuntimeException whose message starts with
                    // "Unable to stop" is rethrown; other errors are logged or ignored.
                    if (stopMethod != null) {
                        stopMethod.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    RecreationHelper.performStopActivity2Params.invoke(activityThread, token, Boolean.FALSE);
                    return;
                } catch (RuntimeException e4) {
                    e = e4;
                } catch (Throwable th5) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th5);
                    return;
                }
                if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                    throw e;
                }
                return;
            }
        }
    }
}
