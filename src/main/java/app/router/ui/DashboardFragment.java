/*
 * Runs a router dashboard screen. When the view is created, it reads the stored device's operation
 * mode to choose a product image, wires up the pager, drawer, buttons and a draggable curve view,
 * and starts a five-second polling timer whose task kind depends on that mode. Two loader methods
 * fill the shared device object through HnapClient calls, and onResult refreshes the child pages
 * and restarts polling after a sub-screen is destroyed. A drag position from 0 to 100 becomes
 * margins and curve bounds in animateToProgress, which relies on metrics measured by
 * initLayoutMetrics, and a second fast timer steps that position up or down.
 */
package app.router.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.a_2;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.activities.BaseFragment;
import app.activities.FragmentCallback;
import app.api.HnapClient;
import app.check.CommonUtils;
import app.device.session.DismissClickListener;
import app.device.session.HtmlDialogClickListener;
import app.device.session.RatingClickListener;
import app.device.session.RouterStore;
import app.device.session.WifiSettingsThread;
import app.mcafee.ui.SecurityFragment;
import app.solbelor.AlertBuilder;
import app.dialogs.ClickHandler;
import app.openapi.util.OpenApiUtils;
import app.schedule.GestureHandler;
import app.schedule.TouchHandler;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.InternetConnUpTime;
import com.drarano.router.hnap.data.MeshSettings;
import com.drarano.router.hnap.data.SolsaLixSupportStatus;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.WanStatus;
import com.solsalix.unify.fragment.view.SideMenu;

import util.ConditionChecker;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

import ui.custom.view.curve.CurveView;

public class DashboardFragment extends BaseFragment implements FragmentCallback {

    /**
     * Created in onCreateView with long-press detection turned off.
     */
    public GestureDetector gestureDetector = null;
    /**
     * Passed to getCurrentInternetStatus on each call; loadDeviceInfo reassigns it after its wait
     * loop.
     */
    public boolean isFirstPoll = true;
    /**
     * Polling timer with a 5000 ms period; null means no poll is scheduled, and every start site
     * checks for null so only one poll timer runs at a time.
     */
    public Timer timer = null;
    /**
     * Timer for the 3 ms progress steps; while it is non-null, startProgressUp and
     * startProgressDown do nothing.
     */
    public Timer animTimer = null;
    public TimerTask animTask = null;
    /**
     * Measured height of the curve view in pixels, filled by initLayoutMetrics.
     */
    public int curveHeight = 0;
    /**
     * Pixels of curve travel per progress step, so 100 steps cover the screen height minus
     * curveHeight.
     */
    public float viewScale = 0.0f;
    public int topMarginAbs = 0;
    public int topMarginRel = 0;
    public float progressSpeedAbs = 0.0f;
    public float progressSpeedRel = 0.0f;
    /**
     * Current drag position, kept between 0 and 100 by applyDragDistance; values outside that
     * range make animateToProgress stop the animation.
     */
    public int progress = 0;
    /**
     * Set by initLayoutMetrics; callers check it and measure first when it is still false.
     */
    public boolean isInitSize = false;
    /**
     * Value 1 makes applyDragDistance count upward from 0; any other value counts downward from
     * 100.
     */
    public int progressUp = 0;
    public final RadioCheckListener2 first = new RadioCheckListener2(this, 0);
    public final CheckedChangeHandler drag = new CheckedChangeHandler(this, 1);
    public final ClickHandler click = new ClickHandler(this, 19);
    // 1: router, 2: access point / repeater, 3: bridge
    public int Operation;
    /**
     * Pages walked by notifyFragmentsRefresh, which dereferences the array directly, so it must be
     * set before onResult runs.
     */
    public Fragment[] fragments;
    public TextView txtTitle;
    public DrawerLayout drawer;
    public ViewPager viewPager;
    public SideMenu sidMenu;
    /**
     * Shared device taken from RouterStore; both loader methods write their results into it.
     */
    public Device currentRouter;
    public RelativeLayout layout1;
    public RelativeLayout layout2;
    public RelativeLayout layout3;
    public ImageButton btnR;
    public ImageButton btnL;
    public ImageButton btnLeft;
    public ImageButton btnRight;
    public RelativeLayout name;
    public TextView model;
    public ImageView animatedIcon;
    public ImageView devicesImage;
    public RadioGroup radioGroup;
    /**
     * Its height becomes curveHeight, and animateToProgress moves its circle centre.
     */
    public CurveView progressCircle;

