/*
 * Builds the pages of a repeater setup wizard from numeric ids and decides where it starts.
 * createFragment turns an id into a new page and gives it an indexProvider that later yields the
 * id of the following page, so the wizard is a graph of ids rather than a fixed list. getRootId
 * reads the extend modes the router reports, stores the resulting extend flag on both this flow
 * and its host, and navigates to the matching first page. Ids 1 to 21 and 101 to 105 produce
 * pages; any other id gives null.
 */
package app.setup;

import app.activities.BaseFragment;
import app.cache.DeviceConfigManager;
import util.ConditionChecker;
import app.device.FragmentCallback;
import app.device.session.RouterStore;
import app.solbelor.DialogBuilder;
import app.nav.NameProvider;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.service.TransportContextLoader;
import app.setup2.ChoiceFragment2;
import app.setup2.ConnectFragment;
import app.setup2.CountdownFragment3;
import app.setup2.DeviceInfoFragment;
import app.setup2.ImageIntroFragment;
import app.setup2.MessageFragment;
import app.setup2.PasswordFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.SecurityOptionsFragment;
import app.setup2.SliderSettingFragment;
import app.setup2.StatusFragment;
import app.setup2.TileFragment;
import app.setup2.WifiInfoFragment;
import app.setup2.WifiListFragment;
import app.setup2.WifiPasswordFragment;
import app.setup2.WifiScanFragment;
import app.setup2.WirelessKeyFragment;
import app.setup2.WirelessSettingsFragment;
import app.signup.ClickDispatcher;
import app.ui.ItemIcon;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;

public final class RepeaterSetupFlow extends NavigationStack {
    /**
     * Supplies the title, page data and the name used to look up boot and wifi wait times.
     */
    public ConfigFlowHost host;
    /**
     * Decides whether the title is shown on pages 11, 13 and 103 and the warning on page 12.
     */
    public boolean advanced;
    public boolean initialized;
    /**
     * Set by getRootId from the extend modes and mirrored to the host.
     */
    public boolean extendEnabled;
    /**
     * Result of the last settings submission; page 16 reads it to size its countdown and shows an
     * error dialog instead when it is null.
     */
    public MultipleActions multipleActions;
    /**
     * Next-page provider handed to the device info pages 15 and 104.
     */
    public FragmentCallback nextAction;
    public int retryCount;

    // 1 = wireless and wired, 2 = wireless only, 3 = wired only, 4 = unknown
    public static int getExtendMode() {
        // The mode comes from the ExtendModes wizard setting by substring match, so
        // "Wireless,Wired" gives 1, "Wired" alone gives 3, and a missing key or a value with
        // neither word gives 4.
        if (RouterStore.wanSettings.wizardSettings.get("ExtendModes") != null) {
            if (((String)RouterStore.wanSettings.wizardSettings.get("ExtendModes")).contains("Wireless") && ((String)RouterStore.wanSettings.wizardSettings.get("ExtendModes")).contains("Wired"))
                return 1;
            if (((String)RouterStore.wanSettings.wizardSettings.get("ExtendModes")).contains("Wireless") && !((String)RouterStore.wanSettings.wizardSettings.get("ExtendModes")).contains("Wired"))
                return 2;
            if (!((String)RouterStore.wanSettings.wizardSettings.get("ExtendModes")).contains("Wireless") && ((String)RouterStore.wanSettings.wizardSettings.get("ExtendModes")).contains("Wired"))
                return 3;
        }
        return 4;
    }

