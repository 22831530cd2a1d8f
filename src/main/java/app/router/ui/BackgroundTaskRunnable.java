/*
 * Runs one of several jobs picked by an integer action code. Each branch casts target and payload
 * to the types it expects, so a caller must pair each code with matching objects or the cast
 * throws ClassCastException. Codes 1 and 3 make a blocking HnapClient schedule request and then
 * hand off to the UI thread: code 1 posts a new instance with code 0 whose target is the code-1
 * instance itself. Codes 4 and 6 only post a UiTask. The other codes update views directly, tick
 * one-second countdowns, poll a MeshSyncManager or set up Firebase authentication.
 */
package app.router.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.activities.BaseFragment;
import app.analytics2.QrCodeTask;
import app.api.HnapClient;
import app.device.session.RouterStore;
import app.listeners.DispatchRunnable;
import app.solbelor.AppleSignInManager;
import app.solbelor.MeshSyncManager;
import app.screens.FootnoteFragment;
import app.setup2.DialogRunnable2;
import app.setup2.ImageCardFragment;
import app.setup2.VerifyFragment;
import app.setup2.WirelessSettingsFragment;
import util.ConditionChecker;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.solsalix.unify.fragment.view.ConfigItem;

import com.solsalix.unify.R;

/**
 * Runs one of several small tasks, chosen by {@code action}, on the given target and payload.
 */
