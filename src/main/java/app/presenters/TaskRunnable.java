package app.presenters;

import analytics.AnalyticsHost;
import app.analytics2.ApiClient;
import analytics.BundleUtils;
import analytics.CountdownThread;
import analytics.DeviceSettingsFragment;
import analytics.Dispatcher;
import analytics.EventLogger;
import analytics.EventStore;
import analytics.Flags;
import analytics.LifecycleTracker;
import analytics.Logger;
import analytics.LongPref;
import analytics.ModeDialogListener;
import analytics.PasswordFragment;
import analytics.ScreenTracker;
import analytics.SessionTimer;
import analytics.UploadConfig;
import analytics.UploadListener;
import analytics.UploadPrefs;
import analytics.UploadScheduler;

import app.router.ui.ActivityRunTask;
import fragments.AltDashboardFragment;
import app.router.ui.BlockedClientFragment;
import app.router.ui.DashboardFragment;
import app.router.ui.DelayedActionRunnable;
import app.router.ui.FirmwareUpdateFragment;
import app.router.ui.FunctionsFragment;
import app.router.ui.ScheduleIntroFragment;
import app.router.ui.ScheduleListFragment2;
import app.router.ui.ScheduleNameFragment;
import app.router.ui.SettingsSaveTask;
import app.router.ui.TermsFragment2;

import viewcompat.ViewRegistry;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;

import app.api.HnapClient;

import app.device.session.BackgroundTaskThread;
import app.device.session.RegistrationThread;
import app.device.session.RouterStore;

import app.dialogs.CaptureDialogClickHandler;
import app.dialogs.DialogClickHandler;
import app.dialogs.SettingsTask;

import app.solbelor.AlertBuilder;
import alerts.PromptDialog;

import app.schedule.ScheduleDrawView;
import app.schedule.ScheduleView2;
import app.schedule.ScrollTimerTask;

import app.signup.FotaCheckFragment;

import gmsclient.DialogHelper;

import callbacks.ClickHandler;

import app.guard.TaskGuard;

import androidx.core.app.ActivityCompat;

import common.RestartCallback;

import scrolling.AutoScroller;
import scrolling.ScrollRamp;

import wakelock.TimedWakeLock;

import panels.PanelController;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.drarano.router.hnap.data.ClientInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.activity.Launch2Activity;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.activity.QRCodeCaptureActivity;

import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;

import ui.custom.view.multiplepointsconnection.MultiPointsConnectionSurfaceView;
import ui.custom.view.viewpager.vertical.VerticalViewPager;

