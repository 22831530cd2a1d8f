/*
 * Runs the WAN part of setup: it detects how the router reaches the internet, picks the matching
 * page and builds pages from numeric ids. getRootId resumes the top page and navigates to the id
 * from resolveWanType. That method reads the WAN and VLAN settings, runs detection, and either
 * returns 15, 16 or 17 or shows a dialog and returns -1. createFragment gives each page an
 * indexProvider for the next id, and multipleActions carries the settings submission result into
 * countdown page 22.
 */
package app.setup;

import app.activities.BaseFragment;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import app.device.session.NavigationClickListener;
import app.device.session.RouterStore;
import app.solbelor.AlertBuilder;
import app.solbelor.DialogBuilder;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.presenters.ActionCallback;
import app.presenters.ResultListener;
import app.router.ui.DashboardFragment;
import app.service.TransportContextLoader;
import app.setup2.ChoiceFragment;
import app.setup2.CountdownFragment3;
import app.setup2.ImageIntroFragment;
import app.setup2.InputFormFragment;
import app.setup2.NetworkSelectFragment;
import app.setup2.SecurityOptionsFragment;
import app.setup2.WifiListFragment;
import app.setup2.WirelessKeyFragment;
import app.setup2.WirelessSummaryFragment;
import app.signup.PromoClickHandler;
import app.network.ByteEncodingUtil;

import android.os.SystemClock;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.TriggerADIC;

/**
 * Setup Wizard flow for wan settings
 *
 */
public final class WanSetupFlow extends NavigationStack {

    /**
     * Read by page 22; WanDefaultClickListener sets it to a REBOOT action when that page found it
     * null.
     */
    public MultipleActions multipleActions;
    /**
     * Gives the title and the name used to look up boot and wifi wait times.
     */
    public final SetupStepHost host;

    public WanSetupFlow(BaseFragment fragment, SetupStepHost host)
    {
        super(fragment, host);
        this.host = host;
    }

    @Override
    public final StackFragment createFragment(int index) {
        // Id 29 skips the switch and yields the image intro page; 18, 23 to 28 and any other
        // unlisted id give null.
        if (index != 29) {
            switch (index) {
                case 14:
                    NetworkSelectFragment fragment2 = new NetworkSelectFragment();
                    // The network choice on this page decides the next id through WanTypeResolver:
                    // 17, 16 or 15.
                    fragment2.indexProvider = new WanTypeResolver(fragment2, 0);
                    return fragment2;
                case 15:
                    ChoiceFragment fragment1 = new ChoiceFragment();
                    fragment1.indexProvider = new ResultCodeAction(fragment1, 2);
                    return fragment1;
                case 16:
                    StackFragment fragment3 = new InputFormFragment();
                    fragment3.indexProvider = new TransportContextLoader(9);
                    return fragment3;
                case 17:
                    StackFragment wirelessKeyFragment = new WirelessKeyFragment();
                    wirelessKeyFragment.indexProvider = new StatusCodeTask(28);
                    return wirelessKeyFragment;
                default:
                    CountdownFragment3 fragment8 = null;
                    switch (index) {
                        case 19:
                            StackFragment securityOptionsFragment = new SecurityOptionsFragment();
                            securityOptionsFragment.indexProvider = new StatusCodeTask(29);
                            return securityOptionsFragment;
                        case 20:
                            StackFragment wifiListFragment = new WifiListFragment();
                            wifiListFragment.indexProvider = new TransportContextLoader(19);
                            return wifiListFragment;
                        case 21:
                            WirelessSummaryFragment wirelessSummaryFragment = new WirelessSummaryFragment();
                            wirelessSummaryFragment.hideSmartFlag = true;
                            wirelessSummaryFragment.vlanEnabledFlag = true;
                            wirelessSummaryFragment.indexProvider = new ActionCallback(this, 18);
                            return wirelessSummaryFragment;
                        case 22:
                            CountdownFragment3 fragment10 = new CountdownFragment3();
                            if (multipleActions != null) {
                                // A nonzero CountDown is used as is; zero falls back to the boot
                                // time for a reboot result and to the wifi time otherwise, both
                                // looked up by the host's name.
                                if (multipleActions.GetResult().compareToIgnoreCase("reboot") == 0) {
                                    int i = multipleActions.CountDown;
                                    if (i == 0) {
                                        i = DeviceConfigManager.getBootTime(host.getName());
                                    }
                                    fragment10.displayPercent = i;
                                } else {
                                    int i = multipleActions.CountDown;
                                    if (i == 0) {
                                        i = DeviceConfigManager.getWifiTime(host.getName());
                                    }
                                    fragment10.displayPercent = i;
                                }
                                fragment10.indexProvider = new ResultListener(this, 16, fragment10);
                                fragment8 = fragment10;
                            }
                            // Without a submission result no page is built: an error dialog is
                            // shown and null returned, and its button stores a REBOOT action and
                            // pushes this page again.
                            if (fragment8 == null) {
                                BaseFragment fragment11 = getTopFragment();
                                DialogBuilder imageBuilder = new DialogBuilder();
                                imageBuilder.title = "ERROR";
                                imageBuilder.message = "SetMultipleActions has no respond";
                                imageBuilder.themeResId = 2131689994;
                                imageBuilder.positiveListener = new WanDefaultClickListener(this, 1);
                                imageBuilder.show(fragment11.l());
                            }
                            return fragment8;
                        default:
                            return null;
                    }
            }
        }
        StackFragment introFragment = new ImageIntroFragment();
        introFragment.indexProvider = new TransportContextLoader(5);
        return introFragment;
    }

