/*
 * Maps one object to many UI callbacks: the kind fixed at construction picks the branch each
 * method takes and the concrete type its target is cast to. The getters return string, drawable
 * and layout resource ids for a page or list entry, and choose by the target's selected flag or by
 * the LED colour DeviceConfigManager.instance reports for a model name. The action methods pass
 * the activity, a layout and a binder to a_2.B0, or forward the event to a fragment or helper held
 * in target. The two final fields are the only state, and every getter queries the colour again on
 * each call rather than caching it.
 */
package app.router.ui;

import android.support.v4.media.session.a_2;
import android.widget.EditText;

import app.cache.DeviceConfigManager;
import app.device.DapDevice;
import app.device.DeviceModel2;
import app.device.DeviceModel2;
import app.device.DeviceStepBinder;
import app.device.DirModel;
import app.device.GuideStepBinder;
import app.device.ModelImageBinder;
import app.device.session.Refreshable;
import app.device.session.RouterStore;
import app.device.session.ScreenBinder;
import app.device.session.UiActionThread;
import app.dialogs.SettingsTask;
import app.solbelor.GoogleSignInHelper;
import app.solbelor.SignInResultListener;
import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;
import app.setup2.PageDescriptor;
import app.setup2.ScreenConfig;
import app.signin2.AppHelper;
import app.signup.ActionRunner;
import common.AuthFlow;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import tasks.dispatch.DispatchTask;

import com.drarano.router.hnap.data.ExtenderWiFiObj;
import com.google.android.gms.internal.measurement.j1_2;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.R;

/**
 * Each interface method is meaningful only for some kinds; calling a method whose cast does not
 * match the target's runtime type throws ClassCastException.
 */
public final class ItemActionHandler implements ItemActionListener, Refreshable, app.signup.Refreshable, SignInResultListener, ScreenConfig, PageDescriptor {
    // Selects which of the screens or callbacks this handler serves
    public final int kind;
    /**
     * The concrete type behind target depends on kind, for example DeviceModel2 for 14 and 17,
     * DapDevice for 16, DeviceModel2 for 18 and DirModel for the default branch of getImageResId.
     */
    public final Object target;

    /**
     * Nothing checks that kind and target agree, so a wrong pairing surfaces only later, as a
     * ClassCastException in whichever method casts target.
     */
    public ItemActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 11 and stores a new j1_2 built from the given EditText as target.
     */
    public ItemActionHandler(EditText editText) {
        kind = 11;
        target = new j1_2(editText);
    }

    @Override
    public int getButtonTextRes() {
        // Kinds 14, 16 and 17 choose by the selected flag; kinds 13 and 15 are fixed. For example,
        // kind 16 with a selected DapDevice gives lte_connection_wireless and with an unselected
        // one gives kToresoDescription. Kinds 25, 27 and 28 return the same id as the default
        // branch.
        switch (kind) {
            case 13:
                return R.string.kToresoDescription;
            case 14:
                return ((DeviceModel2) target).selected ? R.string.mURLtemplate : R.string.kToresoDescription;
            case 15:
                return R.string.modelUnknown;
            case 16:
                return ((DapDevice) target).selected ? R.string.lte_connection_wireless : R.string.kToresoDescription;
            case 17:
                return ((DeviceModel2) target).selected ? R.string.dataSizeUnit : R.string.kToresoDescription;
            case 25:
                return R.string.network_id_warning;
            case 27:
                return R.string.network_id_warning;
            case 28:
                return R.string.network_id_warning;
            default:
                return R.string.network_id_warning;
        }
    }