public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; only 0 to 8 and 14 to 17 have one, and any other value makes run
     * return without doing anything.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public BackgroundTaskRunnable(Object host, int i, Object payload) {
        this.action = i;
        this.target = host;
        this.payload = payload;
    }

    /**
     * Takes its first argument as the payload and its third as the target, the reverse of the
     * other constructor; the boolean only selects this overload and is not stored.
     */
    public BackgroundTaskRunnable(Object obj, int i, Object obj2, boolean z) {
        this.action = i;
        this.payload = obj;
        this.target = obj2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // outer is the code-1 runnable that posted this one, so outer.target is the
                // ScheduleConfigFragment and outer.payload is the ScheduleEditorFragment.
                BackgroundTaskRunnable outer = (BackgroundTaskRunnable) this.target;
                View scheduleLayout = ((ScheduleConfigFragment) outer.target).scheduleLayout;
                // The typed name goes to the radio only when it is non-empty and the fragment's
                // schedule name still equals the editor rule's name; otherwise the schedule switch
                // is turned off.
                if (!TextUtils.isEmpty(((ScheduleEditorFragment) outer.payload).nameEdit.getText().toString()) && ((ScheduleConfigFragment) outer.target).scheduleName.equals(((ScheduleEditorFragment) outer.payload).currentRule.ScheduleName)) {
                    int id = scheduleLayout.getId();
                    ExtenderWiFiObj extenderWiFiObj = (ExtenderWiFiObj) this.payload;
                    // The layout id picks the 2.4 GHz or 5 GHz radio settings, and a null settings
                    // object for that band is skipped.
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
                    if (item1.isSwitchChecked()) {
                        // Unchecks the switch without firing its listener and hides the second
                        // item (8 is View.GONE); nothing changes if the switch was already off.
                        item1.setSwitchButtonNoEvent(false);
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
                    // While the editor is saving, the schedule list is re-read from the router
                    // into the shared RouterStore object; otherwise only the enabled flag is set.
                    if (((ScheduleEditorFragment) this.payload).saving) {
                        extenderWiFi.scheduleSettings = HnapClient.getScheduleSettings();
                    } else {
                        configFragment.scheduleEnabled = true;
                    }
                    // If the fragment has lost its activity, the code-0 follow-up is never posted.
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
                // The payload must be a String; it is passed to the dialog with null in the
                // argument before it.
                android.support.v4.media.session.a_2.showMessageDialog(actionFragment.l(), null, (String) this.payload);
                return;
            }
            case 3: {
                WirelessFragment wirelessFragment = (WirelessFragment) this.target;
                try {
                    // Same flow as code 1 for WirelessFragment, storing into its own wifiObj and
                    // posting UiTask code 16 through getActivity directly.
                    if (((ScheduleEditorFragment) (BaseFragment) this.payload).saving) {
                        wirelessFragment.wifiObj.scheduleSettings = HnapClient.getScheduleSettings();
                    } else {
                        wirelessFragment.isLoaded = true;
                    }
                    wirelessFragment.getActivity().runOnUiThread(new UiTask(this, 16));
                    return;
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    wirelessFragment.scheduleUpdate();
                    return;
                }
            }
            case 4: {
                SecurityCheckedListener listener = (SecurityCheckedListener) this.target;
                listener.owner.getActivity().runOnUiThread(new UiTask(this, 18));
                return;
            }
            case 5: {
                ScheduleFragment scheduleFragment = (ScheduleFragment) this.target;
                scheduleFragment.scheduleUpdate();
                android.support.v4.media.session.a_2.showMessageDialog(scheduleFragment.l(), null, (String) this.payload);
                return;
            }
            case 6: {
                Fragment vlanFragment = (VlanServiceFragment) this.target;
                if (vlanFragment.getActivity() != null) {
                    vlanFragment.getActivity().runOnUiThread(new UiTask(this, 26));
                    return;
                }
                return;
            }
            case 7: {
                // target is a TaskRunnable whose own target is the QrCodeTask holding the image
                // view; the bitmap is shown and the view made visible (0 is View.VISIBLE).
                TaskRunnable taskRunnable = (TaskRunnable) this.target;
                ((ImageView) ((QrCodeTask) taskRunnable.target).imageView).setImageBitmap((Bitmap) this.payload);
                ((ImageView) ((QrCodeTask) taskRunnable.target).imageView).setVisibility(0);
                return;
            }
            case 8: {
                FootnoteFragment footnoteFragment = (FootnoteFragment) this.target;
                // One countdown tick: while pollDelay is positive, footnoteTask is posted again in
                // 1000 ms and the count is appended, e.g. pollDelay 2 shows "label (2)" and leaves
                // 1. At 0 the plain label is shown, the button enabled and nothing reposted;
                // pollDelay then ends at -1.
                if (footnoteFragment.pollDelay > 0) {
                    footnoteFragment.handler.postDelayed(footnoteFragment.footnoteTask, 1000);
                    footnoteFragment.okButton.setText((String) this.payload + " (" + footnoteFragment.pollDelay + ")");
                } else {
                    footnoteFragment.okButton.setText((String) this.payload);
                    footnoteFragment.okButton.setEnabled(true);
                }
                footnoteFragment.pollDelay--;
                return;
            }
            case 14: {
                VerifyFragment verifyFragment = (VerifyFragment) this.target;
                // Same countdown as code 8, using VerifyFragment's countdownSeconds, countdownTask
                // and submitButton.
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
                // ticked is true exactly while the SSID and key fields are written here and is
                // false again afterwards.
                settingsFragment.ticked = true;
                settingsFragment.ssidInput.setText((String) this.payload);
                // The key suggested is the uplink's. This assumes a current device exists; only
                // apClientSettings is checked for null.
                if (RouterStore.getDevice().apClientSettings != null) {
                    settingsFragment.keyInput.setText(RouterStore.getDevice().apClientSettings.Key);
                }
                settingsFragment.ticked = false;
                return;
            }
            case 16: {
                ImageCardFragment imageCardFragment = (ImageCardFragment) this.target;
                boolean isError = imageCardFragment.isError;
                MeshSyncManager manager = (MeshSyncManager) this.payload;
                // Polls only until isError or isReady is set. The next poll is posted before the
                // stage is examined, so a run that reaches a final state is still followed by one
                // more run, which takes the last else and stops the manager again.
                if (!isError && !imageCardFragment.isReady) {
                    // poll again after the configured interval
                    imageCardFragment.handler.postDelayed(this, imageCardFragment.cardIndex * 1000);
                    // The delay just posted is cardIndex seconds, e.g. cardIndex 3 gives 3000 ms;
                    // the stage is then mapped to an index by ConditionChecker.ordinal.
                    int status = manager.stage;
                    int result = manager.result;
                    int stateIndex = ConditionChecker.ordinal(status);
                    // Index 2 posts dialog step 0; index 3 posts step 1 and finishes the sync once
                    // result is 1; index 4 is the error path; any other index changes nothing and
                    // polling continues.
                    if (stateIndex != 2) {
                        if (stateIndex != 3) {
                            if (stateIndex == 4) {
                                imageCardFragment.isError = true;
                                // Without callbackUri the manager is stopped and dialog step 2
                                // follows after 2 s. With it, result 1 marks the card ready and
                                // cancelled and shows steps 3 and then 4 two seconds later; any
                                // other result passes the raw stage and result to the dialog.
                                if (!imageCardFragment.callbackUri) {
                                    manager.stopThread();
                                    imageCardFragment.handler.postDelayed(new DialogRunnable2(this, 2), 2000L);
                                } else if (result == 1) {
                                    imageCardFragment.isReady = true;
                                    imageCardFragment.handler.post(new DispatchRunnable(imageCardFragment, 26));
                                    imageCardFragment.isCancelled = true;
                                    manager.stopThread();
                                    imageCardFragment.handler.post(new DialogRunnable2(this, 3));
                                    imageCardFragment.handler.postDelayed(new DialogRunnable2(this, 4), 2000L);
                                } else {
                                    manager.stopThread();
                                    imageCardFragment.handler.post(new DialogRunnable2(this, status, result));
                                }
                            }
                        } else {
                            imageCardFragment.handler.post(new DialogRunnable2(this, 1));
                            if (result == 1) {
                                imageCardFragment.isReady = true;
                                manager.stopThread();
                                imageCardFragment.finishSync();
                            }
                        }
                    } else {
                        imageCardFragment.handler.post(new DialogRunnable2(this, 0));
                    }
                } else {
                    manager.stopThread();
                }
                return;
            }
            case 17: {
                // payload must be a Context; Firebase is initialized from it before the auth
                // instance is fetched and stored on the AppleSignInManager target.
                FirebaseApp.initializeApp((Context) this.payload);
                FirebaseAuth instance = FirebaseAuth.getInstance();
                ((AppleSignInManager) this.target).auth = instance;
                return;
            }
        }
    }
}
