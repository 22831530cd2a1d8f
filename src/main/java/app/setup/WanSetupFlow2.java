/*
 * Navigation flow that walks the user through router WAN and wireless setup for the device
 * described by deviceInfo. getRootId picks the opening page from the time zone and the model.
 * detectWanType queries the router and maps the detected connection type to a step index.
 * createFragment builds each numbered page with the provider that picks its successor. deviceInfo
 * supplies model-specific text, icons and timings, and building page 24 may replace it with
 * another variant, which changes later pages and the title.
 */
package app.setup;

import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.cache.DeviceModel;
import app.device.Covr1210Variant;
import app.device.Covr2200Variant;
import app.device.session.RouterStore;
import app.solbelor.DialogBuilder;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.network.ByteEncodingUtil;
import app.presenters.ResultListener;
import app.service.TransportContextLoader;
import app.setup2.ChoiceFragment;
import app.setup2.ChoiceFragment2;
import app.setup2.ConnectFragment;
import app.setup2.CountdownFragment3;
import app.setup2.ImageIntroFragment;
import app.setup2.InputFormFragment;
import app.setup2.MessageFragment;
import app.setup2.NetworkSelectFragment;
import app.setup2.PasswordFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.SecurityOptionsFragment;
import app.setup2.StatusFragment;
import app.setup2.SummaryFragment;
import app.setup2.WifiInfoFragment;
import app.setup2.WifiListFragment;
import app.setup2.WirelessKeyFragment;
import app.setup2.WirelessSummaryFragment;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.TriggerADIC;

import java.util.ArrayList;
import java.util.TimeZone;

public final class WanSetupFlow2 extends NavigationStack {
    /**
     * The constructor does not set this field; it must be assigned before getRootId,
     * createFragment or getTitle, which all call it directly.
     */
    public WizardHost deviceInfo;
    /**
     * Set by getRootId; true when the device name matches the model string through isSameModel.
     */
    public boolean isP2500;
    /**
     * Set by getRootId from the default time zone ID.
     */
    public boolean inEurope;
    /**
     * Reply to the batched settings request; page 22 reads its result and countdown, and shows an
     * error dialog when it is null.
     */
    public MultipleActions pendingActions;

    @Override
    public final int getRootId() {
        this.isP2500 = WanSetupFlow2.isSameModel(this.deviceInfo.getName(), "COVR-P2500");
        // The assignment to inEurope runs before the || test, so it is always updated; a zone ID
        // of "Europe/Berlin" lowercases to "europe/berlin" and opens page 2, as does the model
        // match, and anything else opens page 1.
        if ((this.inEurope = TimeZone.getDefault().getID().toLowerCase().contains("europe")) || this.isP2500) {
            this.pushFragment(2, this.getTopFragment());
        } else {
            this.pushFragment(1, this.getTopFragment());
        }
        return -2;
    }

    public WanSetupFlow2(NavigationStack navigationStack) {
        super(navigationStack);
    }

    /**
     * Shared progress page whose length follows the model's boot time; page 6 uses it unchanged,
     * and page 27 changes its text and provider.
     */
    public final ProgressCountdownFragment createInfoPage() {
        ProgressCountdownFragment progressCountdownFragment = new ProgressCountdownFragment();
        progressCountdownFragment.setTextResId(2131690152);
        // The boot time is looked up by model name, so a different deviceInfo gives a different
        // countdown length.
        progressCountdownFragment.maxProgress = DeviceConfigManager.getBootTime(this.deviceInfo.getName());
        progressCountdownFragment.showPercentage = true;
        progressCountdownFragment.indexProvider = new TransportContextLoader(14);
        return progressCountdownFragment;
    }

