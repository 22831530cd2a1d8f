/*
 * Builds the pages of a router setup wizard for a navigation stack, choosing one of four page sets
 * by the variant fixed at construction. createFragment maps a page index to a configured
 * StackFragment and attaches an indexProvider object, which is built from this stack or the page
 * plus a step number; an index with no case yields null. getRootId starts a flow: for variants 0
 * and 1 it pushes the first page itself, and for the others it hands control to a presenter or a
 * SetupPage. The public payload field is state shared with createFragment, and its expected type
 * depends on the variant: a String for 0, a MultipleActions for 1, a MainView for 2 and a
 * WizardHost for any other. Callers must set payload before the pages that read it are built.
 * detectWanType maps an auto-detection result to a page number or -1, and showError reports a
 * missing multiple-actions reply.
 */
package app.setup;

import app.activities.BaseFragment;
import android.support.v4.media.session.a_2;
import androidx.fragment.app.Fragment;
import app.api.HnapClient;
import app.cache.DeviceConfigManager;
import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.MultipleActions;
import com.drarano.router.hnap.data.TriggerADIC;
import com.solsalix.unify.activity.Main2Activity;
import app.network.ByteEncodingUtil;
import app.device.SetupStep;
import app.solbelor.DialogBuilder;
import app.nav.NameProvider;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.presenters.ActionCallback;
import app.presenters.ResultListener;
import app.service.TransportContextLoader;
import app.device.session.ActionClickListener;
import app.device.session.RouterStore;
import app.setup2.ChoiceFragment;
import app.setup2.ChoiceFragment2;
import setup.ConfirmFragment;
import app.setup2.ConnectFragment;
import app.setup2.ConnectingFragment;
import app.setup2.CountdownFragment3;
import app.setup2.DeviceInfoFragment;
import app.setup2.ImageIntroFragment;
import app.setup2.InfoFragment2;
import app.setup2.InputFormFragment;
import app.setup2.SecurityOptionsFragment;
import app.setup2.MessageFragment;
import app.setup2.CountdownFragment4;
import app.setup2.SliderSettingFragment;
import app.setup2.PasswordFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.SampleFragment;
import app.setup2.StatusFragment;
import app.setup2.SummaryFragment;
import app.setup2.TileFragment;
import app.setup2.WifiInfoFragment;
import app.setup2.WifiListFragment;
import app.setup2.WifiPasswordFragment;
import app.setup2.WifiScanFragment;
import app.setup2.WirelessKeyFragment;
import app.setup2.WirelessSummaryFragment;
import app.signup.ClickDispatcher;
import app.ui.ItemIcon;

import java.util.TimeZone;

/**
 * Overrides createFragment, getTitle and getRootId of NavigationStack. The stack calls these to
 * build pages by index, to name the device model and to choose the first page.
 */
public final class RouterSetupStep extends NavigationStack {

    /**
     * This field is untyped, and each variant casts it to its own type. A value of the wrong type
     * throws ClassCastException when it is cast. Variant 0 page 22 and variant 1
     * createMultiActionPage check for null. Variant 2 and the default branch call methods on it
     * without a check, so a null payload throws NullPointerException when one of their pages reads
     * it. Variant 2 casts it once before looking at the index, so a non-MainView value fails for
     * every index in that variant, including unhandled ones.
     */
    public Object payload;
    /**
     * Values 0, 1 and 2 select their own branches in every switch of the class, and any other
     * value falls to the default branches. The field is final, so one stack never changes page
     * set.
     */
    public final int variant;

    /**
     * The row argument becomes the variant. In the default variant getRootId casts
     * getNameProvider() to WizardHost, so for that variant the name provider passed here must be a
     * WizardHost or the cast throws.
     */
    public RouterSetupStep(BaseFragment base, NameProvider nameProvider, int row) {
        super(base, nameProvider);
        this.variant = row;
    }

