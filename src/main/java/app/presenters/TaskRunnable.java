/*
 * Runs one of many small UI and background jobs, chosen by kind, against a target whose type
 * depends on that kind. Each case casts target to the type it expects, so a wrong pairing fails
 * with ClassCastException only when run. Several kinds chain into others. Kind 26 posts a kind-27
 * runnable to the UI thread. Kinds 22 and 25 hand this object to SettingsTask or
 * DelayedActionRunnable. Kind 21 reads a TaskRunnable held as a SettingsTask's target.
 */
package app.presenters;

import app.router.ui.ActivityRunTask;
import app.router.ui.BlockedClientFragment;
import app.router.ui.DashboardFragment;
import app.router.ui.DelayedActionRunnable;
import app.router.ui.DeviceSettingsFragment;
import app.router.ui.FirmwareUpdateFragment;
import app.router.ui.FunctionsFragment;
import app.router.ui.ScheduleIntroFragment;
import app.router.ui.ScheduleListFragment2;
import app.router.ui.ScheduleNameFragment;
import app.router.ui.SettingsSaveTask;
import app.router.ui.TermsFragment2;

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
import app.solbelor.SingleInstanceDialog;

import app.schedule.ScheduleDrawView;
import app.schedule.ScheduleView2;
import app.schedule.ScrollTimerTask;

import app.signup.FotaCheckFragment;

import androidx.core.app.ActivityCompat;

import android.widget.TextView;

import com.drarano.router.hnap.data.ClientInfo;
import com.kyleduo.switchbutton.SwitchButton;
import com.solsalix.unify.activity.Launch2Activity;
import com.solsalix.unify.activity.QRCodeCaptureActivity;

import org.xmlpull.v1.XmlPullParserException;