    @Override
    public final StackFragment createFragment(int i) {
        StackFragment stackfragment;
        switch (i) {
        case 1: {
            ItemIcon itemicon = new ItemIcon(2131231523, 2131690247);
            ItemIcon itemicon1 = new ItemIcon(2131231287, 2131689862);
            SliderSettingFragment slidersettingfragment = new SliderSettingFragment();
            slidersettingfragment.setup(2131690246, itemicon, itemicon1);
            // Slider pages 1 and 2 differ only in their texts, icons and transition index, 1 here
            // and 0 there.
            slidersettingfragment.indexProvider = new ConfigFlowTransition(this, 1);
            return slidersettingfragment;
        }

        case 2: {
            ItemIcon itemicon = new ItemIcon(2131231738, 2131690136);
            ItemIcon itemicon1 = new ItemIcon(2131231721, 2131690015);
            SliderSettingFragment slidersettingfragment = new SliderSettingFragment();
            slidersettingfragment.setup(2131690245, itemicon, itemicon1);
            slidersettingfragment.indexProvider = new ConfigFlowTransition(this, 0);
            return slidersettingfragment;
        }

        case 3: {
            TileFragment extendmodefragment = new TileFragment();
            extendmodefragment.info = host.getInfo();
            extendmodefragment.indexProvider = new TransportContextLoader(8);
            return extendmodefragment;
        }

        case 4:
            // Pages 4 and 102 are built the same way, as a message page whose texts come from the
            // host.
            stackfragment = MessageFragment.create(null, 2131690165, host.refresh(), host.getCountB());
            stackfragment.indexProvider = new TransportContextLoader(7);
            return stackfragment;

        case 5:
            return createDefaultPage();

        case 6: {
            ConnectFragment connectfragment = new ConnectFragment();
            connectfragment.info = host.getCategoryId();
            connectfragment.indexProvider = new ConfigFlowTransition(this, 13);
            return connectfragment;
        }

        case 7: {
            // Starts from the default countdown page and overrides its text, progress maximum and
            // next step, and shows the 2.4 GHz SSID in the model-name slot.
            ProgressCountdownFragment progresscountdownfragment = createDefaultPage();
            progresscountdownfragment.setTextResId(2131690200);
            progresscountdownfragment.maxProgress = DeviceConfigManager.getBootTime(host.getName());
            String ssid = RouterStore.getDevice().Get24GSSID();
            progresscountdownfragment.dismissed = true;
            progresscountdownfragment.deviceModelName = ssid;
            progresscountdownfragment.secondaryText = "";
            progresscountdownfragment.showPercentage = true;
            progresscountdownfragment.ignoreMatches = true;
            progresscountdownfragment.indexProvider = new ConfigFlowTransition(this, 8);
            return progresscountdownfragment;
        }

        case 8:
            stackfragment = new WifiInfoFragment();
            stackfragment.skipPop = true;
            stackfragment.indexProvider = new ConfigFlowTransition(this, 2);
            return stackfragment;

        case 9:
            stackfragment = new WifiScanFragment();
            stackfragment.indexProvider = new ConfigFlowTransition(this, 9);
            return stackfragment;

        case 10:
            stackfragment = new WifiPasswordFragment();
            stackfragment.indexProvider = new ConfigFlowTransition(this, 10);
            return stackfragment;

        case 11: {
            WirelessSettingsFragment wirelesssettingsfragment = new WirelessSettingsFragment();
            wirelesssettingsfragment.showTitle = advanced;
            wirelesssettingsfragment.indexProvider = new StatusCodeTask(21);
            return wirelesssettingsfragment;
        }

        case 12: {
            PasswordFragment passwordfragment = new PasswordFragment();
            passwordfragment.showWarning = advanced;
            passwordfragment.indexProvider = new ConfigFlowTransition(this, 4);
            return passwordfragment;
        }

        case 13: {
            SecurityOptionsFragment securityoptionsfragment = new SecurityOptionsFragment();
            securityoptionsfragment.showTitle = advanced;
            securityoptionsfragment.indexProvider = new ConfigFlowTransition(this, 3);
            return securityoptionsfragment;
        }

        case 14:
            stackfragment = new WifiListFragment();
            stackfragment.indexProvider = new ConfigFlowTransition(this, 7);
            return stackfragment;

        case 15: {
            Device device = RouterStore.getDevice();
            // When the current 2.4 GHz SSID and password both equal the selected network's SSID
            // and the AP client key, the page is shown in resetting mode; otherwise a plain page
            // with the same next step is built.
            if (device.Get24GSSID().compareTo(device.selectWifi.SSID) == 0 && device.Get24GPassword().compareTo(device.apClientSettings.Key) == 0) {
                DeviceInfoFragment deviceinfofragment = new DeviceInfoFragment();
                deviceinfofragment.isResetting = true;
                deviceinfofragment.indexProvider = nextAction;
                return deviceinfofragment;
            }
            stackfragment = new DeviceInfoFragment();
            stackfragment.indexProvider = nextAction;
            return stackfragment;
        }

        case 16: {
            // The wait is the router's CountDown when nonzero. A zero falls back to the stored
            // boot time for a reboot result, matched ignoring case, or to the wifi time for any
            // other result. For example, CountDown 0 with result "Reboot" uses getBootTime.
            CountdownFragment3 countdownfragment = null;
            CountdownFragment3 countdown = new CountdownFragment3();
            MultipleActions actions = multipleActions;
            if (actions != null) {
                if (actions.GetResult().compareToIgnoreCase("reboot") == 0) {
                    int countDown = multipleActions.CountDown;
                    countdown.displayPercent = countDown == 0 ? DeviceConfigManager.getBootTime(host.getName()) : countDown;
                } else {
                    int countDown = multipleActions.CountDown;
                    countdown.displayPercent = countDown == 0 ? DeviceConfigManager.getWifiTime(host.getName()) : countDown;
                }
                countdown.indexProvider = new ConfigFlowTransition(this, 12);
                countdownfragment = countdown;
            }
            // With no submission result the page is not built: an error dialog is shown over the
            // current top page, its button runs ClickDispatcher 19, and null is returned.
            if (countdownfragment == null) {
                BaseFragment topfragment = getTopFragment();
                DialogBuilder builder = new DialogBuilder();
                builder.title = "ERROR";
                builder.message = "SetMultipleActions has no respond";
                builder.themeResId = 2131689994;
                builder.positiveListener = new ClickDispatcher(this, 19);
                builder.show(topfragment.l());
            }
            return countdownfragment;
        }

        case 17: {
            TileFragment tilefragment = new TileFragment();
            tilefragment.info = host.getInfo();
            tilefragment.skipPop = true;
            tilefragment.indexProvider = new TransportContextLoader(21);
            return tilefragment;
        }

        case 18: {
            StatusFragment statusfragment = new StatusFragment();
            statusfragment.iconResId = 2131231553;
            statusfragment.indexProvider = new StatusCodeTask(22);
            return statusfragment;
        }

        case 19:
            stackfragment = MessageFragment.create(null, 2131690165, host.getCountC(), host.getCountB());
            stackfragment.indexProvider = new StatusCodeTask(20);
            return stackfragment;

        case 20: {
            ChoiceFragment2 choicefragment = new ChoiceFragment2();
            choicefragment.info = host.getSettings();
            choicefragment.indexProvider = new ConfigFlowTransition(this, 11);
            return choicefragment;
        }

        case 21:
            stackfragment = new ImageIntroFragment();
            stackfragment.indexProvider = new TransportContextLoader(5);
            return stackfragment;

        default:
            // Ids 101 to 105 are handled in a second switch; any other id yields null.
            switch (i) {
            case 101: {
                StatusFragment statusfragment = new StatusFragment();
                statusfragment.iconResId = 2131231553;
                statusfragment.titleResId = 2131690240;
                statusfragment.indexProvider = new StatusCodeTask(9);
                return statusfragment;
            }

            case 102:
                stackfragment = MessageFragment.create(null, 2131690165, host.refresh(), host.getCountB());
                stackfragment.indexProvider = new TransportContextLoader(7);
                return stackfragment;

            case 103: {
                WirelessKeyFragment wirelesskeyfragment = new WirelessKeyFragment();
                wirelesskeyfragment.showHint = true;
                wirelesskeyfragment.showTitle = advanced;
                wirelesskeyfragment.skipPop = true;
                wirelesskeyfragment.indexProvider = new StatusCodeTask(21);
                return wirelesskeyfragment;
            }

            case 104: {
                DeviceInfoFragment deviceinfofragment = new DeviceInfoFragment();
                // Same page as the one for id 104's neighbour 15, but with hideWifi set and no
                // SSID comparison.
                deviceinfofragment.hideWifi = true;
                deviceinfofragment.indexProvider = nextAction;
                return deviceinfofragment;
            }

            case 105:
                stackfragment = MessageFragment.create(null, 2131690186, 2131690243, host.getIndex());
                stackfragment.indexProvider = new StatusCodeTask(20);
                return stackfragment;

            default:
                return null;
            }
        }
    }

