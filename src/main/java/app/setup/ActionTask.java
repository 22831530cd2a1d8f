/*
 * Runs one of three router setup actions for a RouterSetupStep, chosen by kind and carried out
 * when getIndex is called. Kind 0 opens a nested StepPageFlow. Kind 1 sends the edited Device
 * settings to the router, saves the credentials and may reboot it. Any other kind detects the WAN
 * connection type and maps it to a step index. The Device from RouterStore is the shared state:
 * its wireless and WAN fields are changed in place before they are sent or read by later steps.
 */
package app.setup;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;
import app.api.HnapClient;
import app.sync.SettingsSync;
import app.device.session.RouterStore;
import app.solbelor.DialogBuilder;
import app.nav.IndexProvider;
import app.network.ByteEncodingUtil;
import app.openapi.util.OpenApiUtils;
import app.service.TransportContextLoader;
import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.TriggerADIC;
import com.drarano.router.hnap.data.VLANSettings;
import com.solsalix.unify.activity.KomfyApplication;

public final class ActionTask
implements IndexProvider {
    public final RouterSetupStep owner;
    /**
     * Selects the branch in getIndex: 0, 1, or any other value.
     */
    public final int kind;

    public ActionTask(RouterSetupStep routerSetupStep, int kind) {
        this.kind = kind;
        this.owner = routerSetupStep;
    }

    @Override
    public final int getIndex() {
        switch (this.kind) {
            case 0: {
                RouterSetupStep routerSetupStep = this.owner;
                // The nested flow is built with step kind 1 and given TransportContextLoader(15)
                // as its fallback provider before getRootId pushes its first page; the value
                // getRootId returns is discarded and this branch always reports -2.
                StepPageFlow stepPageFlow = new StepPageFlow(routerSetupStep, 1);
                stepPageFlow.defaultIndexProvider = new TransportContextLoader(15);
                stepPageFlow.getRootId();
                return -2;
            }
            case 1: {
                RouterSetupStep routerSetupStep = this.owner;
                routerSetupStep.onTopResumed();
                Device device = RouterStore.getDevice();
                device.CreateXMLBody();
                // Security is rewritten only when a_2.t() is true and a 2.4 GHz key is set;
                // WPA2-PSK is preferred over WPA2ORWPA3-PSK, both with AES, and if the radios
                // support neither, the existing type is kept.
                if (a_2.t() && !device.wLanRadioSecurity24G.Key.isEmpty()) {
                    if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2-PSK")) {
                        device.wLanRadioSecurity24G.Type = "WPA2-PSK";
                        device.wLanRadioSecurity24G.Encryption = "AES";
                    } else if (OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2ORWPA3-PSK")) {
                        device.wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK";
                        device.wLanRadioSecurity24G.Encryption = "AES";
                    }
                }
                try {
                    a_2.settingsChanging = true;
                    // VLAN settings are sent before the batched actions, and only when the device
                    // holds them.
                    VLANSettings vlanSettings = device.vlanSettings;
                    if (vlanSettings != null) {
                        HnapClient.setVLANSettings(vlanSettings);
                    }
                    // The result string of the batched request becomes the payload, which later
                    // decides whether to reboot.
                    routerSetupStep.payload = HnapClient.getMultipleActionsResult(device);
                    // Password and router record are saved only after the batched request
                    // returned; if any call above throws, the remaining steps are skipped and
                    // nothing is stored.
                    RouterStore.savePassword(KomfyApplication.appContext, device.GetDevicePassword());
                    RouterStore.saveRouter(KomfyApplication.appContext, RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName);
                    SettingsSync.sync();
                    // For this one model number a reboot is forced whatever the router answered.
                    if (RouterStore.currentRouter.modelNumber.compareToIgnoreCase("covr-p2500") == 0) {
                        routerSetupStep.payload = "reboot";
                    }
                    // The payload is lowercased before the comparison, so "reboot", "REBOOT" and
                    // "Reboot" all lead to a reboot; a payload that is not a String throws here
                    // and ends the try block.
                    if (((String) routerSetupStep.payload).toLowerCase().compareTo("reboot") == 0) {
                        HnapClient.reboot();
                    }
                }
                catch (Throwable throwable) {
                }
                // 22 is returned both on success and after any exception.
                return 22;
            }
            default: {
                RouterSetupStep routerSetupStep = this.owner;
                routerSetupStep.onTopResumed();
                // Detection runs before the current WAN settings are read, and its string selects
                // the branch below.
                String wanType = ByteEncodingUtil.triggerAdic();
                Device device = RouterStore.getDevice();
                int index = -1;
                try {
                    // Fresh WAN settings from the router replace the device's copy, so the DHCP
                    // defaults below are written over what the router reported.
                    device.wanSettings = HnapClient.getWanSettings();
                    if (TriggerADIC.IsDHCP(wanType)) {
                        // DHCP resets MTU to 1500 and clears the username and password, so no
                        // earlier credentials remain in the settings.
                        RouterStore.getDevice().wanSettings.Type = "DHCP";
                        RouterStore.getDevice().wanSettings.MTU = 1500;
                        RouterStore.getDevice().wanSettings.Username = "";
                        RouterStore.getDevice().wanSettings.Password = "";
                        index = 17;
                    } else if (TriggerADIC.IsPPPoE(wanType)) {
                        index = 16;
                    } else if (TriggerADIC.IsDHCPandPPPoE(wanType)) {
                        index = 15;
                    } else if (TriggerADIC.IsUnableToDetect(wanType)) {
                        // When detection fails, a dialog is shown and index stays -1; its positive
                        // button, WanTypeClickListener kind 0, applies the same DHCP defaults and
                        // pushes page 17 itself.
                        Fragment topFragment = routerSetupStep.getTopFragment();
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.messageResId = 2131690307;
                        dialogBuilder.iconResId = 2131690305;
                        dialogBuilder.themeResId = 2131689994;
                        dialogBuilder.positiveListener = new WanTypeClickListener(routerSetupStep, 0);
                        dialogBuilder.show(topFragment.getContext());
                    } else {
                        // An unrecognised string shows a generic error and leaves index at -1, as
                        // does any exception in this block.
                        a_2.showUnknownError(routerSetupStep.getTopFragment());
                    }
                }
                catch (Throwable throwable) {
                }
                return index;
            }
        }
    }
}
