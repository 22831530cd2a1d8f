/*
 * Builds the router home page as a grid of icon-and-label menu items chosen by router model,
 * current operation mode and feature checks, and runs an account sign-in chain through
 * OpenApiHelper. onCreateView picks the item set and column count, and addMenuItem spreads the
 * items over three rows of contentView using itemCounter. When onResult sees a pending login whose
 * account email matches the router's, it registers as listener and requests a session; onResponse
 * then moves on after each 200 response (1022, 1023, 1211, 1619) until it saves the access token
 * and unregisters. isSecurityActive picks which of two drawables the security item shows.
 */
package app.router.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.activities.FragmentCallback;
import app.cache.DeviceConfigManager;
import app.check.CommonUtils;
import app.check.Logger;
import app.dialog.timeout.TimeoutStore;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.solbelor.AppleSignInManager;
import app.solbelor.DialogBuilder;
import app.solbelor.GoogleSignInHelper;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.ResponseListener;
import app.signup.ClickDispatcher;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.OperationModeInfo;
import com.drarano.router.hnap.data.WanSettings;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import app.activities.BaseFragment;

public class RouterHomeFragment extends BaseFragment implements ResponseListener, FragmentCallback
{
    /**
     * Read only by isSecurityActive; while null, the DNS shortcut there is skipped and the account
     * checks decide.
     */
    public WanSettings wanSettings;
    public OpenApiHelper openApiController;
    public AccountData dataHelper;
    public AppleSignInManager notifier;
    public GoogleSignInHelper loadingDialog;
    /**
     * onResult acts on a login only while this is true and resets it first, so a later result is
     * not handled as a login again.
     */
    public boolean awaitingLogin = false;
    /**
     * Mode labels gathered by buildMenuItems; the list lives as long as the fragment, and each add
     * is guarded by contains, so a label appears at most once.
     */
    public final ArrayList menuItems = new ArrayList();

    /**
     * Only compared with 3 in addMenuItem: above 3 the items rotate over three rows, otherwise all
     * go into one row.
     */
    public int columnCount = 3;
    /**
     * Incremented before each item is placed, so the first item counts as 1.
     */
    public int itemCounter = 0;
    /**
     * One listener is shared by every menu icon; each icon carries the id passed to addMenuItem.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 20);

    /**
     * Dispatches on the request code; each failure either shows a dialog (1022) or calls
     * scheduleUpdate and a_2.A0 with the status and message, and codes other than these four are
     * ignored.
     */
    @Override
    public final void onResponse(int requestId, ApiResponse response) {
        if (response.requestCode.intValue() == 1022) {
            if (response.statusCode.intValue() == 200) {
                // The token from the LoginResponse is stored as the account's access token, then
                // the chain continues with fetchRegionInfo for the account's device id.
                OpenApiHelper mdApiHelper = this.openApiController;
                mdApiHelper.accountInfo.accessToken = ((LoginResponse) response.payload).accessToken;
                mdApiHelper.fetchRegionInfo(mdApiHelper.accountInfo.deviceId);
                return;
            }
            // Status and message are joined without a separator and shown in parentheses after the
            // string resource; status 401 with message "denied" gives "(401denied)", and a null
            // message shows as "null".
            String errorMsg = String.valueOf(response.statusCode) + String.valueOf(response.message);
            String existingToken = this.dataHelper.accessToken;
            String detailedMessage = getString(2131689601) + "(" + errorMsg + ")";
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.message = detailedMessage;
            dialogBuilder.themeResId = 2131689556;
            dialogBuilder.positiveListener = new ClickDispatcher(this, 7);
            dialogBuilder.show(getContext());
            return;
        }
        if (response.requestCode.intValue() == 1023) {
            if (response.statusCode.intValue() == 200) {
                // This token is stored as the app token, not the access token, before the site
                // information is fetched.
                this.openApiController.accountInfo.appToken = ((LoginResponse) response.payload).accessToken;
                this.openApiController.fetchSiteInformation();
                return;
            }
            scheduleUpdate();
            a_2.A0(this, response.statusCode, response.message);
            return;
        }
        if (response.requestCode.intValue() == 1211) {
            if (response.statusCode.intValue() == 200) {
                // The site info payload is stored in the navigator under "id_site_info" before
                // applyServerKeys(12) and the account token request.
                getNavigator().putObject(response.payload, "id_site_info");
                OpenApiHelper.applyServerKeys(12);
                this.openApiController.fetchAccountToken();
                return;
            }
            scheduleUpdate();
            a_2.A0(this, response.statusCode, response.message);
            return;
        }
        if (response.requestCode.intValue() == 1619) {
            if (response.statusCode.intValue() == 200) {
                // This payload is a HashMap read by the "access_token" key; a missing key yields
                // null, which is still passed on to be saved.
                String newToken = (String) ((HashMap) response.payload).get("access_token");
                OpenApiHelper.applyServerKeys(11);
                // Unregistering ends the chain here; onResult adds this fragment as listener again
                // for a later login.
                this.openApiController.removeListener(this);
                Logger.saveAccessToken((Main2Activity) getActivity(), newToken);
                scheduleUpdate();
                return;
            }
            scheduleUpdate();
            a_2.A0(this, response.statusCode, response.message);
        }
    }