    @Override
    public int getImageResId() {
        // LED image by the model's LED colour; any other colour gets the third image
        switch (kind) {
            case 18:
                // getLedColor must not return null here, because a switch on a String dereferences
                // it and would throw NullPointerException; any non-null colour other than Blue or
                // White falls to the default image.
                switch (DeviceConfigManager.instance.getLedColor(((DeviceModel2) target).getName())) {
                    case "Blue":
                        return 2131231438;
                    case "White":
                        return 2131231440;
                    default:
                        return 2131231439;
                }
            case 19:
                return R.drawable.home_icon_internet_local;
            case 20:
                // Kinds 20 to 22 look up a fixed model name rather than the target's, so their
                // target is never read in this method.
                switch (DeviceConfigManager.instance.getLedColor("DIR-1750")) {
                    case "Blue":
                        return 2131231438;
                    case "White":
                        return 2131231440;
                    default:
                        return 2131231439;
                }
            case 21:
                switch (DeviceConfigManager.instance.getLedColor("DIR-1950")) {
                    case "Blue":
                        return 2131231438;
                    case "White":
                        return 2131231440;
                    default:
                        return 2131231439;
                }
            case 22:
                switch (DeviceConfigManager.instance.getLedColor("DIR-2640")) {
                    case "Blue":
                        return 2131231438;
                    case "White":
                        return 2131231440;
                    default:
                        return 2131231439;
                }
            case 23:
                return R.drawable.home_icon_common_app;
            case 24:
                return R.drawable.home_icon_manual;
            default:
                // Every kind not listed above, including 13 to 17 and 25 to 28, reaches this
                // branch and therefore needs a DirModel target.
                switch (DeviceConfigManager.instance.getLedColor(((DirModel) target).getName())) {
                    case "Blue":
                        return 2131231438;
                    case "White":
                        return 2131231440;
                    default:
                        return 2131231439;
                }
        }
    }

    @Override
    public int getTitleRes() {
        switch (kind) {
            case 13:
                return R.string.main_kPlayAStory;
            case 14:
                return ((DeviceModel2) target).selected ? R.string.mToggle : R.string.main_kPlayAStory;
            case 15:
                return R.string.QS_Router;
            case 16:
                return ((DapDevice) target).selected ? R.string.mToggle : R.string.main_Join;
            case 17:
                return ((DeviceModel2) target).selected ? R.string.mToggle : R.string.gSlidemenu_Logo_1;
            case 25:
                return R.string.networkname;
            case 27:
                return R.string.networkname;
            case 28:
                return R.string.networkname;
            default:
                return R.string.networkname;
        }
    }

    public void onPickerChanged(NumberPickerView numberPickerView, int i) {
        // Here target must be the FirmwareUpdateFragment that owns the three pickers; the handler
        // writes the chosen index straight into its fields.
        FirmwareUpdateFragment page = (FirmwareUpdateFragment) this.target;
        // Save is enabled before the id is checked, so a change from any picker, even one with an
        // unknown id that then returns early, marks the form as changed.
        page.saveButton.setEnabled(true);
        int id = numberPickerView.getId();
        if (id != R.id.hour_picker) {
            if (id != R.id.minute_picker) {
                if (id != R.id.am_pm_picker) {
                    return;
                }
                // The array is read before the index is stored, so an index outside amPmValues
                // throws ArrayIndexOutOfBoundsException and selectedAmPm keeps its old value.
                String str = page.amPmValues[i];
                page.selectedAmPm = i;
                return;
            }
            // The stored value is the index, not the text; for example, choosing the sixth entry
            // sets selectedMinute to 5.
            String str2 = page.minuteValues[i];
            page.selectedMinute = i;
            return;
        }
        String str3 = page.hourValues[i];
        page.selectedHour = i;
    }

    @Override
    public void onRemove(int i) {
        ((ClientListFragment2) this.target).postMessage("");
        new UiActionThread(i, 2, this).start();
    }

    @Override
    public void onSignedIn(String str, String str2) {
        ((GoogleSignInHelper) this.target).signOut();
    }

    @Override
    public int getTitleResId() {
        // Title by the model's LED colour; any other colour gets the third title
        switch (kind) {
            case 18:
                // Unlike getImageResId, kinds 19 and 24 here also depend on an LED colour, looked
                // up by fixed model names rather than returning a fixed image.
                switch (DeviceConfigManager.instance.getLedColor(((DeviceModel2) target).getName())) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
            case 19:
                switch (DeviceConfigManager.instance.getLedColor("DIR-1260")) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
            case 20:
                switch (DeviceConfigManager.instance.getLedColor("DIR-1750")) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
            case 21:
                switch (DeviceConfigManager.instance.getLedColor("DIR-1950")) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
            case 22:
                switch (DeviceConfigManager.instance.getLedColor("DIR-2640")) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
            case 23:
                // Kind 23 gives the same result as the default branch: both read the name from a
                // DirModel target.
                switch (DeviceConfigManager.instance.getLedColor(((DirModel) target).getName())) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
            case 24:
                switch (DeviceConfigManager.instance.getLedColor("DIR-4360")) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
            default:
                switch (DeviceConfigManager.instance.getLedColor(((DirModel) target).getName())) {
                    case "Blue":
                        return R.string.ready_to_use;
                    case "White":
                        return R.string.working;
                    default:
                        return 2131690190;
                }
        }
    }