    public final int detectWanType() {
        try {
            // getWiFiSONSettings is fetched first, so HasVLAN and the region lookup see current
            // router data.
            RouterStore.getDevice().wiFiSONSettings = HnapClient.getWiFiSONSettings();
            Device device = RouterStore.getDevice();
            String region = a_2.a0(device);
            // The WAN settings fetched here are the ones the DHCP branch below edits in place.
            RouterStore.getDevice().wanSettings = HnapClient.getWanSettings();
            // The VLAN path needs all three conditions: the device reports VLAN, VLAN is enabled
            // for the region, and a regional profile exists for it; the WAN settings are then
            // fetched again and 14 is returned without running detection.
            if (device.HasVLAN() && DeviceConfigManager.instance.getVlanEnabled(region) && DeviceConfigManager.instance.regionalProfiles.containsKey(region)) {
                RouterStore.getDevice().wanSettings = HnapClient.getWanSettings();
                return 14;
            }
            // The detected string is tested in the order DHCP, PPPoE, both, undetectable, and the
            // first match decides the result.
            String wanType = ByteEncodingUtil.triggerAdic();
            if (TriggerADIC.IsDHCP(wanType)) {
                // DHCP forces MTU 1500 and empty credentials before returning 17.
                RouterStore.getDevice().wanSettings.Type = "DHCP";
                RouterStore.getDevice().wanSettings.MTU = 1500;
                RouterStore.getDevice().wanSettings.Username = "";
                RouterStore.getDevice().wanSettings.Password = "";
                return 17;
            }
            if (TriggerADIC.IsPPPoE(wanType)) {
                return 16;
            }
            if (TriggerADIC.IsDHCPandPPPoE(wanType)) {
                return 15;
            }
            // When detection fails, a dialog with ClickHandler kind 0 on its positive button is
            // shown and -1 is returned.
            if (TriggerADIC.IsUnableToDetect(wanType)) {
                Fragment topFragment = this.getTopFragment();
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.messageResId = 2131690307;
                dialogBuilder.iconResId = 2131690305;
                dialogBuilder.themeResId = 2131689994;
                dialogBuilder.positiveListener = new ClickHandler(this, 0);
                dialogBuilder.show(topFragment.getContext());
                return -1;
            }
            a_2.showUnknownError(this.getTopFragment());
            return -1;
        }
        catch (Throwable throwable) {
            // Any exception from the router calls shows the same generic error as an unrecognised
            // type and returns -1.
            a_2.showUnknownError(this.getTopFragment());
            return -1;
        }
    }