    @Override
    public final String getTitle() {
        return host.getName();
    }

    @Override
    public final void navigate(int i) {
        // Only when there is no previous page: if the top page's parent is a DashboardFragment,
        // its refresh timer is stopped and the calling thread waits five seconds before
        // navigating. Any failure, such as a missing parent, is ignored.
        if (getPreviousFragment() == null) {
            BaseFragment fragment1 = getTopFragment();
            try {
                if (fragment1.getParentFragment().getClass().equals(DashboardFragment.class)) {
                    ((DashboardFragment)fragment1.getParentFragment()).cancelRefreshTimer();
                    SystemClock.sleep(5000L);
                }
            } catch (Throwable throwable) {
            }
        }
        super.navigate(i);
    }

    @Override
    public final int getRootId() {
        // Always returns -2; when resolveWanType has shown a dialog it returns -1, which is still
        // passed to navigate.
        onTopResumed();
        navigate(resolveWanType());
        return -2;
    }

    public final int resolveWanType() {
        try {
            Device device = RouterStore.getDevice();
            // Fresh WAN settings replace the stored ones before detection, so the DHCP preset
            // below writes onto current values.
            device.wanSettings = HnapClient.getWanSettings();
            // VLAN settings are fetched only for devices with VLAN support; an enabled VLAN skips
            // detection and goes to page 17.
            if (device.HasVLAN() && (device.vlanSettings = HnapClient.getVLANSettings()).Enabled) {
                return 17;
            }

            // The detection result is tested in order and the first match wins: DHCP is preset and
            // leads to 17, PPPoE to the input form 16, and both to the choice page 15.
            String s = ByteEncodingUtil.triggerAdic();
            if(TriggerADIC.IsDHCP(s)) {
                RouterStore.getDevice().wanSettings.Type = "DHCP";
                RouterStore.getDevice().wanSettings.MTU = 1500;
                RouterStore.getDevice().wanSettings.Username = "";
                RouterStore.getDevice().wanSettings.Password = "";

                return 17;
            }
            if(TriggerADIC.IsPPPoE(s)) {
                return 16;
            }
            if(TriggerADIC.IsDHCPandPPPoE(s)) {
                return 15;
            }
            if(TriggerADIC.IsUnableToDetect(s)) {
                // When detection fails, a dialog offers the DHCP fallback through
                // WanDefaultClickListener index 0, and -1 is returned instead of a page id.
                BaseFragment fragmentc = getTopFragment();
                DialogBuilder builder = new DialogBuilder();
                builder.messageResId = 2131690307;
                builder.iconResId = 2131690305;
                builder.themeResId = 2131689994;
                builder.positiveListener = new WanDefaultClickListener(this, 0);
                builder.show(fragmentc.l());
                return -1;
            }
            // Any other result shows an alert whose buttons are handled by NavigationClickListener
            // 4 and PromoClickHandler 3.
            BaseFragment a1 = getTopFragment();
            AlertBuilder builder = new AlertBuilder();
            builder.gravity = 2131690010;
            builder.width = 2131690009;
            builder.height = 2131689550;
            builder.padding = 2131690930;
            builder.positiveListener = new NavigationClickListener(4, a1);
            builder.negativeListener = new PromoClickHandler(this, 3, a1);
            builder.show(a1.l());
        } catch (Throwable throwable) {
            // A failed call shows the unknown-error dialog, as an unknown detection result does
            // in the other WAN flows.
            android.support.v4.media.session.a_2.showUnknownError(getTopFragment());
        }
        return -1;
    }
}