/**
 * One runnable serving many unrelated jobs: kind picks the branch in run() and target holds the
 * object that branch casts to, so each constructor must pair a kind with a target of the matching
 * type or run() throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The mirror flag is not stored; this always builds a kind 9 task for the given fragment.
     */
    public TaskRunnable(PasswordFragment fragment, boolean mirror) {
        this.kind = 9;
        this.target = fragment;
    }

    /**
     * The ApiClient is not stored; this always builds a kind 11 task that initializes the
     * fragment's upload components.
     */
    public TaskRunnable(DeviceSettingsFragment fragment, ApiClient apiClient) {
        this.kind = 11;
        this.target = fragment;
    }

    /**
     * General constructor; kind must match a case in run(), and any value not listed falls to the
     * default branch, which expects a SettingsSaveTask.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The int argument is not stored; this always builds a kind 3 task.
     */
    public TaskRunnable(ClickHandler handler, int ignored) {
        this.kind = 3;
        this.target = handler;
    }

    @Override
    public void run() {
        Object payload;
        switch (kind) {
            case 0:
                // When TaskGuard reports this task as blocked the cancel callback is skipped
                // entirely.
                if (!TaskGuard.isCrashing(this)) {
                    try {
                        ((SaveClickListener) target).onCancelled();
                        return;
                    } catch (Throwable throwable) {
                        // Any throwable from the callback is handed to TaskGuard instead of
                        // escaping to the caller's thread.
                        TaskGuard.handleThrowable(throwable, this);
                        return;
                    }
                }
                return;
            case 1:
                // Draws frames until the view stops running
                MultiPointsConnectionSurfaceView view = (MultiPointsConnectionSurfaceView) target;
                // Loops on the caller's thread until running is cleared, so this kind must run on
                // its own thread, never on the UI thread.
                while (view.running) {
                    try {
                        try {
                            view.canvas = view.holder.lockCanvas();
                            if (view.canvas != null) {
                                // The int -1 is 0xFFFFFFFF, opaque white, which clears the
                                // previous frame before redrawing.
                                view.canvas.drawColor(-1);
                                view.drawConnections(view.canvas);
                                view.drawPoints(view.canvas);
                            }
                            // A 30 ms pause caps drawing near 33 frames per second.
                            Thread.sleep(30L);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } catch (Throwable throwable2) {
                        // The canvas is posted even when an error escapes, so the surface is not
                        // left locked.
                        if (view.canvas != null) {
                            view.holder.unlockCanvasAndPost(view.canvas);
                        }
                        throw throwable2;
                    }
                    // Posting after each pass releases the lock taken at the top of the loop
                    // before the next lockCanvas.
                    if (view.canvas != null) {
                        view.holder.unlockCanvasAndPost(view.canvas);
                    }
                }
                return;
            case 2:
                ((SwitchButton) target).setPressed(false);
                return;
            case 3:
                // Reads the value without using it, so this kind has no visible effect.
                payload = ((ClickHandler) target).value;
                return;
            case 4:
                ((ScheduleView2) target).invalidate();
                return;
            case 5:
                ScrollTimerTask task = (ScrollTimerTask) target;
                // Jumps to the top, then stops auto scrolling so the timer cannot move the view
                // again.
                task.holder.scrollView.setScrollY(0);
                task.holder.stopAutoScroll();
                return;
            case 6:
                ScrollTimerTask task2 = (ScrollTimerTask) target;
                ScheduleView2 view2 = task2.holder;
                // Jumps to the bottom using the full scroll range, then stops auto scrolling.
                view2.scrollView.setScrollY(ScheduleView2.getScrollRange(view2));
                view2.stopAutoScroll();
                return;
            case 7:
                ((ScheduleDrawView) target).invalidate();
                return;
            case 8:
                VerticalViewPager pager = (VerticalViewPager) target;
                VerticalViewPager.resetScroll(pager);
                pager.refreshPages();
                return;
            case 9:
                ((PasswordFragment) target).service.startUpload();
                return;
            case 10:
                ModeDialogListener listener = (ModeDialogListener) target;
                com.google.android.gms.internal.measurement.j1_2 measurement = listener.tracker;
                ((LifecycleTracker) measurement.d).checkOnWorkerThread();
                LifecycleTracker lifecycle = (LifecycleTracker) measurement.d;
                AnalyticsHost app = (AnalyticsHost) lifecycle.host;
                AnalyticsHost.checkLogger(app.log);
                Logger appLog = app.log;
                appLog.verbose.log("Application going to the background");
                AnalyticsHost app2 = (AnalyticsHost) lifecycle.host;
                AnalyticsHost.checkPrefs(app2.prefs);
                // The background flag is set before the session is closed so later reads see the
                // app as backgrounded.
                app2.prefs.backgroundFlag.set(true);
                Bundle bundle = new Bundle();
                if (!app2.config.isSuppressed()) {
                    SessionTimer session = lifecycle.sessionTimer;
                    // Cancels the pending session timeout because the session is being recorded
                    // now.
                    session.timeout.cancel();
                    boolean enabled = app2.config.isEnabled(null, Flags.BACKGROUND_ENGAGEMENT);
                    long time = listener.time;
                    if (enabled) {
                        long previous = session.lastTime;
                        session.lastTime = time;
                        // Engagement time is the gap since the last recorded time, e.g. 15000 -
                        // 12000 gives 3000 under _et; lastTime is then moved forward so the next
                        // gap starts here.
                        bundle.putLong("_et", time - previous);
                        ScreenTracker local = app2.screens;
                        AnalyticsHost.checkComponent(local);
                        BundleUtils.putScreen(local.currentScreen(true), bundle, true);
                    } else {
                        enabled = false;
                    }
                    // enabled is passed on so the session record knows whether the _et value was
                    // added.
                    session.record(time, false, enabled);
                }
                EventLogger logger = app2.events;
                AnalyticsHost.checkComponent(logger);
                // The _ab event is logged even when the config suppresses sessions, just with an
                // empty bundle.
                logger.logEvent("auto", "_ab", bundle, listener.timestamp);
                return;
            case 11:
                DeviceSettingsFragment fragment = (DeviceSettingsFragment) target;
                // All components must be created on the worker thread.
                fragment.worker().checkOnWorkerThread();
                fragment.listener = new UploadListener(fragment);
                // Each component is created, initialized, then stored on the fragment; the same
                // order holds below so each one is stored only after initialize() returns.
                EventStore component = new EventStore(fragment);
                component.initialize();
                fragment.store = component;
                UploadConfig factory = fragment.uploadConfig();
                DialogHelper.checkNotNull(fragment.settings);
                factory.settings = fragment.settings;
                UploadPrefs eventLogger = new UploadPrefs(fragment);
                eventLogger.initialize();
                fragment.uploadPrefs = eventLogger;
                UploadScheduler scheduler = new UploadScheduler(fragment);
                scheduler.initialize();
                fragment.scheduler = scheduler;
                CountdownThread countdown = new CountdownThread(fragment, 1);
                countdown.initialize();
                fragment.countdown = countdown;
                Dispatcher dispatcher = new Dispatcher(fragment);
                dispatcher.initialize();
                fragment.dispatcher = dispatcher;
                fragment.trigger = new PasswordFragment(fragment);
                // The components bump a counter as they initialize; a mismatch is only logged, and
                // initialization still goes on.
                if (fragment.expectedComponents != fragment.initializedComponents) {
                    Logger uploadLog = fragment.logger();
                    Integer expected = fragment.expectedComponents;
                    Integer actual = fragment.initializedComponents;
                    uploadLog.error.logWithArgs(expected, "Not all upload components initialized", actual);
                }
                // Set only after every component exists, so code checking initialized sees a
                // complete set.
                fragment.initialized = true;
                fragment.worker().checkOnWorkerThread();
                EventStore uploader = fragment.store;
                DeviceSettingsFragment.checkInitialized(uploader);
                uploader.open();
                // A stored value of 0 means no upload time was ever saved, so it is seeded with
                // the current time before the first upload.
                if (fragment.uploadPrefs.lastUploadTime.get() == 0L) {
                    LongPref prefs = fragment.uploadPrefs.lastUploadTime;
                    fragment.clock().getClass();
                    prefs.set(System.currentTimeMillis());
                }
                fragment.startUpload();
                return;
            case 12:
                int i = Launch2Activity.DEFAULT_VALUE;
                ((Launch2Activity) target).getClass();
                // 99 is the request code the activity gets back in its permission result.
                ActivityCompat.requestPermissions((Launch2Activity) target, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
                return;
            case 13:
                RestartCallback switcherListener = (RestartCallback) target;
                android.content.Intent intent = ((Main2Activity) switcherListener.activity).getPackageManager().getLaunchIntentForPackage(((Main2Activity) switcherListener.activity).getApplication().getPackageName());
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which clears activities above the launch
                // activity when it restarts.
                intent.addFlags(67108864);
                ((Main2Activity) switcherListener.activity).startActivity(intent);
                return;
            case 14:
                QRCodeCaptureActivity qrActivity = (QRCodeCaptureActivity) target;
                // Scanning is stopped before the dialog is shown so no new scan result arrives
                // while it is open.
                QRCodeCaptureActivity.setScanning(qrActivity, false);
                AlertBuilder dialogBuilder = new AlertBuilder();
                dialogBuilder.width = 2131690011;
                dialogBuilder.height = 2131689559;
                dialogBuilder.padding = 2131691014;
                // Both buttons share one handler type; the int tells the positive button (0) from
                // the negative (1).
                dialogBuilder.positiveListener = new CaptureDialogClickHandler(this, 0);
                dialogBuilder.negativeListener = new CaptureDialogClickHandler(this, 1);
                dialogBuilder.show(qrActivity);
                return;
            case 15:
                BaseFragment nextFragment;
                // The match ignores case; only the "may4th" variant gets AltDashboardFragment,
                // every other value gets DashboardFragment.
                if (RouterStore.currentRouter.dcs.compareToIgnoreCase("may4th") != 0) {
                    nextFragment = new DashboardFragment();
                } else {
                    nextFragment = new AltDashboardFragment();
                }
                String name = nextFragment.getClass().getSimpleName();
                FotaCheckFragment checker = (FotaCheckFragment) target;
                checker.navigateTo(nextFragment, name);
                // The callback is set after navigateTo, so the new fragment reports back to the
                // checker.
                nextFragment.setCallback(checker);
                return;
            case 16:
                // Scrolls the list by the ramped velocity and schedules the next frame
                AutoScroller scroller = (AutoScroller) target;
                // Once animating is cleared the task stops reposting itself, which ends the frame
                // loop.
                if (!scroller.animating) {
                    return;
                }
                // A reset restarts the ramp: the start and last delta times become now, no stop
                // time is set yet, and 0.5 is the starting stop value.
                if (scroller.needsReset) {
                    scroller.needsReset = false;
                    ScrollRamp edgeEffect = scroller.ramp;
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    edgeEffect.startTime = now;
                    edgeEffect.stopTime = -1L;
                    edgeEffect.lastDeltaTime = now;
                    edgeEffect.stopValue = 0.5f;
                }
                ScrollRamp edgeEffect2 = scroller.ramp;
                // After stop is requested the ramp-down time is allowed to run out before
                // scrolling ends.
                if (edgeEffect2.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > edgeEffect2.stopTime + edgeEffect2.rampDownDuration) {
                    scroller.animating = false;
                    return;
                }
                if (!scroller.shouldAnimate()) {
                    scroller.animating = false;
                    return;
                }
                // Sends one ACTION_CANCEL (action 3) so the view drops the touch gesture it is
                // tracking before being scrolled.
                if (scroller.needsCancel) {
                    scroller.needsCancel = false;
                    long now2 = android.os.SystemClock.uptimeMillis();
                    android.view.MotionEvent cancel = android.view.MotionEvent.obtain(now2, now2, 3, 0.0f, 0.0f, 0);
                    scroller.target.onTouchEvent(cancel);
                    cancel.recycle();
                }
                ScrollRamp curve = scroller.ramp;
                // A zero last delta time means the ramp was never started, so a delta cannot be
                // worked out.
                if (curve.lastDeltaTime == 0L) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                long newTime = AnimationUtils.currentAnimationTimeMillis();
                float t = curve.valueAt(newTime);
                long elapsedUsed = newTime - curve.lastDeltaTime;
                curve.lastDeltaTime = newTime;
                // -4t²+4t peaks at 1 when t=0.5 and is 0 at t=0 and t=1; with t=0.5, 16 ms and
                // velocity 0.5 the step is 8 px.
                float derivative = (-4.0f * t * t) + (4.0f * t);
                // The int cast truncates, so small steps become 0 px.
                int deltaPixels = (int) (derivative * (float) elapsedUsed * curve.targetVelocity);
                scroller.listView.scrollListBy(deltaPixels);
                View scrollView = scroller.target;
                WeakHashMap cache = ViewRegistry.viewMap;
                // Reposts itself for the next animation frame; the loop ends only through the
                // returns above.
                scrollView.postOnAnimation(this);
                return;
            case 17:
                TimedWakeLock wakeLock = (TimedWakeLock) target;
                // Holds the wake lock's own lock so a concurrent acquire or release cannot
                // interleave with the timeout.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag) + " ** IS FORCE-RELEASED ON TIMEOUT **");
                        wakeLock.release();
                        // If one release does not free a lock taken several times, the count is
                        // set to 1 and it is released by force.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.forceRelease();
                        }
                    }
                    return;
                }
            case 18:
                BaseFragment frag = (BaseFragment) target;
                // Nulled after closing so a second run does nothing.
                if (frag.loadingDialog != null) {
                    frag.loadingDialog.close();
                    frag.loadingDialog = null;
                }
                return;
            case 19:
                FirmwareUpdateFragment firmwareFragment = new FirmwareUpdateFragment();
                firmwareFragment.autoStartUpdate = true;
                BackgroundTaskThread action = (BackgroundTaskThread) target;
                DashboardFragment dashboard = (DashboardFragment) ((DialogClickHandler) action.target).target;
                firmwareFragment.previousFragment = dashboard;
                android.support.v4.media.session.a_2.f(dashboard, firmwareFragment, "FirmwareUpgrade");
                PromptDialog dialog = (PromptDialog) action.info;
                dialog.dismiss();
                return;
            case 20:
                BaseFragment frag2 = (BaseFragment) ((SettingsTask) target).target;
                frag2.hideLoading();
                // The EULA fragment and the MainFunctions screen report back through their
                // callback; all others just go back.
                if (frag2.getClass().getSimpleName().compareTo("McAfeeEula") == 0 || frag2.getTag().compareTo("MainFunctions") == 0) {
                    FragmentCallback callback = (FragmentCallback) frag2;
                    callback.onResult(frag2, null);
                    return;
                }
                frag2.goBack();
                return;
            case 21:
                TaskRunnable job = (TaskRunnable) ((SettingsTask) target).target;
                BaseFragment frag3 = (BaseFragment) ((RegistrationThread) job.target).owner;
                frag3.hideLoading();
                // Same handling as kind 20, reached through a TaskRunnable whose target is a
                // RegistrationThread.
                if (frag3.getClass().getSimpleName().compareTo("McAfeeEula") == 0 || frag3.getTag().compareTo("MainFunctions") == 0) {
                    FragmentCallback callback = (FragmentCallback) frag3;
                    callback.onResult(frag3, null);
                    return;
                }
                frag3.goBack();
                return;
            case 22:
                BaseFragment frag4 = (BaseFragment) ((RegistrationThread) target).owner;
                // If the CloudService screen is on the stack it is replaced with the functions
                // screen; otherwise a kind 12 SettingsTask is started with this task.
                if (frag4.getParentFragmentManager().findFragmentByTag("CloudService") != null) {
                    frag4.hideLoading();
                    frag4.detachFragment(frag4.getParentFragmentManager().findFragmentByTag("CloudService"));
                    frag4.showWithAnimation(new FunctionsFragment(), "CloudServiceRegistered", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else {
                    new SettingsTask(this, 12).start();
                    return;
                }
            case 23:
                BackgroundTaskThread action2 = (BackgroundTaskThread) target;
                BaseFragment frag5 = (BaseFragment) action2.target;
                frag5.hideLoading();
                // A privacy policy address shows the privacy text; any other value shows the terms
                // of use.
                if (((String) action2.info).contains("https://content.example/terms/privacy_and_tos/privacy_policy_content.html")) {
                    TermsFragment2 term = new TermsFragment2();
                    term.pendingType = term.privacyType;
                    frag5.navigateTo(term, "MainTermsOfUse");
                    return;
                } else {
                    TermsFragment2 term2 = new TermsFragment2();
                    term2.pendingType = term2.termsType;
                    frag5.navigateTo(term2, "MainTermsOfUse");
                    return;
                }
            case 24:
                ((PanelController) target).setState(0);
                return;
            case 25:
                ScheduleNameFragment nameFragment = (ScheduleNameFragment) target;
                try {
                    nameFragment.schedule = HnapClient.getScheduleSettings();
                    // The result goes back to the UI thread; 0 is success and 1 is an XML parse
                    // failure.
                    nameFragment.j().runOnUiThread(new DelayedActionRunnable(this, 0));
                    return;
                } catch (Throwable throwable3) {
                    // Failures other than parse errors are silently dropped.
                    if (throwable3 instanceof XmlPullParserException) {
                        nameFragment.j().runOnUiThread(new DelayedActionRunnable(this, 1));
                    }
                    return;
                }
            case 26:
                BlockedClientFragment blockFragment = (BlockedClientFragment) ((app.dialogs.ClickHandler) target).target;
                try {
                    // Marked as saving before the network calls begin.
                    blockFragment.loaded = true;
                    int i2 = 0;
                    // Applies every selected client to the schedule before it is sent.
                    while (i2 < blockFragment.adapter.checkedStates.size()) {
                        blockFragment.blockClient((ClientInfo) blockFragment.clients.get(blockFragment.adapter.checkedStates.keyAt(i2)));
                        i2++;
                    }
                    String result = HnapClient.setScheduleSettings(blockFragment.scheduleSettings);
                    if (blockFragment.macFilters != null) {
                        HnapClient.sendAction("SetMACFilters2", blockFragment.macFilters).getResult();
                    }
                    // A reply mentioning reboot makes the app reboot the router and wait for the
                    // Boot time from the WAN settings.
                    if (result.toLowerCase().contains("reboot")) {
                        int wanTist = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                        HnapClient.reboot();
                        blockFragment.j().runOnUiThread(new ActivityRunTask(blockFragment, wanTist, 0));
                    }
                    blockFragment.hideLoading();
                    blockFragment.previousFragment = null;
                    // A reply mentioning restart waits for the WiFi time and returns before the
                    // screens are removed.
                    if (result.toLowerCase().contains("restart")) {
                        int wanTist = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        blockFragment.handler.post(new ActivityRunTask(blockFragment, wanTist, 1));
                        return;
                    }
                    // Otherwise kind 27 shows the schedule list, then the parental control screens
                    // and this fragment are removed.
                    blockFragment.j().runOnUiThread(new TaskRunnable(blockFragment, 27));
                    blockFragment.detachFragment(blockFragment.getParentFragmentManager().findFragmentByTag("ParentalControlSchedule"));
                    blockFragment.detachFragment(blockFragment.getParentFragmentManager().findFragmentByTag("AddParentalControlStepOne"));
                    blockFragment.detachFragment(blockFragment.getParentFragmentManager().findFragmentByTag("ParentalControlScheduleList"));
                    blockFragment.detachFragment(blockFragment);
                    return;
                } catch (Throwable throwable4) {
                    // Any failure still hides the loading view, so the UI is not left blocked.
                    blockFragment.hideLoading();
                    throwable4.printStackTrace();
                    return;
                }
            case 27:
                ScheduleListFragment2 listFragment = new ScheduleListFragment2();
                ((BlockedClientFragment) target).showWithAnimation(listFragment, "ParentalControlScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 28:
                SettingsTask action3 = (SettingsTask) target;
                TextView view3 = (TextView) ((ScheduleIntroFragment) action3.target).contentView.findViewById(2131296666);
                view3.setText(((ScheduleIntroFragment) action3.target).statusText);
                return;
            default:
                // Every kind not listed lands here and must carry a SettingsSaveTask.
                SettingsSaveTask action4 = (SettingsSaveTask) target;
                action4.owner.hideLoading();
                return;
        }
    }
}