    @Override
    public final void onResult(Fragment sendingFragment, Object result) {
        // Runs on every result, whether or not a login is pending: when a_2.i("Enable") holds, the
        // message is cleared and a DNS check thread of kind 1 starts.
        if (a_2.i("Enable")) {
            clearMessage();
            new DnsCheckThread(this, 1).start();
        }
        if (this.awaitingLogin) {
            this.awaitingLogin = false;
            // An account without an email returns quietly; awaitingLogin is already false, so the
            // login is not retried.
            if (this.openApiController.accountInfo.email == null || this.openApiController.accountInfo.email.length() == 0) {
                return;
            }
            // The signed-in account must match the router's registered email exactly, since
            // equals is case-sensitive. A mismatch only shows a message.
            if (!this.openApiController.accountInfo.email.equals(RouterStore.getDevice().solsaLixSettings.Email)) {
                DialogBuilder dialogBuilder = new DialogBuilder();
                dialogBuilder.messageResId = 2131689786;
                dialogBuilder.themeResId = 2131689556;
                dialogBuilder.show(getContext());
                return;
            }
            // An access token failing isSafeString goes to a_2.z0 with the context and no session
            // is requested.
            if (!CommonUtils.isSafeString(this.openApiController.accountInfo.accessToken)) {
                a_2.z0(getContext());
                return;
            }
            postMessage("");
            // The controller is fetched again from the navigator and this fragment is registered
            // before requestSession, so its response reaches onResponse.
            this.openApiController = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
            this.openApiController.addListener(this);
            OpenApiHelper mdApiHelper = this.openApiController;
            mdApiHelper.requestSession(mdApiHelper.accountInfo.refreshToken, mdApiHelper.accountInfo.deviceId);
        }
    }

