/*
 * Picks the next page id for a WAN setup step from a fixed index, and for some indexes does the
 * work itself: changing the operation mode, starting nested flows or saving the settings to the
 * router. The default branch starts a StepPageFlow whose next step comes from this resolver at
 * index 3. Index 5 starts a RouterCheckFlow whose next step comes from index 4, whose SetupPage
 * then hands over to TaskDispatcher 5.
 */
package app.setup;

import app.api.HnapClient;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import app.nav.IndexProvider;
import app.openapi.util.OpenApiUtils;
import app.sync.SettingsSync;
import app.wifi.ByteEncodingUtil;

import android.content.Context;
import android.support.v4.media.session.a_2;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.drarano.router.hnap.data.VLANSettings;
import com.drarano.router.hnap.data.WLanRadioSecurity;
import com.solsalix.unify.activity.KomfyApplication;

public final class ModeSetupResolver
    implements IndexProvider
{

    public final int index;
    public final WanSetupStep owner;

    public ModeSetupResolver(WanSetupStep wansetupstep, int index)
    {
        this.index = index;
        owner = wansetupstep;
    }

    @Override
    public final int getIndex()
    {
        switch(index)
        {
        case 0:
            // isEurope chooses between paired page ids, here 2 over 1 and at index 7, 4 over 3.
            return owner.isEurope ? 2 : 1;

        case 1:
            // Without a connection the flow goes to page 13 instead of running WAN detection.
            if(ByteEncodingUtil.isConnected())
                return owner.detectWanType();
            else
                return 13;

        case 2:
            // Returns 26 only when the model is COVR-1100 but a_2.chosenModel holds something else.
            if(owner.model.getName().compareTo("COVR-1100") == 0 && a_2.chosenModel.compareTo("COVR-1100") != 0)
                return 26;
            else
                return 28;

        case 3:
            // A device already in wireless-router mode needs no change and goes straight to
            // detection.
            if(RouterStore.getDevice().IsWirelessRouter())
                return owner.detectWanType();

            // The flag is raised before the mode change is sent; a failure of that call is ignored
            // and page 12 is still returned.
            a_2.settingsChanging = true;

            OperationModeInfo operationModeInfo = RouterStore.getDevice().operationModeInfo;
            operationModeInfo.CurrentOPMode = "WirelessRouter";
            try {
                HnapClient.setOperationMode(operationModeInfo);
            } catch (Throwable ignored) {
            }

            return 12;

        case 4:
        {
            SetupPage profileclicklistener = new SetupPage(owner, 1);
            // Nested flows run embedded, and their defaultIndexProvider decides what happens
            // next; -2 means no page is pushed here.
            profileclicklistener.connected = true;
            profileclicklistener.defaultIndexProvider = new TaskDispatcher(5);
            profileclicklistener.getRootId();
            return -2;
        }

        case 5:
        {
            RouterCheckFlow routercheckflow = new RouterCheckFlow(owner);
            routercheckflow.defaultIndexProvider = new ModeSetupResolver(owner, 4);
            routercheckflow.getRootId();
            return -2;
        }

        case 6:
        {
            owner.onTopResumed();
            Device device = RouterStore.getDevice();
            // Security is changed only when a_2.t() holds and a 2.4 GHz key is set. WPA2-PSK is
            // preferred and WPA2ORWPA3-PSK is the fallback, both with AES; if the radios support
            // neither, the type is left as it was.
            if(a_2.t() && !device.wLanRadioSecurity24G.Key.isEmpty())
            {
                if(OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2-PSK"))
                {
                    WLanRadioSecurity wLanRadioSecurity24G = device.wLanRadioSecurity24G;
                    wLanRadioSecurity24G.Type = "WPA2-PSK";
                    wLanRadioSecurity24G.Encryption = "AES";
                } else
                if(OpenApiUtils.supportsSecurity(device.wLanRadios, "WPA2ORWPA3-PSK"))
                {
                    WLanRadioSecurity wLanRadioSecurity24G = device.wLanRadioSecurity24G;
                    wLanRadioSecurity24G.Type = "WPA2ORWPA3-PSK";
                    wLanRadioSecurity24G.Encryption = "AES";
                }
            }
            device.CreateXMLBody();
            // Any failure in the save sequence is swallowed and page 22 is returned anyway, so the
            // later steps are skipped. For example, a failed setMultipleActions leaves
            // pendingActions as it was and stores neither password nor router.
            try {
                a_2.settingsChanging = true;

                VLANSettings vlansettings = device.vlanSettings;
                if(vlansettings != null)
                    HnapClient.setVLANSettings(vlansettings);

                owner.pendingActions = HnapClient.setMultipleActions(device);
                RouterStore.savePassword(KomfyApplication.appContext, device.GetDevicePassword());
                Context context = KomfyApplication.appContext;
                DeviceInfo deviceinfo = RouterStore.currentRouter;
                RouterStore.saveRouter(context, deviceinfo.mac, deviceinfo.modelNumber, device.Get24GSSID(), device.Get24GPassword(), device.deviceSettings.DeviceName);
                SettingsSync.sync();
                // For this one model a reboot is forced whatever the router answered; the check
                // below compares in lower case, so "reboot" and "REBOOT" both trigger it.
                if(RouterStore.currentRouter.modelNumber.compareToIgnoreCase("covr-p2500") == 0)
                    owner.pendingActions = new MultipleActions("reboot");

                if(owner.pendingActions.GetResult().toLowerCase().compareTo("reboot") == 0)
                    HnapClient.reboot();
            } catch (Throwable ignored) {
            }
            return 22;
        }

        case 7:
            return owner.isEurope ? 4 : 3;

        case 8:
            // On a lost connection the top page is hidden again and -1 is returned instead of a
            // page id.
            owner.onTopResumed();
            if(ByteEncodingUtil.isConnected())
                return owner.detectWanType();
            owner.onTopHidden();
            return -1;

        case 9:
            // One model name selects page 5; every other model gets page 6.
            if(owner.model.getName().equals("DIR-2680"))
                return 5;
            else
                return 6;

        default:
        {
            StepPageFlow modecheckflow = new StepPageFlow(owner, 1);
            modecheckflow.defaultIndexProvider = new ModeSetupResolver(owner, 3);
            modecheckflow.getRootId();
            return -2;
        }
        }
    }
}
