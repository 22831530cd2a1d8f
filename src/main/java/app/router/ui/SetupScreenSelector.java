/*
 * Gives setup and device-picker screens what they ask for: resource ids for titles, images,
 * buttons and descriptions, plus callbacks for timeouts, refreshes and navigation. Each interface
 * method switches on kind and casts target to the type that kind expects, so a kind paired with
 * the wrong target type throws ClassCastException when that method runs. Many branches pick an id
 * by the LED colour DeviceConfigManager reports for a model name: Blue, White, or anything else.
 * getIndex edits the shared router-store device and sends it through HnapClient. A few methods
 * ignore kind and only forward to target or log.
 */
package app.router.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.util.Log;
import android.widget.TextView;


import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.SetupWizardStatus;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.google.android.gms.internal.measurement.j1_2;
import com.solsalix.unify.activity.KomfyApplication;
import com.solsalix.unify.activity.Main2Activity;

import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.device.ConfigurableDirModel;
import app.device.DapDevice;
import app.device.GuideStepBinder;
import app.device.DeviceModel2;
import app.device.DeviceStepBinder;
import app.device.DirL1900Model;
import app.device.DirModel;
import app.device.DirX1870Model;
import app.device.DirX3260Model;
import app.device.ModelImageBinder;
import app.device.GenericModel;
import app.setup.ConfigFlowStep;
import app.sync.SettingsSync;
import rpc.messaging.EventInfoData;
import app.device.model.DeviceInfo;
import app.nav.IndexProvider;
import app.asset.LoaderCallback;
import app.openapi.util.OpenApiUtils;
import app.device.session.RouterStore;
import app.setup2.EmailSignUpFragment;
import app.setup2.LoginFragment2;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.setup2.TileInfo;
import app.signup.ActionRunner;
import app.signup.Refreshable;
import app.mcafee.ui.SecurityFragment;
import app.dialog.timeout.TimeoutCallback;

import java.io.Serializable;
import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance can be handed to any of these seven interfaces. The interface the caller uses and
 * the kind chosen at construction together decide which branch runs and what target must be.
 */