    @Override
    public final StackFragment createFragment(int fragmentId) {
        // Ids without a case, such as 0, 5, 8 to 11, 23, 26 and anything above 31, return null.
        switch (fragmentId) {
            default: {
                return null;
            }
            case 31: {
                WifiInfoFragment wifiInfoFragment = new WifiInfoFragment();
                wifiInfoFragment.isValid = true;
                wifiInfoFragment.indexProvider = new TransportContextLoader(5);
                return wifiInfoFragment;
            }
            case 30: {
                SummaryFragment summaryFragment = new SummaryFragment();
                summaryFragment.indexProvider = new TaskDispatcher(11);
                return summaryFragment;
            }
            case 29: {
                ImageIntroFragment imageIntroFragment = new ImageIntroFragment();
                imageIntroFragment.indexProvider = new TaskDispatcher(9);
                return imageIntroFragment;
            }
            case 28: {
                ChoiceFragment2 choiceFragment2 = new ChoiceFragment2();
                choiceFragment2.info = this.deviceInfo.getNextAction();
                choiceFragment2.indexProvider = new StatusCodeTask(27);
                return choiceFragment2;
            }
            case 27: {
                ProgressCountdownFragment progressCountdownFragment = this.createInfoPage();
                progressCountdownFragment.setTextResId(2131690203);
                progressCountdownFragment.indexProvider = new TaskDispatcher(0);
                return progressCountdownFragment;
            }
            case 25: {
                int titleResId;
                int messageResId;
                // size() - 1 != 1 is true for every list size except 2; for example, 2 units take
                // the second pair of strings, while 3 units take the first pair.
                if (DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() - 1 != 1) {
                    titleResId = 2131690126;
                    messageResId = 2131690059;
                } else {
                    titleResId = 2131690128;
                    messageResId = 2131690079;
                }
                // A non-zero id from deviceInfo overrides the default chosen above; zero means no
                // override.
                int title = this.deviceInfo.getExtraId() != 0 ? this.deviceInfo.getExtraId() : titleResId;
                int message = this.deviceInfo.getPaddingId() != 0 ? this.deviceInfo.getPaddingId() : messageResId;
                MessageFragment messageFragment = MessageFragment.create(null, title, message, this.deviceInfo.getModelCode());
                messageFragment.indexProvider = new ActionResolver(this, 7);
                return messageFragment;
            }
            case 24: {
                // allSameModel stays true when the list is null or empty, and becomes false once
                // any unit's model fails isSameModel against deviceInfo's name.
                boolean allSameModel = true;
                if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null) {
                    for (DeviceModel deviceModel : (ArrayList<DeviceModel>) DeviceConfigManager.getContainedDevices(a_2.chosenModel)) {
                        if (!WanSetupFlow2.isSameModel(deviceModel.model, this.deviceInfo.getName())) {
                            allSameModel = false;
                        }
                    }
                }
                int textResId;
                int titleResId;
                int iconResId;
                if (DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() - 1 != 1) {
                    textResId = 2131690114;
                    titleResId = 2131690847;
                    // The mixed-model icon can only be chosen when the list size is not 2; with
                    // exactly 2 units one icon is used whatever the models.
                    iconResId = allSameModel ? 2131231387 : 2131231520;
                } else {
                    textResId = 2131690115;
                    titleResId = 2131690844;
                    iconResId = 2131231373;
                }
                // The variant switch needs more than one unit because it reads index 1.
                if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null && DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() > 1) {
                    // The second unit in the list decides which device variant is shown
                    String model = ((DeviceModel) DeviceConfigManager.getContainedDevices(a_2.chosenModel).get(1)).model;
                    // An unrecognised model leaves deviceInfo unchanged, yet nameProvider is still
                    // reassigned below.
                    switch (model) {
                        case "COVR-C1200": {
                            this.deviceInfo = new Covr2200Variant(1);
                            break;
                        }
                        case "COVR-C1210": {
                            this.deviceInfo = new Covr1210Variant(1);
                            break;
                        }
                        case "COVR-2200": {
                            this.deviceInfo = new Covr2200Variant(0);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // The chosen variant is also published as the name provider, so both refer to the
                    // same object.
                    this.nameProvider = this.deviceInfo;
                }
                StatusFragment statusFragment = new StatusFragment();
                // These fields are read after any variant swap above, so the overrides come from
                // the new deviceInfo; a zero falls back to the ids chosen above, while subtitle
                // and description are taken as they are.
                statusFragment.textResId = this.deviceInfo.getUnitCount() != 0 ? this.deviceInfo.getUnitCount() : textResId;
                statusFragment.titleResId = this.deviceInfo.getErrorCode() != 0 ? this.deviceInfo.getErrorCode() : titleResId;
                statusFragment.iconResId = this.deviceInfo.getProgress() != 0 ? this.deviceInfo.getProgress() : iconResId;
                statusFragment.subtitleResId = this.deviceInfo.getWarningId();
                statusFragment.descriptionResId = this.deviceInfo.getSubtitleId();
                statusFragment.indexProvider = new TaskDispatcher(2);
                return statusFragment;
            }
            case 22: {
                CountdownFragment3 result = null;
                CountdownFragment3 countdownFragment = new CountdownFragment3();
                MultipleActions actions = this.pendingActions;
                if (actions != null) {
                    // A reboot result, matched ignoring case, uses the boot time when CountDown is
                    // 0, and any other result uses the Wi-Fi time; a non-zero CountDown such as 90
                    // is used directly whatever the result.
                    if (actions.GetResult().compareToIgnoreCase("reboot") == 0) {
                        int countDown = this.pendingActions.CountDown;
                        countdownFragment.displayPercent = countDown == 0 ? DeviceConfigManager.getBootTime(this.deviceInfo.getName()) : countDown;
                    } else {
                        int countDown = this.pendingActions.CountDown;
                        countdownFragment.displayPercent = countDown == 0 ? DeviceConfigManager.getWifiTime(this.deviceInfo.getName()) : countDown;
                    }
                    countdownFragment.indexProvider = new ResultListener(this, 21, countdownFragment);
                    result = countdownFragment;
                }
                if (result == null) {
                    // No response to the multiple actions request
                    Fragment topFragment = this.getTopFragment();
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.title = "ERROR";
                    dialogBuilder.message = "SetMultipleActions has no respond";
                    dialogBuilder.themeResId = 2131689994;
                    dialogBuilder.positiveListener = new ClickHandler(this, 1);
                    dialogBuilder.show(topFragment.getContext());
                }
                // When pendingActions is missing, null is returned after the error dialog has been
                // shown.
                return result;
            }
            case 21: {
                WirelessSummaryFragment wirelessSummaryFragment = new WirelessSummaryFragment();
                wirelessSummaryFragment.indexProvider = new ActionResolver(this, 5);
                return wirelessSummaryFragment;
            }
            case 20: {
                WifiListFragment wifiListFragment = new WifiListFragment();
                wifiListFragment.indexProvider = new TransportContextLoader(19);
                return wifiListFragment;
            }
            case 19: {
                SecurityOptionsFragment securityOptionsFragment = new SecurityOptionsFragment();
                securityOptionsFragment.indexProvider = new TransportContextLoader(10);
                return securityOptionsFragment;
            }
            case 18: {
                PasswordFragment passwordFragment = new PasswordFragment();
                passwordFragment.indexProvider = new TransportContextLoader(11);
                return passwordFragment;
            }
            case 17: {
                WirelessKeyFragment wirelessKeyFragment = new WirelessKeyFragment();
                wirelessKeyFragment.indexProvider = new TransportContextLoader(21);
                return wirelessKeyFragment;
            }
            case 16: {
                InputFormFragment inputFormFragment = new InputFormFragment();
                inputFormFragment.indexProvider = new TransportContextLoader(9);
                return inputFormFragment;
            }
            case 15: {
                ChoiceFragment choiceFragment = new ChoiceFragment();
                // ResultCodeAction turns the choice into 16 or 17, and its kind 3 does not change
                // that mapping.
                choiceFragment.indexProvider = new ResultCodeAction(choiceFragment, 3);
                return choiceFragment;
            }
            case 14: {
                NetworkSelectFragment networkSelectFragment = new NetworkSelectFragment();
                networkSelectFragment.indexProvider = new WanTypeResolver(networkSelectFragment, 1);
                return networkSelectFragment;
            }
            case 13: {
                WifiInfoFragment wifiInfoFragment = new WifiInfoFragment();
                wifiInfoFragment.indexProvider = new ActionResolver(this, 6);
                return wifiInfoFragment;
            }
            case 12: {
                // Unlike createInfoPage, this page also sets dismissed, ignoreMatches and a blank
                // secondary text, takes the 2.4 GHz SSID as deviceModelName, and hands off to
                // ActionResolver kind 1.
                ProgressCountdownFragment progressCountdownFragment = new ProgressCountdownFragment();
                progressCountdownFragment.setTextResId(2131690308);
                progressCountdownFragment.maxProgress = DeviceConfigManager.getBootTime(this.deviceInfo.getName());
                String ssid = RouterStore.getDevice().Get24GSSID();
                progressCountdownFragment.dismissed = true;
                progressCountdownFragment.deviceModelName = ssid;
                progressCountdownFragment.secondaryText = "";
                progressCountdownFragment.showPercentage = true;
                progressCountdownFragment.ignoreMatches = true;
                progressCountdownFragment.indexProvider = new ActionResolver(this, 1);
                return progressCountdownFragment;
            }
            case 7: {
                ConnectFragment connectFragment = new ConnectFragment();
                connectFragment.info = this.deviceInfo.getPrimaryAction();
                connectFragment.indexProvider = new ActionResolver(this, 0);
                return connectFragment;
            }
            case 6: {
                return this.createInfoPage();
            }
            case 4: {
                // All three values come from deviceInfo with no fallback, unlike page 2.
                MessageFragment messageFragment = MessageFragment.create(null, this.deviceInfo.getMenuId(), this.deviceInfo.getDeviceType(), this.deviceInfo.getRegionCode());
                messageFragment.indexProvider = new TransportContextLoader(20);
                return messageFragment;
            }
            case 3: {
                MessageFragment messageFragment = MessageFragment.create(null, 2131690257, 2131690256, 2131231386);
                messageFragment.indexProvider = new TransportContextLoader(8);
                return messageFragment;
            }
            case 2: {
                // Only the first value falls back to a fixed id when deviceInfo returns 0; the
                // other two are used as given.
                MessageFragment messageFragment = MessageFragment.create(null, this.deviceInfo.getIconId() != 0 ? this.deviceInfo.getIconId() : 2131690052, this.deviceInfo.getButtonCount(), this.deviceInfo.getDialogId());
                messageFragment.indexProvider = new ActionResolver(this, 2);
                return messageFragment;
            }
            // Id 1 falls through to the fixed message page below.
            case 1: 
        }
        MessageFragment messageFragment = MessageFragment.create(null, 2131690255, 2131690254, 2131231385);
        messageFragment.indexProvider = new TransportContextLoader(23);
        return messageFragment;
    }

    // COVR-C1200 and COVR-C1210 are treated as the same model
    public static boolean isSameModel(String first, String second) {
        // contentEquals compares case-sensitively, so names that differ only in case never match;
        // the grouped pair below matches in either order, while any other two names must be
        // identical.
        if (first.contentEquals(second)) return true;
        if ((first.contentEquals("COVR-C1210") || first.contentEquals("COVR-C1200")) && (second.contentEquals("COVR-C1210") || second.contentEquals("COVR-C1200"))) {
            return true;
        }
        return false;
    }

    @Override
    public final String getTitle() {
        // The title follows deviceInfo, so it changes when page 24 swaps in another variant.
        return this.deviceInfo.getName();
    }
}