import ui.custom.view.multiplepointsconnection.MultiPointsConnectionSurfaceView;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the switch branch, and so also decides what type target must be.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                // Draws frames until the view stops running
                MultiPointsConnectionSurfaceView view = (MultiPointsConnectionSurfaceView) target;
                // Loops while surfaceReady stays true. Each pass fills the canvas with -1, which
                // is opaque white as an ARGB int, then draws the lines and then the points, so the
                // points sit on top. It then sleeps about 30 ms.
                while (view.surfaceReady) {
                    try {
                        try {
                            view.canvas = view.holder.lockCanvas();
                            // lockCanvas may give null. Drawing and posting are then skipped for
                            // that pass, but the sleep still happens.
                            if (view.canvas != null) {
                                view.canvas.drawColor(-1);
                                view.drawLines(view.canvas);
                                view.drawPoints(view.canvas);
                            }
                            Thread.sleep(30L);
                        } catch (Exception exception) {
                            // Exceptions, including an interrupted sleep, are printed and the loop
                            // carries on. The thread ends only when surfaceReady turns false.
                            exception.printStackTrace();
                        }
                    } catch (Throwable throwable2) {
                        if (view.canvas != null) {
                            view.holder.unlockCanvasAndPost(view.canvas);
                        }
                        throw throwable2;
                    }
                    // Posting after each pass shows the frame and releases the canvas before the
                    // next lock.
                    if (view.canvas != null) {
                        view.holder.unlockCanvasAndPost(view.canvas);
                    }
                }
                return;
            case 2:
                ((SwitchButton) target).setPressed(false);
                return;
            case 4:
                ((ScheduleView2) target).invalidate();
                return;
            case 5:
                ScrollTimerTask task = (ScrollTimerTask) target;
                // Jumps to the top and stops auto-scroll. Kind 6 is the mirror case, jumping to
                // the bottom using the range from getScrollRange.
                task.holder.scrollView.setScrollY(0);
                task.holder.stopAutoScroll();
                return;
            case 6:
                ScrollTimerTask task2 = (ScrollTimerTask) target;
                ScheduleView2 view2 = task2.holder;
                view2.scrollView.setScrollY(ScheduleView2.getScrollRange(view2));
                view2.stopAutoScroll();
                return;
            case 7:
                ((ScheduleDrawView) target).invalidate();
                return;
            case 12:
                int i = Launch2Activity.DEFAULT_VALUE;
                ((Launch2Activity) target).getClass();
                // Asks for fine location permission with request code 99, which Android hands back
                // to the activity's permission-result callback.
                ActivityCompat.requestPermissions((Launch2Activity) target, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
                return;
            case 14:
                QRCodeCaptureActivity qrActivity = (QRCodeCaptureActivity) target;
                // The camera is unpaused before the dialog appears. Both buttons route through
                // CaptureDialogClickHandler with this runnable and selector 0 or 1.
                QRCodeCaptureActivity.setCameraPaused(qrActivity, false);
                AlertBuilder dialogBuilder = new AlertBuilder();
                dialogBuilder.width = 2131690011;
                dialogBuilder.height = 2131689559;
                dialogBuilder.padding = 2131691014;
                dialogBuilder.positiveListener = new CaptureDialogClickHandler(this, 0);
                dialogBuilder.negativeListener = new CaptureDialogClickHandler(this, 1);
                dialogBuilder.show(qrActivity);
                return;
            case 15:
                BaseFragment nextFragment;
                // The match ignores case; only the "may4th" variant gets DeviceSettingsFragment,
                // every other value gets DashboardFragment.
                if (RouterStore.currentRouter.dcs.compareToIgnoreCase("may4th") != 0) {
                    nextFragment = new DashboardFragment();
                } else {
                    nextFragment = new DeviceSettingsFragment();
                }
                // The fragment's simple class name serves as its navigation tag. The checker is
                // set as its callback only after navigating.
                String name = nextFragment.getClass().getSimpleName();
                FotaCheckFragment checker = (FotaCheckFragment) target;
                checker.navigateTo(nextFragment, name);
                nextFragment.setCallback(checker);
                return;
            case 18:
                BaseFragment frag = (BaseFragment) target;
                // The null check and reset mean a second run does nothing.
                if (frag.toolbarHolder != null) {
                    frag.toolbarHolder.dismiss();
                    frag.toolbarHolder = null;
                }
                return;
            case 19:
                // The firmware screen starts its update on its own and points back at the
                // dashboard, which is reached through the thread's DialogClickHandler target.
                FirmwareUpdateFragment firmwareFragment = new FirmwareUpdateFragment();
                firmwareFragment.autoStartUpdate = true;
                BackgroundTaskThread action = (BackgroundTaskThread) target;
                DashboardFragment dashboard = (DashboardFragment) ((DialogClickHandler) action.target).target;
                firmwareFragment.previousFragment = dashboard;
                android.support.v4.media.session.a_2.f(dashboard, firmwareFragment, "FirmwareUpgrade");
                // The thread's info holds the dialog that is closed once the firmware screen is
                // opened.
                SingleInstanceDialog dialog = (SingleInstanceDialog) action.info;
                dialog.dismiss();
                return;
            case 20:
                BaseFragment frag2 = (BaseFragment) ((SettingsTask) target).target;
                // After loading is hidden, the two compared tags report back through onResult with
                // null data. Every other tag goes back instead.
                frag2.hideLoading();
                if (frag2.getTag().compareTo("McAfeeEula") == 0 || frag2.getTag().compareTo("MainFunctions") == 0) {
                    FragmentCallback callback = (FragmentCallback) frag2;
                    callback.onResult(frag2, null);
                    return;
                }
                frag2.goBack();
                return;
            case 21:
                // This is the same flow as kind 20, but the fragment is reached through a nested
                // TaskRunnable whose target is a RegistrationThread.
                TaskRunnable job = (TaskRunnable) ((SettingsTask) target).target;
                BaseFragment frag3 = (BaseFragment) ((RegistrationThread) job.target).owner;
                frag3.hideLoading();
                if (frag3.getTag().compareTo("McAfeeEula") == 0 || frag3.getTag().compareTo("MainFunctions") == 0) {
                    FragmentCallback callback = (FragmentCallback) frag3;
                    callback.onResult(frag3, null);
                    return;
                }
                frag3.goBack();
                return;
            case 22:
                BaseFragment frag4 = (BaseFragment) ((RegistrationThread) target).owner;
                // When a CloudService fragment exists on the parent manager, it is detached and a
                // FunctionsFragment is shown under the CloudServiceRegistered tag.
                if (frag4.getParentFragmentManager().findFragmentByTag("CloudService") != null) {
                    frag4.hideLoading();
                    frag4.detachFragment(frag4.getParentFragmentManager().findFragmentByTag("CloudService"));
                    frag4.navigateDelayed(new FunctionsFragment(), "CloudServiceRegistered", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                } else {
                    // Otherwise a SettingsTask with selector 12 is started, holding this runnable
                    // as its target.
                    new SettingsTask(this, 12).start();
                    return;
                }
            case 23:
                BackgroundTaskThread action2 = (BackgroundTaskThread) target;
                BaseFragment frag5 = (BaseFragment) action2.target;
                frag5.hideLoading();
                // The info string is checked for the privacy policy address. A match opens the
                // terms screen in privacy mode, and anything else opens it in terms mode, both
                // under the MainTermsOfUse tag.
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
            case 25:
                ScheduleNameFragment nameFragment = (ScheduleNameFragment) target;
                try {
                    // Fetches the schedule settings and, on success, posts DelayedActionRunnable
                    // selector 0 to the UI thread.
                    nameFragment.schedule = HnapClient.getScheduleSettings();
                    nameFragment.j().runOnUiThread(new DelayedActionRunnable(this, 0));
                    return;
                } catch (Throwable throwable3) {
                    if (throwable3 instanceof XmlPullParserException) {
                        // Only an XmlPullParserException posts selector 1. Any other throwable
                        // ends the job without posting.
                        nameFragment.j().runOnUiThread(new DelayedActionRunnable(this, 1));
                    }
                    return;
                }
            case 26:
                BlockedClientFragment blockFragment = (BlockedClientFragment) ((app.dialogs.ClickHandler) target).target;
                try {
                    blockFragment.loaded = true;
                    int i2 = 0;
                    // Walks every key in checkedStates, whatever value it stores, and uses each
                    // key as an index into clients to block that client before the schedule is
                    // saved.
                    while (i2 < blockFragment.adapter.checkedStates.size()) {
                        blockFragment.blockClient((ClientInfo) blockFragment.clients.get(blockFragment.adapter.checkedStates.keyAt(i2)));
                        i2++;
                    }
                    String result = HnapClient.setScheduleSettings(blockFragment.scheduleSettings);
                    // MAC filters are sent only when set, after the schedule save and before its
                    // reply is inspected.
                    if (blockFragment.macFilters != null) {
                        HnapClient.sendAction("SetMACFilters2", blockFragment.macFilters).getResult();
                    }
                    // The save reply is checked case-insensitively. A reboot reply reboots the
                    // router and posts ActivityRunTask with the Boot time value and selector 0,
                    // and then execution continues.
                    if (result.toLowerCase().contains("reboot")) {
                        int wanTist = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                        HnapClient.reboot();
                        blockFragment.j().runOnUiThread(new ActivityRunTask(blockFragment, wanTist, 0));
                    }
                    blockFragment.hideLoading();
                    blockFragment.listener = null;
                    // A restart reply posts ActivityRunTask with the WiFi value and selector 1
                    // through the fragment's handler, and returns before anything is detached.
                    if (result.toLowerCase().contains("restart")) {
                        int wanTist = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        blockFragment.handler.post(new ActivityRunTask(blockFragment, wanTist, 1));
                        return;
                    }
                    // Without a restart, the kind-27 navigation to the schedule list is queued
                    // first. Then the three parental-control screens and this fragment are
                    // detached.
                    blockFragment.j().runOnUiThread(new TaskRunnable(blockFragment, 27));
                    blockFragment.detachFragment(blockFragment.getParentFragmentManager().findFragmentByTag("ParentalControlSchedule"));
                    blockFragment.detachFragment(blockFragment.getParentFragmentManager().findFragmentByTag("AddParentalControlStepOne"));
                    blockFragment.detachFragment(blockFragment.getParentFragmentManager().findFragmentByTag("ParentalControlScheduleList"));
                    blockFragment.detachFragment(blockFragment);
                    return;
                } catch (Throwable throwable4) {
                    blockFragment.hideLoading();
                    throwable4.printStackTrace();
                    return;
                }
            case 27:
                ScheduleListFragment2 listFragment = new ScheduleListFragment2();
                ((BlockedClientFragment) target).navigateDelayed(listFragment, "ParentalControlScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 28:
                SettingsTask action3 = (SettingsTask) target;
                // Copies the intro fragment's statusText into a view found by id in its content
                // view.
                TextView view3 = (TextView) ((ScheduleIntroFragment) action3.target).contentView.findViewById(2131296666);
                view3.setText(((ScheduleIntroFragment) action3.target).statusText);
                return;
            default:
                // Every kind not listed above, such as 3 or 24, lands here and needs a
                // SettingsSaveTask target.
                SettingsSaveTask action4 = (SettingsSaveTask) target;
                action4.owner.hideLoading();
                return;
        }
    }
}