    @Override
    public void refresh() {
        // Requires a RouterHomeFragment target whose j() returns a Main2Activity; any exception on
        // the way to the token reset is caught below.
        RouterHomeFragment fragment = (RouterHomeFragment) this.target;
        // Forces a NullPointerException at this point if target is null, before any other work is
        // done.
        fragment.getClass();
        try {
            // With no dataHolder, or no controller registered under OpenApiCtrl, the token reset
            // is skipped and only the steps after the try block run.
            if (((Main2Activity) fragment.j()).dataHolder != null) {
                OpenApiHelper openApiHelper = (OpenApiHelper) ((Main2Activity) fragment.j()).dataHolder.controllers.get("OpenApiCtrl");
                if (openApiHelper != null) {
                    AccountData accountData = openApiHelper.accountInfo;
                    if (accountData != null && accountData.accessToken != null) {
                        // The account is reset and a_2.z0 is called only when an access token is
                        // present, so an account without a token is left untouched.
                        accountData.reset();
                        a_2.z0(fragment.j());
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed, so scheduling the update and refreshing the security
            // icon below still happen after a failed reset.
            e.printStackTrace();
        }
        // The update is scheduled before the security icon is refreshed; both run on every call,
        // whatever happened to the account.
        fragment.scheduleUpdate();
        RouterHomeFragment.updateSecurityIcon(fragment);
    }

    public void onProgress(Object obj) {
        switch (kind) {
            // The argument is cast to Integer, so anything else throws ClassCastException before
            // the page exits; kind 1 reaches its page through a j1_2 target and its d field, other
            // kinds through an AuthFlow and its runner.
            case 1:
                Integer num = (Integer) obj;
                ((PrivacySettingsFragment) ((ActionRunner) ((j1_2) target).d).owner).exitPage();
                return;
            default:
                Integer num2 = (Integer) obj;
                ((ModelInfoFragment) ((ActionRunner) ((AuthFlow) target).runner).owner).exitPage();
                return;
        }
    }

    public void onUpdate(Object event) {
        // Same exit path as onProgress, but the event argument is never cast, so any object is
        // accepted.
        switch (kind) {
            case 1:
                ((PrivacySettingsFragment) ((ActionRunner) ((j1_2) target).d).owner).exitPage();
                return;
            default:
                ((ModelInfoFragment) ((ActionRunner) ((AuthFlow) target).runner).owner).exitPage();
                return;
        }
    }

    @Override
    public void onAction(Main2Activity main2Activity) {
        // Kinds 13 to 17 pick a binder by the selected flag, and kinds 13 and 15 also switch to
        // the login_detail layout when selected. Kinds 25, 27, 28 and the default share one layout
        // and differ only by the ScreenBinder code, 9 to 12.
        switch (kind) {
            case 13:
                // Kind 13 casts to DapDevice, so its target must be a DapDevice although kind 14
                // uses DeviceModel2.
                if (((DapDevice) target).selected) {
                    a_2.B0(main2Activity, R.layout.login_detail, new GuideStepBinder(24));
                    return;
                } else {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new GuideStepBinder(25));
                    return;
                }
            case 14:
                if (((DeviceModel2) target).selected) {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(4));
                    return;
                } else {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(5));
                    return;
                }
            case 15:
                if (((DapDevice) target).selected) {
                    a_2.B0(main2Activity, R.layout.login_detail, new DeviceStepBinder(8));
                    return;
                } else {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(9));
                    return;
                }
            case 16:
                if (((DapDevice) target).selected) {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(11));
                    return;
                } else {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(12));
                    return;
                }
            case 17:
                if (((DeviceModel2) target).selected) {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(14));
                    return;
                } else {
                    a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(15));
                    return;
                }
            case 25:
                // These binders receive this handler, so the bound screen can read this kind and
                // target back through the getters.
                a_2.B0(main2Activity, R.layout.network_id_tips, new ScreenBinder(this, 9));
                return;
            case 27:
                a_2.B0(main2Activity, R.layout.network_id_tips, new ScreenBinder(this, 10));
                return;
            case 28:
                a_2.B0(main2Activity, R.layout.network_id_tips, new ScreenBinder(this, 11));
                return;
            default:
                a_2.B0(main2Activity, R.layout.network_id_tips, new ScreenBinder(this, 12));
                return;
        }
    }

    @Override
    public void refresh2() {
        switch (kind) {
            case 3:
                AppHelper appHelper = (AppHelper) this.target;
                DispatchTask dispatchTask = (DispatchTask) appHelper.target;
                // The 2.4 GHz SSID comes from the ExtenderWiFiObj stored as the dispatch task's
                // argument; a null SSID throws NullPointerException on the equals call below.
                String str = ((ExtenderWiFiObj) dispatchTask.argument).wLanRadioSettings24G.SSID;
                // True when the phone's current SSID matches that SSID; a null current SSID simply
                // gives false.
                boolean equals = str.equals(((Main2Activity) ((MenuClickListener) ((SettingsTask) dispatchTask.owner).target).fragment.j()).getCurrentSsid());
                DispatchTask dispatchTask2 = (DispatchTask) appHelper.target;
                // Only ordinals 0 and 1 of the fragment's selected type show a dialog; for
                // example, ordinal 1 with matching SSIDs shows lte_connection_wireless_desc_new1,
                // while a mismatch shows _5G_wlan_info_diff_ssid formatted with the SSID.
                int ordinal = ((MenuClickListener) ((SettingsTask) dispatchTask2.owner).target).fragment.selectedType.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        if (equals) {
                            WirelessSettingsFragment.showDialog(((MenuClickListener) ((SettingsTask) dispatchTask2.owner).target).fragment, R.string.lte_connection_wireless_desc_new1);
                            return;
                        } else {
                            WirelessSettingsFragment.showHtmlDialog(((MenuClickListener) ((SettingsTask) dispatchTask2.owner).target).fragment, R.string._5G_wlan_info_diff_ssid, str);
                            return;
                        }
                    }
                    // Any other ordinal returns without showing anything.
                    return;
                }
                // Ordinal 0: a matching SSID shows firmware_name, and a mismatch shows
                // _5G_wlan_info_diff_band with the SSID.
                if (equals) {
                    WirelessSettingsFragment.showDialog(((MenuClickListener) ((SettingsTask) dispatchTask2.owner).target).fragment, R.string.firmware_name);
                    return;
                } else {
                    WirelessSettingsFragment.showHtmlDialog(((MenuClickListener) ((SettingsTask) dispatchTask2.owner).target).fragment, R.string._5G_wlan_info_diff_band, str);
                    return;
                }
            default:
                AppHelper appHelper2 = (AppHelper) this.target;
                // Here target is an AppHelper whose target is a UiTask wrapping a DispatchTask
                // owned by an OperationModeFragment; its activity's current SSID picks one of
                // three title tasks.
                String currentSsid = ((Main2Activity) ((OperationModeFragment) ((DispatchTask) ((UiTask) appHelper2.target).target).owner).j()).getCurrentSsid();
                UiTask uiTask = (UiTask) appHelper2.target;
                // Null is tested first so that the later equals call cannot throw; null posts task
                // 0, an SSID equal to the current router's wlan0Ssid posts task 1, and any other
                // SSID posts task 2, each run on the UI thread.
                if (currentSsid == null) {
                    ((OperationModeFragment) ((DispatchTask) uiTask.target).owner).j().runOnUiThread(new OperationModeTitleTask(this, 0));
                    return;
                } else if (((Main2Activity) ((OperationModeFragment) ((DispatchTask) uiTask.target).owner).j()).getCurrentSsid().equals(RouterStore.currentRouter.wlan0Ssid)) {
                    ((OperationModeFragment) ((DispatchTask) uiTask.target).owner).j().runOnUiThread(new OperationModeTitleTask(this, 1));
                    return;
                } else {
                    ((OperationModeFragment) ((DispatchTask) uiTask.target).owner).j().runOnUiThread(new OperationModeTitleTask(this, 2));
                    return;
                }
        }
    }

    @Override
    public int getImageRes() {
        // Follows the same kind and selected-flag split as getButtonTextRes and getTitleRes, so
        // the image, title and button text for a kind always come from the same branch; kinds 25,
        // 27 and 28 match the default.
        switch (kind) {
            case 13:
                return 2131231530;
            case 14:
                return ((DeviceModel2) target).selected ? 2131231473 : 2131231730;
            case 15:
                return 2131231794;
            case 16:
                return ((DapDevice) target).selected ? 2131231304 : 2131231298;
            case 17:
                return ((DeviceModel2) target).selected ? 2131231533 : 2131231539;
            case 25:
                return 2131231279;
            case 27:
                return 2131231279;
            case 28:
                return 2131231279;
            default:
                return 2131231279;
        }
    }

    /**
     * Forwards the edit as a click at position i with no parent view or item view and a fixed id,
     * so the listener must accept null views.
     */
    @Override
    public void onEdit(int i) {
        ((ClientListFragment2) target).itemClickListener.onItemClick(null, null, i, 2131296509L);
    }

    /**
     * The checked state is passed through unchanged to set the overlay's visibility on the
     * ScheduleRuleFragment target.
     */
    public void setChecked(boolean z) {
        ((ScheduleRuleFragment) this.target).setOverlayVisible(z);
    }

    @Override
    public int getDescriptionResId() {
        // Description by the model's LED colour; any other colour gets the third text
        switch (kind) {
            // Uses the same kind-to-model lookup as getTitleResId, so the title and description
            // for one colour always describe the same state.
            case 18:
                switch (DeviceConfigManager.instance.getLedColor(((DeviceModel2) target).getName())) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
            case 19:
                switch (DeviceConfigManager.instance.getLedColor("DIR-1260")) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
            case 20:
                switch (DeviceConfigManager.instance.getLedColor("DIR-1750")) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
            case 21:
                switch (DeviceConfigManager.instance.getLedColor("DIR-1950")) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
            case 22:
                switch (DeviceConfigManager.instance.getLedColor("DIR-2640")) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
            case 23:
                switch (DeviceConfigManager.instance.getLedColor(((DirModel) target).getName())) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
            case 24:
                switch (DeviceConfigManager.instance.getLedColor("DIR-4360")) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
            default:
                switch (DeviceConfigManager.instance.getLedColor(((DirModel) target).getName())) {
                    case "Blue":
                        return R.string.enabled;
                    case "White":
                        return R.string.knowledge_subtitle;
                    default:
                        return R.string.available_router_specified;
                }
        }
    }

    @Override
    public void setActivity(Main2Activity main2Activity) {
        // Kinds 18 to 24 and the default each open the same layout with their own binder; only
        // kind 18 passes this handler, as a ScreenBinder with code 8.
        switch (kind) {
            case 18:
                a_2.B0(main2Activity, R.layout.network_id_tips, new ScreenBinder(this, 8));
                return;
            case 19:
                a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(18));
                return;
            case 20:
                a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(20));
                return;
            case 21:
                a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(22));
                return;
            case 22:
                a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(24));
                return;
            case 23:
                a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(27));
                return;
            case 24:
                a_2.B0(main2Activity, R.layout.network_id_tips, new DeviceStepBinder(28));
                return;
            default:
                // Every kind outside 18 to 24 shares ModelImageBinder code 2 and does not read
                // target here.
                a_2.B0(main2Activity, R.layout.network_id_tips, new ModelImageBinder(2));
                return;
        }
    }

    /**
     * Cancelling signs out the same way a completed sign-in does, so both end in signOut on the
     * GoogleSignInHelper target.
     */
    @Override
    public void onCancel() {
        ((GoogleSignInHelper) this.target).signOut();
    }
}