    // Converts a drag distance on the curve into a progress value and animates to it.
    public static void applyDragDistance(DashboardFragment fragment, float distance) {
        // viewScale must be measured before it is used, or the division below would be by 0.0f.
        if (!fragment.isInitSize) {
            fragment.initLayoutMetrics();
        }
        // Worked example: with a 1800 px screen and a 300 px curve, viewScale is 15; a 450 px drag
        // gives 30, which stays 30 when counting upward and becomes 70 when counting downward.
        int value = (int) (distance / fragment.viewScale);
        if (fragment.progressUp == 1) {
            // Only the side each direction can overshoot is clamped; a negative value reaching
            // animateToProgress just stops the animation.
            if (value > 100) {
                value = 100;
            }
        } else {
            value = 100 - value;
            if (value < 0) {
                value = 0;
            }
        }
        // Skips the layout work when the drag lands on the same step as before.
        if (fragment.progress != value) {
            fragment.progress = value;
            fragment.animateToProgress(value);
        }
    }

    public final void cancelRefreshTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling the field lets onResult or onCreateView schedule a new poll later.
            timer = null;
        }
    }

    @Override
    public final void onDestroyView() {
        // Both timers are cancelled here so neither keeps firing after the view is torn down.
        cancelRefreshTimer();
        stopProgressAnimation();
        super.onDestroyView();
    }

    @Override
    public final void onResult(Fragment fragment, Object obj) {
        try {
            // Only the "FragmentDestroy" string from a returning child screen is acted on. The
            // order is: maybe show the rating dialog, refresh the pages, re-read the device from
            // RouterStore, then restart polling if it was stopped.
            if (obj != null && (obj instanceof String) && ((String) obj).equals("FragmentDestroy") && j() != null) {
                showRatingDialog();
                notifyFragmentsRefresh();
                currentRouter = RouterStore.getDevice();

                // Modes 2 and 3 use poll task kind 0, and every other mode, including an unknown
                // 0, uses kind 1; the zero delay runs the first poll at once.
                if (Operation != 2 && Operation != 3) {
                    if (timer == null) {
                        CommonUtils.logStackTrace();
                        timer = new Timer();
                        timer.schedule(new DevicePollTask(this, 1), 0, 5000);
                    }
                } else if (timer == null) {
                    CommonUtils.logStackTrace();
                    timer = new Timer();
                    timer.schedule(new DevicePollTask(this, 0), 0, 5000);
                }
            }
        } catch (Exception e) {
            // Any failure in the refresh is printed and swallowed, so it never reaches the caller.
            e.printStackTrace();
        }
    }

    public final void notifyFragmentsRefresh() {

        // Each known page type gets its own refresh call, and pages of any other type are skipped.
        for (Fragment page : fragments) {
            if (page instanceof InternetStatusFragment) {
                InternetStatusFragment statusFragment = (InternetStatusFragment) page;
                statusFragment.refreshSsid();
                continue;
            }
            if (page instanceof WLanSettingsFragment) {
                WLanSettingsFragment wlanFragment = (WLanSettingsFragment) page;
                wlanFragment.refreshRadioInfo();
                continue;
            }
            if (page instanceof SecurityFragment) {
                SecurityFragment mcafee = (SecurityFragment) page;
                mcafee.refreshView();
                continue;
            }
            if(page instanceof PauseInternetFragment) {
                PauseInternetFragment fragment = (PauseInternetFragment) page;
                // Pages whose view is not ready are left alone; ready ones copy the full-pause
                // flag from the stored device and post the status update through their own
                // handler.
                if (fragment.viewReady) {
                    fragment.isFullPause = RouterStore.getDevice().deviceSettings.IsFullPauseInternet;
                    fragment.handler.post(new StatusUpdateTask(fragment, 0));
                }
            }
        }
    }


    /**
     * Lighter periodic refresh than loadDeviceInfo: it never waits on a detecting status and
     * iterates wLanRadios without a null check, so loadDeviceInfo must have run first to cache the
     * radio list.
     */
    public final void refreshDeviceInfo() throws IOException, XmlPullParserException {
        currentRouter.deviceSettings = HnapClient.getDeviceSettings();
        String status = HnapClient.getCurrentInternetStatus(isFirstPoll);
        // A DETECTING answer is dropped so the last known status stays shown.
        if (!status.contains("DETECTING")) {
            currentRouter.currentInternetStatus = status;
        }
        currentRouter.uptime = new InternetConnUpTime(HnapClient.sendAction("GetInternetConnUpTime", null)).UpTime;
        currentRouter.wanStatus = new WanStatus(HnapClient.sendAction("GetWanStatus", null));
        if (a_2.i0())
            currentRouter.clientInfoV2Settings = HnapClient.getClientInfoV2();
        else
            currentRouter.clientInfoSettings = HnapClient.getClientInfo();
        // The ID test order matters because "5ghz_2" also contains "5g": an ID of "5GHz_2"
        // lowercases into the second branch, while "5GHz" falls to the third. IDs matching no
        // branch fetch nothing, and each band's guest network is read with the "_Guest" suffix
        // added.
        for (RadioInfo radioInfo : currentRouter.wLanRadios.RadioInfos) {
            if(radioInfo.RadioID.toLowerCase().contains("2.4g")) {
                currentRouter.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                currentRouter.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                currentRouter.wLanRadioSettings_guest = HnapClient.getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                currentRouter.wLanRadioSecurity_guest = HnapClient.getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
            } else if(radioInfo.RadioID.toLowerCase().contains("5ghz_2")) {
                currentRouter.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                currentRouter.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                currentRouter.wLanRadioSettings_guest_5_2g = HnapClient.getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                currentRouter.wLanRadioSecurity_guest_5_2g = HnapClient.getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
            } else if(radioInfo.RadioID.toLowerCase().contains("5g")) {
                currentRouter.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                currentRouter.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                currentRouter.wLanRadioSettings_guest_5g = HnapClient.getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                currentRouter.wLanRadioSecurity_guest_5g = HnapClient.getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
            }
        }

        // Optional features are queried only when the device lists the matching command.
        if(currentRouter.HasCommand("GetSolsaLixSettings"))
            currentRouter.solsaLixSettings = HnapClient.getSolsaLixSettings();

        if(currentRouter.HasCommand("GetSolsaLixAbilitiesStatus"))
            currentRouter.solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();

        if (currentRouter.HasCommand("SetTriggerWANBW"))
            currentRouter.triggerWANBW = HnapClient.triggerWANBW(false);

        if (currentRouter.HasVLAN())
            currentRouter.vlanSettings = HnapClient.getVLANSettings();
    }

    /**
     * Full load, run before refreshDeviceInfo. It caches the radio list and support status, which
     * it fetches only while they are still null, and it also reads the WAN settings, Wi-Fi mesh
     * and smart-connect data and update registration.
     */
    public final void loadDeviceInfo() throws IOException, XmlPullParserException {
        currentRouter.deviceSettings = HnapClient.getDeviceSettings();
        if (currentRouter.HasCommand("GetSolsaLixSupportStatus") && currentRouter.solsaLixSupportStatus == null)
            currentRouter.solsaLixSupportStatus = new SolsaLixSupportStatus(HnapClient.sendAction("GetSolsaLixSupportStatus", null));

        String status = HnapClient.getCurrentInternetStatus(isFirstPoll);
        // The router answers "DETECTING_<seconds>" while it is still probing the connection
        while (status.contains("DETECTING")) {
            // Worked example: "DETECTING_5" splits to "5", so the thread sleeps 5000 ms and asks
            // again. The text after "DETECTING_" must be a whole number of seconds or parsing
            // throws. Because this call blocks, the method must not run on the UI thread.
            SystemClock.sleep(Integer.parseInt(status.split("DETECTING_")[1]) * 1000);
            status = HnapClient.getCurrentInternetStatus(false);
        }
        // The loop above only exits once the status no longer contains DETECTING, so this sets
        // isFirstPoll to true and stores the status.
        if (isFirstPoll = !status.contains("DETECTING"))
            currentRouter.currentInternetStatus = status;
        // The radio list is fetched once and then reused by later loads and by refreshDeviceInfo.
        if (currentRouter.wLanRadios == null) {
            currentRouter.wLanRadios = HnapClient.getWLanRadios();
        }

        for (RadioInfo radioInfo : currentRouter.wLanRadios.RadioInfos) {
            if(radioInfo.RadioID.toLowerCase().contains("2.4g")) {
                currentRouter.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                currentRouter.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                currentRouter.wLanRadioSettings_guest = HnapClient.getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                currentRouter.wLanRadioSecurity_guest = HnapClient.getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
            } else if(radioInfo.RadioID.toLowerCase().contains("5ghz_2")) {
                currentRouter.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                currentRouter.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                currentRouter.wLanRadioSettings_guest_5_2g = HnapClient.getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                currentRouter.wLanRadioSecurity_guest_5_2g = HnapClient.getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
            } else if(radioInfo.RadioID.toLowerCase().contains("5g")) {
                currentRouter.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                currentRouter.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                currentRouter.wLanRadioSettings_guest_5g = HnapClient.getWLanRadioSettings(radioInfo.RadioID + "_Guest");
                currentRouter.wLanRadioSecurity_guest_5g = HnapClient.getWLanRadioSecurity(radioInfo.RadioID + "_Guest");
            }
        }

        if (currentRouter.IsCovr())
            currentRouter.wiFiSONSettings = HnapClient.getWiFiSONSettings();

        if (currentRouter.HasSmartConnect())
            currentRouter.smartConnectSettings = HnapClient.getSmartConnectSettings();

        if(currentRouter.HasCommand("GetMeshSettings"))
            currentRouter.meshSettings = new MeshSettings(HnapClient.sendAction("GetMeshSettings", null));

        // Placed after the radio security and smart-connect reads because the warning check reads
        // those fields.
        showWeakSecurityWarning();

        currentRouter.uptime = new InternetConnUpTime(HnapClient.sendAction("GetInternetConnUpTime", null)).UpTime;
        currentRouter.wanSettings = HnapClient.getWanSettings();
        currentRouter.wanStatus = new WanStatus(HnapClient.sendAction("GetWanStatus", null));
        if (a_2.i0())
            currentRouter.clientInfoV2Settings = HnapClient.getClientInfoV2();
        else
            currentRouter.clientInfoSettings = HnapClient.getClientInfo();
        if(currentRouter.HasCommand("GetSolsaLixSettings"))
            currentRouter.solsaLixSettings = HnapClient.getSolsaLixSettings();

        if(currentRouter.HasCommand("GetSolsaLixAbilitiesStatus"))
            currentRouter.solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();

        // Registration, auto-update and event-notification settings are fetched together under a
        // single command check.
        if(currentRouter.HasCommand("GetFOTARegistration")) {
            currentRouter.fotaRegistration = HnapClient.getFOTARegistration();
            currentRouter.firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate();
            currentRouter.eventNotification = HnapClient.getEventNotification();
        }

        if (currentRouter.HasCommand("SetTriggerWANBW"))
            currentRouter.triggerWANBW = HnapClient.triggerWANBW(false);

        if (currentRouter.HasVLAN())
            currentRouter.vlanSettings = HnapClient.getVLANSettings();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 10026 is passed to a_2.t0 with this fragment; any other result only reaches
        // the superclass.
        if (requestCode == 10026) {
            a_2.t0(this, null);
        }
    }

    public final void showWeakSecurityWarning() {
        // The whole check is skipped unless a_2.t() is true.
        if(!a_2.t())
            return;
        Context context = j();
        // Routers already warned are remembered across launches as lowercased MAC strings in a
        // string set.
        SharedPreferences prefs = context.getSharedPreferences("WEAK_SECURITY_ALREADY_SHOW", Context.MODE_PRIVATE);
        final String key = RouterStore.currentRouter.mac;
        Set<String> alreadyShowList = prefs.getStringSet("WEAK_SECURITY_ALREADY_SHOW", new HashSet<String>());
        if(alreadyShowList.contains(key.toLowerCase()))
            return;
        // The warning is only offered when the router supports WPA2 or WPA2/WPA3 mixed mode, so
        // the user has a stronger option to move to.
        if(!(OpenApiUtils.supportsSecurity(currentRouter.wLanRadios, "WPA2ORWPA3-PSK") || OpenApiUtils.supportsSecurity(currentRouter.wLanRadios, "WPA2-PSK")))
            return;
        // No warning when 2.4 GHz and, without smart connect, 5 GHz are open or already use WPA2/WPA3
        if((currentRouter.wLanRadioSecurity24G.Key.isEmpty() || currentRouter.wLanRadioSecurity24G.Type.compareTo("WPA3-SAE") == 0 ||
                currentRouter.wLanRadioSecurity24G.Type.compareTo("WPA2ORWPA3-PSK") == 0 ||
                currentRouter.wLanRadioSecurity24G.Type.compareTo("WPA2-PSK") == 0) &&
                (currentRouter.smartConnectSettings == null || currentRouter.smartConnectSettings.Enabled ||
                        currentRouter.wLanRadioSecurity5G.Key.isEmpty() || currentRouter.wLanRadioSecurity5G.Type.compareTo("WPA3-SAE") == 0 ||
                        currentRouter.wLanRadioSecurity5G.Type.compareTo("WPA2ORWPA3-PSK") == 0 ||
                        currentRouter.wLanRadioSecurity5G.Type.compareTo("WPA2-PSK") == 0))
            return;

        // Both dialog buttons receive the router's MAC key.
        FragmentActivity activity = j();
        if (activity != null) {
            AlertBuilder alert = new AlertBuilder();
            alert.width = 2131691125;
            alert.height = 2131689555;
            alert.padding = 2131689561;
            alert.positiveListener = new HtmlDialogClickListener(this,activity, key, 0);
            alert.negativeListener = new HtmlDialogClickListener(this,activity, key, 1);
            alert.show(l());
        }
    }

    public final void startProgressUp(final int start) {
        // Does nothing while an animation is running. Otherwise it resets progress to the start
        // value and steps it every 3 ms with task kind 3; startProgressDown does the same with
        // kind 2.
        if (animTimer == null) {
            progress = start;
            animTask = new DevicePollTask(this, 3);
            animTimer = new Timer();
            animTimer.schedule(animTask, 0, 3);
        }
    }

    public final void startProgressDown(final int start) {
        if (animTimer == null) {
            progress = start;
            animTask = new DevicePollTask(this, 2);
            animTimer = new Timer();
            animTimer.schedule(animTask, 0, 3);
        }
    }

    public final void stopProgressAnimation() {
        // Cancels the task and then its timer, and purge drops the cancelled task from the queue.
        // Nulling both lets a new start call schedule again.
        if (animTask != null) {
            animTask.cancel();
            animTask = null;
        }
        if (animTimer != null) {
            animTimer.cancel();
            animTimer.purge();
            animTimer = null;
        }
    }

    public final void animateToProgress(int progress) {
        // Out-of-range values end any running step animation, which is how a task stepping past 0
        // or 100 stops.
        if (progress < 0 || progress > 100) {
            stopProgressAnimation();
            return;
        }
        if (!isInitSize) {
            initLayoutMetrics();
        }

        final DisplayMetrics metrics = new DisplayMetrics();

        j().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        final RelativeLayout _name = (RelativeLayout) contentView.findViewById(2131297175);
        int topAbs = 0;
        int topRel = 0;
        int top = 0;
        int bottom = 0;
        // At 0 the header margins go back to their measured start values, the curve top sits at
        // its own height, the bottom at the screen height, and the circle centre is cleared with
        // -1.
        if (progress == 0) {
            stopProgressAnimation();
            topAbs = topMarginRel;
            topRel = topMarginAbs;
            top = curveHeight;
            bottom = metrics.heightPixels ;
            progressCircle.setCircleCenterY(-1);
        } else if (progress == 100) {
            stopProgressAnimation();
            topRel = topMarginRel + _name.getHeight();
            topAbs = topRel;
            top = metrics.heightPixels;
            bottom = 10 * metrics.heightPixels;
            progressCircle.setCircleCenterY(top);
        } else {
            // Worked example: with topMarginRel 40, a 200 px name block, a 300 px curve on an 1800
            // px screen and progress 50, topAbs = 40 + 50 * 2 = 140 and top = 300 + 50 * 15 =
            // 1050. The bottom is then 2^2 * 1050 + 1500 = 5700, so it grows exponentially as the
            // drag nears 100.
            topAbs = (int) (topMarginRel + progress * progressSpeedRel);
            topRel = (int) (topMarginAbs + progress * progressSpeedAbs);
            top = (int) ( curveHeight + progress * viewScale);

            progressCircle.setCircleCenterY(-1);
            bottom = (int) (Math.pow(2, progress / 100.0 * 4.0) * top + (metrics.heightPixels - curveHeight));
        }


        final int finalTopAbs = topAbs;
        final int finalTopRel = topRel;
        final int finalBottom = bottom;
        final int finalProgress =progress;
        final int finalTop = top;
        // Views are changed only inside LayoutUpdater on the UI thread, because this method is
        // also reached from timer threads.
        j().runOnUiThread(new LayoutUpdater(this, finalTopRel, finalTopAbs, finalTop, finalBottom, finalProgress));


    }

    /**
     * getHeight returns 0 until layout has run, so this must be called after the views are
     * measured; onCreateView posts it with a 100 ms delay.
     */
    public final void initLayoutMetrics() {
        curveHeight = progressCircle.getHeight();

        final DisplayMetrics metrics = new DisplayMetrics();

        j().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Worked example: an 1800 px screen with a 300 px curve gives (1800 - 300) / 100 = 15 px
        // per step.
        viewScale = (metrics.heightPixels - curveHeight) / 100.0f;
        topMarginAbs = ((ViewGroup.MarginLayoutParams) contentView.findViewById(2131296903).getLayoutParams()).topMargin;
        topMarginRel = ((ViewGroup.MarginLayoutParams) contentView.findViewById(2131296902).getLayoutParams()).topMargin;
        RelativeLayout _name = (RelativeLayout) contentView.findViewById(2131297175);
        // Worked example: with a 200 px name block, topMarginAbs 60 and topMarginRel 40, the speed
        // is (200 - 20) / 100 = 1.8, so at progress 100 that margin reaches 60 + 180 = 240 = 40 +
        // 200. This matches the value the progress == 100 branch sets.
        progressSpeedAbs = (_name.getHeight() - (topMarginAbs - topMarginRel)) / 100.0f;
        progressSpeedRel = (_name.getHeight())  / 100.0f;
        isInitSize = true;
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        currentRouter = RouterStore.getDevice();
        OperationModeInfo info = RouterStore.getDevice().operationModeInfo;
        // A missing or unlisted mode leaves Operation at 0, which skips the product image and
        // selects poll task kind 1.
        if (info != null) {
            String mode = info.CurrentOPMode;
            if(mode != null)
                switch (mode) {
                    case "WiFiSON":
                    case "WirelessRouter":
                        Operation = 1;
                        break;
                    case "WirelessBridge":
                        Operation = 3;
                        break;
                    case "WirelessMasterAp":
                    case "WirelessAp":
                    case "WirelessRepeaterExtender":
                        Operation = 2;
                        break;
                }
        }
        drawer = (DrawerLayout) j().findViewById(2131297161);
        sidMenu = (SideMenu) j().findViewById(2131297166);
        btnLeft = (ImageButton) contentView.findViewById(2131296362);
        btnRight = (ImageButton) contentView.findViewById(2131296361);
        viewPager = (ViewPager) contentView.findViewById(2131297549);
        txtTitle = (TextView) contentView.findViewById(2131297515);
        progressCircle = (CurveView) contentView.findViewById(2131296978);

        name = (RelativeLayout) contentView.findViewById(2131297221);
        model = (TextView) contentView.findViewById(2131297223);
        animatedIcon = (ImageView) contentView.findViewById(2131297224);
        ((Animatable)animatedIcon.getDrawable()).start();
        devicesImage = (ImageView) contentView.findViewById(2131297222);


        //顯示產品圖片
        String modelName = null;
        Device device = RouterStore.getDevice();
        if(device!=null && device.deviceSettings!=null){
            modelName = device.deviceSettings.ModelName;
        }

        // In case 1 the model name is matched without regard to case, with a generic image for
        // unlisted models. Case 2 keeps the initial drawable, and every other case uses a third
        // image.
        if(Operation != 0 && modelName!=null) {
            int drawable = 2131231113;
            switch (ConditionChecker.ordinal(Operation)) {
                case 1:
                    if (modelName.equalsIgnoreCase("DAP-1620") || modelName.equalsIgnoreCase("DRA-1360")){
                        drawable = 2131231074;
                    }else if (modelName.equalsIgnoreCase("DAP-1820") || modelName.equalsIgnoreCase("DRA-2060")){
                        drawable = 2131231073;
                    }else if (modelName.equalsIgnoreCase("DAP-1755") || modelName.equalsIgnoreCase("DAP-1950") || modelName.equalsIgnoreCase("DAP-1955")){
                        drawable = 2131231070;
                    }else if (modelName.equalsIgnoreCase("DAP-X1870") || modelName.equalsIgnoreCase("DAP-LX1880") || modelName.equalsIgnoreCase("DAP-X1860")){
                        drawable = 2131231071;
                    }else if (modelName.equalsIgnoreCase("DAP-1610") || modelName.equalsIgnoreCase("DAP-1530")){
                        drawable = 2131231069;
                    }else if (modelName.equalsIgnoreCase("DAP-1900")){
                        drawable = 2131231072;
                    }else if (modelName.equalsIgnoreCase("DIR-X6060")){
                        drawable = 2131231113;
                    }else if (modelName.equalsIgnoreCase("DIR-L1900") || modelName.equalsIgnoreCase("DIR-LX1870")){
                        drawable = 2131231072;
                    }else if (modelName.equalsIgnoreCase("COVR-C1200") || modelName.equalsIgnoreCase("COVR-C1210")){
                        drawable = 2131231112;
                    }else if (modelName.equalsIgnoreCase("COVR-2200")){
                        drawable = 2131231111;
                    }else if (modelName.equalsIgnoreCase("COVR-P2500")){
                        drawable = 2131231067;
                    }else if (modelName.equalsIgnoreCase("COVR-1300E")){
                        drawable = 2131231066;
                    }else if (modelName.equalsIgnoreCase("COVR-1100")){
                        drawable = 2131231064;
                    }else if (modelName.equalsIgnoreCase("COVR-L1900") || modelName.equalsIgnoreCase("COVR-X1870")){
                        drawable = 2131231072;
                    }else if (modelName.equalsIgnoreCase("COVR-X1860")){
                        drawable = 2131231068;
                    }else {
                        drawable = 2131231061;
                    }
                    break;
                case 2:
                    break;
                default:
                    drawable = 2131231075;
                    break;
            }
            devicesImage.setImageResource(drawable);
        }


        radioGroup = (RadioGroup) contentView.findViewById(2131297338);

        CurveView _progressCircle = progressCircle;

        final DisplayMetrics metrics = new DisplayMetrics();

        j().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The curve radius is set to the screen height in pixels.
        _progressCircle.setRadius(metrics.heightPixels);
        _progressCircle.gradientEnabled = true;
        _progressCircle.setCurveColor(o().getColor(2131099929));

        layout1 = (RelativeLayout) contentView.findViewById(2131296903);
        layout2 = (RelativeLayout) contentView.findViewById(2131296902);
        layout3 = (RelativeLayout) contentView.findViewById(2131296904);
        btnL = (ImageButton) contentView.findViewById(2131296289);
        btnR = (ImageButton) contentView.findViewById(2131296288);

        btnL.setOnClickListener(new SlideClickListener(this, 0));
        btnR.setOnClickListener(new SlideClickListener(this, 1));

        gestureDetector = new GestureDetector(j(), new GestureHandler(this, 2));
        _progressCircle.setOnTouchListener(new TouchHandler(this, 4));
        gestureDetector.setIsLongpressEnabled(false);

        _progressCircle.setClickable(true);


        // The content view needs focus to receive key events, which lets the back-key listener
        // work.
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        contentView.setOnKeyListener(new BackKeyListener(this));

        Handler startHandle = new Handler();
        if (drawer != null)
            drawer.closeDrawers();
        // Delayed so the views have been laid out and have real heights; drag handling measures
        // again if isInitSize is still false.
        startHandle.postDelayed(this::initLayoutMetrics, 100);

        // Same mode-dependent polling start as in onResult.
        if (Operation != 2 && Operation != 3) {
            if (timer == null) {
                CommonUtils.logStackTrace();
                timer = new Timer();
                timer.schedule(new DevicePollTask(this, 1), 0, 5000);
            }
        } else if (timer == null) {
            CommonUtils.logStackTrace();
            timer = new Timer();
            timer.schedule(new DevicePollTask(this, 0), 0, 5000);
        }
        new WifiSettingsThread(this,1).start();

        SharedPreferences rating = j().getSharedPreferences("RATING", Context.MODE_PRIVATE);
        // Each view creation counts as a login. apply updates the in-memory preferences at once,
        // so the read below sees the new count: the fifth creation gives 5 and flags the rating
        // prompt unless the user has already rated.
        rating.edit().putInt("LOGIN_COUNT", rating.getInt("LOGIN_COUNT", 0) + 1).apply();
        if (j().getSharedPreferences("RATING", Context.MODE_PRIVATE).getInt("LOGIN_COUNT", 0) >= 5
                && !j().getSharedPreferences("RATING", Context.MODE_PRIVATE).getBoolean("RATING", false))
            RouterStore.setNeedShowRating(j());

        return view;
    }

    @Override
    public final int getLayoutId() {
        return 2131493037;
    }

    @Override
    public final void goBack() {
        // An open drawer is closed; otherwise back kills the whole app process instead of popping
        // a screen.
        if (drawer.isOpen()) {
            if (drawer != null)
                drawer.closeDrawers();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public final void showOpChangeDialog() {
        SharedPreferences check = j().getSharedPreferences("OP_CHANGE", Context.MODE_PRIVATE);
        // The dialog appears only when this router's MAC flag is set and a_2.h is true. Otherwise
        // the flag is written back as false with commit, which saves synchronously.
        if (check.getBoolean(RouterStore.currentRouter.mac, false) && a_2.h) {
            DismissClickListener confirmListener = new DismissClickListener(this, 1);
            DismissClickListener dismissListener = new DismissClickListener(this, 2);
            AlertBuilder b = new AlertBuilder();
            b.width = 2131689969;
            b.height = 2131689552;
            b.padding = 2131689556;
            b.positiveListener = confirmListener;
            b.negativeListener = dismissListener;
            b.show(l());
            return;
        }
        j().getSharedPreferences("OP_CHANGE", Context.MODE_PRIVATE).edit().putBoolean(RouterStore.currentRouter.mac, false).commit();
    }

    public final void showRatingDialog()
    {
        Context context=j();
        int selectedIndex = RouterStore.selectedIndex;

        SharedPreferences prefs = context.getSharedPreferences("RATING", Context.MODE_PRIVATE);
        // Shown only when a prompt has been requested and the user has not yet rated.
        if (prefs.getBoolean("NEED_SHOW_RATING", false) &&
                !j().getSharedPreferences("RATING", Context.MODE_PRIVATE).getBoolean("RATING", false)) {
            FragmentActivity activity = j();
            if (activity != null) {
                AlertBuilder b = new AlertBuilder();
                b.gravity = 2131689519;
                b.width = 2131689518;
                b.height = 2131689834;
                b.padding = 2131689517;
                b.positiveListener = new RatingClickListener(activity, 0);
                b.negativeListener = new RatingClickListener(activity, 1);
                b.show(l());
            }
        }
    }
}