    @Override
    public final int getLayoutId() {
        return 2131493038;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int itemId;
        // Menu items are added after this call; addMenuItem and the device label below look views
        // up in contentView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.openApiController = (OpenApiHelper) getNavigator().controllers.get("OpenApiCtrl");
        TimeoutStore navigator = getNavigator();
        this.dataHelper = CommonUtils.loadUserData(getActivity(), navigator);
        this.notifier = new AppleSignInManager(getActivity().getApplicationContext());
        clearMessage();
        new DnsCheckThread(this, 1).start();
        // One model number, compared case-insensitively, gets its own fixed six-column menu; every
        // other model is chosen by its current operation mode.
        if (RouterStore.currentRouter.modelNumber.equalsIgnoreCase("covr-p2500")) {
            this.columnCount = 6;
            addMenuItem(2131296907, 2131230858, this.clickListener, getString(2131691141));
            addMenuItem(2131296906, 2131230857, this.clickListener, getString(2131690596));
            addMenuItem(2131296894, 2131230845, this.clickListener, getString(2131689568));
            if (a_2.j0()) {
                addMenuItem(2131296905, 2131230855, this.clickListener, getString(2131689585));
            }
            if (a_2.k0() && !a_2.s()) {
                addMenuItem(2131296905, 2131230856, this.clickListener, getString(2131690936));
            }
            if (buildMenuItems()) {
                addMenuItem(2131296901, 2131230854, this.clickListener, getString(2131690712));
            }
            addMenuItem(2131296898, 2131230851, this.clickListener, getString(2131690458));
        } else {
            // Each known mode maps to a code; an unknown mode gives -1, which, like WiFiSON (5)
            // and WirelessRouter (4), takes the ten-column branch below.
            String currentMode = RouterStore.getDevice().operationModeInfo.CurrentOPMode;
            switch (currentMode) {
                case "WiFiSON":
                    itemId = 5;
                    break;
                case "WirelessAp":
                    itemId = 1;
                    break;
                case "WirelessBridge":
                    itemId = 3;
                    break;
                case "WirelessMasterAp":
                    itemId = 2;
                    break;
                case "WirelessRepeaterExtender":
                    itemId = 0;
                    break;
                case "WirelessRouter":
                    itemId = 4;
                    break;
                default:
                    itemId = -1;
                    break;
            }
            // Repeater/extender, AP and master AP modes share one five-column menu.
            if (itemId == 0 || itemId == 1 || itemId == 2) {
                this.columnCount = 5;
                Device mdDevice = RouterStore.getDevice();
                // The first item is added when device or mode info is missing, when WirelessAp is
                // not available, or when repeater/extender is; modes [WirelessAp, WirelessRouter]
                // leave it out, while [WirelessAp, WirelessRepeaterExtender] keep it.
                if (mdDevice == null || mdDevice.operationModeInfo == null || mdDevice.operationModeInfo.AvailableOPMode == null
                        || !new HashSet(mdDevice.operationModeInfo.AvailableOPMode).contains("WirelessAp")
                        || new HashSet(mdDevice.operationModeInfo.AvailableOPMode).contains("WirelessRepeaterExtender")) {
                    addMenuItem(2131296907, 2131230858, this.clickListener, getString(2131691141));
                }
                addMenuItem(2131296906, 2131230857, this.clickListener, getString(2131690596));
                addMenuItem(2131296894, 2131230845, this.clickListener, getString(2131689568));
                if (a_2.k0() && !a_2.s()) {
                    addMenuItem(2131296905, 2131230856, this.clickListener, getString(2131690936));
                }
                if (buildMenuItems()) {
                    addMenuItem(2131296901, 2131230854, this.clickListener, getString(2131690712));
                }
                addMenuItem(2131296898, 2131230851, this.clickListener, getString(2131690458));
            } else if (itemId != 3) {
                this.columnCount = 10;
                // In this branch the first item is left out while a_2.o() holds.
                if (!a_2.o()) {
                    addMenuItem(2131296907, 2131230858, this.clickListener, getString(2131691141));
                }

                addMenuItem(2131296906, 2131230857, this.clickListener, getString(2131690596));
                addMenuItem(2131296897, 2131230850, this.clickListener, getString(2131690542));
                addMenuItem(2131296900, R.drawable.ic_menu_lan_settings, this.clickListener, getString(R.string.menu_lan_settings));
                addMenuItem(2131296896, 2131230849, this.clickListener, getString(2131690496));

                addMenuItem(2131296894, 2131230845, this.clickListener, getString(2131689568));
                // This item is added only when a_2.i("Enable") and a_2.g() do not both hold, and
                // a_2.j0() or a_2.i0() does.
                if (!a_2.i("Enable") || !a_2.g()) {
                    if ((a_2.j0() || a_2.i0()))
                        addMenuItem(2131296905, 2131230855, this.clickListener, getString(2131689585));
                }
                if (a_2.k0() && !a_2.s()) {
                    addMenuItem(2131296905, 2131230856, this.clickListener, getString(2131690936));
                }
                if (buildMenuItems())
                    addMenuItem(2131296901, 2131230854, this.clickListener, getString(2131690712));
                addMenuItem(2131296898, 2131230851, this.clickListener, getString(2131690458));

                // The last items need a_2.i("Enable") and a region code from a_2.a0 other than
                // "CN"; the security icon drawable is picked by isSecurityActive, as
                // updateSecurityIcon picks it.
                if (a_2.i("Enable") && a_2.a0(RouterStore.getDevice()).compareTo("CN") != 0) {
                    addMenuItem(2131296895, 2131230846, this.clickListener, getString(2131689588));
                    if (a_2.g()) {
                        if (isSecurityActive()) {
                            addMenuItem(2131296899, 2131230847, this.clickListener, getString(2131689785));
                        } else {
                            addMenuItem(2131296899, 2131230848, this.clickListener, getString(2131689785));
                        }
                    }
                }
            } else {
                // Bridge mode (code 3) gets the smallest menu, four columns.
                this.columnCount = 4;
                addMenuItem(2131296906, 2131230857, this.clickListener, getString(2131690596));
                if (buildMenuItems()) {
                    addMenuItem(2131296901, 2131230854, this.clickListener, getString(2131690712));
                }
                addMenuItem(2131296898, 2131230851, this.clickListener, getString(2131690458));
            }
        }
        TextView deviceTextView = (TextView) this.contentView.findViewById(2131296999);
        // The device name shows only when a temporary device is set and is not the same object as
        // the stored device; 8 is View.GONE and 0 is View.VISIBLE.
        if (RouterStore.tempDevice == null || RouterStore.tempDevice == RouterStore.device) {
            deviceTextView.setVisibility(8);
        } else {
            deviceTextView.setVisibility(0);
            deviceTextView.setText(RouterStore.getDevice().deviceSettings.DeviceName);
        }
        return view;
    }

