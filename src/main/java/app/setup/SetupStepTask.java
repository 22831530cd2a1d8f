/*
 * Index provider for RouterSetupStep pages, with the branch chosen by kind. Kinds 0, 1, 2 and 4
 * only route: on connectivity, going to 107 or the detected WAN type when online and to -1 or 14
 * when offline, or on the slider choice. Kinds 3 and 6 push the stored device settings over HNAP,
 * save the new credentials and reboot when the reply asks for it, then return 22 or 112. Kind 7
 * switches a device that is not a wireless router into WirelessRouter mode. Kinds 5, 8 and the
 * default start a child flow and return -2.
 */
package app.setup;

import app.api.HnapClient;
import app.sync.SettingsSync;
import app.device.session.RouterStore;
import app.nav.IndexProvider;
import app.openapi.util.OpenApiUtils;
import app.service.TransportContextLoader;
import app.setup2.SliderSettingFragment;
import app.wifi.ByteEncodingUtil;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.solsalix.unify.activity.KomfyApplication;

public final class SetupStepTask implements IndexProvider
{
    public final int kind;
    public final RouterSetupStep owner;

    public SetupStepTask(RouterSetupStep step, int i)
    {
        kind = i;
        owner = step;
    }

    @Override
    public final int getIndex()
    {
        switch(kind)
        {
        case 0:
        {
            owner.onTopResumed();
            int i;
            if(ByteEncodingUtil.isConnected())
            {
                i = 107;
            } else
            {
                // Only the offline path calls onTopHidden; the online path leaves the effect of
                // onTopResumed in place.
                owner.onTopHidden();
                i = -1;
            }
            return i;
        }
        case 1:
        {
            int i;
            // Slider option 0 gives 2 and any other gives 101; the top fragment must be a
            // SliderSettingFragment.
            if(((SliderSettingFragment)owner.getTopFragment()).selectedOption == 0)
                i = 2;
            else
                i = 101;
            return i;
        }
        case 2:
        {
            owner.onTopResumed();
            int i;
            if(ByteEncodingUtil.isConnected())
            {
                i = owner.detectWanType();
            } else
            {
                owner.onTopHidden();
                i = -1;
            }
            return i;
        }
        case 3:
        {
            RouterSetupStep routersetupstep = owner;
            routersetupstep.onTopResumed();
            Device device = RouterStore.getDevice();
            // When a_2.t() holds and a 2.4 GHz key is set, the type becomes the first supported of
            // WPA2-PSK and WPA2ORWPA3-PSK with AES; if neither is supported, the type is
            // unchanged.
            if(android.support.v4.media.session.a_2.t() && !device.wLanRadioSecurity24G.Key.isEmpty())
            {
                if(OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2-PSK"))
                {
                    device.wLanRadioSecurity24G.Type = "WPA2-PSK";
                    device.wLanRadioSecurity24G.Encryption = "AES";
                } else
                if(OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2ORWPA3-PSK"))
                {
                    device.wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK";
                    device.wLanRadioSecurity24G.Encryption = "AES";
                }
            }
            // The XML body is built outside the try, so an exception here propagates instead of
            // being ignored.
            device.CreateXMLBody();
            try
            {
                // settingsChanging is set before the first HNAP call and is not cleared on this
                // path.
                android.support.v4.media.session.a_2.settingsChanging = true;
                if(device.vlanSettings != null)
                    HnapClient.setVLANSettings(device.vlanSettings);
                // The MultipleActions reply is kept as the step's payload and checked below for a
                // reboot request.
                routersetupstep.payload = HnapClient.setMultipleActions(device);
                RouterStore.savePassword(KomfyApplication.appContext, device.GetDevicePassword());
                RouterStore.saveRouter(KomfyApplication.appContext, RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName);
                SettingsSync.sync();
                if(((MultipleActions)routersetupstep.payload).GetResult().compareToIgnoreCase("reboot") == 0)
                    HnapClient.reboot();
            }
            catch(Throwable throwable) { }
            // Any failure skips the remaining calls and is ignored, so 22 is returned whether or
            // not the settings were applied.
            return 22;
        }
        case 4:
            // Online routes by detected WAN type; offline gives 14 without calling onTopResumed or
            // onTopHidden.
            return ByteEncodingUtil.isConnected() ? owner.detectWanType() : 14;
        case 5:
        {
            // A StepPageFlow in mode 1 that falls back to kind 7 of this class; its root id is
            // discarded and -2 returned.
            StepPageFlow steppageflow = new StepPageFlow(owner, 1);
            steppageflow.defaultIndexProvider = new SetupStepTask(owner, 7);
            steppageflow.getRootId();
            return -2;
        }
        case 6:
        {
            RouterSetupStep routersetupstep1 = owner;
            routersetupstep1.onTopResumed();
            Device device1 = RouterStore.getDevice();
            if(android.support.v4.media.session.a_2.t() && !device1.wLanRadioSecurity24G.Key.isEmpty())
            {
                if(OpenApiUtils.supportsSecurity(device1.wLanRadios, "WPA2-PSK"))
                {
                    device1.wLanRadioSecurity24G.Type = "WPA2-PSK";
                    device1.wLanRadioSecurity24G.Encryption = "AES";
                } else
                if(OpenApiUtils.supportsSecurity(device1.wLanRadios, "WPA2ORWPA3-PSK"))
                {
                    device1.wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK";
                    device1.wLanRadioSecurity24G.Encryption = "AES";
                }
            }
            device1.CreateXMLBody();
            try
            {
                android.support.v4.media.session.a_2.settingsChanging = true;
                // Same sequence as kind 3 but without the VLAN call, with a lowercase equals check
                // for reboot, and with 112 as the result.
                routersetupstep1.payload = HnapClient.setMultipleActions(device1);
                RouterStore.savePassword(KomfyApplication.appContext, device1.GetDevicePassword());
                RouterStore.saveRouter(KomfyApplication.appContext, RouterStore.currentRouter.mac, RouterStore.currentRouter.modelNumber, device1.Get24GSSID(), device1.Get24GPassword(), device1.deviceSettings.DeviceName);
                SettingsSync.sync();
                if(((MultipleActions)routersetupstep1.payload).GetResult().toLowerCase().equals("reboot"))
                    HnapClient.reboot();
            }
            catch(Throwable throwable2) { }
            return 112;
        }
        case 7:
        {
            // A device that is already a wireless router goes straight to WAN detection; otherwise
            // 13 is returned even if setOperationMode fails.
            if(RouterStore.getDevice().IsWirelessRouter())
                return owner.detectWanType();
            android.support.v4.media.session.a_2.settingsChanging = true;
            OperationModeInfo operationmodeinfo = RouterStore.getDevice().operationModeInfo;
            operationmodeinfo.CurrentOPMode = "WirelessRouter";
            try
            {
                HnapClient.setOperationMode(operationmodeinfo);
            }
            catch(Throwable throwable1) { }
            return 13;
        }
        case 8:
        {
            // Child check flow whose fallback index provider is a TransportContextLoader(17).
            RouterCheckFlow childsetupflow = new RouterCheckFlow(owner);
            childsetupflow.defaultIndexProvider = new TransportContextLoader(17);
            childsetupflow.getRootId();
            return -2;
        }
        default:
        {
            // Fallback is StatusCodeTask(4), which moves a device that is not an extender into
            // extender mode.
            StepPageFlow steppageflow1 = new StepPageFlow(owner, 1);
            steppageflow1.defaultIndexProvider = new StatusCodeTask(4);
            steppageflow1.getRootId();
            return -2;
        }
        }
    }
}