    @Override
    public final String getTitle() {
        return host.getName();
    }

    @Override
    public final int getRootId() {
        // While initialized is false the flow goes to page 1; otherwise the start page depends on
        // the reported extend modes.
        if (!initialized) {
            navigate(1);
        } else {
            // Ordinals 0 and 3 fall through to page 2. Ordinal 1 enables extension and starts at
            // page 3, ordinal 2 disables it and starts at page 101, and any other ordinal
            // navigates nowhere. Every path returns -2.
            switch (ConditionChecker.ordinal(getExtendMode())) {
            case 0:
            case 3:
                break;

            case 1:
                extendEnabled = true;
                host.setExtendEnabled(extendEnabled);
                navigate(3);
                return -2;

            case 2:
                extendEnabled = false;
                host.setExtendEnabled(extendEnabled);
                navigate(101);
                return -2;

            default:
                return -2;
            }
            navigate(2);
        }
        return -2;
    }

    /**
     * Shared countdown page used for id 5 and as the base of id 7; its maximum is the boot time
     * for the host's name and its next step is TransportContextLoader 20.
     */
    public final ProgressCountdownFragment createDefaultPage() {
        ProgressCountdownFragment progresscountdownfragment = new ProgressCountdownFragment();
        progresscountdownfragment.setTextResId(2131690152);
        progresscountdownfragment.maxProgress = DeviceConfigManager.getBootTime(host.getName());
        progresscountdownfragment.showPercentage = true;
        progresscountdownfragment.indexProvider = new TransportContextLoader(20);
        return progresscountdownfragment;
    }

    public RepeaterSetupFlow(BaseFragment fragment, NameProvider nameProvider) {
        super(fragment, nameProvider);
    }

    public RepeaterSetupFlow(NavigationStack stackbuilder1) {
        super(stackbuilder1);
    }
}