    /**
     * Returns true at once for the DNS shortcut. Otherwise it needs account status on, the
     * abilities flag or DeviceConfigManager's disable flag, and account and router emails equal by
     * compareTo; then it returns whether the user is logged in or the disable flag. With status
     * on, emails equal, not logged in and the disable flag off, the result is false.
     */
    public final boolean isSecurityActive() {
        WanSettings wanSettings = this.wanSettings;
        // A primary DNS of 208.67.222.222 always counts as active
        if (!(wanSettings != null && wanSettings.ConfigDNS.Primary.equals("208.67.222.222"))) {
            if (RouterStore.getDevice().solsaLixSettings.AccountStatus && (RouterStore.getDevice().solsaLixAbilitiesStatus.McAfee || DeviceConfigManager.instance.disableMcAfee)) {
                OpenApiHelper mdApiHelper = this.openApiController;
                if (mdApiHelper != null && mdApiHelper.accountInfo != null && this.openApiController.accountInfo.email != null
                        && RouterStore.getDevice().solsaLixSettings.Email != null
                        && this.openApiController.accountInfo.email.compareTo(RouterStore.getDevice().solsaLixSettings.Email) == 0) {
                    return Logger.isLoggedIn(getActivity()) || DeviceConfigManager.instance.disableMcAfee;
                } else {
                    // Missing or different emails reach the return false below.
                    OpenApiHelper mdApiHelper2 = this.openApiController;
                    if (mdApiHelper2 != null && mdApiHelper2.accountInfo != null) {
                        OpenApiHelper mdApiHelper3 = this.openApiController;
                        if (mdApiHelper3.accountInfo.email != null && RouterStore.getDevice().solsaLixSettings.Email != null) {
                            this.openApiController.accountInfo.email.compareTo(RouterStore.getDevice().solsaLixSettings.Email);
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final void addMenuItem(int index, int drawableResId, View.OnClickListener listener, String secondaryText) {
        ImageView imageView;
        LinearLayout.LayoutParams layoutParams;
        TextView textView;
        LinearLayout.LayoutParams layoutParams2;
        View findViewById;
        int color = getResources().getColor(2131099954);
        // Counting first means the first item has count 1, which places it in the row for
        // remainder 1.
        this.itemCounter++;

        imageView = new ImageView(getActivity());
        imageView.setId(index);
        imageView.setImageResource(drawableResId);
        imageView.setOnClickListener(listener);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The icon is a square a quarter of the screen width on each side; a 1080-pixel-wide
        // screen gives 270 by 270.
        layoutParams = new LinearLayout.LayoutParams(metrics.widthPixels / 4, metrics.widthPixels / 4);
        layoutParams.gravity = 17;
        imageView.setLayoutParams(layoutParams);

        textView = new TextView(getActivity());
        textView.setText(secondaryText);
        // The label is a third of the width and 40 dp tall with a 10 dp bottom margin; at 1080
        // pixels and density 3.0 that is 360 by 120 with a 30-pixel margin.
        layoutParams2 = new LinearLayout.LayoutParams(metrics.widthPixels / 3, (int) (40.0f * metrics.density));
        layoutParams2.bottomMargin = (int) (10.0f * metrics.density);

        textView.setLayoutParams(layoutParams2);
        // 17 is Gravity.CENTER; text size unit 1 is dp and typeface style 0 is normal.
        textView.setGravity(17);
        textView.setTextColor(color);
        textView.setTextSize(1, 16.0f);
        textView.setLineSpacing(0.0f, 0.8f);
        textView.setTypeface(Typeface.create("sans-serif", 0));

        // Items rotate over three rows by count: counts 1, 4, 7 go to one row, 2, 5, 8 to the next
        // and 3, 6, 9 to the last. The icon is added before its label in the same row.
        if (this.columnCount > 3) {
            int modulo = itemCounter % 3;
            if (modulo == 0) {
                findViewById = this.contentView.findViewById(2131297064);
            } else if (modulo == 1) {
                findViewById = this.contentView.findViewById(2131297063);
            } else {
                findViewById = this.contentView.findViewById(2131297062);
            }
        } else {
            findViewById = this.contentView.findViewById(2131297062);
        }
        ((LinearLayout) findViewById).addView(imageView);
        ((LinearLayout) findViewById).addView(textView);
    }

    /**
     * Collects mode labels into menuItems and returns whether more than one is held; the mode item
     * in onCreateView is added only then. Nothing changes unless RadioID contains "RADIO_2.4GHz",
     * and the result then reflects any labels from earlier calls.
     */
    public final boolean buildMenuItems() {
        OperationModeInfo opModeInfo = RouterStore.getDevice().operationModeInfo;
        if (opModeInfo.RadioID.indexOf("RADIO_2.4GHz") >= 0) {
            if (opModeInfo.AvailableOPMode.contains("WirelessRepeaterExtender")) {
                if (!this.menuItems.contains(getString(2131690708))) {

                    this.menuItems.add(getString(2131690708));
                }
            } else if (opModeInfo.AvailableOPMode.contains("WirelessAp") && !this.menuItems.contains(getString(2131690691))) {

                this.menuItems.add(getString(2131690691));
            }

            // The AP label is removed in AP mode when repeater/extender is also available, and in
            // repeater mode, but the bridge and master AP steps below can add it back.
            if (opModeInfo.CurrentOPMode.equals("WirelessAp") && opModeInfo.AvailableOPMode.contains("WirelessRepeaterExtender")
                    && opModeInfo.AvailableOPMode.contains("WirelessAp") && this.menuItems.contains(getString(2131690691))) {
                this.menuItems.remove(getString(2131690691));
            }
            if (opModeInfo.CurrentOPMode.equals("WirelessRepeaterExtender") && this.menuItems.contains(getString(2131690691))) {
                this.menuItems.remove(getString(2131690691));
            }

            // With current mode WirelessAp and modes [WirelessAp, WirelessRepeaterExtender,
            // WirelessRouter], the list gets the repeater and router labels, so the result is
            // true.
            if (opModeInfo.AvailableOPMode.contains("WirelessRouter") && !this.menuItems.contains(getString(2131690720))) {

                this.menuItems.add(getString(2131690720));
            }
            if (opModeInfo.AvailableOPMode.contains("WirelessBridge") && opModeInfo.CurrentOPMode.compareTo("WirelessRouter") != 0) {

                if (!this.menuItems.contains(getString(2131690691))) {

                    this.menuItems.add(getString(2131690691));
                }
            }

            if (opModeInfo.AvailableOPMode.contains("WirelessMasterAp")) {
                if (!this.menuItems.contains(getString(2131690691)))
                    this.menuItems.add(getString(2131690691));
                // The repeater label is dropped when a bundle name is set and differs from the
                // model name, or when mesh settings exist with a mesh list size other than 1.
                if (RouterStore.getDevice().deviceSettings.BundleName != null && RouterStore.getDevice().deviceSettings.BundleName.compareTo(RouterStore.getDevice().deviceSettings.ModelName) != 0 || (RouterStore.getDevice().meshSettings != null && RouterStore.getDevice().meshSettings.MeshList.size() != 1)) {
                    if (this.menuItems.contains(getString(2131690708))) {

                        this.menuItems.remove(getString(2131690708));
                    }
                }
            }
        }

        // Only the router label, for example, leaves one entry and gives false.
        return this.menuItems.size() > 1;
    }

    /**
     * Static, so it works on any instance passed in; it acts only when a_2.g() holds and the
     * security icon view exists, and sets one of the same two drawables onCreateView chose, by
     * isSecurityActive.
     */
    public static void updateSecurityIcon(RouterHomeFragment mainFunctionsFragment) {
        if (a_2.g() && mainFunctionsFragment.contentView.findViewById(2131296899) != null) {
            if (DeviceConfigManager.instance.disableMcAfee) {
                if (mainFunctionsFragment.isSecurityActive()) {
                    ((ImageView) mainFunctionsFragment.contentView.findViewById(2131296899)).setImageResource(2131230847);
                } else {
                    ((ImageView) mainFunctionsFragment.contentView.findViewById(2131296899)).setImageResource(2131230848);
                }
            } else if (mainFunctionsFragment.isSecurityActive()) {
                ((ImageView) mainFunctionsFragment.contentView.findViewById(2131296899)).setImageResource(2131230847);
            } else {
                ((ImageView) mainFunctionsFragment.contentView.findViewById(2131296899)).setImageResource(2131230848);
            }
        }
    }
}