public final class SetupScreenSelector implements TimeoutCallback, Refreshable, ScreenConfig, TileInfo,
        PageDescriptor, IndexProvider, LoaderCallback {
    /**
     * Fixed at construction and read by every switch below. Kinds seen here include 5 to 18, 22,
     * 24 and 27; a kind a switch does not name falls to that switch's default branch or trailing
     * return.
     */
    public final int kind;

    /**
     * Its required type depends on both kind and method. For example, kind 8 needs a DeviceModel2,
     * kinds 9 to 12 and 16 need a DirModel, and kind 24 in onTimeout needs a LoginFragment2.
     * Nothing is checked until a method casts it.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order. No check is made
     * here, so a wrong pairing only shows up when a method that casts target is called.
     */
    public SetupScreenSelector(Object k, int k2){
       this.kind=k2;
        this.target=k;

    }
    public SetupScreenSelector(){
        // Kind 27 matches no named case in any switch shown, so it only reaches default branches,
        // trailing returns and the methods that ignore kind.
        this.kind = 27;
        // The set is backed by a WeakHashMap, so members are held weakly and drop out once nothing
        // else refers to them; duplicates collapse because it is a set.
        this.target=Collections.newSetFromMap(new WeakHashMap<>());

    }

    /**
     * Kind 5 always returns the same text. For the other kinds, the text depends on the target's
     * selected flag: kind 6 expects a GenericModel, and every other kind a DeviceModel2.
     */
    @Override
    public int getButtonTextRes() {
        // Kind 6 and the default differ only in the cast type. For example, a kind-8 target whose
        // selected flag is true gets the first id of the pair, and false gets the same id kind 5
        // always returns.
        switch (this.kind) {
            case 5:
                return 2131690027;
            case 6:
                return ((GenericModel) this.target).selected ? 2131690331 : 2131690027;
            default:
                return ((DeviceModel2) this.target).selected ? 2131690331 : 2131690027;
        }
    }

    // Device picture chosen by the LED colour configured for the model
    @Override
    public int getImageRes() {
        // Kind 10 looks up the colour for the target's own name. Kinds 9, 11, 12 and 16 look up a
        // fixed model name, so they give the same answer for any DirModel, though they still cast
        // target. Every other kind gets the fallback at the end.
        switch (this.kind) {
            case 10:

                DirModel dirModel = (DirModel) this.target;
                // The result is discarded. The call's only effect is a NullPointerException when
                // target is null, so a null target fails here before any colour lookup.
                dirModel.getClass();
                String ledColor = DeviceConfigManager.getLedColor(dirModel.getName());
                // 65535 is the largest char value and acts as "no match". It equals neither 0 nor
                // 1, so a colour matching no case takes the same branch as Green.
                char c = 65535;
                // hashCode narrows the candidates and equals confirms the match, so another string
                // that happens to share a hash does not count. A null colour throws
                // NullPointerException here.
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                // Blue gives the id on the return after this block, White gives the second id of
                // the pair, and anything else the first. For example, "Green" sets c to 2, fails
                // both tests and returns 2131231439, the same as an unlisted colour such as "Red".
                if (c != 0) {
                    return c != 1 ? 2131231439 : 2131231440;
                }
                return 2131231438;

            case 9:
                DirModel dirModel2 = (DirModel) this.target;
                dirModel2.getClass();
                // The lookup uses a fixed model name, not dirModel2's name. The same holds for
                // kinds 11, 12 and 16 below, each with its own name.
                String ledColor2 = DeviceConfigManager.getLedColor("DIR-1360");
                char c2 = 65535;
                switch (ledColor2.hashCode()) {
                    case 2073722:
                        if (ledColor2.equals("Blue")) {
                            c2 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor2.equals("Green")) {
                            c2 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor2.equals("White")) {
                            c2 = 1;
                            break;
                        }
                        break;
                }
                if (c2 != 0) {
                    return c2 != 1 ? 2131231439 : 2131231440;
                }
                return 2131231438;

            case 11:
                DirModel dirModel3 = (DirModel) this.target;
                dirModel3.getClass();
                String ledColor3 = DeviceConfigManager.getLedColor("DIR-2150");
                char c3 = 65535;
                switch (ledColor3.hashCode()) {
                    case 2073722:
                        if (ledColor3.equals("Blue")) {
                            c3 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor3.equals("Green")) {
                            c3 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor3.equals("White")) {
                            c3 = 1;
                            break;
                        }
                        break;
                }
                if (c3 != 0) {
                    return c3 != 1 ? 2131231439 : 2131231440;
                }
                return 2131231438;

            case 12:
                DirModel dirModel4 = (DirModel) this.target;
                dirModel4.getClass();
                String ledColor4 = DeviceConfigManager.getLedColor("DIR-2660");
                char c4 = 65535;
                switch (ledColor4.hashCode()) {
                    case 2073722:
                        if (ledColor4.equals("Blue")) {
                            c4 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor4.equals("Green")) {
                            c4 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor4.equals("White")) {
                            c4 = 1;
                            break;
                        }
                        break;
                }
                if (c4 != 0) {
                    return c4 != 1 ? 2131231439 : 2131231440;
                }
                return 2131231438;

            case 16:
                DirModel dirModel5 = (DirModel) this.target;
                dirModel5.getClass();
                String ledColor5 = DeviceConfigManager.getLedColor("DIR-X1860");
                char c5 = 65535;
                switch (ledColor5.hashCode()) {
                    case 2073722:
                        if (ledColor5.equals("Blue")) {
                            c5 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor5.equals("Green")) {
                            c5 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor5.equals("White")) {
                            c5 = 1;
                            break;
                        }
                        break;
                }
                if (c5 != 0) {
                    return c5 != 1 ? 2131231439 : 2131231440;
                }
                return 2131231438;

        }
        // Reached only by kinds other than 9, 10, 11, 12 and 16; target is not read, so any target
        // type works for those kinds.
        return 2131231454;
    }

    @Override
    public int getTitleRes() {
        // Kind 6 and the default share the selected id but differ when unselected. Kind 6
        // unselected gives 2131690026, while a DeviceModel2 target gives the same id kind 5 always
        // returns.
        switch (this.kind) {
            case 5:
                return 2131690047;
            case 6:
                return ((GenericModel) this.target).selected ? 2131690333 : 2131690026;
            default:
                return ((DeviceModel2) this.target).selected ? 2131690333 : 2131690047;

        }
    }


    // Applies the collected wizard settings to the router; failures are logged and the flow goes on
    @Override
    public int getIndex() {
        // Kind 22 and the default share the same steps, except that kind 22 may also tighten 2.4
        // GHz security and also saves the device password. Both edit the device that
        // RouterStore.getDevice returns, so other readers of that device see the changes.
        switch (this.kind) {
            case 22: {
                ConfigFlowStep c = (ConfigFlowStep) this.target;
                // Runs on the step before the device is read or edited; repeaterMode and
                // pendingActions are read or set on this same step object below.
                c.onTopResumed();

                // A null device from the store makes the next line throw outside the try block, so
                // that failure is not logged here and propagates to the caller.
                Device device = RouterStore.getDevice();
                // Security changes only when a_2.t() is true and the 2.4 GHz key is non-empty.
                // WPA2-PSK is preferred; WPA2ORWPA3-PSK is used only if WPA2-PSK is not supported;
                // if neither is, Type and Encryption stay as they were.
                if (a_2.t() && !device.wLanRadioSecurity24G.Key.isEmpty()) {
                    if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2-PSK")) {
                        WLanRadioSecurity wLanRadioSecurity24G = device.wLanRadioSecurity24G;
                        wLanRadioSecurity24G.Type = "WPA2-PSK";
                        wLanRadioSecurity24G.Encryption = "AES";
                    } else if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2ORWPA3-PSK")) {
                        WLanRadioSecurity wLanRadioSecurity24G = device.wLanRadioSecurity24G;
                        wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK";
                        wLanRadioSecurity24G.Encryption = "AES";
                    }
                }
                // Order matters here: the security edits come before this call, and the
                // wizard-status and operation-mode edits come after it, all before
                // setMultipleActions sends the device.
                device.CreateXMLBody();
                // Only devices that list this command get a new status, disabled with zero
                // duration. Otherwise setupWizardStatus keeps whatever it held.
                if (device.HasCommand("SetSetupWizardStatus")) {
                    SetupWizardStatus status = new SetupWizardStatus();
                    device.setupWizardStatus = status;
                    status.Enabled = false;
                    status.Duration = 0;
                }

                // The step's repeaterMode flag chooses between the two operation-mode strings. It
                // must be set before setMultipleActions reads the device.
                if (c.repeaterMode) {
                    device.operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender";
                } else {
                    device.operationModeInfo.CurrentOPMode = "WirelessAp";
                }


                // Any exception from here on is logged and not rethrown. A failure in sending, saving or
                // rebooting leaves the step to return its index as though it had succeeded, and
                // the steps after the failing call are skipped.
                try {
                    // The flag is raised before anything is sent, and nothing in this method
                    // lowers it, not even when the try block fails.
                    a_2.settingsChanging = true;

                    // Storing the result on the step lets later code read it. GetResult below
                    // decides whether to reboot.
                    c.pendingActions = HnapClient.setMultipleActions(device);
                    // The password is read from the current store device, not from the local copy,
                    // and only kind 22 saves it.
                    RouterStore.savePassword(KomfyApplication.appContext, RouterStore.getDevice().GetDevicePassword());
                    Context context = KomfyApplication.appContext;
                    DeviceInfo currentRouter = RouterStore.currentRouter;

                    // Saves the router under the MAC and model number of the current router,
                    // together with the SSID, password and device name just applied. If
                    // currentRouter is null, this throws, and the throw is logged below.
                    RouterStore.saveRouter(context, currentRouter.mac, currentRouter.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName);

                    // Runs only after both saves succeed; an earlier throw skips it and the reboot
                    // check.
                    SettingsSync.sync();
                    // The comparison ignores case, so "Reboot" or "REBOOT" also triggers the
                    // reboot. A null result throws and is logged, which means no reboot.
                    if (c.pendingActions.GetResult().toLowerCase().equals("reboot")) {
                        HnapClient.reboot();

                    }
                } catch (Throwable e) {
                    Log.e("SetupScreenSelector", "Applying setup wizard settings failed", e);
                }

                // Leaves the switch so both branches reach the shared return.
                break;
            }
            // Same sequence as kind 22 without the security upgrade and without savePassword. The
            // null, failure and reboot rules noted for kind 22 apply here unchanged.
            default: {
                ConfigFlowStep c = (ConfigFlowStep) this.target;
                c.onTopResumed();

                Device device = RouterStore.getDevice();
                device.CreateXMLBody();
                if (device.HasCommand("SetSetupWizardStatus")) {
                    SetupWizardStatus status = new SetupWizardStatus();
                    device.setupWizardStatus = status;
                    status.Enabled = false;
                    status.Duration = 0;
                }

                if (c.repeaterMode) {
                    device.operationModeInfo.CurrentOPMode = "WirelessRepeaterExtender";
                } else {
                    device.operationModeInfo.CurrentOPMode = "WirelessAp";
                }


                try {
                    // Raised before sending and never lowered here, as in kind 22.
                    a_2.settingsChanging = true;

                    c.pendingActions = HnapClient.setMultipleActions(device);
                    Context context = KomfyApplication.appContext;
                    DeviceInfo currentRouter = RouterStore.currentRouter;

                    RouterStore.saveRouter(context, currentRouter.mac, currentRouter.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName);

                    SettingsSync.sync();
                    // As in kind 22, the check ignores case, and a null result throws into the
                    // catch, so the device is not rebooted.
                    if (c.pendingActions.GetResult().toLowerCase().equals("reboot")) {
                        HnapClient.reboot();

                    }
                } catch (Throwable e) {
                    Log.e("SetupScreenSelector", "Applying setup wizard settings failed", e);
                }
            }
        }

        // Always 12, whatever the kind and whether the apply succeeded. A caller cannot tell
        // failure from success by this value, only from the log.
        return 12;
    }

    /**
     * Codes 6, 7 and 8 are logged as errors, with the second argument cast to Throwable, so for
     * those codes it must be a Throwable or null. Any other code is logged at debug level, and
     * codes not listed get an empty message.
     */
    @Override
    public void onLoaded(int k, Serializable k2) {



        String str;
        // Code 9 has no name here, so it is one of the codes logged at debug level with an empty
        // message.
        switch (k) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only these three codes read k2. For every other code, k2 may be any Serializable and is
        // ignored.
        if (k == 6 || k == 7 || k == 8) {
            Log.e("ProfileInstaller", str, (Throwable) k2);
        } else {
            Log.d("ProfileInstaller", str);
        }
    }



    @Override
    public int getDescriptionResId() {
        // Uses the same colour rule as getImageRes, but with text ids. Here the default branch
        // also casts to DirModel and looks up a fixed name, so every kind except 9 to 12 and 16
        // needs a DirModel target. For example, White gives 2131690314.
        switch (this.kind) {
            case 10:
                DirModel dirModel = (DirModel) this.target;
                dirModel.getClass();
                String ledColor = DeviceConfigManager.getLedColor(dirModel.getName());
                char c = 65535;
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c != 0) {
                    return c != 1 ? 2131690190 : 2131690314;
                }
                return 2131690312;

            case 16:
                DirModel dirModel2 = (DirModel) this.target;
                dirModel2.getClass();
                String ledColor2 = DeviceConfigManager.getLedColor("DIR-X1860");
                char c2 = 65535;
                switch (ledColor2.hashCode()) {
                    case 2073722:
                        if (ledColor2.equals("Blue")) {
                            c2 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor2.equals("Green")) {
                            c2 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor2.equals("White")) {
                            c2 = 1;
                            break;
                        }
                        break;
                }
                if (c2 != 0) {
                    return c2 != 1 ? 2131690190 : 2131690314;
                }
                return 2131690312;

            case 12:
                DirModel dirModel3 = (DirModel) this.target;
                dirModel3.getClass();
                String ledColor3 = DeviceConfigManager.getLedColor("DIR-2660");
                char c3 = 65535;
                switch (ledColor3.hashCode()) {
                    case 2073722:
                        if (ledColor3.equals("Blue")) {
                            c3 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor3.equals("Green")) {
                            c3 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor3.equals("White")) {
                            c3 = 1;
                            break;
                        }
                        break;
                }
                if (c3 != 0) {
                    return c3 != 1 ? 2131690190 : 2131690314;
                }
                return 2131690312;

            case 11:
                DirModel dirModel4 = (DirModel) this.target;
                dirModel4.getClass();
                String ledColor4 = DeviceConfigManager.getLedColor("DIR-2150");
                char c4 = 65535;
                switch (ledColor4.hashCode()) {
                    case 2073722:
                        if (ledColor4.equals("Blue")) {
                            c4 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor4.equals("Green")) {
                            c4 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor4.equals("White")) {
                            c4 = 1;
                            break;
                        }
                        break;
                }
                if (c4 != 0) {
                    return c4 != 1 ? 2131690190 : 2131690314;
                }
                return 2131690312;

            case 9:
                DirModel dirModel5 = (DirModel) this.target;
                dirModel5.getClass();
                String ledColor5 = DeviceConfigManager.getLedColor("DIR-1360");
                char c5 = 65535;
                switch (ledColor5.hashCode()) {
                    case 2073722:
                        if (ledColor5.equals("Blue")) {
                            c5 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor5.equals("Green")) {
                            c5 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor5.equals("White")) {
                            c5 = 1;
                            break;
                        }
                        break;
                }
                if (c5 != 0) {
                    return c5 != 1 ? 2131690190 : 2131690314;
                }
                return 2131690312;

            default:
                DirModel dirModel6 = (DirModel) this.target;
                dirModel6.getClass();
                // This fixed name is used for every kind not named above, including kinds that
                // have their own branch in other methods.
                String ledColor6 = DeviceConfigManager.getLedColor("DIR-X6060");
                char c6 = 65535;
                switch (ledColor6.hashCode()) {
                    case 2073722:
                        if (ledColor6.equals("Blue")) {
                            c6 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor6.equals("Green")) {
                            c6 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor6.equals("White")) {
                            c6 = 1;
                            break;
                        }
                        break;
                }
                if (c6 != 0) {
                    return c6 != 1 ? 2131690190 : 2131690314;
                }
                return 2131690312;
        }
    }


    @Override
    public int getTitleResId2() {
        // Only kind 8 depends on the target, by its name's colour. Kinds 15, 17 and 18 and any
        // unnamed kind share one id, so the 15, 17 and 18 cases do not change the result.
        switch (this.kind) {
            case 7:
                return 2131690047;
            case 8:
                DeviceConfigManager instance = DeviceConfigManager.instance;
                String name = ((DeviceModel2) this.target).getName();
                // The result is discarded. getLedColor is called statically, so the only effect is
                // a NullPointerException when DeviceConfigManager.instance is null.
                instance.getClass();
                String ledColor = DeviceConfigManager.getLedColor(name);
                char c = 65535;
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                // For kind 8, White gives the same id kind 13 always returns, and Blue gives the
                // same id as getDescriptionResId's Blue.
                if (c != 0) {
                    return c != 1 ? 2131690097 : 2131690314;
                }
                return 2131690312;

            case 13:
                return 2131690314;
            case 14:
                return 2131690226;
            case 15:
                return 2131690304;
            case 17:
                return 2131690304;
            case 18:
                return 2131690304;
        }
        return 2131690304;
    }

    @Override
    public int getImageResId2() {
        // Kind 8 chooses between two colour-keyed image sets by selection: selected uses the same
        // three ids as getImageRes, and unselected uses its own three.
        switch (this.kind) {
            case 7:
                return 2131231298;

            case 8:
                DeviceConfigManager instance = DeviceConfigManager.instance;
                DeviceModel2 k = (DeviceModel2) this.target;
                String name = k.getName();
                instance.getClass();
                String ledColor = DeviceConfigManager.getLedColor(name);
                char c = 65535;
                // The colour is looked up before the selection test, so a null colour throws in
                // either branch.
                if (!k.selected) {
                    switch (ledColor.hashCode()) {
                        case 2073722:
                            if (ledColor.equals("Blue")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 69066467:
                            if (ledColor.equals("Green")) {
                                c = 2;
                                break;
                            }
                            break;
                        case 83549193:
                            if (ledColor.equals("White")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    if (c != 0) {
                        return c != 1 ? 2131231331 : 2131231308;
                    }
                    return 2131231307;
                }
                // Reached only when selected, so c still holds 65535 because the unselected branch
                // returned.
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c != 0) {
                    return c != 1 ? 2131231439 : 2131231440;
                }
                return 2131231438;
            case 14:
                return 2131231280;
            case 15:
                return 2131231279;
            case 17:
                return 2131231279;
            case 18:
                return 2131231279;
            // Kind 13 reads only the selection flag, with no colour lookup.
            case 13:
                DirModel dirModel = (DirModel) this.target;
                return dirModel.selected ? 2131231433 : 2131231309;
        }
        // Reached by kinds 5, 6, 9 to 12, 16 and any other unnamed kind; target is not read.
        return 2131231279;
    }

    /**
     * As in getButtonTextRes, the fallthrough expects a DeviceModel2 target. Kind 5 ignores
     * selection.
     */
    @Override
    public int getImageResId() {
        switch (this.kind) {
            case 5:
                return 2131231530;
            case 6:
                return ((GenericModel) this.target).selected ? 2131231472 : 2131231726;
        }
        return ((DeviceModel2) this.target).selected ? 2131231495 : 2131231732;
    }

    @Override
    public int getDisplayMode() {
        // Each kind reads a boolean on its own target type: selected for kinds 7, 8, 13 and 18,
        // enabled for 14, and alternate for 15, 17 and the default. The default casts to
        // DirX3260Model, so an unnamed kind needs that target type.
        switch (this.kind) {
            case 7:
                return ((DapDevice) this.target).selected ? 2131231297 : 2131231303;
            case 8:

                DeviceModel2 k = (DeviceModel2) this.target;
                // Unselected returns before the colour lookup, so DeviceConfigManager is touched
                // only for a selected kind-8 target.
                if (!k.selected) {
                    return 2131231332;
                }
                DeviceConfigManager instance = DeviceConfigManager.instance;
                String name = k.getName();
                instance.getClass();
                String ledColor = DeviceConfigManager.getLedColor(name);
                char c = 65535;
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c != 0) {
                    return c != 1 ? 2131231335 : 2131231336;
                }
                return 2131231334;
            case 13:
                DirModel dirModel = (DirModel) this.target;
                return dirModel.selected ? 2131231337 : 2131231310;
            case 14:
                return ((DirL1900Model) this.target).enabled ? 2131231286 : 2131231281;
            case 15:
                return ((ConfigurableDirModel) this.target).alternate ? 2131231278 : 2131231586;
            case 17:
                return ((ConfigurableDirModel) this.target).alternate ? 2131231278 : 2131231586;
            case 18:
                return ((DirX1870Model) this.target).selected ? 2131231599 : 2131231561;
            default:
                return ((DirX3260Model) this.target).alternate ? 2131231278 : 2131231586;
        }


    }


    @Override
    public void onTimeout() {
        // Kind 24 expects a LoginFragment2 and every other kind an EmailSignUpFragment. Both
        // branches run the same three steps on their fragment.
        switch (this.kind) {
        case 24:
            LoginFragment2 targetF3 = (LoginFragment2) this.target;
            EventInfoData request = targetF3.toolbarHolder;
            // A pending request is cancelled and the field cleared, so a second timeout finds null
            // and skips the cancel. If the field is already null, only the dialog is shown.
            if (request != null) {
                request.cancel();
                targetF3.toolbarHolder = null;
            }
            // Both strings are read from the fragment before the dialog is built; the dialog uses
            // the fragment's context.
            String string = targetF3.getString(2131691868);
            String string2 = targetF3.getString(2131692311);
            a_2.showMessageDialog(targetF3.getContext(), string, string2);
            return;
        default:
            EmailSignUpFragment targetF4 = (EmailSignUpFragment) this.target;
            EventInfoData request2 = targetF4.toolbarHolder;
            if (request2 != null) {
                request2.cancel();
                targetF4.toolbarHolder = null;
            }
            String string3 = targetF4.getString(2131691868);
            String string22 = targetF4.getString(2131692311);
            a_2.showMessageDialog(targetF4.getContext(), string3, string22);
            return;

        }


    }

    @Override
    public int getTitleResId() {
        // Uses the same colour rule as getImageRes, except that kind 12 returns one fixed id
        // without any lookup. The default casts to DirModel and uses a fixed name, so an unnamed
        // kind needs a DirModel target.
        switch (this.kind) {
            case 10:

                DirModel dirModel = (DirModel) this.target;
                dirModel.getClass();
                String ledColor2 = DeviceConfigManager.getLedColor(dirModel.getName());
                char c2 = 65535;
                switch (ledColor2.hashCode()) {
                    case 2073722:
                        if (ledColor2.equals("Blue")) {
                            c2 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor2.equals("Green")) {
                            c2 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor2.equals("White")) {
                            c2 = 1;
                            break;
                        }
                        break;
                }
                // Blue gives the id on the return after this block, White the second of the pair,
                // and Green or an unknown colour the first.
                if (c2 != 0) {
                    return c2 != 1 ? 2131690097 : 2131690360;
                }
                return 2131690221;

            case 12:
                return 2131690360;

            case 9:
                DirModel dirModel2 = (DirModel) this.target;
                dirModel2.getClass();
                String ledColor3 = DeviceConfigManager.getLedColor("DIR-1360");
                char c3 = 65535;
                switch (ledColor3.hashCode()) {
                    case 2073722:
                        if (ledColor3.equals("Blue")) {
                            c3 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor3.equals("Green")) {
                            c3 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor3.equals("White")) {
                            c3 = 1;
                            break;
                        }
                        break;
                }
                if (c3 != 0) {
                    return c3 != 1 ? 2131690097 : 2131690360;
                }
                return 2131690221;

            case 16:
                DirModel dirModel3 = (DirModel) this.target;
                dirModel3.getClass();
                String ledColor4 = DeviceConfigManager.getLedColor("DIR-X1860");
                char c4 = 65535;
                switch (ledColor4.hashCode()) {
                    case 2073722:
                        if (ledColor4.equals("Blue")) {
                            c4 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor4.equals("Green")) {
                            c4 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor4.equals("White")) {
                            c4 = 1;
                            break;
                        }
                        break;
                }
                if (c4 != 0) {
                    return c4 != 1 ? 2131690097 : 2131690360;
                }
                return 2131690221;

            case 11:
                DirModel dirModel4 = (DirModel) this.target;
                dirModel4.getClass();
                String ledColor5 = DeviceConfigManager.getLedColor("DIR-2150");
                char c5 = 65535;
                switch (ledColor5.hashCode()) {
                    case 2073722:
                        if (ledColor5.equals("Blue")) {
                            c5 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor5.equals("Green")) {
                            c5 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor5.equals("White")) {
                            c5 = 1;
                            break;
                        }
                        break;
                }
                if (c5 != 0) {
                    return c5 != 1 ? 2131690097 : 2131690360;
                }
                return 2131690221;

            default:
                DirModel dirModel5 = (DirModel) this.target;
                dirModel5.getClass();
                String ledColor6 = DeviceConfigManager.getLedColor("DIR-X6060");
                char c6 = 65535;
                switch (ledColor6.hashCode()) {
                    case 2073722:
                        if (ledColor6.equals("Blue")) {
                            c6 = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor6.equals("Green")) {
                            c6 = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor6.equals("White")) {
                            c6 = 1;
                            break;
                        }
                        break;
                }
                if (c6 != 0) {
                    return c6 != 1 ? 2131690097 : 2131690360;
                }
                return 2131690221;
        }
    }

    @Override
    public int getDescriptionResId2() {
        // Only kind 8 depends on the target. Kinds 13 and 14 share an id, and kinds 15, 17, 18 and
        // any unnamed kind share another, so those cases give the same result as the default.
        switch (this.kind) {
            case 7:
                return 2131690027;
            case 8:
                DeviceConfigManager instance = DeviceConfigManager.instance;
                String name = ((DeviceModel2) this.target).getName();
                instance.getClass();
                String ledColor = DeviceConfigManager.getLedColor(name);
                char c = 65535;
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c != 0) {
                    return c != 1 ? 2131690184 : 2131690223;
                }
                return 2131690183;
            case 13:
                return 2131690223;
            case 14:
                return 2131690223;
            case 15:
                return 2131689868;
            case 17:
                return 2131689868;
            case 18:
                return 2131689868;
            default:
                return 2131689868;
        }
    }


    @Override
    public int getPriority() {
        // Kinds 7, 14, 15, 17, 18 and the default each read one flag on their own target type.
        // Kind 8 reads the selection first and, only when selected, looks up the colour.
        switch (this.kind) {
            case 7:
                return ((DapDevice) this.target).selected ? 2131689918 : 2131690217;

            case 8:

                DeviceModel2 k = (DeviceModel2) this.target;
                if (!k.selected) {
                    return 2131690224;
                }
                DeviceConfigManager instance = DeviceConfigManager.instance;
                String name = k.getName();
                instance.getClass();
                String ledColor = DeviceConfigManager.getLedColor(name);
                char c = 65535;
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c != 0) {
                    return c != 1 ? 2131689913 : 2131689916;
                }
                return 2131689908;

            case 13:
                DirModel dirModel = (DirModel) this.target;
                // When unselected, a fresh kind-8 selector over the same object decides, and that
                // branch casts it to DeviceModel2, so the target must be one. For example, if that
                // view reports unselected, the result is 2131690224; otherwise it is a
                // colour-keyed id.
                return dirModel.selected ? 2131689916 : new SetupScreenSelector(dirModel, 8).getPriority();
            case 14:
                return ((DirL1900Model) this.target).enabled ? 2131690290 : 2131690217;
            case 15:
                return ((ConfigurableDirModel) this.target).alternate ? 2131689863 : 2131690224;
            case 17:
                return ((ConfigurableDirModel) this.target).alternate ? 2131689863 : 2131690224;
            case 18:
                return ((DirX1870Model) this.target).selected ? 2131689863 : 2131690224;
            default:
                return ((DirX3260Model) this.target).alternate ? 2131689863 : 2131690224;

        }
    }
    @Override
    public int getCategoryId() {
        // Has the same shape as getPriority with a different set of ids. Unselected kind 7 and
        // kind 8 share the id the flag-based kinds return when their flag is false.
        switch (this.kind) {

            case 7:
                return ((DapDevice) this.target).selected ? 2131689917 : 2131690025;
            case 8:

                DeviceModel2 k = (DeviceModel2) this.target;
                if (!k.selected) {
                    return 2131690025;
                }
                DeviceConfigManager instance = DeviceConfigManager.instance;
                String name = k.getName();
                instance.getClass();
                String ledColor = DeviceConfigManager.getLedColor(name);
                char c = 65535;
                switch (ledColor.hashCode()) {
                    case 2073722:
                        if (ledColor.equals("Blue")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 69066467:
                        if (ledColor.equals("Green")) {
                            c = 2;
                            break;
                        }
                        break;
                    case 83549193:
                        if (ledColor.equals("White")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c != 0) {
                    return c != 1 ? 2131689911 : 2131689912;
                }
                return 2131689910;

            case 13:
                DirModel dirModel5 = (DirModel) this.target;
                if (dirModel5.selected) {
                    return 2131689912;
                }
                // Delegates to a kind-8 selector over the same object, so the DeviceModel2 cast
                // applies, as in getPriority.
                return new SetupScreenSelector(dirModel5, 8).getCategoryId();
            case 14:
                return ((DirL1900Model) this.target).enabled ? 2131689912 : 2131690025;
            case 15:
                return ((ConfigurableDirModel) this.target).alternate ? 2131689912 : 2131690025;
            case 17:
                return ((ConfigurableDirModel) this.target).alternate ? 2131689912 : 2131690025;
            case 18:
                return ((DirX1870Model) this.target).selected ? 2131689912 : 2131690025;
            default:
                return ((DirX3260Model) this.target).alternate ? 2131689912 : 2131690025;
        }

    }

    /**
     * Ignores kind. target must be a j1_2 whose d is an ActionRunner whose owner is a
     * ModelInfoFragment; any other type in that chain throws ClassCastException before goBack
     * runs.
     */
    public void onValueChanged(Object k) {
        // k must be an Integer or null, or this cast throws before navigation happens.
        Integer value = (Integer) k;
        ((ModelInfoFragment)
                ((ActionRunner) ((j1_2)
                        this.target).d).owner).goBack();
    }

    /**
     * Follows the same cast chain as onValueChanged to the same goBack, but accepts an argument of
     * any type.
     */
    public void onEventReceived(Object k) {
        ((ModelInfoFragment) ((ActionRunner) ((j1_2) this.target).d).owner).goBack();
    }


    @Override
    public void onAction(Main2Activity k) {
        // Kind 5 and the default cast to DeviceModel2, and kind 6 to GenericModel. Only selected
        // kind 5 uses layout 2131492961; every other path uses 2131492965, and the binder passed
        // in differs by selection.
        switch (this.kind) {
            case 5:
                if (((DeviceModel2) this.target).selected) {
                    a_2.B0(k, 2131492961, new GuideStepBinder(27));
                } else {
                    a_2.B0(k, 2131492965, new GuideStepBinder(28));
                }
                return;
            case 6:
                if (((GenericModel) this.target).selected) {
                    a_2.B0(k, 2131492965, new DeviceStepBinder(0));
                } else {
                    a_2.B0(k, 2131492965, new DeviceStepBinder(1));
                }
                return;


            default:
                if (((DeviceModel2) this.target).selected) {
                    a_2.B0(k, 2131492965, new ModelImageBinder(14));
                } else {
                    a_2.B0(k, 2131492965, new ModelImageBinder(15));
                }
        }

    }

    @Override
    public void setActivity(Main2Activity k) {
        // Only kind chooses the binder; target is never read, so any target works. Kinds 9 to 12
        // get DeviceStepBinders, while 16 and unnamed kinds get ModelImageBinders.
        switch (this.kind) {
            case 16:
                a_2.B0(k, 2131492965, new ModelImageBinder(3));
                return;
            case 10:
                a_2.B0(k, 2131492965, new DeviceStepBinder(21));
                return;
            case 9:
                a_2.B0(k, 2131492965, new DeviceStepBinder(19));
                return;
            case 11:
                a_2.B0(k, 2131492965, new DeviceStepBinder(23));
                return;
            case 12:
                a_2.B0(k, 2131492965, new DeviceStepBinder(25));
                return;
            default:
                a_2.B0(k, 2131492965, new ModelImageBinder(13));
        }

    }


    /**
     * Kind 2: the security page, once its sign-out has updated the account's services, is drawn
     * again.
     */
    @Override
    public void refresh() {
        ((SecurityFragment) this.target).refreshView();
    }

    @Override
    public void onCompressedFailure() {
        // Ignores kind and target and only writes a debug log line with the same tag onLoaded
        // uses.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
}
