/*
 * Routes debounced clicks for many screens through one listener class. Each instance pairs a
 * target object with a kind number. onDebouncedClick switches on kind, casts target to the
 * matching fragment or activity, and then acts on the clicked view's id. Most branches do one of
 * three things: build a fragment and push it with navigateDelayed using the same four animation
 * resources, show a dialog, or call postMessage and start a thread or task that is given this
 * handler. Kinds 20, 26 and 27 hand off to private helpers for the main-function menu, the
 * schedule-name page and the schedule editor. Those helpers pass schedule state between pages
 * through fields of the target fragments, such as scheduleSettings, selectedIndex, ruleIndex and
 * mode.
 */
package app.dialogs;

import app.account.AccountInfoFragment;
import app.account.DismissListener;

import app.solbelor.AlertBuilder;
import app.solbelor.DialogActionListener;
import app.solbelor.DialogBuilder;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.activities.BaseFragment;
import app.activities.TouchClickListener;

import app.click.DebouncedClickListener;

import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ScheduleInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.drarano.router.hnap.data.TimeInfo;
import com.drarano.router.hnap.data.WiFiObj;
import com.google.android.gms.internal.vision.r_2;
import com.solsalix.unify.activity.Main2Activity;
import com.solsalix.unify.activity.QRCodeCaptureActivity;

import app.cache.DeviceConfigManager;

import app.common.AuthFlow;

import app.listeners.DispatchRunnable;

import app.site.LoginTask;

import app.mcafee.ui.SecurityFragment;

import app.device.model.DeviceInfo;

import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;

import app.parental.schedule.ConnectedDevicesFragment;
import app.parental.schedule.DeviceListFragment2;
import app.parental.schedule.NameInputFragment;
import app.parental.schedule.DeviceListFragment;
import app.parental.schedule.ParentalScheduleFragment;
import app.parental.schedule.ProfileListFragment;
import app.parental.schedule.RecyclerListFragment;

import app.presenters.ActionCallback;
import app.presenters.TaskRunnable;

import app.sparse.ListenerRegistry;

import app.router.ui.ApListFragment;
import app.router.ui.BlockedClientFragment;
import app.router.ui.ClientFragment;
import app.router.ui.ClientListFragment2;
import app.router.ui.ClientListFragment3;
import app.router.ui.ConfigItemsFragment;
import app.router.ui.DashboardFragment;
import app.router.ui.SettingsFragment;
import app.router.ui.DeviceSettingsFragment;
import app.router.ui.DialogChoiceListener;
import app.router.ui.DnsCheckThread;
import app.router.ui.DrawerHomeFragment;
import app.router.ui.FaqFragment2;
import app.router.ui.FirmwareUpdateFragment;
import app.router.ui.FirmwareUpdateThread;
import app.router.ui.FunctionsFragment;
import app.router.ui.HomeFragment;
import app.router.ui.HomeFragment2;
import app.router.ui.InputValidationFilter;
import app.router.ui.InternetFragment;
import app.router.ui.InternetStatusFragment;
import app.router.ui.LanSettingsFragment;
import app.router.ui.MacFilterEditFragment;
import app.router.ui.MacScheduleFragment;
import app.router.ui.MainDrawerFragment;
import app.router.ui.NetworkMapFragment;
import app.router.ui.NetworkSettingsFragment;
import app.router.ui.NetworkType;
import app.router.ui.OperationModeFragment;
import app.router.ui.OptionDialogListener;
import app.router.ui.ResultCallback;
import app.router.ui.RouterHomeFragment;
import app.router.ui.RouterTaskThread;
import app.router.ui.ScheduleConfigFragment;
import app.router.ui.ScheduleEditorFragment;
import app.router.ui.ScheduleFragment;
import app.router.ui.ScheduleIntroFragment;
import app.router.ui.ScheduleListFragment;
import app.router.ui.ScheduleListFragment2;
import app.router.ui.ScheduleNameFragment;
import app.router.ui.ProgressThread;
import app.router.ui.ScheduleUpdateRunnable;
import app.router.ui.SearchListFragment;
import app.router.ui.SearchListFragment2;
import app.router.ui.SettingsLoader;
import app.router.ui.SettingsThread;
import app.router.ui.StartupThread;
import app.router.ui.UiTask;
import app.router.ui.UiUpdateTask;
import app.router.ui.VlanServiceFragment;
import app.router.ui.VoiceAssistantFragment;
import app.router.ui.WanSettingsFragment;
import app.router.ui.WifiKeyFragment;
import app.router.ui.WifiSettingsFragment;
import app.router.ui.WifiSettingsFragment2;
import app.router.ui.WirelessFragment;
import app.router.ui.WirelessSettingsFragment;

import app.schedule.ScheduleData;
import app.schedule.TimeBlock;

import app.device.session.BackgroundTaskThread;
import app.device.session.RouterStore;
import app.device.session.UiActionThread;

import ui.setup.ConnectClickListener;
import ui.setup.ServiceLinkFragment;

import app.signup.FotaCheckFragment;
import app.signup.LoginOptionsFragment;

import app.check.CommonUtils;
import util.NetworkUtils;

import workers.WorkerRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The value of kind and the class of target must agree, because each branch casts target to the
 * type it expects. A mismatch throws ClassCastException on the first click that reaches that
 * branch. A kind with no case of its own falls into the default branch, which treats target as a
 * WirelessFragment.
 */
public final class ClickHandler extends DebouncedClickListener {
    /**
     * Selects the branch in onDebouncedClick. It is final and set only in the constructor, so one
     * instance keeps handling the same screen for its whole life.
     */
    public final int kind;
    /**
     * The object each branch acts on. It is held as Object and cast per kind, so the compiler does
     * not tie it to the chosen kind.
     */
    public final Object target;