    /**
     * Builds a new page for a page index in the current variant and returns it, or returns null
     * when the variant has no case for that index. Each case sets display fields first and then
     * attaches an indexProvider. The numbers given to TransportContextLoader, StatusCodeTask,
     * ActionTask, SetupStepTask and CodeResolver are step codes for those classes, not page
     * indexes of this switch. For example, page 2 of variant 0 carries loader code 13.
     */
    @Override
    public final StackFragment createFragment(int index) {
        // Each variant branch starts from a null fragment and returns whatever its inner switch
        // assigned. Callers must therefore handle a null page for any index not listed.
        switch (this.variant) {
            case 0: {
                StackFragment fragment = null;
                switch (index) {
                    case 2:
                        // A null first argument means the page gets no title text here. Only
                        // variants 2 and the default pass getTitle() for their first page.
                        fragment = MessageFragment.create(null, 2131690255, 2131690254, 2131231385);
                        fragment.indexProvider = new TransportContextLoader(13);
                        break;
                    case 3:
                        fragment = MessageFragment.create(null, 2131690052, 2131690310, 2131231503);
                        fragment.indexProvider = new TransportContextLoader(8);
                        break;
                    case 4:
                        fragment = MessageFragment.create(null, 2131690257, 2131690256, 2131231386);
                        fragment.indexProvider = new TransportContextLoader(7);
                        break;
                    case 5:
                        fragment = MessageFragment.create(null, 2131690311, 2131690315, 2131231505);
                        fragment.indexProvider = new TransportContextLoader(20);
                        break;
                    case 6: {
                        // This progress page runs up to the boot time configured for variant 0's
                        // model string, and it shows the value as a percentage.
                        ProgressCountdownFragment progress = new ProgressCountdownFragment();
                        fragment = progress;
                        progress.setTextResId(2131690152);
                        progress.maxProgress = DeviceConfigManager.getBootTime("COVR-2600R");
                        progress.showPercentage = true;
                        fragment.indexProvider = new TransportContextLoader(14);
                        break;
                    }
                    case 7: {
                        ConnectFragment connect = new ConnectFragment();
                        fragment = connect;
                        // Variant 0 routes its connect page, its wireless summary page (21) and
                        // its confirm page (12) through ActionTask with codes 0, 1 and 2, all
                        // bound to this stack.
                        connect.info = new SetupStep(12, false);
                        fragment.indexProvider = new ActionTask(this, 0);
                        break;
                    }
                    case 8:
                        fragment = MessageFragment.create(null, 2131690085, 2131690084, 2131231504);
                        fragment.indexProvider = new TransportContextLoader(6);
                        break;
                    case 9: {
                        // The setup matches page 6 except that ignoreMatches is set and the loader
                        // code is 12 instead of 14.
                        ProgressCountdownFragment progress = new ProgressCountdownFragment();
                        fragment = progress;
                        progress.setTextResId(2131690152);
                        progress.maxProgress = DeviceConfigManager.getBootTime("COVR-2600R");
                        progress.showPercentage = true;
                        progress.ignoreMatches = true;
                        fragment.indexProvider = new TransportContextLoader(12);
                        break;
                    }
                    case 10:
                        fragment = MessageFragment.create(null, 2131690267, 2131690082, 2131231500);
                        fragment.indexProvider = new TransportContextLoader(22);
                        break;
                    case 11:
                        fragment = new CountdownFragment4();
                        // Unlike most providers here, ActionCallback receives the page it belongs
                        // to rather than this stack.
                        fragment.indexProvider = new ActionCallback(fragment, 13);
                        break;
                    case 12:
                        fragment = new ConfirmFragment();
                        fragment.indexProvider = new ActionTask(this, 2);
                        break;
                    case 15: {
                        ChoiceFragment choice = new ChoiceFragment();
                        fragment = choice;
                        // skipPop is set on the choice page. ResultCodeAction receives the page
                        // and the variant number, and variant 1 builds the same page with 1.
                        fragment.skipPop = true;
                        fragment.indexProvider = new ResultCodeAction(choice, 0);
                        break;
                    }
                    case 16:
                        fragment = new InputFormFragment();
                        fragment.indexProvider = new TransportContextLoader(9);
                        // Throws NullPointerException if there is no previous fragment or its
                        // tag is null. When the previous page has stack tag "7" this page is
                        // marked skipPop.
                        if (getPreviousFragment().getTag().compareTo("7") == 0) {
                            fragment.skipPop = true;
                        }
                        break;
                    case 17:
                        fragment = new WirelessKeyFragment();
                        fragment.indexProvider = new TransportContextLoader(21);
                        // Page 17 applies the same tag check as page 16, so both pages are marked
                        // skipPop only when reached from the page tagged "7".
                        if (getPreviousFragment().getTag().compareTo("7") == 0) {
                            fragment.skipPop = true;
                        }
                        break;
                    case 18:
                        fragment = new PasswordFragment();
                        fragment.indexProvider = new TransportContextLoader(11);
                        break;
                    case 19:
                        fragment = new SecurityOptionsFragment();
                        fragment.indexProvider = new TransportContextLoader(10);
                        break;
                    case 20:
                        fragment = new WifiListFragment();
                        fragment.indexProvider = new TransportContextLoader(19);
                        break;
                    case 21:
                        fragment = new WirelessSummaryFragment();
                        fragment.indexProvider = new ActionTask(this, 1);
                        break;
                    case 22: {
                        CountdownFragment3 countdown = new CountdownFragment3();
                        // The payload is read as a String result. A case-insensitive match with
                        // "reboot", such as "Reboot", sizes the countdown by the boot time. Any
                        // other non-null string uses the Wi-Fi time instead.
                        String result = (String) payload;
                        if (result != null) {
                            if (result.compareToIgnoreCase("reboot") == 0) {
                                countdown.displayPercent = DeviceConfigManager.getBootTime("COVR-2600R");
                            } else {
                                countdown.displayPercent = DeviceConfigManager.getWifiTime("COVR-2600R");
                            }
                            countdown.indexProvider = new ResultListener(this, 7, countdown);
                            fragment = countdown;
                        }
                        // The fragment can only still be null here when payload was null. In that
                        // case an error dialog is shown on the top page and null is returned. Its
                        // positive button gets the same ActionClickListener arguments that
                        // showError(22, ...) would use.
                        if (fragment == null) {
                            Fragment top = getTopFragment();
                            DialogBuilder dialog = new DialogBuilder();
                            dialog.title = "ERROR";
                            dialog.message = "SetMultipleActions has no respond";
                            dialog.themeResId = 2131689994;
                            dialog.positiveListener = new ActionClickListener(22, 3, this);
                            // This dialog is shown through the top fragment's getContext(),
                            // whereas showError shows its dialog through the fragment's l().
                            dialog.show(top.getContext());
                        }
                        break;
                    }
                    case 24: {
                        MessageFragment message = MessageFragment.create(null, 2131690157, 2131690132, 2131231506);
                        fragment = message;
                        message.setPrimaryText(2131689556);
                        fragment.indexProvider = new TransportContextLoader(5);
                        break;
                    }
                    case 27:
                        fragment = new ImageIntroFragment();
                        fragment.skipPop = true;
                        fragment.indexProvider = new TransportContextLoader(5);
                        break;
                    case 29: {
                        WifiInfoFragment wifiInfo = new WifiInfoFragment();
                        fragment = wifiInfo;
                        wifiInfo.isValid = true;
                        fragment.indexProvider = new TransportContextLoader(17);
                        break;
                    }
                    case 114: {
                        StatusFragment status = new StatusFragment();
                        fragment = status;
                        status.textResId = 2131690850;
                        status.titleResId = 2131690843;
                        status.buttonTextResId = 2131690111;
                        status.iconResId = 2131231375;
                        fragment.indexProvider = new TransportContextLoader(18);
                        break;
                    }
                    default:
                        break;
                }
                return fragment;
            }
            case 1: {
                StackFragment fragment = null;
                switch (index) {
                    case 1: {
                        // The slider page offers two icon-and-label items. It reports through
                        // SetupStepTask code 1, and variant 1 uses SetupStepTask codes 0 to 6 and
                        // 9 on several of its pages.
                        ItemIcon first = new ItemIcon(2131231523, 2131690247);
                        ItemIcon second = new ItemIcon(2131231287, 2131690136);
                        SliderSettingFragment options = new SliderSettingFragment();
                        options.setup(2131690246, first, second);
                        options.indexProvider = new SetupStepTask(this, 1);
                        fragment = options;
                        break;
                    }
                    case 2:
                        fragment = MessageFragment.create(null, 2131690255, 2131690254, 2131231385);
                        fragment.indexProvider = new TransportContextLoader(13);
                        break;
                    case 3:
                        fragment = MessageFragment.create(null, 2131690052, 2131690310, 2131231521);
                        fragment.indexProvider = new TransportContextLoader(8);
                        break;
                    case 4:
                        fragment = MessageFragment.create(null, 2131690257, 2131690256, 2131231386);
                        fragment.indexProvider = new TransportContextLoader(7);
                        break;
                    case 5:
                        fragment = MessageFragment.create(null, 2131690311, 2131690163, 2131231522);
                        fragment.indexProvider = new TransportContextLoader(20);
                        break;
                    case 6:
                        // For variant 1, createInfoPage gives a boot-time progress page that
                        // already carries loader code 14, so no provider is set here.
                        fragment = createInfoPage();
                        break;
                    case 7: {
                        ConnectFragment connect = new ConnectFragment();
                        fragment = connect;
                        connect.info = new SetupStep(13, false);
                        fragment.indexProvider = new SetupStepTask(this, 5);
                        break;
                    }
                    case 13: {
                        ProgressCountdownFragment progress = new ProgressCountdownFragment();
                        fragment = progress;
                        progress.setTextResId(2131690308);
                        progress.maxProgress = DeviceConfigManager.getBootTime("DIR-L1900");
                        // The string from Get24GSSID of the stored device goes into
                        // deviceModelName, and the secondary text is cleared. A device missing
                        // from RouterStore would make this call fail while the page is being
                        // built.
                        String ssid = RouterStore.getDevice().Get24GSSID();
                        progress.dismissed = true;
                        progress.deviceModelName = ssid;
                        progress.secondaryText = "";
                        progress.showPercentage = true;
                        progress.ignoreMatches = true;
                        fragment.indexProvider = new SetupStepTask(this, 4);
                        break;
                    }
                    case 14:
                        fragment = new WifiInfoFragment();
                        fragment.skipPop = true;
                        fragment.indexProvider = new SetupStepTask(this, 2);
                        break;
                    case 15: {
                        ChoiceFragment choice = new ChoiceFragment();
                        fragment = choice;
                        fragment.skipPop = true;
                        fragment.indexProvider = new ResultCodeAction(choice, 1);
                        break;
                    }
                    case 16:
                        fragment = new InputFormFragment();
                        fragment.indexProvider = new TransportContextLoader(9);
                        if (getPreviousFragment().getTag().compareTo("7") == 0) {
                            fragment.skipPop = true;
                        }
                        break;
                    case 17:
                        fragment = new WirelessKeyFragment();
                        fragment.indexProvider = new TransportContextLoader(21);
                        if (getPreviousFragment().getTag().compareTo("7") == 0) {
                            fragment.skipPop = true;
                        }
                        break;
                    case 18:
                        fragment = new PasswordFragment();
                        // From this point variant 1 mixes StatusCodeTask numbers with
                        // TransportContextLoader numbers. Each number is read by its own class, so
                        // equal values do not mean the same step.
                        fragment.indexProvider = new StatusCodeTask(3);
                        break;
                    case 19:
                        fragment = new SecurityOptionsFragment();
                        fragment.indexProvider = new TransportContextLoader(29);
                        break;
                    case 20:
                        fragment = new WifiListFragment();
                        fragment.indexProvider = new TransportContextLoader(19);
                        break;
                    case 21:
                        fragment = new WirelessSummaryFragment();
                        fragment.indexProvider = new SetupStepTask(this, 3);
                        break;
                    case 22:
                        fragment = createMultiActionPage();
                        // createMultiActionPage returns null only when payload is null. The error
                        // dialog then names page 22, and null is returned to the caller. On
                        // success the page keeps the ResultListener code 9 that
                        // createMultiActionPage attached.
                        if (fragment == null) {
                            showError(22, getTopFragment());
                        }
                        break;
                    case 27:
                        fragment = new ImageIntroFragment();
                        fragment.skipPop = true;
                        fragment.indexProvider = new StatusCodeTask(1);
                        break;
                    case 28:
                        fragment = new SummaryFragment();
                        fragment.indexProvider = new StatusCodeTask(0);
                        break;
                    case 29: {
                        WifiInfoFragment wifiInfo = new WifiInfoFragment();
                        fragment = wifiInfo;
                        wifiInfo.isValid = true;
                        fragment.indexProvider = new TransportContextLoader(5);
                        break;
                    }
                    case 101: {
                        SampleFragment sample = new SampleFragment();
                        fragment = sample;
                        sample.sampleType = 2131231007;
                        fragment.indexProvider = new StatusCodeTask(9);
                        break;
                    }
                    case 102:
                        fragment = MessageFragment.create(null, 2131690165, 2131690118, 2131231284);
                        fragment.indexProvider = new StatusCodeTask(10);
                        break;
                    case 103:
                        fragment = createInfoPage();
                        // This overrides the CodeResolver or loader that createInfoPage set for
                        // the variant.
                        fragment.indexProvider = new StatusCodeTask(11);
                        break;
                    case 104: {
                        ConnectFragment connect = new ConnectFragment();
                        fragment = connect;
                        connect.info = new SetupStep(13, false);
                        fragment.indexProvider = new SetupStepTask(this, 9);
                        break;
                    }
                    case 105: {
                        // This starts from the variant 1 info page and replaces its text, maximum
                        // and loader code 14 with code 25. It also adds the same SSID and flag
                        // settings as page 13.
                        ProgressCountdownFragment progress = createInfoPage();
                        fragment = progress;
                        progress.setTextResId(2131690200);
                        progress.maxProgress = DeviceConfigManager.getBootTime("DIR-L1900");
                        String ssid = RouterStore.getDevice().Get24GSSID();
                        progress.dismissed = true;
                        progress.deviceModelName = ssid;
                        progress.secondaryText = "";
                        progress.showPercentage = true;
                        progress.ignoreMatches = true;
                        fragment.indexProvider = new TransportContextLoader(25);
                        break;
                    }
                    case 106:
                        fragment = new WifiInfoFragment();
                        fragment.skipPop = true;
                        fragment.indexProvider = new SetupStepTask(this, 0);
                        break;
                    case 107:
                        fragment = new WifiScanFragment();
                        fragment.indexProvider = new TransportContextLoader(26);
                        break;
                    case 108:
                        fragment = new WifiPasswordFragment();
                        fragment.indexProvider = new TransportContextLoader(27);
                        break;
                    case 109:
                        fragment = new PasswordFragment();
                        fragment.indexProvider = new TransportContextLoader(28);
                        break;
                    case 110:
                        fragment = new SecurityOptionsFragment();
                        fragment.indexProvider = new TransportContextLoader(24);
                        break;
                    case 111: {
                        DeviceInfoFragment deviceInfo = new DeviceInfoFragment();
                        fragment = deviceInfo;
                        // The device info page is marked isResetting, unlike any other page in
                        // this class.
                        deviceInfo.isResetting = true;
                        fragment.indexProvider = new SetupStepTask(this, 6);
                        break;
                    }
                    case 112:
                        // Unlike page 22, a successful page here has its ResultListener replaced
                        // by StatusCodeTask code 2. On failure the dialog names index 112.
                        fragment = createMultiActionPage();
                        if (fragment != null) {
                            fragment.indexProvider = new StatusCodeTask(2);
                            break;
                        }
                        showError(112, getTopFragment());
                        break;
                    case 113: {
                        TileFragment tileFragment = new TileFragment();
                        fragment = tileFragment;
                        // Like the connect pages, the tile page carries a SetupStep, here with
                        // code 14, and it is marked skipPop.
                        tileFragment.info = new SetupStep(14, false);
                        fragment.skipPop = true;
                        fragment.indexProvider = new TransportContextLoader(16);
                        break;
                    }
                    case 114: {
                        StatusFragment status = new StatusFragment();
                        fragment = status;
                        status.iconResId = 2131231553;
                        fragment.indexProvider = new StatusCodeTask(5);
                        break;
                    }
                    case 115:
                        fragment = MessageFragment.create(null, 2131690165, 2131690164, 2131231284);
                        fragment.indexProvider = new StatusCodeTask(6);
                        break;
                    case 117:
                        fragment = new ChoiceFragment2();
                        fragment.indexProvider = new StatusCodeTask(7);
                        break;
                    case 118: {
                        ImageIntroFragment intro = new ImageIntroFragment();
                        fragment = intro;
                        fragment.skipPop = true;
                        // This is the only page that sets linkRejected, and variant 2 page 11 and
                        // default page 12 set linkTimedOut and linkFailed on the same page type
                        // instead.
                        intro.linkRejected = true;
                        fragment.indexProvider = new StatusCodeTask(8);
                        break;
                    }
                    default:
                        break;
                }
                return fragment;
            }
            case 2: {
                // The cast runs before the index is checked. Every page of this variant takes its
                // resource IDs from this MainView rather than from fixed constants.
                MainView view = (MainView) payload;
                StackFragment fragment = null;
                switch (index) {
                    case 1: {
                        int messageResId = view.getButtonTextRes();
                        // The title is getTitle(), which for this variant comes from
                        // NavigationStack.
                        fragment = MessageFragment.create(getTitle(), 2131690127, messageResId, view.getPriority());
                        fragment.indexProvider = new TransportContextLoader(23);
                        break;
                    }
                    case 2:
                        fragment = MessageFragment.create(null, view.getSubtitleResId(), view.getDisplayMode(), view.getSmallIconResId());
                        fragment.indexProvider = new TransportContextLoader(13);
                        break;
                    case 3: {
                        ProgressCountdownFragment progress = new ProgressCountdownFragment();
                        fragment = progress;
                        progress.ignoreMatches = true;
                        progress.showPercentage = true;
                        progress.setTextResId(2131690152);
                        // The boot time is looked up by this stack's title rather than a fixed
                        // model string, because this variant's model is not fixed.
                        progress.maxProgress = DeviceConfigManager.getBootTime(getTitle());
                        fragment.indexProvider = new TransportContextLoader(7);
                        break;
                    }
                    case 4: {
                        // Advances to the next contained device; false once the last one was reached
                        boolean hasMore = true;
                        // RouterStore.selectedIndex is static shared state, incremented each time
                        // this page is built with a non-null list; the null check short-circuits
                        // before the increment. For a list of 3 starting at 0, the three builds
                        // give indexes 1, 2 and 3, so hasMore is true, true, then false.
                        if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) == null
                                || ++RouterStore.selectedIndex == DeviceConfigManager.getContainedDevices(a_2.chosenModel).size()) {
                            hasMore = false;
                        }
                        // The same flag goes to the view and to BooleanResultTask, so both see
                        // whether another contained device remains.
                        view.setLoading(hasMore);
                        InfoFragment2 info = new InfoFragment2();
                        fragment = info;
                        info.labelResId = view.getAccentColorResId();
                        info.titleResId = view.onTimeout();
                        info.iconResId = view.getInfoIconResId();
                        info.descriptionResId = view.getHintResId();
                        // The top fragment's j() result is cast to Main2Activity for the click
                        // listener, so this page can only be built while the top page returns that
                        // activity type.
                        info.descriptionClickListener = view.createClickListener((Main2Activity) getTopFragment().j());
                        fragment.indexProvider = new BooleanResultTask(hasMore);
                        break;
                    }
                    case 5: {
                        ConnectingFragment connecting = new ConnectingFragment();
                        fragment = connecting;
                        connecting.textRes = 2131689891;
                        connecting.maxPercent = DeviceConfigManager.getSyncTime(getTitle());
                        connecting.imageRes = view.getTitleResId2();
                        fragment.indexProvider = new TransportContextLoader(8);
                        break;
                    }
                    case 7: {
                        int iconResId;
                        int textResId;
                        int titleResId;
                        // A null contained-device list selects the third set of IDs. A list of
                        // exactly 2 selects the first icon, and any other size selects the second
                        // icon.
                        if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null) {
                            iconResId = DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() == 2 ? 2131231375
                                    : 2131231520;
                            textResId = 2131690146;
                            titleResId = 2131689873;
                        } else {
                            iconResId = 2131231401;
                            textResId = 2131690144;
                            titleResId = 2131689874;
                        }
                        StatusFragment status = new StatusFragment();
                        fragment = status;
                        status.iconResId = iconResId;
                        status.textResId = textResId;
                        status.titleResId = titleResId;
                        fragment.indexProvider = new TransportContextLoader(15);
                        break;
                    }
                    case 8:
                        fragment = MessageFragment.create(null, view.getStatusResId(), view.getMenuResId(), view.getBackgroundResId());
                        fragment.indexProvider = new StatusCodeTask(12);
                        break;
                    case 9: {
                        // size() - 1 != 1 is true for any list size except 2. For example, 3
                        // devices give the first message ID, while 2 devices or a null list give
                        // the second.
                        MessageFragment message = MessageFragment.create(null, 2131689747,
                                DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null
                                && DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() - 1 != 1 ? 2131689748
                                : 2131689746, 2131231171);
                        fragment = message;
                        message.moveMessageToTop = true;
                        fragment.indexProvider = new TransportContextLoader(12);
                        break;
                    }
                    case 10: {
                        ChoiceFragment2 choice = new ChoiceFragment2();
                        fragment = choice;
                        // The choice page's info comes from the view's getNetworkModel().
                        choice.info = view.getNetworkModel();
                        fragment.indexProvider = new TransportContextLoader(22);
                        break;
                    }
                    case 11: {
                        ImageIntroFragment intro = new ImageIntroFragment();
                        fragment = intro;
                        intro.linkTimedOut = true;
                        fragment.indexProvider = new TransportContextLoader(5);
                        break;
                    }
                    default:
                        break;
                }
                return fragment;
            }
            default: {
                StackFragment fragment = null;
                switch (index) {
                    case 1: {
                        // Each read casts payload to WizardHost again. A payload of another type
                        // fails only when one of these pages is built, not when the stack is
                        // created.
                        int messageResId = ((WizardHost) payload).getRetryCount();
                        fragment = MessageFragment.create(getTitle(), 2131690127, messageResId, ((WizardHost) payload).getChoiceCount());
                        fragment.indexProvider = new TransportContextLoader(23);
                        break;
                    }
                    case 2:
                        fragment = MessageFragment.create(null, 2131690128, ((WizardHost) payload).getFirmwareState(), ((WizardHost) payload).getStepIndex());
                        fragment.indexProvider = new TransportContextLoader(13);
                        break;
                    case 3:
                        fragment = createInfoPage();
                        break;
                    case 4: {
                        // Advances to the next contained device; false once the last one was reached
                        boolean hasMore = true;
                        // This uses the same shared selectedIndex advance as variant 2 page 4.
                        // Here the flag goes to setOnline and to ChoiceTask, which also gets this
                        // stack and code 1.
                        if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) == null
                                || ++RouterStore.selectedIndex == DeviceConfigManager.getContainedDevices(a_2.chosenModel).size()) {
                            hasMore = false;
                        }
                        ((WizardHost) payload).setOnline(hasMore);
                        InfoFragment2 info = new InfoFragment2();
                        fragment = info;
                        info.labelResId = ((WizardHost) payload).getTimeout();
                        info.titleResId = ((WizardHost) payload).getPageIndex();
                        info.iconResId = ((WizardHost) payload).getLayoutId();
                        info.descriptionResId = ((WizardHost) payload).getImageId();
                        info.descriptionClickListener = ((WizardHost) payload).getClickListener((Main2Activity) getTopFragment().j());
                        fragment.indexProvider = new ChoiceTask(this, hasMore, 1);
                        break;
                    }
                    case 5: {
                        ConnectingFragment connecting = new ConnectingFragment();
                        fragment = connecting;
                        connecting.textRes = ((WizardHost) payload).getStatusCode();
                        connecting.maxPercent = DeviceConfigManager.getSyncTime(getTitle());
                        connecting.imageRes = ((WizardHost) payload).getNetworkMode();
                        fragment.indexProvider = new TransportContextLoader(8);
                        break;
                    }
                    case 7: {
                        int iconResId;
                        int textResId;
                        int titleResId;
                        if (DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null) {
                            iconResId = DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() == 2 ? 2131231375
                                    : 2131231520;
                            textResId = 2131690114;
                            titleResId = 2131690232;
                        } else {
                            iconResId = 2131231401;
                            textResId = 2131690115;
                            titleResId = 2131690233;
                        }
                        StatusFragment status = new StatusFragment();
                        status.iconResId = iconResId;
                        // A nonzero value from the host replaces the branch default, and zero
                        // keeps it. For example, getErrorCode() returning 0 leaves the title
                        // chosen by the contained-device check. The text is chosen the same way
                        // from getUnitCount().
                        status.titleResId = ((WizardHost) payload).getErrorCode() != 0 ? ((WizardHost) payload).getErrorCode() : titleResId;
                        status.textResId = ((WizardHost) payload).getUnitCount() != 0 ? ((WizardHost) payload).getUnitCount() : textResId;
                        status.buttonTextResId = ((WizardHost) payload).getTitleId();
                        status.secondaryButtonResId = ((WizardHost) payload).getMaxSteps();
                        status.indexProvider = new TransportContextLoader(15);
                        fragment = status;
                        break;
                    }
                    case 8:
                        fragment = MessageFragment.create(null, ((WizardHost) payload).getTextSizeId(), ((WizardHost) payload).getMarginId(), ((WizardHost) payload).getColorId());
                        // CodeResolver code 0 is used here, while createInfoPage's default branch
                        // attaches code 1 to the pages built from it.
                        fragment.indexProvider = new CodeResolver(this, 0);
                        break;
                    case 9:
                        fragment = createInfoPage();
                        // The CodeResolver from createInfoPage is replaced, so page 9 reports
                        // through loader code 22, unlike page 3.
                        fragment.indexProvider = new TransportContextLoader(22);
                        break;
                    case 10: {
                        MessageFragment message = MessageFragment.create(null, 2131689747,
                                DeviceConfigManager.getContainedDevices(a_2.chosenModel) != null
                                && DeviceConfigManager.getContainedDevices(a_2.chosenModel).size() - 1 != 1 ? 2131689748
                                : 2131689746, 2131231171);
                        fragment = message;
                        message.moveMessageToTop = true;
                        fragment.indexProvider = new TransportContextLoader(22);
                        break;
                    }
                    case 11: {
                        ChoiceFragment2 choice = new ChoiceFragment2();
                        fragment = choice;
                        choice.info = ((WizardHost) payload).getNextAction();
                        fragment.indexProvider = new StatusCodeTask(21);
                        break;
                    }
                    case 12: {
                        ImageIntroFragment intro = new ImageIntroFragment();
                        fragment = intro;
                        // linkFailed is set only when the title starts with the given prefix.
                        // startsWith is case-sensitive, so a lowercase title does not match.
                        intro.linkFailed = getTitle().startsWith("COVR");
                        fragment.indexProvider = new TransportContextLoader(5);
                        break;
                    }
                    default:
                        break;
                }
                return fragment;
            }
        }
    }

    /**
     * Variants 0 and 1 return fixed model strings, which also serve as DeviceConfigManager keys
     * through getTitle() calls. Other variants use the NavigationStack title.
     */
    @Override
    public String getTitle() {
        switch (this.variant) {
            case 0:
                return "COVR-2600R";
            case 1:
                return "DIR-L1900";
            default:
                return super.getTitle();
        }
    }

    /**
     * Chooses and starts the first page of the flow. For variants 0 and 1 it pushes that page onto
     * the current top fragment and returns -2. Variant 2 also returns -2 after starting a
     * presenter and ignoring the presenter's own getRootId result. The default variant returns
     * whatever its SetupPage's getRootId returns.
     */
    @Override
    public final int getRootId() {
        switch (this.variant) {
            case 0:
                // European time zones get their own first step
                if (TimeZone.getDefault().getID().toLowerCase().contains("europe")) {
                    pushFragment(3, getTopFragment());
                } else {
                    pushFragment(2, getTopFragment());
                }
                return -2;
            case 1:
                pushFragment(1, getTopFragment());
                return -2;
            case 2: {
                // a_2.k() runs before the presenter is created, and the default branch does the
                // same before building its SetupPage.
                a_2.k();
                RouterSetupPresenter task = new RouterSetupPresenter(this);
                // The presenter's default provider is a ResultListener bound to this stack with
                // code 11 and to the presenter itself. Only the side effects of its getRootId call
                // are used.
                task.defaultIndexProvider = new ResultListener(this, 11, task);
                task.getRootId();
                return -2;
            }
            default: {
                a_2.k();
                SetupPage page = new SetupPage(this, 2);
                page.connected = false;
                // The page state is the name provider cast to WizardHost. The provider passed to
                // the constructor must therefore have that type for this variant.
                page.state = (WizardHost) getNameProvider();
                // ResultListener code 20 binds the SetupPage to this stack in the same way that
                // code 11 binds the presenter in variant 2.
                page.defaultIndexProvider = new ResultListener(this, 20, page);
                return page.getRootId();
            }
        }
    }

    /**
     * Returns 17, 16 or 15 for a DHCP, PPPoE or combined result, which are page indexes handled by
     * createFragment. It returns -1 when no page should follow and a dialog has been shown
     * instead. The triggerAdic call is outside the try, so an exception there reaches the caller.
     */
    public int detectWanType() {
        String result = ByteEncodingUtil.triggerAdic();
        Device device = RouterStore.getDevice();
        try {
            // Fresh WAN settings are fetched before any branch. If the fetch throws, the catch
            // below shows the unknown-error dialog and -1 is returned.
            device.wanSettings = HnapClient.getWanSettings();
            // The checks run in this order, and the first match returns. Every branch uses the
            // settings fetched just above.
            if (TriggerADIC.IsDHCP(result)) {
                // For DHCP, the freshly fetched WAN settings are overwritten with type DHCP, an
                // MTU of 1500 and an empty username and password. These cleared credentials stay
                // on the stored device.
                RouterStore.getDevice().wanSettings.Type = "DHCP";
                RouterStore.getDevice().wanSettings.MTU = 1500;
                RouterStore.getDevice().wanSettings.Username = "";
                RouterStore.getDevice().wanSettings.Password = "";
                return 17;
            }
            if (TriggerADIC.IsPPPoE(result)) {
                return 16;
            }
            if (TriggerADIC.IsDHCPandPPPoE(result)) {
                return 15;
            }
            if (TriggerADIC.IsUnableToDetect(result)) {
                // If detection failed, a dialog is shown whose positive button dispatches code 15,
                // the same number as the combined-type page. The method then returns -1.
                Fragment top = getTopFragment();
                DialogBuilder dialog = new DialogBuilder();
                dialog.messageResId = 2131690307;
                dialog.iconResId = 2131690305;
                dialog.themeResId = 2131689994;
                dialog.positiveListener = new ClickDispatcher(this, 15);
                dialog.show(top.getContext());
                return -1;
            }
            // A result that matches none of the four checks shows the generic error and falls
            // through to return -1.
            a_2.showUnknownError(getTopFragment());
        } catch (Throwable ignored) {
            a_2.showUnknownError(getTopFragment());
        }
        return -1;
    }

    /**
     * Shared countdown page. Variant 1 uses the DIR-L1900 boot time and loader 14. All other
     * variants use their title's boot time, ignore matches, and go through CodeResolver 1.
     */
    public ProgressCountdownFragment createInfoPage() {
        switch (this.variant) {
            case 1: {
                ProgressCountdownFragment fragment = new ProgressCountdownFragment();
                fragment.setTextResId(2131690152);
                fragment.maxProgress = DeviceConfigManager.getBootTime("DIR-L1900");
                fragment.showPercentage = true;
                fragment.indexProvider = new TransportContextLoader(14);
                return fragment;
            }
            default: {
                ProgressCountdownFragment fragment = new ProgressCountdownFragment();
                fragment.ignoreMatches = true;
                fragment.showPercentage = true;
                fragment.setTextResId(2131690152);
                // In the shown code, only the default variant reaches this branch, through its
                // pages 3 and 9. The boot time is keyed by the NavigationStack title.
                fragment.maxProgress = DeviceConfigManager.getBootTime(this.getTitle());
                fragment.indexProvider = new CodeResolver(this, 1);
                return fragment;
            }
        }
    }

    /**
     * Builds the countdown page that follows a multiple-actions reply stored in payload, or
     * returns null when none is stored. Only variant 1 calls it, on pages 22 and 112.
     */
    public StackFragment createMultiActionPage() {
        CountdownFragment3 fragment = new CountdownFragment3();
        MultipleActions multipleActions = (MultipleActions) this.payload;
        if (multipleActions == null) {
            return null;
        }
        // Results that match "reboot" case-insensitively use the boot time as the fallback. Any
        // other result uses the Wi-Fi time.
        if (multipleActions.GetResult().compareToIgnoreCase("reboot") == 0) {
            int countDown = ((MultipleActions) this.payload).CountDown;
            // A nonzero CountDown from the reply is used as given, and zero falls back to the
            // configured time. For example, CountDown 90 gives 90, while CountDown 0 gives the
            // configured boot time.
            fragment.displayPercent = countDown == 0 ? DeviceConfigManager.getBootTime("DIR-L1900") : countDown;
        } else {
            int countDown = ((MultipleActions) this.payload).CountDown;
            fragment.displayPercent = countDown == 0 ? DeviceConfigManager.getWifiTime("DIR-L1900") : countDown;
        }
        // Code 9 is attached here, and page 112 replaces it after the call.
        fragment.indexProvider = new ResultListener(this, 9, fragment);
        return fragment;
    }

    /**
     * Shows the "no respond" error dialog. The index is the page that could not be built, and it
     * goes to the positive button's ActionClickListener together with the fixed code 3 and this
     * stack. The dialog is shown through the given fragment's l().
     */
    public void showError(int index, BaseFragment fragment) {
        DialogBuilder dialog = new DialogBuilder();
        dialog.title = "ERROR";
        dialog.message = "SetMultipleActions has no respond";
        dialog.themeResId = 2131689994;
        dialog.positiveListener = new ActionClickListener(index, 3, this);
        dialog.show(fragment.l());
    }
}