    /**
     * The parameters arrive in the opposite order to the fields: obj becomes target and i becomes
     * kind. Callers must pass an object whose class matches the branch selected by i.
     */
    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Handles kind 20 on a RouterHomeFragment. Each menu id picks a destination, and several ids
     * choose between two fragment classes using a_2 checks or the router's current operation mode.
     * Navigation in this method uses the same tag-plus-four-animation call as the rest of the
     * class, so only the fragment and tag change per case.
     */
    private void onMainFunctionClick(View view) {
        int id = view.getId();
        RouterHomeFragment routerHomeFragment = (RouterHomeFragment) this.target;
        switch (id) {
            // When a_2.i0() is true the client list uses ClientListFragment3, otherwise
            // ClientListFragment2. Both are pushed under the same tag "Clients", so code looking
            // the page up by tag finds either one.
            case 2131296894:
                if (a_2.i0()) {
                    routerHomeFragment.navigateDelayed(new ClientListFragment3(), "Clients", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                }
                routerHomeFragment.navigateDelayed(new ClientListFragment2(), "Clients", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131296895:
                // The message is posted before StartupThread code 2 starts. The thread receives
                // this handler rather than the fragment, and the code number tells it which job to
                // run.
                routerHomeFragment.postMessage("");
                new StartupThread(this, 2).start();
                return;
            case 2131296896:
                routerHomeFragment.navigateDelayed(new WifiSettingsFragment(), "GuestZone", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131296897:
                // Note the negation: when a_2.o() is false, InternetFragment opens. Only when it
                // is true does WanSettingsFragment open. Both use the tag "Internet".
                if (!a_2.o()) {
                    routerHomeFragment.navigateDelayed(new InternetFragment(), "Internet", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                }
                routerHomeFragment.navigateDelayed(new WanSettingsFragment(), "Internet", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131296898:
                routerHomeFragment.navigateDelayed(new DeviceSettingsFragment(), "DeviceSettings", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            // The checks run in order and only the first one that matches acts. First comes a
            // dialog for an active account whose controller email differs from the device's stored
            // Email. Then comes the disable flag on DeviceConfigManager.instance, which starts
            // DnsCheckThread. Then the logged-in path. Last comes the SecurityFragment page.
            case 2131296899: {
                String str;
                // The email test short-circuits, so a null or empty controller email never shows
                // the dialog and equals runs only on a non-empty string. For example, controller
                // email "a" against stored "b" shows the dialog, while an empty controller email
                // falls through to the following checks.
                if (RouterStore.getDevice().solsaLixSettings.AccountStatus && (str = routerHomeFragment.openApiController.accountInfo.email) != null && str.length() != 0
                        && !routerHomeFragment.openApiController.accountInfo.email.equals(RouterStore.getDevice().solsaLixSettings.Email)) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.iconResId = 2131689786;
                    dialogBuilder.themeResId = 2131689556;
                    dialogBuilder.show(routerHomeFragment.l());
                } else if (DeviceConfigManager.instance.disableMcAfee) {
                    routerHomeFragment.postMessage("");
                    new DnsCheckThread(routerHomeFragment, 0).start();
                } else if (RouterStore.getDevice().solsaLixSettings.AccountStatus && RouterStore.getDevice().solsaLixAbilitiesStatus.McAfee
                        && NetworkUtils.isConnected(routerHomeFragment.j())) {
                    // The controller is fetched again from the navigator's controllers map under
                    // "OpenApiCtrl" and stored back on the fragment before its token is read. An
                    // empty accessToken opens the login options page, and awaitingLogin is set to
                    // true once the listener is wired.
                    if ((routerHomeFragment.openApiController = (OpenApiHelper) routerHomeFragment.getNavigator().controllers.get("OpenApiCtrl")).accountInfo.accessToken.length() == 0) {
                        BaseFragment loginOptionsFragment = new LoginOptionsFragment();
                        routerHomeFragment.navigateDelayed(loginOptionsFragment, "MainLogin", 2130772004, 2130772005, 2130772002, 2130772003);
                        // The listener is assigned after navigateDelayed returns. It is set on the
                        // same object that was passed in, so the pushed page gets it.
                        loginOptionsFragment.listener = routerHomeFragment;
                        routerHomeFragment.awaitingLogin = true;
                    } else if (!CommonUtils.isSafeString(routerHomeFragment.openApiController.accountInfo.accessToken)) {
                        a_2.z0(routerHomeFragment.l());
                    } else {
                        // The controller is fetched a second time, and the fragment is registered
                        // as its listener before the request is made. The session request then
                        // uses the stored refreshToken and deviceId from the same accountInfo
                        // object.
                        routerHomeFragment.postMessage("");
                        (routerHomeFragment.openApiController = (OpenApiHelper) routerHomeFragment.getNavigator().controllers.get("OpenApiCtrl")).addListener(routerHomeFragment);
                        OpenApiHelper openApiHelper = routerHomeFragment.openApiController;
                        AccountData accountData = openApiHelper.accountInfo;
                        openApiHelper.requestSession(accountData.refreshToken, accountData.deviceId);
                    }
                } else {
                    // This is the fallback when the account status or the ability flag is off, or
                    // when NetworkUtils reports no connection. The SecurityFragment page opens
                    // with loginRequested set, and the home fragment becomes its listener.
                    SecurityFragment securityFragment = new SecurityFragment();
                    securityFragment.loginRequested = true;
                    routerHomeFragment.navigateDelayed(securityFragment, "McAfeeEula", 2130772004, 2130772005, 2130772002, 2130772003);
                    securityFragment.listener = routerHomeFragment;
                }
                if (!DeviceConfigManager.instance.disableMcAfee) {
                    new Bundle();
                }
                break;
            }
            case 2131296900:
                routerHomeFragment.navigateDelayed(new LanSettingsFragment(), "Network", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131296901: {
                OperationModeFragment operationModeFragment = new OperationModeFragment();
                // modeList receives the same list object as menuItems, not a copy, so changes made
                // through either reference are seen by both fragments.
                operationModeFragment.modeList = routerHomeFragment.menuItems;
                routerHomeFragment.navigateDelayed(operationModeFragment, "OperationMode", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            }
            case 2131296905:
                // A three-way choice. If a_2.i0() is true, any message is cleared and
                // StartupThread code 1 starts. Otherwise, if a_2.j0() is true,
                // ScheduleListFragment2 opens. If neither holds, ScheduleFragment opens.
                if (a_2.i0()) {
                    routerHomeFragment.clearMessage();
                    new StartupThread(this, 1).start();
                    return;
                }
                if (a_2.j0()) {
                    routerHomeFragment.navigateDelayed(new ScheduleListFragment2(), "ParentalControlScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                }
                routerHomeFragment.navigateDelayed(new ScheduleFragment(), "ScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            case 2131296906: {
                // Picks the Wi-Fi page. One model number, compared ignoring case, always gets
                // WifiSettingsFragment2. Any operation mode other than WirelessAp or
                // WirelessRepeaterExtender is decided by a_2.m and a_2.s. Those two modes build a
                // WirelessSettingsFragment or a ScheduleConfigFragment that lists the available
                // mode types.
                String currentMode = RouterStore.getDevice().operationModeInfo.CurrentOPMode;
                BaseFragment wifiFragment;
                if (RouterStore.currentRouter.modelNumber.equalsIgnoreCase("covr-p2500")) {
                    wifiFragment = new WifiSettingsFragment2();
                } else if (!currentMode.equalsIgnoreCase("WirelessAp") && !currentMode.equalsIgnoreCase("WirelessRepeaterExtender")) {
                    wifiFragment = a_2.m(RouterStore.currentRouter) ? new ScheduleIntroFragment()
                            : a_2.s() ? new WirelessFragment() : new WifiSettingsFragment2();
                } else {
                    // This re-reads the same CurrentOPMode. If a value matched above only when
                    // ignoring case, the equals tests below set neither selectedType nor
                    // initialType, so both stay at whatever the new fragment started with.
                    String str4 = RouterStore.getDevice().operationModeInfo.CurrentOPMode;
                    // The access-point list is given a WifiKeyFragment as its dialogHost.
                    // pendingKey and selectedSsid are both set to "WiFi", and ssidLabel is set to
                    // the simple name of the WifiKeyFragment class.
                    ApListFragment apListFragment = new ApListFragment();
                    WifiKeyFragment wifiKeyFragment = new WifiKeyFragment();
                    wifiKeyFragment.pendingKey = "WiFi";
                    apListFragment.dialogHost = wifiKeyFragment;
                    apListFragment.ssidLabel = WifiKeyFragment.class.getSimpleName();
                    apListFragment.selectedSsid = "WiFi";
                    WirelessSettingsFragment wirelessSettingsFragment;
                    // ScheduleConfigFragment is stored in a WirelessSettingsFragment variable, so
                    // it is a subtype, and both are configured by the same code below.
                    if (a_2.s()) {
                        wirelessSettingsFragment = new ScheduleConfigFragment();
                    } else {
                        wirelessSettingsFragment = new WirelessSettingsFragment();
                    }
                    wirelessSettingsFragment.wirelessFragment = apListFragment;
                    boolean isAccessPoint = str4.equals("WirelessAp");
                    NetworkType wifi = NetworkType.WIFI;
                    NetworkType ethernet = NetworkType.ETHERNET;
                    // WirelessAp maps to ETHERNET and WirelessRepeaterExtender maps to WIFI. The
                    // chosen type goes into both selectedType and initialType.
                    if (isAccessPoint) {
                        wirelessSettingsFragment.selectedType = ethernet;
                        wirelessSettingsFragment.initialType = ethernet;
                    } else if (str4.equals("WirelessRepeaterExtender")) {
                        wirelessSettingsFragment.selectedType = wifi;
                        wirelessSettingsFragment.initialType = wifi;
                    }
                    // extenders is created lazily on the first matching entry, so it stays null
                    // when AvailableOPMode lists neither mode. Types are appended in list order.
                    // For example, [WirelessRepeaterExtender, WirelessAp] gives [WIFI, ETHERNET],
                    // and a repeated entry appends its type again.
                    for (String str5 : RouterStore.getDevice().operationModeInfo.AvailableOPMode) {
                        if (str5.equals("WirelessAp")) {
                            if (wirelessSettingsFragment.extenders == null) {
                                wirelessSettingsFragment.extenders = new ArrayList<>();
                            }
                            wirelessSettingsFragment.extenders.add(ethernet);
                        }
                        if (str5.equals("WirelessRepeaterExtender")) {
                            if (wirelessSettingsFragment.extenders == null) {
                                wirelessSettingsFragment.extenders = new ArrayList<>();
                            }
                            wirelessSettingsFragment.extenders.add(wifi);
                        }
                    }
                    wifiFragment = wirelessSettingsFragment;
                }
                routerHomeFragment.navigateDelayed(wifiFragment, "WiFi", 2130772004, 2130772005, 2130772002, 2130772003);
                return;
            }
            case 2131296907:
                // Unlike codes 1 and 2, StartupThread code 0 starts without posting or clearing a
                // message first.
                new StartupThread(this, 0).start();
                return;
            // Ids not listed fall out of the switch with no effect.
            default:
                break;
        }
    }

    /**
     * Handles kind 26 on a MacScheduleFragment, and re-enables saveButton on every click. One id
     * opens BlockedClientFragment. Another validates the typed name and starts RouterTaskThread
     * code 6. A third maps the typed name to radio bands and opens the schedule editor in mode 3.
     */
    private void onScheduleNameClick(View view) {
        // Stays false unless every check in the labelled block passes, including the
        // duplicate-name scan.
        boolean valid = false;
        MacScheduleFragment fragment = (MacScheduleFragment) this.target;
        fragment.saveButton.setEnabled(true);
        int id = view.getId();
        // The nesting is inverted: the first id skips past both inner tests to the
        // BlockedClientFragment code at the end. Other ids go into the inner checks, and any
        // unknown id reaches the bare return.
        if (id != 2131296256) {
            if (id != 2131296359) {
                if (id == 2131296604) {
                    // The soft keyboard is hidden using the activity window's token before the
                    // text is read. If no InputMethodManager is returned, hiding is simply
                    // skipped.
                    InputMethodManager inputMethodManager = (InputMethodManager) fragment.j().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(fragment.j().getWindow().getDecorView().getWindowToken(), 0);
                    }
                    String name = fragment.macEditText.getText().toString();
                    WiFiObj wifiObj = fragment.wifiObj;
                    // macList is rebuilt on every click and lists each radio band whose
                    // schedule name equals the typed name.
                    fragment.macList = new ArrayList<>();
                    boolean matched = false;
                    // Each test calls equals on the typed name, so a band whose ScheduleName is
                    // null just fails to match. A name can match several bands at once.
                    if (name.equals(wifiObj.wLanRadioSettings24G.ScheduleName)) {
                        fragment.macList.add("WIFI_24G");
                        matched = true;
                    }
                    if (name.equals(wifiObj.wLanRadioSettings5G.ScheduleName)) {
                        fragment.macList.add("WIFI_5G");
                        matched = true;
                    }
                    // The size() > 2 check means the second 5 GHz band is only considered when
                    // more than two radios are reported. With two radios, only WIFI_24G and
                    // WIFI_5G can be added.
                    if (wifiObj.wLanRadios.RadioInfos.size() > 2 && name.equals(wifiObj.wLanRadioSettings5_2G.ScheduleName)) {
                        fragment.macList.add("WIFI_5G_2");
                        matched = true;
                    }
                    if (matched) {
                        ArrayList bands = fragment.macList;
                        if (bands != null && bands.size() > 0) {
                            // copy the edited rule into a per-band schedule
                            for (String band : (ArrayList<String>) fragment.macList) {
                                // Each matched band gets a fresh ScheduleInfoLists in its own
                                // field, named with that band's fixed schedule name. It holds a
                                // clone of the rule at selectedIndex; ArrayList.clone is shallow,
                                // so the ScheduleInfo elements are shared with the original rule.
                                // For example, a name equal to both the 2.4 GHz and 5 GHz names
                                // fills scheduleInfo_2 and scheduleInfo_3 and leaves
                                // scheduleInfo_4 as it was.
                                switch (band) {
                                    case "WIFI_24G": {
                                        ScheduleInfoLists lists = new ScheduleInfoLists();
                                        fragment.scheduleInfo_2 = lists;
                                        lists.ScheduleName = "H24-UH1xLTJa7O";
                                        lists.ScheduleInfo = (ArrayList) fragment.scheduleSettings.ScheduleInfoLists.get(fragment.selectedIndex).ScheduleInfo.clone();
                                        break;
                                    }
                                    case "WIFI_5G_2": {
                                        ScheduleInfoLists lists = new ScheduleInfoLists();
                                        fragment.scheduleInfo_4 = lists;
                                        lists.ScheduleName = "H52-UH1xLTJa7O";
                                        lists.ScheduleInfo = (ArrayList) fragment.scheduleSettings.ScheduleInfoLists.get(fragment.selectedIndex).ScheduleInfo.clone();
                                        break;
                                    }
                                    case "WIFI_5G": {
                                        ScheduleInfoLists lists = new ScheduleInfoLists();
                                        fragment.scheduleInfo_3 = lists;
                                        lists.ScheduleName = "H5-UH1xLTJa7O";
                                        lists.ScheduleInfo = (ArrayList) fragment.scheduleSettings.ScheduleInfoLists.get(fragment.selectedIndex).ScheduleInfo.clone();
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    // The editor is opened whether or not any band matched. It works on the same
                    // scheduleSettings object and the selected rule index, in mode 3, and reports
                    // back to the MacScheduleFragment as its listener.
                    ScheduleEditorFragment scheduleEditorFragment = new ScheduleEditorFragment();
                    scheduleEditorFragment.scheduleSettings = fragment.scheduleSettings;
                    scheduleEditorFragment.ruleIndex = fragment.selectedIndex;
                    scheduleEditorFragment.mode = 3;
                    scheduleEditorFragment.listener = fragment;
                    fragment.navigateDelayed(scheduleEditorFragment, "ParentalControlSchedule", 2130772004, 2130772005, 2130772002, 2130772003);
                    return;
                }
            } else {
                // The checks run in order, and only the first failure's message is shown. The
                // order is: longer than 15 characters, equal to "always" ignoring case, characters
                // other than letters, digits, space, underscore or hyphen, a duplicate of another
                // rule's name, and finally empty. For example, "Kids Time" passes, "Always" fails
                // the second test and "a.b" fails the third.
                String name = fragment.macEditText.getText().toString();
                // When a duplicate is found, break check leaves the whole labelled block at once.
                // The empty-name test is skipped and valid stays false.
                check: {
                    if (name.length() > 15) {
                        a_2.showMessageDialog(fragment.l(), null, fragment.q(2131690951));
                    } else if (name.compareToIgnoreCase("always") == 0) {
                        a_2.showMessageDialog(fragment.l(), null, fragment.q(2131690948));
                    } else if (!name.matches("[a-zA-Z0-9 _-]{0,15}")) {
                        a_2.showMessageDialog(fragment.l(), null, fragment.q(2131690950));
                    } else {
                        if (fragment.scheduleSettings.ScheduleInfoLists != null) {
                            for (int i = 0; i < fragment.scheduleSettings.ScheduleInfoLists.size(); i++) {
                                // The rule being edited, at selectedIndex, is skipped, so keeping
                                // its own name is allowed. compareTo is case-sensitive, so "Kids"
                                // and "kids" count as different names.
                                if (i != fragment.selectedIndex && fragment.scheduleSettings.ScheduleInfoLists.get(i).ScheduleName.compareTo(name) == 0) {
                                    a_2.showMessageDialog(fragment.l(), null, fragment.q(2131690949));
                                    break check;
                                }
                            }
                        }
                        if (name.length() == 0) {
                            a_2.showMessageDialog(fragment.l(), null, fragment.q(2131690950));
                        } else {
                            valid = true;
                        }
                    }
                }
                if (valid) {
                    // Only a name that passed every check shows the message and starts
                    // RouterTaskThread code 6.
                    fragment.postMessage("");
                    new RouterTaskThread(this, 6).start();
                    return;
                }
            }
            return;
        }
        // BlockedClientFragment opens in mode 2 with the current rule's name. originalMacFilters
        // receives the fragment's macFilters list itself, not a copy.
        BlockedClientFragment blockedClientFragment = new BlockedClientFragment();
        blockedClientFragment.mode = 2;
        blockedClientFragment.scheduleName = fragment.scheduleInfo.ScheduleName;
        blockedClientFragment.originalMacFilters = fragment.macFilters;
        blockedClientFragment.listener = fragment;
        fragment.navigateDelayed(blockedClientFragment, "AddParentalControlStepThree", 2130772004, 2130772005, 2130772002, 2130772003);
    }

    /**
     * Handles kind 27 on a ScheduleEditorFragment, where the fragment's mode field decides what
     * each button does. One id validates the rule name and starts ProgressThread code 0. Another
     * puts a sample range on the grid and reveals an overlay. A third hides the overlay, stores
     * isFirst false and starts mode-specific work. The remaining ids save by rebuilding
     * currentRule from the grid.
     */
    private void onScheduleEditorClick(View view) {
        int id = view.getId();
        ScheduleEditorFragment scheduleEditorFragment = (ScheduleEditorFragment) this.target;
        if (id == 2131296359) {
            if (scheduleEditorFragment.validateRuleName()) {
                scheduleEditorFragment.postMessage("");
                new ProgressThread(this, 0).start();
            }
        } else if (view.getId() == 2131297131) {
            // Visibility 4 is View.INVISIBLE. A range on day 2 from "0100" to "0500" is added to
            // the grid's standardData, and gridPresenter.commit() is called so the presenter takes
            // up the change.
            scheduleEditorFragment.contentView.findViewById(2131297130).setVisibility(4);
            ((ScheduleData) scheduleEditorFragment.gridPresenter.standardData).addRange(2, "0100", "0500");
            scheduleEditorFragment.gridPresenter.commit();
            int mode = scheduleEditorFragment.mode;
            // Modes 2 and 4 change the overlay text: mode 4 sets two labels and mode 2 sets one.
            // Both then set one view to GONE (8) and another to VISIBLE (0). Other modes keep the
            // default text.
            if (mode == 2 || mode == 4) {
                if (mode == 4) {
                    ((TextView) scheduleEditorFragment.contentView.findViewById(2131297137)).setText(2131689846);
                    ((TextView) scheduleEditorFragment.contentView.findViewById(2131297136)).setText(2131690786);
                } else {
                    ((TextView) scheduleEditorFragment.contentView.findViewById(2131297136)).setText(2131690787);
                }
                scheduleEditorFragment.contentView.findViewById(2131297139).setVisibility(8);
                scheduleEditorFragment.contentView.findViewById(2131297137).setVisibility(0);
            }
            scheduleEditorFragment.contentView.findViewById(2131297133).setVisibility(0);
            // The overlay's button is given the fragment's clickListener, and the overlay view
            // gets a TouchClickListener with code 2. Both are attached only after the overlay is
            // made visible.
            scheduleEditorFragment.contentView.findViewById(2131297135).setOnClickListener(scheduleEditorFragment.clickListener);
            scheduleEditorFragment.contentView.findViewById(2131297133).setOnTouchListener(new TouchClickListener(2));
        } else if (view.getId() == 2131297135) {
            // The grid goes through beginEdit and commit before the overlay is hidden.
            // SharedPreferences.Editor.commit() writes synchronously, so isFirst is stored as
            // false before any thread below starts.
            scheduleEditorFragment.gridPresenter.beginEdit();
            scheduleEditorFragment.gridPresenter.commit();
            scheduleEditorFragment.contentView.findViewById(2131297133).setVisibility(4);
            scheduleEditorFragment.j().getSharedPreferences("SCHEDULE", 0).edit().putBoolean("isFirst", false).commit();
            int mode = scheduleEditorFragment.mode;
            // Modes 1, 2 and 4 each start a thread that the fragment already holds in a field
            // (initThread, updateThread or removeThread), after posting a message. This branch
            // only starts them.
            if (mode == 1) {
                scheduleEditorFragment.postMessage("");
                scheduleEditorFragment.initThread.start();
            } else if (mode == 2) {
                scheduleEditorFragment.postMessage("");
                scheduleEditorFragment.updateThread.start();
            } else if (mode == 4) {
                scheduleEditorFragment.postMessage("");
                scheduleEditorFragment.removeThread.start();
            } else if (scheduleEditorFragment.ruleIndex != -1) {
                for (ScheduleInfo next : (scheduleEditorFragment.currentRule = scheduleEditorFragment.scheduleSettings.ScheduleInfoLists.get(scheduleEditorFragment.ruleIndex)).ScheduleInfo) {
                    AuthFlow grid = scheduleEditorFragment.gridPresenter;
                    ((ScheduleData) grid.standardData).addRange(next.ScheduleDate, ScheduleEditorFragment.formatTime(next.ScheduleStartTimeInfo), ScheduleEditorFragment.formatTime(next.ScheduleEndTimeInfo));
                }
                scheduleEditorFragment.savedSchedules = ScheduleEditorFragment.toScheduleInfoList(scheduleEditorFragment.gridPresenter.getSlotsByDay());
                scheduleEditorFragment.gridPresenter.beginEdit();
                scheduleEditorFragment.showRule();
            } else {
                scheduleEditorFragment.currentRule = new ScheduleInfoLists();
                scheduleEditorFragment.nameEdit.postDelayed(new UiTask(this, 13), 100L);
            }
        } else if ((view.getId() == 2131297258 || view.getId() == com.solsalix.unify.R.id.singleAction) && scheduleEditorFragment.validateRuleName()) {
            // Mode 2 rebuilds currentRule from the grid and opens BlockedClientFragment. Mode 4
            // posts a message and starts ProgressThread code 1. Any other mode does nothing on
            // these ids.
            if (scheduleEditorFragment.mode == 2) {
                try {
                    HashMap<Integer, ArrayList<TimeBlock>> z = scheduleEditorFragment.gridPresenter.getSlotsByDay();
                    Iterator<Integer> it = z.keySet().iterator();
                    if (scheduleEditorFragment.mode == 1) {
                        scheduleEditorFragment.currentRule.ScheduleName = scheduleEditorFragment.ruleName;
                    } else if (scheduleEditorFragment.nameEdit.getText().length() == 0) {
                        scheduleEditorFragment.currentRule.ScheduleName = scheduleEditorFragment.defaultRuleName();
                        scheduleEditorFragment.j().runOnUiThread(new ScheduleUpdateRunnable(scheduleEditorFragment, 1));
                    } else {
                        scheduleEditorFragment.currentRule.ScheduleName = scheduleEditorFragment.nameEdit.getText().toString();
                    }
                    ArrayList<ScheduleInfo> list;
                    // For an existing rule the ScheduleInfo list is cleared in place, so anything
                    // else holding that list also sees it empty. A new rule, or a null list, gets
                    // a fresh ArrayList instead.
                    if (scheduleEditorFragment.ruleIndex != -1 && (list = scheduleEditorFragment.currentRule.ScheduleInfo) != null) {
                        list.clear();
                    } else {
                        scheduleEditorFragment.currentRule.ScheduleInfo = new ArrayList<>();
                    }
                    // Each TimeBlock becomes one ScheduleInfo on its day key. start and end are
                    // split after two characters into hour and minute, so "0930" gives
                    // TimeHourValue "09" and TimeMinuteValue "30". Days are visited in HashMap key
                    // order, which Java does not promise to be ascending. A string shorter than
                    // two characters throws inside substring and lands in the catch below.
                    while (it.hasNext()) {
                        Integer num = it.next();
                        int day = num;
                        Iterator<TimeBlock> it2 = z.get(num).iterator();
                        while (it2.hasNext()) {
                            TimeBlock next2 = it2.next();
                            ScheduleInfo scheduleInfo = new ScheduleInfo();
                            scheduleInfo.ScheduleDate = day;
                            TimeInfo startTime = scheduleInfo.ScheduleStartTimeInfo = new TimeInfo();
                            String str = next2.start;
                            String str2 = next2.end;
                            startTime.TimeHourValue = str.substring(0, 2);
                            scheduleInfo.ScheduleStartTimeInfo.TimeMinuteValue = next2.start.substring(2);
                            (scheduleInfo.ScheduleEndTimeInfo = new TimeInfo()).TimeHourValue = str2.substring(0, 2);
                            scheduleInfo.ScheduleEndTimeInfo.TimeMinuteValue = str2.substring(2);
                            scheduleEditorFragment.currentRule.ScheduleInfo.add(scheduleInfo);
                        }
                    }
                    if (scheduleEditorFragment.mode == 1) {
                        if (scheduleEditorFragment.ruleIndex != -1) {
                            scheduleEditorFragment.scheduleSettings.ScheduleInfoLists.set(scheduleEditorFragment.ruleIndex, scheduleEditorFragment.currentRule);
                        } else {
                            ScheduleSettings scheduleSettings = scheduleEditorFragment.scheduleSettings;
                            if (scheduleSettings.ScheduleInfoLists == null) {
                                scheduleSettings.ScheduleInfoLists = new ArrayList<>();
                            }
                            scheduleSettings.ScheduleInfoLists.add(scheduleEditorFragment.currentRule);
                        }
                    } else {
                        new ArrayList<>();
                        // The rule's own ranges are written back into the grid. The grid is then
                        // read out by day and converted with toScheduleInfoList, and that result
                        // replaces currentRule.ScheduleInfo before beginEdit is called.
                        for (ScheduleInfo next4 : scheduleEditorFragment.currentRule.ScheduleInfo) {
                            AuthFlow grid = scheduleEditorFragment.gridPresenter;
                            ((ScheduleData) grid.standardData).addRange(next4.ScheduleDate, ScheduleEditorFragment.formatTime(next4.ScheduleStartTimeInfo), ScheduleEditorFragment.formatTime(next4.ScheduleEndTimeInfo));
                        }
                        ArrayList merged = ScheduleEditorFragment.toScheduleInfoList(scheduleEditorFragment.gridPresenter.getSlotsByDay());
                        scheduleEditorFragment.gridPresenter.beginEdit();
                        ScheduleInfoLists currentRule = scheduleEditorFragment.currentRule;
                        currentRule.ScheduleInfo = merged;
                        // A ruleIndex of -1 appends the rule to ScheduleInfoLists, creating the
                        // list first if it is null. Any other index replaces the rule stored at
                        // that position.
                        if (scheduleEditorFragment.ruleIndex != -1) {
                            scheduleEditorFragment.scheduleSettings.ScheduleInfoLists.set(scheduleEditorFragment.ruleIndex, currentRule);
                        } else {
                            ScheduleSettings scheduleSettings = scheduleEditorFragment.scheduleSettings;
                            if (scheduleSettings.ScheduleInfoLists == null) {
                                scheduleSettings.ScheduleInfoLists = new ArrayList<>();
                            }
                            scheduleSettings.ScheduleInfoLists.add(scheduleEditorFragment.currentRule);
                        }
                    }
                    // BlockedClientFragment opens in mode 1 on the same scheduleSettings object
                    // with the rule's final name, and the editor is its listener. It opens only if
                    // nothing above threw.
                    BlockedClientFragment blockedClientFragment = new BlockedClientFragment();
                    blockedClientFragment.scheduleSettings = scheduleEditorFragment.scheduleSettings;
                    blockedClientFragment.scheduleName = scheduleEditorFragment.currentRule.ScheduleName;
                    blockedClientFragment.mode = 1;
                    blockedClientFragment.listener = scheduleEditorFragment;
                    scheduleEditorFragment.navigateDelayed(blockedClientFragment, "AddParentalControlStepThree", 2130772004, 2130772005, 2130772002, 2130772003);
                } catch (Throwable ignored) {
                    // a failed save leaves the editor as it is
                }
            } else if (scheduleEditorFragment.mode == 4) {
                scheduleEditorFragment.postMessage("");
                new ProgressThread(this, 1).start();
            }
        }
    }

    /**
     * This is the entry point for each click delivered by DebouncedClickListener. Dispatch is
     * first by kind and then, in most branches, by view id. Every case returns or breaks after
     * acting, so at most one branch runs per click.
     */
    @Override
    public final void onDebouncedClick(View view) {
        switch (this.kind) {
            case 0: {
                // The camera is unpaused first, then a dialog layout is shown through a_2.x0 with
                // a ListenerRegistry. Id 2131296357 is first registered with DismissListener(5).
                // The loop then registers the same id again with DialogClickHandler(this, 1) from
                // the cloned one-entry SparseArray, so the result depends on how ListenerRegistry
                // treats a repeated id.
                QRCodeCaptureActivity qRCodeCaptureActivity = (QRCodeCaptureActivity) this.target;
                QRCodeCaptureActivity.setCameraPaused(qRCodeCaptureActivity, false);
                SparseArray<DialogActionListener> sparseArray = new SparseArray<>();
                sparseArray.append(2131296357, new DialogClickHandler(this, 1));
                ListenerRegistry listenerRegistry = new ListenerRegistry();
                listenerRegistry.register(2131296357, new DismissListener(5));
                SparseArray<DialogActionListener> clone = sparseArray.clone();
                for (int i2 = 0; i2 < clone.size(); i2++) {
                    int keyAt = clone.keyAt(i2);
                    listenerRegistry.register(keyAt, clone.get(keyAt));
                }
                a_2.x0(qRCodeCaptureActivity, 2131492964, null, listenerRegistry);
                return;
            }
            case 1: {
                FotaCheckFragment fotaCheckFragment = (FotaCheckFragment) this.target;
                // Acts only when the host activity is a Main2Activity; any other host leaves the
                // click without effect.
                if (fotaCheckFragment.j() instanceof Main2Activity) {
                    ((Main2Activity) fotaCheckFragment.j()).showQrCode(fotaCheckFragment);
                }
                return;
            }
            case 2:
                // Only btnLeft is handled. If more devices are checked than
                // MaxNumOfDevicePerProfile, a dialog is shown. For example, with a limit of 8,
                // checking 9 shows the dialog, while checking 8 posts a message and runs
                // DispatchRunnable code 5 on a new thread.
                if (view.getId() == com.solsalix.unify.R.id.btnLeft) {
                    DeviceListFragment2 deviceListFragment2 = (DeviceListFragment2) this.target;
                    if (deviceListFragment2.adapter.checkedStates.size() > RouterStore.getDevice().parentalControlV2Settings.MaxNumOfDevicePerProfile) {
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.iconResId = 2131690768;
                        dialogBuilder.themeResId = 2131689556;
                        dialogBuilder.show(deviceListFragment2.j());
                    } else {
                        deviceListFragment2.postMessage("");
                        new Thread(new DispatchRunnable(this, 5)).start();
                    }
                }
                return;
            case 3: {
                int id = view.getId();
                ConnectedDevicesFragment connectedDevicesFragment = (ConnectedDevicesFragment) this.target;
                // btnLeft opens ParentalScheduleFragment through the delayed path. btnRight opens
                // an FAQ page with the path "/FAQ/A08.html" and a notice string, through
                // navigateTo instead of navigateDelayed.
                if (id == com.solsalix.unify.R.id.btnLeft) {
                    connectedDevicesFragment.navigateDelayed(new ParentalScheduleFragment(), "AdvancedAddParentalControlScheduleOption", 2130772004, 2130772005, 2130772002, 2130772003);
                } else if (view.getId() == com.solsalix.unify.R.id.btnRight) {
                    FaqFragment2 faqFragment2 = new FaqFragment2();
                    faqFragment2.noticeText = connectedDevicesFragment.q(2131689920);
                    faqFragment2.pagePath = "/FAQ/A08.html";
                    connectedDevicesFragment.navigateTo(faqFragment2, "FAQOnePage");
                }
                return;
            }
            case 4: {
                ProfileListFragment profileListFragment = (ProfileListFragment) this.target;
                // The clicked row's position is taken from its parent RecyclerView, so view must
                // be a direct child of it. Every row is unchecked, then only that position is
                // checked and the adapter refreshed before exitPage, which makes the choice
                // single-select.
                int position = ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
                profileListFragment.adapter.setAllUnchecked();
                profileListFragment.adapter.setChecked(position, true);
                profileListFragment.adapter.notifyDataSetChanged();
                profileListFragment.exitPage();
                return;
            }
            case 5: {
                int id = view.getId();
                DeviceListFragment parentalProfilesFragment = (DeviceListFragment) this.target;
                // Delete starts SettingsTask code 9 before posting the message. Edit only toggles
                // edit mode. Either of two ids opens the name input page, with this fragment as
                // its listener.
                if (id == com.solsalix.unify.R.id.button_delete) {
                    new SettingsTask(this, 9).start();
                    parentalProfilesFragment.postMessage("");
                } else if (id == com.solsalix.unify.R.id.button_edit) {
                    parentalProfilesFragment.toggleEditMode();
                } else if (id == com.solsalix.unify.R.id.button_add || id == 2131296426) {
                    BaseFragment nameInputFragment = new NameInputFragment();
                    nameInputFragment.listener = parentalProfilesFragment;
                    parentalProfilesFragment.navigateDelayed(nameInputFragment, "AdvancedAddParentalControlProfileName", 2130772004, 2130772005, 2130772002, 2130772003);
                }
                return;
            }
            case 6:
                if (view.getId() == com.solsalix.unify.R.id.button_back) {
                    int size = RouterStore.parentalProfile.Devices.size();
                    RecyclerListFragment recyclerListFragment = (RecyclerListFragment) this.target;
                    // The limit test adds the devices already in RouterStore.parentalProfile to
                    // the newly checked ones. With 5 existing, 3 checked and a limit of 8, the
                    // total is 8 and the save runs DispatchRunnable code 7; with 4 checked the
                    // total is 9 and the dialog appears.
                    if (recyclerListFragment.adapter.checkedStates.size() + size > RouterStore.getDevice().parentalControlV2Settings.MaxNumOfDevicePerProfile) {
                        DialogBuilder dialogBuilder2 = new DialogBuilder();
                        dialogBuilder2.iconResId = 2131690768;
                        dialogBuilder2.themeResId = 2131689556;
                        dialogBuilder2.show(recyclerListFragment.j());
                    } else {
                        recyclerListFragment.postMessage("");
                        new Thread(new DispatchRunnable(this, 7)).start();
                    }
                }
                return;
            case 7:
                if (view.getId() == 2131296282) {
                    ServiceLinkFragment serviceLinkFragment = (ServiceLinkFragment) this.target;
                    // An empty accessToken opens the QR page. A non-empty token that fails
                    // isSafeString shows a dialog whose positive action is ConnectClickListener
                    // code 1. Otherwise a LoginTask is built, kept in pageSwitcher and started
                    // with startSetup.
                    if (serviceLinkFragment.openApi.accountInfo.accessToken.length() == 0) {
                        serviceLinkFragment.showQRCodeFragment();
                    } else if (!CommonUtils.isSafeString(serviceLinkFragment.openApi.accountInfo.accessToken)) {
                        DialogBuilder dialogBuilder3 = new DialogBuilder();
                        dialogBuilder3.messageResId = 2131691522;
                        dialogBuilder3.iconResId = 2131690624;
                        dialogBuilder3.themeResId = 2131689556;
                        dialogBuilder3.positiveListener = new ConnectClickListener(serviceLinkFragment, 1);
                        dialogBuilder3.show(serviceLinkFragment.l());
                    } else {
                        serviceLinkFragment.postMessage("");
                        (serviceLinkFragment.pageSwitcher = new LoginTask(new ActionCallback(serviceLinkFragment, 10), serviceLinkFragment, serviceLinkFragment.openApi)).startSetup();
                    }
                }
                return;
            case 8: {
                int id = view.getId();
                BlockedClientFragment blockedClientFragment = (BlockedClientFragment) this.target;
                // One id posts a message and runs TaskRunnable code 26 on a new thread. The save
                // id sets loaded, blocks each checked client, then calls scheduleUpdate and
                // exitPage. If any blockClient call throws, the remaining clients are skipped,
                // scheduleUpdate still runs and the page stays open.
                if (id != 2131296359) {
                    if (id == 2131297018) {
                        blockedClientFragment.postMessage("");
                        new Thread(new TaskRunnable(this, 26)).start();
                    }
                } else {
                    blockedClientFragment.postMessage("");
                    try {
                        blockedClientFragment.loaded = true;
                        // checkedStates is keyed by position in clients, so keyAt gives the index
                        // of each client to block.
                        for (int i3 = 0; i3 < blockedClientFragment.adapter.checkedStates.size(); i3++) {
                            blockedClientFragment.blockClient((ClientInfo) blockedClientFragment.clients.get(blockedClientFragment.adapter.checkedStates.keyAt(i3)));
                        }
                        blockedClientFragment.scheduleUpdate();
                        blockedClientFragment.exitPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        blockedClientFragment.scheduleUpdate();
                    }
                }
                return;
            }
            case 9:
                ((NetworkSettingsFragment) this.target).showQrCodeMessage();
                return;
            case 10: {
                int id = view.getId();
                ClientFragment clientFragment = (ClientFragment) this.target;
                // The schedule picker gets the current name text as its filter and the client page
                // as its listener, and actionButton is enabled. The save id starts SettingsTask
                // code 18 only when ClientFragment.validateName accepts the fragment.
                if (id != 2131296359) {
                    if (id == 2131296486) {
                        ScheduleFragment scheduleFragment = new ScheduleFragment();
                        scheduleFragment.filter = clientFragment.nameEdit.getText().toString();
                        scheduleFragment.listener = clientFragment;
                        clientFragment.navigateDelayed(scheduleFragment, "ScheduleList", 2130772004, 2130772005, 2130772002, 2130772003);
                        clientFragment.actionButton.setEnabled(true);
                    }
                } else if (ClientFragment.validateName(clientFragment)) {
                    new SettingsTask(this, 18).start();
                    clientFragment.postMessage("");
                }
                return;
            }
            case 11: {
                // A VoiceAssistantFragment is built on every click, even when the id opens another
                // page or none. assistantType values 1 to 4 pick the variant. Types 1 and 3 are
                // pushed under the same tag, so the tag alone does not tell them apart.
                VoiceAssistantFragment voiceAssistantFragment = new VoiceAssistantFragment();
                int id = view.getId();
                BaseFragment functionsFragment = (FunctionsFragment) this.target;
                switch (id) {
                    case 2131296424:
                        functionsFragment.navigateDelayed(new AccountInfoFragment(), "AccountDetail", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    case 2131296428:
                        voiceAssistantFragment.assistantType = 2;
                        functionsFragment.navigateDelayed(voiceAssistantFragment, "AmazonAlexa", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    case 2131296456:
                        voiceAssistantFragment.assistantType = 1;
                        functionsFragment.navigateDelayed(voiceAssistantFragment, "GoogleAssistant", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    case 2131296461:
                        voiceAssistantFragment.assistantType = 4;
                        functionsFragment.navigateDelayed(voiceAssistantFragment, "IFTTT", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    case 2131296468:
                        functionsFragment.navigateDelayed(new SecurityFragment(), "McAfeeEula", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    case 2131296483:
                        voiceAssistantFragment.assistantType = 3;
                        functionsFragment.navigateDelayed(voiceAssistantFragment, "GoogleAssistant", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    default:
                        break;
                }
                return;
            }
            case 12: {
                int id = view.getId();
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The menu id opens the drawer when one is set; a null drawerLayout makes the
                // click do nothing. The QR id casts the host activity directly to Main2Activity
                // and passes null as the fragment.
                if (id != 2131296362) {
                    if (id != 2131296463) {
                        if (id == 2131296508) {
                            homeFragment.showChoiceDialog(homeFragment.modelIndex);
                        }
                    } else {
                        ((Main2Activity) homeFragment.j()).showQrCode(null);
                    }
                } else {
                    DrawerLayout drawerLayout = homeFragment.drawerLayout;
                    if (drawerLayout != null) {
                        drawerLayout.open();
                    }
                }
                return;
            }
            case 13: {
                int id = view.getId();
                DeviceSettingsFragment deviceSettingsFragment = (DeviceSettingsFragment) this.target;
                switch (id) {
                    case 2131296359: {
                        // A null message does nothing. A value outside up to 15 letters, digits,
                        // spaces, underscores or hyphens shows the item's error. A valid value
                        // hides the error, starts SettingsThread code 1 and disables backButton.
                        // For example, "Office_1" is saved and "Office#1" shows the error.
                        String message = deviceSettingsFragment.ledStatusItem.getMessage();
                        if (message == null) {
                            break;
                        }
                        if (!message.matches("[a-zA-Z0-9 _-]{0,15}")) {
                            deviceSettingsFragment.ledStatusItem.setErrorMessageVisible(true);
                            break;
                        }
                        deviceSettingsFragment.ledStatusItem.setErrorMessageVisible(false);
                        new SettingsThread(deviceSettingsFragment, 1).start();
                        deviceSettingsFragment.postMessage("");
                        deviceSettingsFragment.backButton.setEnabled(false);
                        break;
                    }
                    case 2131296452:
                        // The dialog appears only when dcs is not "May4th" and none of the three
                        // a_2 checks is paired with its connection status. A null
                        // currentInternetStatus counts as not connected. For example, if
                        // a_2.l(router, false) is true and NetworkLayerStatus is true, that clause
                        // is false and UiUpdateTask code 13 runs on the UI thread.
                        if (RouterStore.currentRouter.dcs.compareTo("May4th") != 0
                                && (!a_2.l(RouterStore.currentRouter, false) || !RouterStore.getDevice().uplinkInterface.NetworkLayerStatus)
                                && (!a_2.m(RouterStore.currentRouter) || !RouterStore.getDevice().uplinkInterface.NetworkLayerStatus)
                                && (!a_2.p(RouterStore.currentRouter, false)
                                || RouterStore.getDevice().currentInternetStatus == null
                                || RouterStore.getDevice().currentInternetStatus.compareToIgnoreCase("ok_connected") != 0)) {
                            a_2.showMessageDialog(deviceSettingsFragment.l(), deviceSettingsFragment.q(2131690010), deviceSettingsFragment.q(2131690009));
                            break;
                        }
                        deviceSettingsFragment.j().runOnUiThread(new UiUpdateTask(this, 13));
                        break;
                    case 2131296498: {
                        // The time-zone list receives itemList and title by reference, with this
                        // page as listener. changed is set and backButton is enabled as soon as
                        // the list opens, before any choice is made.
                        SearchListFragment searchListFragment = new SearchListFragment();
                        searchListFragment.items = deviceSettingsFragment.itemList;
                        searchListFragment.query = deviceSettingsFragment.title;
                        searchListFragment.listener = deviceSettingsFragment;
                        deviceSettingsFragment.navigateDelayed(searchListFragment, "TimeZone", 2130772004, 2130772005, 2130772002, 2130772003);
                        deviceSettingsFragment.changed = true;
                        deviceSettingsFragment.backButton.setEnabled(true);
                        break;
                    }
                    case 2131296524: {
                        new Bundle();
                        // Both alert ids build the same kind of dialog with different resource
                        // ids. Each puts a ResultCallback on the negative button, with code 1 here
                        // and code 0 in the next case, so the fragment can tell which dialog
                        // answered.
                        ResultCallback resultCallback = new ResultCallback(deviceSettingsFragment, 1);
                        AlertBuilder alertBuilder = new AlertBuilder();
                        alertBuilder.width = 2131690892;
                        alertBuilder.height = 2131689550;
                        alertBuilder.padding = 2131690485;
                        alertBuilder.negativeListener = resultCallback;
                        alertBuilder.show(deviceSettingsFragment.l());
                        break;
                    }
                    case 2131296525: {
                        new Bundle();
                        ResultCallback resultCallback2 = new ResultCallback(deviceSettingsFragment, 0);
                        AlertBuilder alertBuilder2 = new AlertBuilder();
                        alertBuilder2.width = 2131689919;
                        alertBuilder2.height = 2131689550;
                        alertBuilder2.padding = 2131691143;
                        alertBuilder2.negativeListener = resultCallback2;
                        alertBuilder2.show(deviceSettingsFragment.l());
                        break;
                    }
                    case 2131296779:
                        deviceSettingsFragment.navigateDelayed(new ConfigItemsFragment(), "About", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    case 2131297057:
                        // Starts WorkerRunnable code 1 on a plain thread, with no message and no
                        // reference to the fragment.
                        new Thread(new WorkerRunnable(1)).start();
                        break;
                    case 2131297227:
                        deviceSettingsFragment.goBack();
                        break;
                    default:
                        break;
                }
                return;
            }
            case 14: {
                int id = view.getId();
                FirmwareUpdateFragment firmwareUpdateFragment = (FirmwareUpdateFragment) this.target;
                switch (id) {
                    case 2131296359: {
                        firmwareUpdateFragment.postMessage("");
                        // The single autoUpdateSwitch state is copied into AutoUpdate,
                        // AutoDownload and both notification flags, while AutoQuery is set to true
                        // whatever the switch shows.
                        firmwareUpdateFragment.autoUpdateSettings.AutoUpdate = firmwareUpdateFragment.autoUpdateSwitch.isChecked();
                        firmwareUpdateFragment.autoUpdateSettings.AutoDownload = firmwareUpdateFragment.autoUpdateSwitch.isChecked();
                        firmwareUpdateFragment.autoUpdateSettings.AutoQuery = true;
                        firmwareUpdateFragment.eventNotification.Enabled = firmwareUpdateFragment.autoUpdateSwitch.isChecked();
                        firmwareUpdateFragment.eventNotification.AutoFirmwareUpgrade = firmwareUpdateFragment.autoUpdateSwitch.isChecked();
                        TimeInfo timeInfo = new TimeInfo();
                        if (firmwareUpdateFragment.timeSwitch.isChecked()) {
                            // Converts the 12-hour picker to a 0-23 hour. selectedAmPm 0 gives
                            // selectedHour+1 (1-12), otherwise selectedHour+13 (13-24). The results "12"
                            // and "24" are then remapped: selectedHour 11 in the first half becomes
                            // "0", and selectedHour 11 in the second half becomes "12".
                            if (firmwareUpdateFragment.selectedAmPm == 0) {
                                timeInfo.TimeHourValue = "" + (firmwareUpdateFragment.selectedHour + 1);
                            } else {
                                // Example for the second half of the day: selectedHour 2 gives
                                // "15", which is kept. The remapping tests below compare strings,
                                // so only the exact values "12" and "24" change.
                                timeInfo.TimeHourValue = "" + (firmwareUpdateFragment.selectedHour + 13);
                            }
                            if (timeInfo.TimeHourValue.compareTo("12") == 0) {
                                timeInfo.TimeHourValue = "0";
                            } else if (timeInfo.TimeHourValue.compareTo("24") == 0) {
                                timeInfo.TimeHourValue = "12";
                            }
                            timeInfo.TimeMinuteValue = r_2.i(new StringBuilder(), firmwareUpdateFragment.selectedMinute, "");
                            timeInfo.TimeMidDateValue = false;
                            firmwareUpdateFragment.autoUpdateSettings.TimeToUpdate = timeInfo;
                        } else {
                            // With the time switch off, TimeToUpdate becomes null rather than
                            // keeping an earlier time. Then FirmwareUpdateThread code 0 starts and
                            // saveButton is disabled.
                            firmwareUpdateFragment.autoUpdateSettings.TimeToUpdate = null;
                        }
                        new FirmwareUpdateThread(this, 0).start();
                        firmwareUpdateFragment.saveButton.setEnabled(false);
                        break;
                    }
                    case 2131297048:
                        // An enabled saveButton means this page's save has not run since the
                        // button was last enabled. In that case a_2.x is called with the fragment
                        // instead of leaving.
                        if (firmwareUpdateFragment.saveButton.isEnabled()) {
                            a_2.x(firmwareUpdateFragment);
                            break;
                        }
                        firmwareUpdateFragment.goBack();
                        break;
                    case 2131297049:
                        // updating stops a second FirmwareUpdateThread code 1 from starting on
                        // repeated taps. Nothing in this class sets it back to false.
                        if (!firmwareUpdateFragment.updating) {
                            firmwareUpdateFragment.updating = true;
                            new FirmwareUpdateThread(this, 1).start();
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
            case 15: {
                // Each row carries a DeviceInfo tag whose state is compared with
                // currentDevice.state. A different state sets ready and starts
                // BackgroundTaskThread code 6 for that device. The same state with ready set
                // starts SettingsTask code 26 and clears ready. Otherwise the firmware page opens,
                // so tapping the current row twice with ready set first runs the task and then
                // opens the page.
                DeviceInfo deviceInfo = (DeviceInfo) view.getTag();
                int index = deviceInfo.state;
                SettingsFragment deviceListFragment = (SettingsFragment) this.target;
                if (index != deviceListFragment.currentDevice.state) {
                    deviceListFragment.ready = true;
                    deviceListFragment.postMessage("");
                    new BackgroundTaskThread(this, 6, deviceInfo, false).start();
                } else if (deviceListFragment.ready) {
                    deviceListFragment.postMessage("");
                    new SettingsTask(this, 26).start();
                    deviceListFragment.ready = false;
                } else {
                    deviceListFragment.navigateDelayed(new FirmwareUpdateFragment(), "FirmwareUpgrade", 2130772004, 2130772005, 2130772002, 2130772003);
                }
                return;
            }
            case 16: {
                int id = view.getId();
                // The save id starts SettingsTask code 28 without posting a message. The other
                // handled id only goes back.
                if (id != 2131296359) {
                    if (id == 2131297078) {
                        ((WifiSettingsFragment) this.target).goBack();
                    }
                } else {
                    new SettingsTask(this, 28).start();
                }
                return;
            }
            case 17: {
                InternetFragment internetFragment = (InternetFragment) this.target;
                // rootLayout is re-enabled on every click, before the id is examined.
                internetFragment.rootLayout.setEnabled(true);
                if (view.getId() == 2131296446) {
                    // The MTU picker offers "Auto" as its only list entry. The current MTU text is
                    // preselected, and InputValidationFilter code 0 is set as its inputValidator.
                    SearchListFragment2 searchListFragment2 = new SearchListFragment2();
                    searchListFragment2.listener = internetFragment;
                    searchListFragment2.title = internetFragment.q(2131690519);
                    (searchListFragment2.items = new ArrayList<>()).add("Auto");
                    searchListFragment2.selectedValue = internetFragment.mtuEdit.getText().toString();
                    searchListFragment2.inputValidator = new InputValidationFilter(this, 0);
                    internetFragment.navigateDelayed(searchListFragment2, "ManualInput", 2130772004, 2130772005, 2130772002, 2130772003);
                } else if (view.getId() == 2131296359) {
                    internetFragment.postMessage("");
                    new SettingsTask(this, 29).start();
                } else if (view.getId() == 2131296378) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(internetFragment.j());
                    // toArray fills an array sized to typeLabels, and that same array goes to
                    // DialogChoiceListener. The listener codes 0 to 3 here and below tell the
                    // shared listener which picker produced the choice.
                    String[] strArr = new String[internetFragment.typeLabels.size()];
                    builder.setItems((CharSequence[]) internetFragment.typeLabels.toArray(strArr), new DialogChoiceListener(internetFragment, strArr, 0)).show();
                } else if (view.getId() != 2131296516 && view.getId() != 2131296466) {
                    if (view.getId() == 2131296425) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(internetFragment.j());
                        String[] strArr2 = {internetFragment.q(2131689849), internetFragment.q(2131691045)};
                        builder2.setItems(strArr2, new DialogChoiceListener(internetFragment, strArr2, 1)).show();
                    } else if (view.getId() == 2131296579) {
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(internetFragment.j());
                        String[] strArr3 = {internetFragment.q(2131690370), internetFragment.q(2131690398), internetFragment.q(2131690399)};
                        builder3.setItems(strArr3, new DialogChoiceListener(internetFragment, strArr3, 3)).show();
                    } else if (view.getId() == 2131296321) {
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(internetFragment.j());
                        String[] strArr4 = {internetFragment.q(2131690602), internetFragment.q(2131690608)};
                        builder4.setItems(strArr4, new DialogChoiceListener(internetFragment, strArr4, 2)).show();
                    } else if (view.getId() == 2131297387) {
                        // Runs only with a non-null vlanRegion and a non-null profile list from
                        // DeviceConfigManager. One extra entry is inserted at index 0 of the
                        // returned list itself, which moves every profile down by one position in
                        // the dialog. vlanChanged is set only when the dialog is shown.
                        String str = internetFragment.vlanRegion;
                        if (str != null) {
                            ArrayList profileNames = DeviceConfigManager.instance.getProfileNames(str);
                            if (profileNames != null) {
                                profileNames.add(0, internetFragment.q(2131690732));
                                String[] strArr5 = new String[profileNames.size()];
                                new AlertDialog.Builder(internetFragment.j())
                                        .setItems((CharSequence[]) profileNames.toArray(strArr5), new OptionDialogListener(this, strArr5, 0)).show();
                                internetFragment.vlanChanged = true;
                            }
                        }
                    } else if (view.getId() == 2131297129) {
                        // Each of these three ids pushes one of the fragment's prebuilt
                        // VlanServiceFragment instances, tagged with its class's simple name, and
                        // marks vlanChanged first.
                        internetFragment.vlanChanged = true;
                        VlanServiceFragment vlanFragment = internetFragment.vlanFragment1;
                        internetFragment.navigateDelayed(vlanFragment, vlanFragment.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    } else if (view.getId() == 2131297142) {
                        internetFragment.vlanChanged = true;
                        VlanServiceFragment vlanFragment = internetFragment.vlanFragment2;
                        internetFragment.navigateDelayed(vlanFragment, vlanFragment.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    } else if (view.getId() == 2131297577) {
                        internetFragment.vlanChanged = true;
                        VlanServiceFragment vlanFragment = internetFragment.vlanFragment3;
                        internetFragment.navigateDelayed(vlanFragment, vlanFragment.getClass().getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    }
                } else {
                    // Reached by either of two ids through the else of the != test. The list
                    // starts with one resource string, followed by each client's MacAddress in
                    // ClientInfoLists order. The current clone text is preselected and
                    // InputValidationFilter code 1 is set.
                    SearchListFragment2 searchListFragment22 = new SearchListFragment2();
                    searchListFragment22.listener = internetFragment;
                    searchListFragment22.title = internetFragment.q(2131690518);
                    (searchListFragment22.items = new ArrayList<>()).add(internetFragment.q(2131690685));
                    for (ClientInfo clientInfo : internetFragment.clientInfo.ClientInfoLists) {
                        searchListFragment22.items.add(clientInfo.MacAddress);
                    }
                    searchListFragment22.selectedValue = internetFragment.macCloneText.getText().toString();
                    searchListFragment22.inputValidator = new InputValidationFilter(this, 1);
                    internetFragment.navigateDelayed(searchListFragment22, "ManualInput", 2130772004, 2130772005, 2130772002, 2130772003);
                }
                return;
            }
            case 18: {
                int id = view.getId();
                InternetStatusFragment internetStatusFragment = (InternetStatusFragment) this.target;
                switch (id) {
                    case 2131296433: {
                        ((DashboardFragment) internetStatusFragment.getParentFragment()).cancelRefreshTimer();
                        if (a_2.i0()) {
                            BaseFragment clientListFragment3 = new ClientListFragment3();
                            internetStatusFragment.navigateDelayed(clientListFragment3, "Clients", 2130772004, 2130772005, 2130772002, 2130772003);
                            clientListFragment3.listener = (DashboardFragment) internetStatusFragment.getParentFragment();
                            break;
                        }
                        BaseFragment clientListFragment2 = new ClientListFragment2();
                        internetStatusFragment.navigateDelayed(clientListFragment2, "Clients", 2130772004, 2130772005, 2130772002, 2130772003);
                        clientListFragment2.listener = (DashboardFragment) internetStatusFragment.getParentFragment();
                        break;
                    }
                    case 2131296442: {
                        // When a_2.o() is true a dialog is shown and the refresh timer is left
                        // running. Otherwise the timer is cancelled and the network map opens.
                        if (a_2.o()) {
                            DialogBuilder dialogBuilder4 = new DialogBuilder();
                            dialogBuilder4.iconResId = 2131689578;
                            dialogBuilder4.themeResId = 2131689556;
                            dialogBuilder4.show(internetStatusFragment.l());
                            break;
                        }
                        ((DashboardFragment) internetStatusFragment.getParentFragment()).cancelRefreshTimer();
                        BaseFragment networkMapFragment = new NetworkMapFragment();
                        internetStatusFragment.navigateDelayed(networkMapFragment, "NetworkMap", 2130772004, 2130772005, 2130772002, 2130772003);
                        networkMapFragment.listener = (DashboardFragment) internetStatusFragment.getParentFragment();
                        break;
                    }
                    case 2131296454: {
                        internetStatusFragment.postMessage("");
                        int checkedCount = 0;
                        // Counts routers in RouterStore.routerList with checked set and passes
                        // that count with code 3 to UiActionThread. For example, three routers
                        // with two checked give 2.
                        for (int i5 = 0; i5 < RouterStore.routerList.size(); i5++) {
                            if (((DeviceInfo) RouterStore.routerList.get(i5)).checked) {
                                checkedCount++;
                            }
                        }
                        new UiActionThread(checkedCount, 3, this).start();
                        break;
                    }
                    case 2131296484:
                        new RouterTaskThread(this, 1).start();
                        break;
                    case 2131296485:
                        internetStatusFragment.clearMessage();
                        // The message is cleared rather than posted, and SettingsLoader code 0
                        // runs on a new thread.
                        new Thread(new SettingsLoader(internetStatusFragment, 0)).start();
                        break;
                    case 2131296492:
                        ((DashboardFragment) internetStatusFragment.getParentFragment()).cancelRefreshTimer();
                        a_2.F(internetStatusFragment);
                        break;
                    default:
                        break;
                }
                return;
            }
            case 19: {
                int id = view.getId();
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                // The menu id opens the drawer when present. The other id cancels the refresh
                // timer before pushing RouterHomeFragment with the dashboard as its listener.
                if (id == 2131296362) {
                    DrawerLayout drawerLayout2 = dashboardFragment.drawer;
                    if (drawerLayout2 != null) {
                        drawerLayout2.open();
                    }
                } else if (id == 2131296361) {
                    dashboardFragment.cancelRefreshTimer();
                    BaseFragment routerHomeFragment = new RouterHomeFragment();
                    routerHomeFragment.listener = dashboardFragment;
                    dashboardFragment.navigateDelayed(routerHomeFragment, "MainFunctions", 2130772004, 2130772005, 2130772002, 2130772003);
                }
                return;
            }
            case 20:
                onMainFunctionClick(view);
                return;
            case 21:
                // Here the thread starts before postMessage, the reverse of most branches.
                if (view.getId() == 2131296359) {
                    new RouterTaskThread(this, 3).start();
                    ((LanSettingsFragment) this.target).postMessage("");
                }
                return;
            case 22:
                ((WifiKeyFragment) this.target).goBack();
                return;
            case 23: {
                int id = view.getId();
                DrawerHomeFragment drawerHomeFragment = (DrawerHomeFragment) this.target;
                // Same layout of ids as kind 12, except that the third id opens HomeFragment2
                // instead of a choice dialog.
                if (id != 2131296362) {
                    if (id != 2131296463) {
                        if (id == 2131296652) {
                            drawerHomeFragment.navigateDelayed(new HomeFragment2(), "ConnectInstruction", 2130772004, 2130772005, 2130772002, 2130772003);
                        }
                    } else {
                        ((Main2Activity) drawerHomeFragment.j()).showQrCode(null);
                    }
                } else {
                    DrawerLayout drawerLayout5 = drawerHomeFragment.drawerLayout;
                    if (drawerLayout5 != null) {
                        drawerLayout5.open();
                    }
                }
                return;
            }
            case 24:
                ((MainDrawerFragment) this.target).returnedFlag = true;
                return;
            case 25: {
                int id = view.getId();
                MacFilterEditFragment macFilterEditFragment = (MacFilterEditFragment) this.target;
                // The picker id sends the current schedule name and this page as listener, and
                // enables saveButton. The save id starts RouterTaskThread code 5 only when
                // validateName() succeeds.
                if (id != 2131296359) {
                    if (id == 2131296547) {
                        ScheduleListFragment scheduleListFragment = new ScheduleListFragment();
                        scheduleListFragment.selectedSchedule = macFilterEditFragment.scheduleNameText.getText().toString();
                        scheduleListFragment.listener = macFilterEditFragment;
                        macFilterEditFragment.navigateDelayed(scheduleListFragment, "SelectProfile", 2130772004, 2130772005, 2130772002, 2130772003);
                        macFilterEditFragment.saveButton.setEnabled(true);
                    }
                } else if (macFilterEditFragment.validateName()) {
                    new RouterTaskThread(this, 5).start();
                    macFilterEditFragment.postMessage("");
                }
                return;
            }
            case 26:
                onScheduleNameClick(view);
                return;
            case 27:
                onScheduleEditorClick(view);
                return;
            case 28: {
                int id = view.getId();
                ScheduleListFragment2 scheduleListFragment2 = (ScheduleListFragment2) this.target;
                // Delete starts RouterTaskThread code 9 before posting the message. Edit toggles
                // edit mode. Either of two ids opens ScheduleNameFragment.
                if (id == 2131296277) {
                    new RouterTaskThread(this, 9).start();
                    scheduleListFragment2.postMessage("");
                } else if (view.getId() == 2131296278) {
                    scheduleListFragment2.toggleEditMode();
                } else if (view.getId() == 2131296275 || view.getId() == 2131296426) {
                    scheduleListFragment2.navigateDelayed(new ScheduleNameFragment(), "AddParentalControlStepOne", 2130772004, 2130772005, 2130772002, 2130772003);
                }
                return;
            }
            // Any kind without its own case lands here, including negative values or values above
            // 28, and target is cast to WirelessFragment.
            default: {
                int id = view.getId();
                WirelessFragment wirelessFragment = (WirelessFragment) this.target;
                if (id != 2131296359) {
                    if (id != 2131296604) {
                        if (id == 2131296609) {
                            // The clicked row is identified by its parent ViewGroup's id: two ids
                            // select wifiRow2 and wifiRow3, and any other parent selects wifiRow1.
                            if (((ViewGroup) view.getParent()).getId() == 2131296422) {
                                wirelessFragment.showSecurityPicker(wirelessFragment.wifiRow2);
                            } else if (((ViewGroup) view.getParent()).getId() == 2131296423) {
                                wirelessFragment.showSecurityPicker(wirelessFragment.wifiRow3);
                            } else {
                                wirelessFragment.showSecurityPicker(wirelessFragment.wifiRow1);
                            }
                        }
                    } else {
                        // Opens the schedule editor in mode 1 for the band of the clicked row,
                        // found from the grandparent LinearLayout's id. The same steps repeat for
                        // the 5 GHz, second 5 GHz and 2.4 GHz rows, and only the band fields and
                        // fixed schedule name differ.
                        ScheduleEditorFragment scheduleEditorFragment2 = new ScheduleEditorFragment();
                        scheduleEditorFragment2.mode = 1;
                        String scheduleName;
                        int ruleIndex;
                        if (((LinearLayout) view.getParent().getParent()).getId() == 2131296422) {
                            // If the band's schedule is not used by macFilters and already carries
                            // the band's fixed name, the editor works on that entry. Otherwise,
                            // when no entry with the fixed name exists, a copy of the band's
                            // current schedule is appended under that name, holding a shallow
                            // clone of its ScheduleInfo list. An existing fixed-name entry is
                            // reused unchanged.
                            boolean used = WirelessFragment.isScheduleUsed(wirelessFragment, wirelessFragment.wifiObj.wLanRadioSettings5G.ScheduleName, wirelessFragment.macFilters);
                            scheduleName = "H5-UH1xLTJa7O";
                            if (!used && wirelessFragment.wifiObj.wLanRadioSettings5G.ScheduleName.equals("H5-UH1xLTJa7O")) {
                                ruleIndex = WirelessFragment.indexOfSchedule(wirelessFragment, "H5-UH1xLTJa7O");
                            } else {
                                int indexOfSchedule = WirelessFragment.indexOfSchedule(wirelessFragment, wirelessFragment.wifiObj.wLanRadioSettings5G.ScheduleName);
                                ScheduleInfoLists scheduleInfoLists = wirelessFragment.wifiObj.scheduleSettings.Get(indexOfSchedule);
                                ScheduleInfoLists scheduleInfoLists2 = new ScheduleInfoLists();
                                if (WirelessFragment.indexOfSchedule(wirelessFragment, "H5-UH1xLTJa7O") <= -1) {
                                    scheduleInfoLists2.ScheduleName = "H5-UH1xLTJa7O";
                                    scheduleInfoLists2.ScheduleInfo = (ArrayList) scheduleInfoLists.ScheduleInfo.clone();
                                    wirelessFragment.wifiObj.scheduleSettings.ScheduleInfoLists.add(scheduleInfoLists2);
                                }
                                // The index is looked up again after any append. With three rules
                                // and no fixed-name entry, the copy lands at index 3 and ruleIndex
                                // becomes 3.
                                ruleIndex = WirelessFragment.indexOfSchedule(wirelessFragment, "H5-UH1xLTJa7O");
                            }
                        } else if (((LinearLayout) view.getParent().getParent()).getId() == 2131296423) {
                            boolean used = WirelessFragment.isScheduleUsed(wirelessFragment, wirelessFragment.wifiObj.wLanRadioSettings5_2G.ScheduleName, wirelessFragment.macFilters);
                            scheduleName = "H52-UH1xLTJa7O";
                            if (!used && wirelessFragment.wifiObj.wLanRadioSettings5_2G.ScheduleName.equals("H52-UH1xLTJa7O")) {
                                ruleIndex = WirelessFragment.indexOfSchedule(wirelessFragment, "H52-UH1xLTJa7O");
                            } else {
                                int indexOfSchedule2 = WirelessFragment.indexOfSchedule(wirelessFragment, wirelessFragment.wifiObj.wLanRadioSettings5_2G.ScheduleName);
                                ScheduleInfoLists scheduleInfoLists3 = wirelessFragment.wifiObj.scheduleSettings.Get(indexOfSchedule2);
                                ScheduleInfoLists scheduleInfoLists4 = new ScheduleInfoLists();
                                if (WirelessFragment.indexOfSchedule(wirelessFragment, "H52-UH1xLTJa7O") <= -1) {
                                    scheduleInfoLists4.ScheduleName = "H52-UH1xLTJa7O";
                                    scheduleInfoLists4.ScheduleInfo = (ArrayList) scheduleInfoLists3.ScheduleInfo.clone();
                                    wirelessFragment.wifiObj.scheduleSettings.ScheduleInfoLists.add(scheduleInfoLists4);
                                }
                                ruleIndex = WirelessFragment.indexOfSchedule(wirelessFragment, "H52-UH1xLTJa7O");
                            }
                        } else {
                            // The 2.4 GHz row is the fallback for any grandparent id other than
                            // the two 5 GHz rows.
                            boolean used = WirelessFragment.isScheduleUsed(wirelessFragment, wirelessFragment.wifiObj.wLanRadioSettings24G.ScheduleName, wirelessFragment.macFilters);
                            scheduleName = "H24-UH1xLTJa7O";
                            if (!used && wirelessFragment.wifiObj.wLanRadioSettings24G.ScheduleName.equals("H24-UH1xLTJa7O")) {
                                ruleIndex = WirelessFragment.indexOfSchedule(wirelessFragment, "H24-UH1xLTJa7O");
                            } else {
                                int indexOfSchedule3 = WirelessFragment.indexOfSchedule(wirelessFragment, wirelessFragment.wifiObj.wLanRadioSettings24G.ScheduleName);
                                ScheduleInfoLists scheduleInfoLists5 = wirelessFragment.wifiObj.scheduleSettings.Get(indexOfSchedule3);
                                ScheduleInfoLists scheduleInfoLists6 = new ScheduleInfoLists();
                                if (WirelessFragment.indexOfSchedule(wirelessFragment, "H24-UH1xLTJa7O") <= -1) {
                                    scheduleInfoLists6.ScheduleName = "H24-UH1xLTJa7O";
                                    scheduleInfoLists6.ScheduleInfo = (ArrayList) scheduleInfoLists5.ScheduleInfo.clone();
                                    wirelessFragment.wifiObj.scheduleSettings.ScheduleInfoLists.add(scheduleInfoLists6);
                                }
                                ruleIndex = WirelessFragment.indexOfSchedule(wirelessFragment, "H24-UH1xLTJa7O");
                            }
                        }
                        // The editor shares wifiObj.scheduleSettings itself, so the entries it
                        // edits are the ones this page holds. message and ruleName both carry the
                        // band's fixed name, and scheduleText is looked up inside the clicked
                        // view.
                        scheduleEditorFragment2.ruleIndex = ruleIndex;
                        wirelessFragment.message = scheduleName;
                        scheduleEditorFragment2.ruleName = scheduleName;
                        scheduleEditorFragment2.scheduleSettings = wirelessFragment.wifiObj.scheduleSettings;
                        scheduleEditorFragment2.listener = wirelessFragment;
                        wirelessFragment.navigateDelayed(scheduleEditorFragment2, "ParentalControlSchedule", 2130772004, 2130772005, 2130772002, 2130772003);
                        wirelessFragment.scheduleText = (TextView) view.findViewById(2131296605);
                        wirelessFragment.backButton.setEnabled(true);
                    }
                } else {
                    // The save id starts RouterTaskThread code 11 and then posts the message.
                    new RouterTaskThread(this, 11).start();
                    wirelessFragment.postMessage("");
                }
                return;
            }
        }
    }
}
