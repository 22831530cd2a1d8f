/*
 * Runs one router-management job off the UI thread, picked by the task id given at construction
 * and applied to the target object passed with it. Most jobs read or write router settings through
 * blocking HnapClient calls, store the results in fields of the target fragment or in RouterStore,
 * and then hand a follow-up runnable to the UI thread. Several save jobs share one pattern: the
 * router's reply decides between a reboot with a countdown of the stored "Boot" seconds, a Wi-Fi
 * restart with a countdown of the "WiFi" seconds, or a plain return. Other jobs drive timed
 * progress loops with SystemClock.sleep, poll the router, send an HTTP GET, or step a navigation
 * stack. Each branch casts the target without checking, so its type must match what the task id
 * expects.
 */
package app.router.ui;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.api.HnapClient;
import app.check.CommonUtils;
import app.comparators.RecordComparator;
import app.device.model.DeviceInfo;
import app.device.session.ActiveSession;
import app.device.session.BackgroundTaskThread;
import app.device.session.RouterStore;
import app.dialogs.ClickHandler;
import app.listeners.DispatchRunnable;
import app.mcafee.ui.ActionClickListener;
import app.mcafee.ui.SecurityFragment;
import app.nav.NavigationStack;
import app.nav.StackFragment;
import app.openapi.util.OpenApiUtils;
import app.openapi2.AccountData;
import app.openapi2.OpenApiHelper;
import app.schedule.TimeBlock;
import app.setup2.ApListRunnable;
import app.setup2.ConnectingFragment;
import app.setup2.CountdownFragment4;
import app.setup2.CountdownRunnable;
import app.setup2.DelayedAction;
import app.setup2.DeviceNameFragment;
import app.setup2.ProgressCountdownFragment;
import app.setup2.WifiScanFragment;
import app.wifi.ByteEncodingUtil;
import app.wifi.MessageUtils;

import com.drarano.router.hnap.data.APStatInfo;
import com.drarano.router.hnap.data.APStatInfoList;
import com.drarano.router.hnap.data.AdvNetworkSettings;
import com.drarano.router.hnap.data.ClientInfo;
import com.drarano.router.hnap.data.ClientInfoSettings;
import com.drarano.router.hnap.data.GuestZoneRouterSettings;
import com.drarano.router.hnap.data.IPv6Status;
import com.drarano.router.hnap.data.MACFilters2;
import com.drarano.router.hnap.data.MACInfo;
import com.drarano.router.hnap.data.MeshSettings;
import com.drarano.router.hnap.data.SolsaLixAbilitiesStatus;
import com.drarano.router.hnap.data.NetworkSettings;
import com.drarano.router.hnap.data.RadioID;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.RouterLanSettings;
import com.drarano.router.hnap.data.ScheduleInfo;
import com.drarano.router.hnap.data.ScheduleInfoLists;
import com.drarano.router.hnap.data.ScheduleSettings;
import com.drarano.router.hnap.data.SiteSurvey;
import com.drarano.router.hnap.data.SmartConnectSettings;
import com.drarano.router.hnap.data.TimeInfo;
import com.drarano.router.hnap.data.TriggerWirelessSiteSurvey;
import com.drarano.router.hnap.data.VLANID;
import com.drarano.router.hnap.data.VLANSettings;
import com.drarano.router.hnap.data.WiFiObj;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A Thread whose run() is a switch over taskId; calling start() executes the chosen job once on a
 * new thread, and results reach the screen only through runnables posted back to the UI thread.
 */
public final class RouterTaskThread
extends Thread {
    /**
     * Selects the job in run(): ids 0 to 28 each have a case, and any other value falls to the
     * site-survey default branch.
     */
    public final int taskId;
    /**
     * The object the job works on; its expected type differs per task id (a fragment, a click
     * handler or listener wrapping a fragment, a parameter map, or a navigation stack) and it is
     * cast without checks, so a mismatch throws ClassCastException.
     */
    public final Object target;

    public RouterTaskThread(Object object, int n) {
        this.taskId = n;
        this.target = object;
    }

    /**
     * Task 9: deletes the checked schedules held by the ScheduleListFragment2 inside a
     * ClickHandler and sends the new list to the router. A schedule that a radio still uses is
     * first copied under a fixed per-radio name, the radio is pointed at the copy, and MAC filter
     * entries using the deleted name are dropped.
     */
    private final void removeSchedules() {
        ScheduleListFragment2 scheduleListFragment2 = (ScheduleListFragment2) ((ClickHandler) this.target).target;
        // checkedStates is indexed like scheduleNames, so each checked position is mapped back by
        // name, through findScheduleIndex, to its entry in scheduleSettings.
        ArrayList checkedStates = scheduleListFragment2.scheduleAdapter.checkedStates;
        // Entries are gathered first and removed later by object, so removing one never shifts the
        // positions still being read from checkedStates.
        ArrayList selected = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if ((Boolean) checkedStates.get(i)) {
                selected.add((ScheduleInfoLists) scheduleListFragment2.scheduleSettings.ScheduleInfoLists.get(scheduleListFragment2.findScheduleIndex((String) scheduleListFragment2.scheduleNames.get(i))));
            }
        }
        // With nothing checked no request is sent and only scheduleUpdate at the end runs.
        if (selected.size() != 0) {
            int macFiltersChanged = 0;
            for (int i = 0; i < selected.size(); i++) {
                String scheduleName = ((ScheduleInfoLists) selected.get(i)).ScheduleName;
                WiFiObj wifiSettings = scheduleListFragment2.wifiSettings;
                // The tag list is rebuilt for each schedule, so it names only the radios that use
                // the schedule now being removed.
                scheduleListFragment2.macFilterList = new ArrayList<>();
                int usedByRadio;
                if (scheduleName.equals(wifiSettings.wLanRadioSettings24G.ScheduleName)) {
                    scheduleListFragment2.macFilterList.add("WIFI_24G");
                    usedByRadio = 1;
                } else {
                    usedByRadio = 0;
                }
                if (scheduleName.equals(wifiSettings.wLanRadioSettings5G.ScheduleName)) {
                    scheduleListFragment2.macFilterList.add("WIFI_5G");
                    usedByRadio = 1;
                }
                // The second 5 GHz radio is only consulted when the router reports more than two
                // radios; on a two-radio router its settings are never read.
                if (wifiSettings.wLanRadios.RadioInfos.size() > 2 && scheduleName.equals(wifiSettings.wLanRadioSettings5_2G.ScheduleName)) {
                    scheduleListFragment2.macFilterList.add("WIFI_5G_2");
                    usedByRadio = 1;
                }
                // A schedule still used by a radio is kept as a copy under that radio's own name.
                if (usedByRadio != 0) {
                    ArrayList macFilterList = scheduleListFragment2.macFilterList;
                    if (macFilterList != null && macFilterList.size() > 0) {
                        // The three copy slots are cleared here, before copies are made for this
                        // schedule, so the additions below hold only this schedule's copies.
                        scheduleListFragment2.allSchedules = null;
                        scheduleListFragment2.activeSchedules = null;
                        scheduleListFragment2.pendingSchedules = null;
                        for (String tag : (ArrayList<String>) scheduleListFragment2.macFilterList) {
                            switch (tag) {
                                case "WIFI_24G": {
                                    ScheduleInfoLists lists = new ScheduleInfoLists();
                                    scheduleListFragment2.allSchedules = lists;
                                    lists.ScheduleName = "H24-UH1xLTJa7O";
                                    // ArrayList.clone is shallow: the copy gets its own list, but
                                    // the ScheduleInfo objects are shared with the entry about to
                                    // be removed, so the copy keeps the same time blocks.
                                    lists.ScheduleInfo = (ArrayList) ((ScheduleInfoLists) selected.get(i)).ScheduleInfo.clone();
                                    break;
                                }
                                case "WIFI_5G_2": {
                                    ScheduleInfoLists lists = new ScheduleInfoLists();
                                    scheduleListFragment2.pendingSchedules = lists;
                                    lists.ScheduleName = "H52-UH1xLTJa7O";
                                    lists.ScheduleInfo = (ArrayList) ((ScheduleInfoLists) selected.get(i)).ScheduleInfo.clone();
                                    break;
                                }
                                case "WIFI_5G": {
                                    ScheduleInfoLists lists = new ScheduleInfoLists();
                                    scheduleListFragment2.activeSchedules = lists;
                                    lists.ScheduleName = "H5-UH1xLTJa7O";
                                    lists.ScheduleInfo = (ArrayList) ((ScheduleInfoLists) selected.get(i)).ScheduleInfo.clone();
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // Each copy made is appended to the schedule list and its radio is renamed
                        // to match; for example, a schedule used by both the 2.4 GHz and 5 GHz
                        // radios yields two appended copies and two renamed radios, while the
                        // third slot stays null.
                        ScheduleInfoLists allSchedules = scheduleListFragment2.allSchedules;
                        if (allSchedules != null) {
                            scheduleListFragment2.scheduleSettings.ScheduleInfoLists.add(allSchedules);
                            scheduleListFragment2.wifiSettings.wLanRadioSettings24G.ScheduleName = "H24-UH1xLTJa7O";
                        }
                        ScheduleInfoLists activeSchedules = scheduleListFragment2.activeSchedules;
                        if (activeSchedules != null) {
                            scheduleListFragment2.scheduleSettings.ScheduleInfoLists.add(activeSchedules);
                            scheduleListFragment2.wifiSettings.wLanRadioSettings5G.ScheduleName = "H5-UH1xLTJa7O";
                        }
                        ScheduleInfoLists pendingSchedules = scheduleListFragment2.pendingSchedules;
                        if (pendingSchedules != null) {
                            scheduleListFragment2.scheduleSettings.ScheduleInfoLists.add(pendingSchedules);
                            scheduleListFragment2.wifiSettings.wLanRadioSettings5_2G.ScheduleName = "H52-UH1xLTJa7O";
                        }
                    }
                }
                // Removal happens after the copies were added, so the router receives the copies
                // and not the original name.
                scheduleListFragment2.scheduleSettings.ScheduleInfoLists.remove(selected.get(i));
                // Every MAC entry using this schedule is removed.
                if (scheduleListFragment2.macFilters.MACList.removeIf(mACInfo -> scheduleName.equals(mACInfo.ScheduleName))) {
                    macFiltersChanged = 1;
                }
            }
            try {
                // The schedule list is sent before the radio settings further down, so radios
                // renamed to a copy refer to an entry the router has already received. The MAC
                // filters follow whenever entries were dropped, whatever the schedule reply says.
                String result = HnapClient.setScheduleSettings(scheduleListFragment2.scheduleSettings);
                if (macFiltersChanged != 0) {
                    HnapClient.sendAction("SetMACFilters2", scheduleListFragment2.macFilters).getResult();
                }
                // Only an exact "ok", in any case, counts as plain success; otherwise the reply is
                // searched for "reboot" and then "restart", and any other text is handed to
                // BackgroundTaskRunnable together with the reply.
                if (result.compareToIgnoreCase("ok") == 0) {
                    scheduleListFragment2.selectedCount = 0;
                    scheduleListFragment2.j().runOnUiThread(new ScheduleListTask(scheduleListFragment2, 2));
                    // Radio settings are re-sent only when at least one copy was made; their own
                    // reply then picks a reboot with the "Boot" wait or a Wi-Fi restart with the
                    // "WiFi" wait, each with its own ActionRunnable2 code.
                    if (scheduleListFragment2.allSchedules != null || scheduleListFragment2.activeSchedules != null || scheduleListFragment2.pendingSchedules != null) {
                        String wifiResult = HnapClient.getMultipleActionsResult(scheduleListFragment2.wifiSettings);
                        if (wifiResult.compareToIgnoreCase("reboot") == 0) {
                            HnapClient.reboot();
                            // timeSettings values are cast straight to Integer; a missing key
                            // unboxes null, throws, and lands in the catch below, which stays
                            // silent for anything but a parse error.
                            int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, bootTime, 4));
                        } else if (wifiResult.compareToIgnoreCase("restart") == 0) {
                            int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, wifiTime, 5));
                        }
                    }
                } else if (result.toLowerCase().contains("reboot")) {
                    if (scheduleListFragment2.allSchedules != null || scheduleListFragment2.activeSchedules != null || scheduleListFragment2.pendingSchedules != null) {
                        String wifiResult = HnapClient.getMultipleActionsResult(scheduleListFragment2.wifiSettings);
                        if (wifiResult.compareToIgnoreCase("reboot") == 0) {
                            HnapClient.reboot();
                            int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, bootTime, 6));
                        } else if (wifiResult.compareToIgnoreCase("restart") == 0) {
                            int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, wifiTime, 7));
                        } else {
                            HnapClient.reboot();
                            int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, bootTime, 0));
                        }
                    }
                } else if (result.toLowerCase().contains("restart")) {
                    if (scheduleListFragment2.allSchedules != null || scheduleListFragment2.activeSchedules != null || scheduleListFragment2.pendingSchedules != null) {
                        String wifiResult = HnapClient.getMultipleActionsResult(scheduleListFragment2.wifiSettings);
                        if (wifiResult.compareToIgnoreCase("reboot") == 0) {
                            HnapClient.reboot();
                            int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, bootTime, 1));
                        } else if (wifiResult.compareToIgnoreCase("restart") == 0) {
                            int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, wifiTime, 2));
                        } else {
                            int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                            scheduleListFragment2.j().runOnUiThread(new ActionRunnable2(scheduleListFragment2, wifiTime, 3));
                        }
                    }
                } else {
                    scheduleListFragment2.j().runOnUiThread(new BackgroundTaskRunnable(scheduleListFragment2, 2, result));
                }
            } catch (Throwable throwable) {
                if (throwable instanceof XmlPullParserException) {
                    scheduleListFragment2.j().runOnUiThread(new ScheduleListTask(scheduleListFragment2, 0));
                }
            }
        }
        // Runs on every path, including an empty selection and a failed request.
        scheduleListFragment2.scheduleUpdate();
    }

    /**
     * Task 10: fills WirelessFragment's WiFiObj from the router (mesh state, every radio's
     * settings and security, MAC filters, schedules and the band-steering settings) and posts
     * UiTask 17 once all of it is loaded.
     */
    private final void loadWifiSettings() {
        WirelessFragment wirelessFragment = (WirelessFragment) this.target;
        try {
            // isReady records whether the router supports GetMeshSettings; only then is mesh state
            // fetched and isEditing taken from MeshEnabled, otherwise isEditing is simply false.
            if (wirelessFragment.isReady = RouterStore.getDevice().HasCommand("GetMeshSettings")) {
                wirelessFragment.wifiObj.meshSettings = new MeshSettings(HnapClient.sendAction("GetMeshSettings", null));
                wirelessFragment.isEditing = wirelessFragment.wifiObj.meshSettings.MeshEnabled;
                wirelessFragment.smartConnectItem.setCheckedChangeListener(wirelessFragment.saveListener);
            } else {
                wirelessFragment.isEditing = false;
            }
            // Posted before the radio requests start, so the fragment is notified while the rest
            // is still loading.
            wirelessFragment.handler.post(new DispatchRunnable(wirelessFragment, 13));
            wirelessFragment.wifiObj.wLanRadios = HnapClient.getWLanRadios();
            // Radios are matched by substring of the lower-cased RadioID; "5ghz_2" is tested
            // before "5g" because it also contains "5g" and would otherwise overwrite the first 5
            // GHz slot. An ID matching none is skipped.
            for (RadioInfo radioInfo : wirelessFragment.wifiObj.wLanRadios.RadioInfos) {
                if (radioInfo.RadioID.toLowerCase().contains("2.4g")) {
                    wirelessFragment.wifiObj.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                    wirelessFragment.wifiObj.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                    continue;
                }
                if (radioInfo.RadioID.toLowerCase().contains("5ghz_2")) {
                    wirelessFragment.wifiObj.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                    wirelessFragment.wifiObj.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                    continue;
                }
                if (radioInfo.RadioID.toLowerCase().contains("5g")) {
                    wirelessFragment.wifiObj.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                    wirelessFragment.wifiObj.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                }
            }
            wirelessFragment.macFilters = HnapClient.getMACFilters2();
            wirelessFragment.wifiObj.scheduleSettings = HnapClient.getScheduleSettings();
            // A fragment flagged isCovr loads WiFi SON settings instead; Smart Connect settings
            // are fetched only when the device reports support, and otherwise stay as they were.
            if (wirelessFragment.isCovr) {
                wirelessFragment.wifiObj.wiFiSONSettings = HnapClient.getWiFiSONSettings();
            } else if (RouterStore.getDevice().HasSmartConnect()) {
                wirelessFragment.wifiObj.smartConnectSettings = HnapClient.getSmartConnectSettings();
            }
            wirelessFragment.j().runOnUiThread(new UiTask(this, 17));
        } catch (Throwable throwable) {
            // A failure while loading leaves the fragment half-filled: the loading ends and the
            // user is told.
            wirelessFragment.scheduleUpdate();
            android.support.v4.media.session.a_2.showUnknownError(wirelessFragment);
        }
    }

    /**
     * Task 11: validates each band's row in the WirelessFragment held by a ClickHandler, sends the
     * whole WiFiObj, handles a reboot or restart reply, and saves the resulting network name and
     * key for the current router.
     */
    private final void applyWifiSettings() {
        WirelessFragment wifiCreateFragment = (WirelessFragment) ((ClickHandler) this.target).target;
        try {
            // The Smart Connect switch is copied into the settings before validation, because its
            // value selects which rows are checked below.
            if (!wifiCreateFragment.isCovr && RouterStore.getDevice().HasSmartConnect()) {
                wifiCreateFragment.wifiObj.smartConnectSettings.Enabled = wifiCreateFragment.enableCheck.isChecked();
            }
            LinearLayout wifiRow1 = wifiCreateFragment.wifiRow1;
            WiFiObj wifiObj = wifiCreateFragment.wifiObj;
            // The 2.4 GHz row is always validated; each later band is validated only while every
            // earlier check passed, so a failure stops further validateAndSave calls.
            boolean valid24G = wifiCreateFragment.validateAndSave(wifiRow1, wifiObj.wLanRadioSettings24G, wifiObj.wLanRadioSecurity24G);
            boolean hasSmartConnect = RouterStore.getDevice().HasSmartConnect();
            int thirdValid = 0;
            int valid;
            if (hasSmartConnect) {
                WiFiObj settings;
                // Separate networks: 5 GHz is checked against row 2 and the third radio against
                // row 3.
                if (!wifiCreateFragment.isCovr && !(settings = wifiCreateFragment.wifiObj).smartConnectSettings.Enabled) {
                    if (valid24G && wifiCreateFragment.validateAndSave(wifiCreateFragment.wifiRow2, settings.wLanRadioSettings5G, settings.wLanRadioSecurity5G)) {
                        valid = 1;
                    } else {
                        valid = 0;
                    }
                    // With more than two radios, valid becomes the third band's result, which
                    // stays 0 when an earlier check failed; e.g. 2.4 GHz passes, 5 GHz fails, the
                    // third band is never checked and valid ends as 0.
                    if (wifiCreateFragment.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                        if (valid != 0) {
                            LinearLayout wifiRow3 = wifiCreateFragment.wifiRow3;
                            WiFiObj settings2 = wifiCreateFragment.wifiObj;
                            if (wifiCreateFragment.validateAndSave(wifiRow3, settings2.wLanRadioSettings5_2G, settings2.wLanRadioSecurity5_2G)) {
                                thirdValid = 1;
                            }
                        }
                        valid = thirdValid;
                    }
                } else {
                    // With one combined network, every band is checked against the first row.
                    if (valid24G) {
                        LinearLayout row = wifiCreateFragment.wifiRow1;
                        WiFiObj settings2 = wifiCreateFragment.wifiObj;
                        if (wifiCreateFragment.validateAndSave(row, settings2.wLanRadioSettings5G, settings2.wLanRadioSecurity5G)) {
                            valid = 1;
                        } else {
                            valid = 0;
                        }
                    } else {
                        valid = 0;
                    }
                    if (wifiCreateFragment.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                        if (valid != 0) {
                            LinearLayout row = wifiCreateFragment.wifiRow1;
                            WiFiObj settings2 = wifiCreateFragment.wifiObj;
                            if (wifiCreateFragment.validateAndSave(row, settings2.wLanRadioSettings5_2G, settings2.wLanRadioSecurity5_2G)) {
                                thirdValid = 1;
                            }
                        }
                        valid = thirdValid;
                    }
                }
            } else if (!wifiCreateFragment.isCovr) {
                if (valid24G) {
                    LinearLayout wifiRow2 = wifiCreateFragment.wifiRow2;
                    WiFiObj settings = wifiCreateFragment.wifiObj;
                    if (wifiCreateFragment.validateAndSave(wifiRow2, settings.wLanRadioSettings5G, settings.wLanRadioSecurity5G)) {
                        valid = 1;
                    } else {
                        valid = 0;
                    }
                } else {
                    valid = 0;
                }
                if (wifiCreateFragment.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                    if (valid != 0) {
                        LinearLayout wifiRow3 = wifiCreateFragment.wifiRow3;
                        WiFiObj settings = wifiCreateFragment.wifiObj;
                        if (wifiCreateFragment.validateAndSave(wifiRow3, settings.wLanRadioSettings5_2G, settings.wLanRadioSecurity5_2G)) {
                            thirdValid = 1;
                        }
                    }
                    valid = thirdValid;
                }
            } else {
                if (valid24G) {
                    LinearLayout row = wifiCreateFragment.wifiRow1;
                    WiFiObj settings = wifiCreateFragment.wifiObj;
                    if (wifiCreateFragment.validateAndSave(row, settings.wLanRadioSettings5G, settings.wLanRadioSecurity5G)) {
                        valid = 1;
                    } else {
                        valid = 0;
                    }
                } else {
                    valid = 0;
                }
                if (wifiCreateFragment.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                    if (valid != 0) {
                        LinearLayout row = wifiCreateFragment.wifiRow1;
                        WiFiObj settings = wifiCreateFragment.wifiObj;
                        if (wifiCreateFragment.validateAndSave(row, settings.wLanRadioSettings5_2G, settings.wLanRadioSecurity5_2G)) {
                            thirdValid = 1;
                        }
                    }
                    valid = thirdValid;
                }
            }
            // Nothing is sent unless every band that was checked passed.
            if (valid != 0) {
                WiFiObj settings = wifiCreateFragment.wifiObj;
                MeshSettings meshSettings = settings.meshSettings;
                if (meshSettings != null) {
                    // The mesh toggle is written back only when mesh settings were loaded, which
                    // loadWifiSettings does only if the router supports the command.
                    meshSettings.MeshEnabled = wifiCreateFragment.isEditing;
                }
                // Schedules are sent only when isLoaded is set, and before the radio request that
                // may reference them.
                if (wifiCreateFragment.isLoaded) {
                    HnapClient.setScheduleSettings(settings.scheduleSettings);
                }
                // CreateXMLBody builds the request body from the current fields, so it must follow
                // every edit above and precede the send.
                wifiCreateFragment.wifiObj.CreateXMLBody();
                String result = HnapClient.getMultipleActionsResult(wifiCreateFragment.wifiObj);
                String ssid;
                String key;
                if (result.compareToIgnoreCase("reboot") == 0) {
                    HnapClient.reboot();
                    int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                    wifiCreateFragment.j().runOnUiThread(new DelayedActionRunnable2(wifiCreateFragment, bootTime, 0));
                    // Sleeps until ten seconds before the stored wait ends, when the wait is at
                    // least 10; e.g. "Boot" 90 sleeps 80 s, while "Boot" 6 sleeps the full 6 s.
                    // The prompt to join the network follows the sleep.
                    SystemClock.sleep((bootTime >= 10 ? bootTime - 10 : bootTime) * 1000);
                    WiFiObj current = wifiCreateFragment.wifiObj;
                    SmartConnectSettings smartConnectSettings = current.smartConnectSettings;
                    // Precedence is (Smart Connect present and enabled) or Covr: then the 2.4 GHz
                    // name and key stand for the single network; otherwise the 5 GHz pair is shown
                    // and saved.
                    if (smartConnectSettings != null && smartConnectSettings.Enabled || wifiCreateFragment.isCovr) {
                        wifiCreateFragment.showNotice(current.wLanRadioSettings24G.SSID, current.wLanRadioSecurity24G.Key);
                        WiFiObj updated = wifiCreateFragment.wifiObj;
                        ssid = updated.wLanRadioSettings24G.SSID;
                        key = updated.wLanRadioSecurity24G.Key;
                    } else {
                        wifiCreateFragment.showNotice(current.wLanRadioSettings5G.SSID, current.wLanRadioSecurity5G.Key);
                        WiFiObj updated = wifiCreateFragment.wifiObj;
                        ssid = updated.wLanRadioSettings5G.SSID;
                        key = updated.wLanRadioSecurity5G.Key;
                    }
                } else if (result.compareToIgnoreCase("restart") == 0) {
                    int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                    wifiCreateFragment.j().runOnUiThread(new DelayedActionRunnable2(wifiCreateFragment, wifiTime, 1));
                    SystemClock.sleep((wifiTime >= 10 ? wifiTime - 10 : wifiTime) * 1000);
                    WiFiObj current = wifiCreateFragment.wifiObj;
                    SmartConnectSettings smartConnectSettings = current.smartConnectSettings;
                    if (smartConnectSettings != null && smartConnectSettings.Enabled || wifiCreateFragment.isCovr) {
                        wifiCreateFragment.showNotice(current.wLanRadioSettings24G.SSID, current.wLanRadioSecurity24G.Key);
                        WiFiObj updated = wifiCreateFragment.wifiObj;
                        ssid = updated.wLanRadioSettings24G.SSID;
                        key = updated.wLanRadioSecurity24G.Key;
                    } else {
                        wifiCreateFragment.showNotice(current.wLanRadioSettings5G.SSID, current.wLanRadioSecurity5G.Key);
                        WiFiObj updated = wifiCreateFragment.wifiObj;
                        ssid = updated.wLanRadioSettings5G.SSID;
                        key = updated.wLanRadioSecurity5G.Key;
                    }
                } else {
                    WiFiObj current = wifiCreateFragment.wifiObj;
                    SmartConnectSettings smartConnectSettings = current.smartConnectSettings;
                    if (smartConnectSettings != null && smartConnectSettings.Enabled || wifiCreateFragment.isCovr) {
                        wifiCreateFragment.showNotice(current.wLanRadioSettings24G.SSID, current.wLanRadioSecurity24G.Key);
                        WiFiObj updated = wifiCreateFragment.wifiObj;
                        ssid = updated.wLanRadioSettings24G.SSID;
                        key = updated.wLanRadioSecurity24G.Key;
                    } else {
                        wifiCreateFragment.showNotice(current.wLanRadioSettings5G.SSID, current.wLanRadioSecurity5G.Key);
                        WiFiObj updated = wifiCreateFragment.wifiObj;
                        ssid = updated.wLanRadioSettings5G.SSID;
                        key = updated.wLanRadioSecurity5G.Key;
                    }
                    wifiCreateFragment.exitPage();
                }
                FragmentActivity activity = wifiCreateFragment.activity;
                DeviceInfo currentRouter = RouterStore.currentRouter;
                // The name and key picked above are saved with the current router's MAC, model
                // number and device name, so the stored entry matches the network just configured.
                RouterStore.saveRouter(activity, currentRouter.mac, currentRouter.modelNumber, ssid, key, RouterStore.getDevice().deviceSettings.DeviceName);
            }
        } catch (Throwable throwable) {
            // Only parse failures get their own UI message; other exceptions are dropped.
            if (throwable instanceof XmlPullParserException) {
                wifiCreateFragment.j().runOnUiThread(new UiTask(wifiCreateFragment, 15));
            }
        }
        // Posted on every path, whether validation failed, the send worked or an exception was
        // caught.
        wifiCreateFragment.j().runOnUiThread(new UiTask(this, 19));
    }

    /**
     * Task 13: turns the day-to-blocks map from ScheduleRuleFragment's presenter into the selected
     * rule, stores the rule in the settings list and sends the list to the router.
     */
    private final void saveSchedule() {
        ScheduleRuleFragment scheduleRuleFragment = (ScheduleRuleFragment) ((ViewClickListener2) this.target).owner;
        try {
            HashMap timeBlocks = scheduleRuleFragment.presenter.getSlotsByDay();
            Iterator iterator = timeBlocks.keySet().iterator();
            // An empty name field gets a generated name, and UiTask 21 is posted to the UI thread;
            // otherwise the typed text is used as is.
            if (scheduleRuleFragment.nameEdit.getText().length() == 0) {
                scheduleRuleFragment.selectedRule.ScheduleName = scheduleRuleFragment.generateRuleName();
                scheduleRuleFragment.j().runOnUiThread(new UiTask(scheduleRuleFragment, 21));
            } else {
                scheduleRuleFragment.selectedRule.ScheduleName = scheduleRuleFragment.nameEdit.getText().toString();
            }
            ArrayList<ScheduleInfo> scheduleInfoList;
            // Editing an existing rule clears its block list in place; a new rule, or one without
            // a list, gets a fresh list.
            if (scheduleRuleFragment.selectedIndex != -1 && (scheduleInfoList = scheduleRuleFragment.selectedRule.ScheduleInfo) != null) {
                scheduleInfoList.clear();
            } else {
                scheduleRuleFragment.selectedRule.ScheduleInfo = new ArrayList<>();
            }
            while (iterator.hasNext()) {
                // Each map key is the day number copied into ScheduleDate, and each of its blocks
                // becomes one ScheduleInfo.
                Integer day = (Integer) iterator.next();
                int dayValue = day;
                Iterator blockIterator = ((ArrayList) timeBlocks.get(day)).iterator();
                while (blockIterator.hasNext()) {
                    TimeBlock timeBlock = (TimeBlock) blockIterator.next();
                    ScheduleInfo scheduleInfo = new ScheduleInfo();
                    scheduleInfo.ScheduleDate = dayValue;
                    TimeInfo startTime = scheduleInfo.ScheduleStartTimeInfo = new TimeInfo();
                    String start = timeBlock.start;
                    String end = timeBlock.end;
                    // Block times are split after the second character; e.g. start "0830" gives
                    // hour "08" and minute "30". A time shorter than two characters throws, and
                    // the whole save is abandoned silently.
                    startTime.TimeHourValue = start.substring(0, 2);
                    scheduleInfo.ScheduleStartTimeInfo.TimeMinuteValue = timeBlock.start.substring(2);
                    (scheduleInfo.ScheduleEndTimeInfo = new TimeInfo()).TimeHourValue = end.substring(0, 2);
                    scheduleInfo.ScheduleEndTimeInfo.TimeMinuteValue = end.substring(2);
                    scheduleRuleFragment.selectedRule.ScheduleInfo.add(scheduleInfo);
                }
            }
            int selectedIndex = scheduleRuleFragment.selectedIndex;
            // An existing rule replaces its own slot; a new one is appended, creating the list
            // when the router returned none.
            if (selectedIndex != -1) {
                scheduleRuleFragment.settings.ScheduleInfoLists.set(selectedIndex, scheduleRuleFragment.selectedRule);
            } else {
                ScheduleSettings settings = scheduleRuleFragment.settings;
                if (settings.ScheduleInfoLists == null) {
                    settings.ScheduleInfoLists = new ArrayList<>();
                }
                settings.ScheduleInfoLists.add(scheduleRuleFragment.selectedRule);
            }
            String result = HnapClient.setScheduleSettings(scheduleRuleFragment.settings);
            // After the first save a new rule's index is looked up, so a later save from the same
            // screen replaces it instead of appending a second copy.
            if (scheduleRuleFragment.selectedIndex == -1) {
                scheduleRuleFragment.selectedIndex = scheduleRuleFragment.settings.ScheduleInfoLists.indexOf(scheduleRuleFragment.selectedRule);
            }
            if (result.toLowerCase().contains("reboot")) {
                // Here the boot wait is read before the reboot call, so a missing key aborts
                // before the router is rebooted.
                int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                HnapClient.reboot();
                scheduleRuleFragment.j().runOnUiThread(new DelayedActionTask(scheduleRuleFragment, bootTime, 0));
            } else if (result.toLowerCase().contains("restart")) {
                int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                // The restart countdown is posted through the fragment's handler rather than
                // runOnUiThread.
                scheduleRuleFragment.handler.post(new DelayedActionTask(scheduleRuleFragment, wifiTime, 1));
            } else {
                scheduleRuleFragment.goBack();
            }
        } catch (Throwable throwable) {
        }
        // Posted whether the save worked or threw; exceptions above are dropped without any
        // message.
        scheduleRuleFragment.j().runOnUiThread(new UiTask(this, 20));
    }

    /**
     * Task 15: removes the checked schedules from ScheduleFragment's settings and sends the list;
     * unlike removeSchedules it keeps no copies and leaves MAC filters and radio settings
     * untouched.
     */
    private final void deleteSchedules() {
        ScheduleFragment scheduleFragment = (ScheduleFragment) ((ViewClickListener2) this.target).owner;
        // Checked positions map directly to ScheduleInfoLists positions, so the adapter must list
        // entries in the same order as the settings.
        ArrayList checkedStates = scheduleFragment.adapter.checkedStates;
        ArrayList selected = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if ((Boolean) checkedStates.get(i)) {
                selected.add((ScheduleInfoLists) scheduleFragment.settings.ScheduleInfoLists.get(i));
            }
        }
        if (selected.size() != 0) {
            // All selected entries are collected before any removal, so earlier removals cannot
            // shift the positions of later ones.
            for (int i = 0; i < selected.size(); i++) {
                scheduleFragment.settings.ScheduleInfoLists.remove(selected.get(i));
            }
            try {
                String result = HnapClient.setScheduleSettings(scheduleFragment.settings);
                // An exact "ok" resets the checked count; otherwise "reboot" or "restart" in the
                // reply pick the matching countdown, and any other text is passed to
                // BackgroundTaskRunnable.
                if (result.compareToIgnoreCase("ok") == 0) {
                    scheduleFragment.checkedCount = 0;
                    scheduleFragment.j().runOnUiThread(new ScheduleRunnable(scheduleFragment, 1));
                } else if (result.toLowerCase().contains("reboot")) {
                    HnapClient.reboot();
                    int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                    scheduleFragment.j().runOnUiThread(new ScheduleDisplayTask(scheduleFragment, bootTime, 0));
                } else if (result.toLowerCase().contains("restart")) {
                    int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                    scheduleFragment.j().runOnUiThread(new ScheduleDisplayTask(scheduleFragment, wifiTime, 1));
                } else {
                    scheduleFragment.j().runOnUiThread(new BackgroundTaskRunnable(scheduleFragment, 5, result));
                }
            } catch (Throwable throwable) {
                if (throwable instanceof XmlPullParserException) {
                    scheduleFragment.j().runOnUiThread(new ScheduleRunnable(scheduleFragment, 2));
                }
            }
        }
        // Runs on every path, including an empty selection.
        scheduleFragment.scheduleUpdate();
    }

    /**
     * Task 16: starts a WAN bandwidth test on the router and shows progress once per second, pass
     * after pass, until the router's reply stops having five "_"-separated fields.
     */
    private final void runWanBandwidthTest() {
        SpeedTestFragment speedTestFragment = (SpeedTestFragment) this.target;
        try {
            // A reply without "OK" posts SpeedTestProgressTask code 0 and ends.
            String result = HnapClient.triggerWANBW(false).GetResult();
            if (result.contains("OK")) {
                // A bare "OK" triggers again with true and that reply is used; a longer reply is
                // used as is. Its third "_"-separated field is the step count, e.g. a reply with
                // 30 there gives 30 steps. A non-numeric field throws and the test ends silently.
                int steps = Integer.parseInt((result.compareTo("OK") == 0 ? HnapClient.triggerWANBW(true).GetResult() : result).split("_")[2]);
                do {
                    // progressBase is raised once per pass; only values 1 and 2 choose a progress
                    // update below, so later passes only sleep.
                    speedTestFragment.progressBase++;
                    for (int i = 0; i <= steps; i++) {
                        NumberFormat numberFormat = NumberFormat.getInstance();
                        numberFormat.setMaximumFractionDigits(0);
                        // The percent is i/steps*100 with no fraction digits; e.g. 15 of 30 gives
                        // "50". Reaching "100" ends the pass early, and with large step counts
                        // rounding gets there before i equals steps, e.g. 299 of 300 is 99.67 and
                        // formats as "100".
                        if ((speedTestFragment.speedText = numberFormat.format((float) i / steps * 100.0F)).equalsIgnoreCase("100")) {
                            break;
                        }
                        int progressBase = speedTestFragment.progressBase;
                        if (progressBase == 1) {
                            // First pass: the update depends on whether the shown percent has
                            // reached 90.
                            if (Integer.valueOf(speedTestFragment.speedText).intValue() >= 90) {
                                speedTestFragment.j().runOnUiThread(new SpeedTestProgressTask(this, 1));
                            } else {
                                speedTestFragment.j().runOnUiThread(new SpeedTestProgressTask(this, 2));
                            }
                        } else if (progressBase == 2) {
                            // Second pass: progressOffset, raised once per second below, picks
                            // code 3 once it reaches 9, since 90 + 9 = 99.
                            if (speedTestFragment.progressOffset + 90 >= 99) {
                                speedTestFragment.j().runOnUiThread(new SpeedTestProgressTask(this, 3));
                            } else {
                                speedTestFragment.j().runOnUiThread(new SpeedTestProgressTask(this, 4));
                            }
                        }
                        SystemClock.sleep(1000L);
                        if (speedTestFragment.progressBase == 2) {
                            speedTestFragment.progressOffset++;
                        }
                    }
                    // The router is asked again after each pass and the answer is kept on the
                    // device; another pass runs while that reply still has five "_"-separated
                    // fields.
                    RouterStore.getDevice().triggerWANBW = HnapClient.triggerWANBW(false);
                } while (RouterStore.getDevice().triggerWANBW.GetResult().split("_").length == 5);
                // Reached only after the polling loop ends; the return keeps code 0 from also
                // being posted.
                speedTestFragment.j().runOnUiThread(new SpeedTestProgressTask(this, 5));
                return;
            }
            speedTestFragment.j().runOnUiThread(new SpeedTestProgressTask(this, 0));
        } catch (Throwable throwable) {
        }
    }

    /**
     * Task 17: loads WifiSettingsFragment2's WiFiObj the same way loadWifiSettings does, without
     * mesh state or MAC filters, and posts UiTask 28 through the fragment's handler when done.
     */
    private final void loadRadioSettings() {
        WifiSettingsFragment2 wifiSettingsFragment2 = (WifiSettingsFragment2) this.target;
        try {
            wifiSettingsFragment2.handler.post(new DispatchRunnable(wifiSettingsFragment2, 16));
            wifiSettingsFragment2.wifiObj.wLanRadios = HnapClient.getWLanRadios();
            // Same radio matching as loadWifiSettings: "5ghz_2" must be tested before "5g", and
            // unmatched IDs are skipped.
            for (RadioInfo radioInfo : wifiSettingsFragment2.wifiObj.wLanRadios.RadioInfos) {
                if (radioInfo.RadioID.toLowerCase().contains("2.4g")) {
                    wifiSettingsFragment2.wifiObj.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                    wifiSettingsFragment2.wifiObj.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                    continue;
                }
                if (radioInfo.RadioID.toLowerCase().contains("5ghz_2")) {
                    wifiSettingsFragment2.wifiObj.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                    wifiSettingsFragment2.wifiObj.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                    continue;
                }
                if (radioInfo.RadioID.toLowerCase().contains("5g")) {
                    wifiSettingsFragment2.wifiObj.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                    wifiSettingsFragment2.wifiObj.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                }
            }
            wifiSettingsFragment2.wifiObj.scheduleSettings = HnapClient.getScheduleSettings();
            // covrEnabled switches to WiFi SON settings; Smart Connect settings load only when the
            // device supports them.
            if (wifiSettingsFragment2.covrEnabled) {
                wifiSettingsFragment2.wifiObj.wiFiSONSettings = HnapClient.getWiFiSONSettings();
            } else if (RouterStore.getDevice().HasSmartConnect()) {
                wifiSettingsFragment2.wifiObj.smartConnectSettings = HnapClient.getSmartConnectSettings();
            }
            wifiSettingsFragment2.handler.post(new UiTask(this, 28));
        } catch (Throwable throwable) {
        }
    }

    /**
     * Task 18: the WifiSettingsFragment2 version of applyWifiSettings; ssidRow, keyRow and
     * scheduleRow serve as the first, second and third band rows, and results are posted through
     * the fragment's handler.
     */
    private final void applyRadioSettings() {
        WifiSettingsFragment2 wifiSettingsFragment2 = (WifiSettingsFragment2) ((ViewClickListener2) this.target).owner;
        try {
            // The switch is copied first because Smart Connect's Enabled decides which rows the
            // bands are checked against.
            if (!wifiSettingsFragment2.covrEnabled && RouterStore.getDevice().HasSmartConnect()) {
                wifiSettingsFragment2.wifiObj.smartConnectSettings.Enabled = wifiSettingsFragment2.enableCheckBox.isChecked();
            }
            LinearLayout ssidRow = wifiSettingsFragment2.ssidRow;
            WiFiObj wifiObj = wifiSettingsFragment2.wifiObj;
            // The 2.4 GHz row is always checked; 5 GHz and then the third radio are checked only
            // while every earlier check passed.
            boolean valid24G = wifiSettingsFragment2.validateAndApply(ssidRow, wifiObj.wLanRadioSettings24G, wifiObj.wLanRadioSecurity24G);
            boolean hasSmartConnect = RouterStore.getDevice().HasSmartConnect();
            int thirdValid = 0;
            int valid;
            if (hasSmartConnect) {
                WiFiObj settings;
                if (!wifiSettingsFragment2.covrEnabled && !(settings = wifiSettingsFragment2.wifiObj).smartConnectSettings.Enabled) {
                    if (valid24G && wifiSettingsFragment2.validateAndApply(wifiSettingsFragment2.keyRow, settings.wLanRadioSettings5G, settings.wLanRadioSecurity5G)) {
                        valid = 1;
                    } else {
                        valid = 0;
                    }
                    // With more than two radios valid becomes the third band's result, and stays 0
                    // if an earlier check failed.
                    if (wifiSettingsFragment2.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                        if (valid != 0) {
                            LinearLayout scheduleRow = wifiSettingsFragment2.scheduleRow;
                            WiFiObj settings2 = wifiSettingsFragment2.wifiObj;
                            if (wifiSettingsFragment2.validateAndApply(scheduleRow, settings2.wLanRadioSettings5_2G, settings2.wLanRadioSecurity5_2G)) {
                                thirdValid = 1;
                            }
                        }
                        valid = thirdValid;
                    }
                } else {
                    // With one combined network, every band is checked against the first row.
                    if (valid24G) {
                        LinearLayout row = wifiSettingsFragment2.ssidRow;
                        WiFiObj settings2 = wifiSettingsFragment2.wifiObj;
                        if (wifiSettingsFragment2.validateAndApply(row, settings2.wLanRadioSettings5G, settings2.wLanRadioSecurity5G)) {
                            valid = 1;
                        } else {
                            valid = 0;
                        }
                    } else {
                        valid = 0;
                    }
                    if (wifiSettingsFragment2.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                        if (valid != 0) {
                            LinearLayout row = wifiSettingsFragment2.ssidRow;
                            WiFiObj settings2 = wifiSettingsFragment2.wifiObj;
                            if (wifiSettingsFragment2.validateAndApply(row, settings2.wLanRadioSettings5_2G, settings2.wLanRadioSecurity5_2G)) {
                                thirdValid = 1;
                            }
                        }
                        valid = thirdValid;
                    }
                }
            } else if (!wifiSettingsFragment2.covrEnabled) {
                if (valid24G) {
                    LinearLayout keyRow = wifiSettingsFragment2.keyRow;
                    WiFiObj settings = wifiSettingsFragment2.wifiObj;
                    if (wifiSettingsFragment2.validateAndApply(keyRow, settings.wLanRadioSettings5G, settings.wLanRadioSecurity5G)) {
                        valid = 1;
                    } else {
                        valid = 0;
                    }
                } else {
                    valid = 0;
                }
                // Without Smart Connect support and not Covr, each band keeps its own row, as with
                // separate networks.
                if (wifiSettingsFragment2.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                    if (valid != 0) {
                        LinearLayout scheduleRow = wifiSettingsFragment2.scheduleRow;
                        WiFiObj settings = wifiSettingsFragment2.wifiObj;
                        if (wifiSettingsFragment2.validateAndApply(scheduleRow, settings.wLanRadioSettings5_2G, settings.wLanRadioSecurity5_2G)) {
                            thirdValid = 1;
                        }
                    }
                    valid = thirdValid;
                }
            } else {
                if (valid24G) {
                    LinearLayout row = wifiSettingsFragment2.ssidRow;
                    WiFiObj settings = wifiSettingsFragment2.wifiObj;
                    if (wifiSettingsFragment2.validateAndApply(row, settings.wLanRadioSettings5G, settings.wLanRadioSecurity5G)) {
                        valid = 1;
                    } else {
                        valid = 0;
                    }
                } else {
                    valid = 0;
                }
                if (wifiSettingsFragment2.wifiObj.wLanRadios.RadioInfos.size() > 2) {
                    if (valid != 0) {
                        LinearLayout row = wifiSettingsFragment2.ssidRow;
                        WiFiObj settings = wifiSettingsFragment2.wifiObj;
                        if (wifiSettingsFragment2.validateAndApply(row, settings.wLanRadioSettings5_2G, settings.wLanRadioSecurity5_2G)) {
                            thirdValid = 1;
                        }
                    }
                    valid = thirdValid;
                }
            }
            // Only a fully valid set of bands is sent; CreateXMLBody must run after the edits and
            // before the send.
            if (valid != 0) {
                wifiSettingsFragment2.wifiObj.CreateXMLBody();
                String result = HnapClient.getMultipleActionsResult(wifiSettingsFragment2.wifiObj);
                String ssid;
                String key;
                if (result.compareToIgnoreCase("reboot") == 0) {
                    HnapClient.reboot();
                    int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                    wifiSettingsFragment2.handler.post(new RadioActionTask(wifiSettingsFragment2, bootTime, 1));
                    // Same wait as in applyWifiSettings: ten seconds short of the stored time when
                    // it is at least 10, e.g. "Boot" 70 sleeps 60 s.
                    SystemClock.sleep((bootTime >= 10 ? bootTime - 10 : bootTime) * 1000);
                    WiFiObj current = wifiSettingsFragment2.wifiObj;
                    SmartConnectSettings smartConnectSettings = current.smartConnectSettings;
                    if (smartConnectSettings != null && smartConnectSettings.Enabled || wifiSettingsFragment2.covrEnabled) {
                        // After a reboot the join prompt goes through MessageUtils.connectWifi;
                        // the restart and plain-success paths use showMessage instead.
                        MessageUtils.connectWifi(wifiSettingsFragment2.fragmentManager, current.wLanRadioSettings24G.SSID, current.wLanRadioSecurity24G.Key);
                        WiFiObj updated = wifiSettingsFragment2.wifiObj;
                        ssid = updated.wLanRadioSettings24G.SSID;
                        key = updated.wLanRadioSecurity24G.Key;
                    } else {
                        MessageUtils.connectWifi(wifiSettingsFragment2.fragmentManager, current.wLanRadioSettings5G.SSID, current.wLanRadioSecurity5G.Key);
                        WiFiObj updated = wifiSettingsFragment2.wifiObj;
                        ssid = updated.wLanRadioSettings5G.SSID;
                        key = updated.wLanRadioSecurity5G.Key;
                    }
                } else if (result.compareToIgnoreCase("restart") == 0) {
                    int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                    wifiSettingsFragment2.handler.post(new RadioActionTask(wifiSettingsFragment2, wifiTime, 2));
                    SystemClock.sleep((wifiTime >= 10 ? wifiTime - 10 : wifiTime) * 1000);
                    WiFiObj current = wifiSettingsFragment2.wifiObj;
                    SmartConnectSettings smartConnectSettings = current.smartConnectSettings;
                    if (smartConnectSettings != null && smartConnectSettings.Enabled || wifiSettingsFragment2.covrEnabled) {
                        wifiSettingsFragment2.showMessage(current.wLanRadioSettings24G.SSID, current.wLanRadioSecurity24G.Key);
                        WiFiObj updated = wifiSettingsFragment2.wifiObj;
                        ssid = updated.wLanRadioSettings24G.SSID;
                        key = updated.wLanRadioSecurity24G.Key;
                    } else {
                        wifiSettingsFragment2.showMessage(current.wLanRadioSettings5G.SSID, current.wLanRadioSecurity5G.Key);
                        WiFiObj updated = wifiSettingsFragment2.wifiObj;
                        ssid = updated.wLanRadioSettings5G.SSID;
                        key = updated.wLanRadioSecurity5G.Key;
                    }
                } else {
                    WiFiObj current = wifiSettingsFragment2.wifiObj;
                    SmartConnectSettings smartConnectSettings = current.smartConnectSettings;
                    if (smartConnectSettings != null && smartConnectSettings.Enabled || wifiSettingsFragment2.covrEnabled) {
                        wifiSettingsFragment2.showMessage(current.wLanRadioSettings24G.SSID, current.wLanRadioSecurity24G.Key);
                        WiFiObj updated = wifiSettingsFragment2.wifiObj;
                        ssid = updated.wLanRadioSettings24G.SSID;
                        key = updated.wLanRadioSecurity24G.Key;
                    } else {
                        wifiSettingsFragment2.showMessage(current.wLanRadioSettings5G.SSID, current.wLanRadioSecurity5G.Key);
                        WiFiObj updated = wifiSettingsFragment2.wifiObj;
                        ssid = updated.wLanRadioSettings5G.SSID;
                        key = updated.wLanRadioSecurity5G.Key;
                    }
                    // Only the plain-success path closes the page; the reboot and restart paths
                    // leave it open for their countdowns.
                    wifiSettingsFragment2.exitPage();
                }
                FragmentActivity fragmentManager = wifiSettingsFragment2.fragmentManager;
                DeviceInfo currentRouter = RouterStore.currentRouter;
                // Stores the chosen network name and key with the current router's MAC, model
                // number and device name.
                RouterStore.saveRouter(fragmentManager, currentRouter.mac, currentRouter.modelNumber, ssid, key, RouterStore.getDevice().deviceSettings.DeviceName);
            }
        } catch (Throwable throwable) {
            if (throwable instanceof XmlPullParserException) {
                wifiSettingsFragment2.handler.post(new UiTask(wifiSettingsFragment2, 27));
            }
        }
        // Posted on every path through the fragment's handler.
        wifiSettingsFragment2.handler.post(new UiTask(this, 29));
    }

    /**
     * Task 20: target is a map of query parameter names to values; each pair is appended to a
     * fixed endpoint URL and a single GET request is made, with no retry and no result returned.
     */
    private final void sendAnalyticsHit() {
        Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
        HashMap params = (HashMap) this.target;
        // Keys and values are cast to String; a value of another type throws ClassCastException
        // here, before any request and outside the try below.
        for (String name : (Set<String>) params.keySet()) {
            builder.appendQueryParameter(name, (String) params.get(name));
        }
        // Uri.Builder encodes each name and value when the URL string is built.
        String url = builder.build().toString();
        // The message buffers below are sized but never filled or used.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // getResponseCode sends the request and waits for the status line; the body is
                // never read, and the connection is closed in the finally block whatever happens.
                int responseCode = connection.getResponseCode();
                if (responseCode < 200 || responseCode >= 300) {
                    int capacity = String.valueOf(url).length() + 65;
                    new StringBuilder(capacity);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            String message = indexOutOfBoundsException.getMessage();
            int capacity = String.valueOf(url).length() + 32;
            int total = String.valueOf(message).length() + capacity;
            new StringBuilder(total);
        } catch (IOException | RuntimeException exception) {
            String message = exception.getMessage();
            int capacity = String.valueOf(url).length() + 27;
            int total = String.valueOf(message).length() + capacity;
            new StringBuilder(total);
        }
    }

    /**
     * Task 22: clears the SolsaLix status flag on the router, reads the status back into the
     * current device, and posts TaskRunnable code 3 to the fragment held by the
     * ActionClickListener; any failure is dropped.
     */
    private final void fetchSolsaLixAbilities() {
        try {
            SolsaLixAbilitiesStatus status = new SolsaLixAbilitiesStatus();
            status.McAfee = false;
            HnapClient.setSolsaLixAbilitiesStatus(status);
            // Reading back after the set keeps the stored status equal to what the router reports,
            // not to the object that was sent.
            RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
            ((ActionClickListener) this.target).fragment.j().runOnUiThread(new TaskRunnable(this, 3));
        } catch (Throwable throwable) {
        }
    }

    /**
     * Task 23: for the SecurityFragment held by an ActionClickListener, either reports a missing
     * token, switches the flag on when the account is already active, or asks for a new session.
     */
    private final void checkSolsaLixAccount() {
        SecurityFragment securityFragment = ((ActionClickListener) this.target).fragment;
        try {
            // An access token failing CommonUtils.isSafeString posts TaskRunnable code 4, and only
            // when j() returns non-null.
            if (!CommonUtils.isSafeString(securityFragment.openApiController.accountInfo.accessToken)) {
                if (securityFragment.j() != null) {
                    securityFragment.j().runOnUiThread(new TaskRunnable(this, 4));
                }
            } else if (RouterStore.getDevice().solsaLixSettings.AccountStatus) {
                SolsaLixAbilitiesStatus status = new SolsaLixAbilitiesStatus();
                status.McAfee = true;
                HnapClient.setSolsaLixAbilitiesStatus(status);
                RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
                securityFragment.j().runOnUiThread(new DispatchRunnable(securityFragment, 18));
                securityFragment.scheduleUpdate();
            } else {
                // Otherwise the fragment is registered as a listener first, then a session is
                // requested from the stored refresh token and device ID.
                securityFragment.openApiController.addListener(securityFragment);
                OpenApiHelper openApiController = securityFragment.openApiController;
                AccountData accountData = openApiController.accountInfo;
                openApiController.requestSession(accountData.refreshToken, accountData.deviceId);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Task 26: advances ProgressCountdownFragment's progress every 100 ms for up to maxProgress
     * seconds, reconnects the phone to the router's network near the end if needed, then calls
     * proceed.
     */
    private final void waitForProgress() {
        ProgressCountdownFragment progressCountdownFragment = (ProgressCountdownFragment) this.target;
        int maxProgress = progressCountdownFragment.maxProgress;
        double elapsed = 0.0;
        // Each outer step is about one second (ten 100 ms sleeps); animating is checked only
        // between steps, so setting it ends the loop within a second.
        for (int i = 0; i < maxProgress && !progressCountdownFragment.animating; i++) {
            for (int j = 0; j < 10; j++) {
                SystemClock.sleep(100L);
                elapsed += 0.1;
                // The fraction grows by 0.1/maxProgress per tick; e.g. maxProgress 60 gives 0.5
                // after 30 s. Updates are skipped while j() is null, but the sleeps go on.
                progressCountdownFragment.progressFraction = elapsed / maxProgress;
                if (progressCountdownFragment.j() != null) {
                    progressCountdownFragment.j().runOnUiThread(new TaskRunnable(this, 8));
                }
            }
            // Ten steps before the end, reconnect to the router's network if needed.
            if (maxProgress - i == 10) {
                ActiveSession activeSession = RouterStore.sessionState;
                boolean reconnect;
                // A live session with no match found supplies the SSID and password to use;
                // otherwise a reconnect happens only when dismissed is set, with the fields
                // already held.
                if (activeSession != null && !progressCountdownFragment.matchFound) {
                    progressCountdownFragment.deviceModelName = activeSession.ssid;
                    progressCountdownFragment.secondaryText = activeSession.password;
                    reconnect = true;
                } else {
                    reconnect = progressCountdownFragment.dismissed;
                }
                // Connects only when the phone reports no current SSID or a different one, so an
                // existing connection to the right network is left alone.
                if (reconnect && (ByteEncodingUtil.currentSsid() == null || ByteEncodingUtil.currentSsid().compareTo(progressCountdownFragment.deviceModelName) != 0)) {
                    MessageUtils.connectWifi(progressCountdownFragment.j(), progressCountdownFragment.deviceModelName, progressCountdownFragment.secondaryText);
                }
            }
        }
        // Called whether the loop ran out or animating stopped it.
        progressCountdownFragment.proceed();
    }

    /**
     * Task 27: counts from 0 to maxPercent once per second, posting each percentage, and stops the
     * connection view when the text reaches "100".
     */
    private final void runProgressCounter() {
        ConnectingFragment connectingFragment = (ConnectingFragment) this.target;
        int maxPercent = connectingFragment.maxPercent;
        for (int i = 0; i <= maxPercent; i++) {
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            // The percent is i/maxPercent*100 with no fraction digits; e.g. maxPercent 40 and i 10
            // give "25", so maxPercent is the whole run in seconds.
            connectingFragment.statusText = numberFormat.format((float) i / maxPercent * 100.0F);
            connectingFragment.j().runOnUiThread(new DelayedAction(this, 0));
            // At "100" the view is stopped and code 1 posted before the loop breaks, so no final
            // sleep happens.
            if (connectingFragment.statusText.equalsIgnoreCase("100")) {
                connectingFragment.connectionView.stop();
                connectingFragment.j().runOnUiThread(new DelayedAction(this, 1));
                break;
            }
            SystemClock.sleep(1000L);
        }
        // Posted after the loop, whether it broke at "100" or ran out.
        connectingFragment.j().runOnUiThread(new DelayedAction(this, 2));
    }

    /**
     * Task 28: waits up to 120 one-second ticks for the router to report WiFi SON ready, then
     * requires 60 more ready ticks before a final read and code 1 is posted.
     */
    private final void pollWifiSonStatus() {
        CountdownFragment4 countdownFragment = (CountdownFragment4) this.target;
        try {
            // The countdown starts at 120 and drops by one per tick; the loop ends when it reaches
            // 0.
            countdownFragment.remainingSeconds = 120;
            int readySeconds = 0;
            do {
                // Until the first ready report the router is polled on ticks where the count is a
                // multiple of 5 (120, 115, 110 and so on); after that it is not polled again.
                if (readySeconds == 0 && countdownFragment.remainingSeconds % 5 == 0) {
                    RouterStore.getDevice().wiFiSONSettings = HnapClient.getWiFiSONSettings();
                }
                if (countdownFragment.j() != null) {
                    countdownFragment.j().runOnUiThread(new CountdownRunnable(this, 0));
                }
                countdownFragment.remainingSeconds--;
                // Because polling stops once ready, the cached status stays true and readySeconds
                // rises every tick. E.g. ready seen at 100: readySeconds reaches 60 sixty ticks
                // later, when the countdown has fallen to 41, and the loop breaks after one more
                // read.
                if (RouterStore.getDevice().wiFiSONSettings.WiFiSONStatus) {
                    readySeconds++;
                }
                if (readySeconds == 60) {
                    RouterStore.getDevice().wiFiSONSettings = HnapClient.getWiFiSONSettings();
                    break;
                }
                SystemClock.sleep(1000L);
            } while (countdownFragment.remainingSeconds > 0);
            // Posted after a break or a timeout; on timeout the 60 ready ticks may never have been
            // reached.
            countdownFragment.j().runOnUiThread(new CountdownRunnable(this, 1));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Dispatches on taskId; cases 9 to 28 mostly call the private methods above, while the short
     * jobs are written inline here.
     */
    @Override
    public final void run() {
        Object object = this.target;
        switch (this.taskId) {
            // Task 0: loads client info, WAN settings, IPv6 status and, on VLAN-capable routers,
            // VLAN settings for InternetFragment, then posts UiUpdateTask code 22; failures are
            // dropped.
            case 0: {
                InternetFragment internetFragment = (InternetFragment) object;
                try {
                    internetFragment.clientInfo = HnapClient.getClientInfo();
                    internetFragment.wanSettings = HnapClient.getWanSettings();
                    internetFragment.ipv6Status = new IPv6Status(HnapClient.sendAction("GetIPv6Status", null));
                    if (RouterStore.getDevice().HasVLAN()) {
                        VLANSettings vlanSettings = HnapClient.getVLANSettings();
                        // When VLAN is disabled every VLAN entry is marked untagged before the
                        // settings are stored globally in RouterStore.
                        if (!vlanSettings.Enabled) {
                            Iterator<VLANID> iterator = vlanSettings.VLANIDInfoLists.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().Tagged = false;
                            }
                        }
                        RouterStore.vlanSettings = vlanSettings;
                        internetFragment.vlanRegion = android.support.v4.media.session.a_2.a0(RouterStore.getDevice());
                    }
                    internetFragment.j().runOnUiThread(new UiUpdateTask(this, 22));
                } catch (Throwable throwable) {
                }
                return;
            }
            case 1: {
                // Looper.prepare gives this thread a message loop for code that needs one;
                // Looper.loop then blocks until that loop is quit, keeping the thread alive.
                Looper.prepare();
                OpenApiUtils.createDeviceFlow((InternetStatusFragment) ((ClickHandler) object).target, RouterStore.getDevice()).getRootId();
                Looper.loop();
                return;
            }
            // Task 2: fills LanSettingsFragment's networkObj with WAN, LAN, network, advanced
            // network and guest zone settings, then posts UiUpdateTask code 27; failures are
            // dropped.
            case 2: {
                LanSettingsFragment lanSettingsFragment = (LanSettingsFragment) object;
                try {
                    lanSettingsFragment.networkObj.wanSettings = HnapClient.getWanSettings();
                    lanSettingsFragment.networkObj.routerLanSettings = new RouterLanSettings(HnapClient.sendAction("GetRouterLanSettings", null));
                    lanSettingsFragment.networkObj.networkSettings = new NetworkSettings(HnapClient.sendAction("GetNetworkSettings", null));
                    lanSettingsFragment.networkObj.advNetworkSettings = new AdvNetworkSettings(HnapClient.sendAction("GetAdvNetworkSettings", null));
                    lanSettingsFragment.networkObj.guestZoneRouterSettings = new GuestZoneRouterSettings(HnapClient.sendAction("GetGuestZoneRouterSettings", null));
                    lanSettingsFragment.j().runOnUiThread(new UiUpdateTask(this, 27));
                } catch (Throwable throwable) {
                }
                return;
            }
            // Task 3: saves the LAN settings held by a ClickHandler; only parse failures post a
            // message, and scheduleUpdate runs only after a successful save.
            case 3: {
                LanSettingsFragment lanSettingsFragment = (LanSettingsFragment) ((ClickHandler) object).target;
                try {
                    lanSettingsFragment.save();
                    lanSettingsFragment.scheduleUpdate();
                } catch (Throwable throwable) {
                    if (throwable instanceof XmlPullParserException) {
                        lanSettingsFragment.j().runOnUiThread(new UiUpdateTask(this, 28));
                    }
                }
                return;
            }
            // Task 4: loads schedules for MacFilterEditFragment; MAC filters are fetched only when
            // both a_2 checks pass, otherwise macFilters keeps its old value, which task 5 reads
            // to decide whether to edit filters.
            case 4: {
                MacFilterEditFragment macFilterEditFragment = (MacFilterEditFragment) object;
                try {
                    macFilterEditFragment.scheduleSettings = HnapClient.getScheduleSettings();
                    if (!android.support.v4.media.session.a_2.g()
                            && android.support.v4.media.session.a_2.p(RouterStore.currentRouter, false)) {
                        macFilterEditFragment.macFilters = HnapClient.getMACFilters2();
                    }
                    macFilterEditFragment.j().runOnUiThread(new UiTask(this, 7));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                return;
            }
            // Task 5: saves the edited nickname as client info and, when MAC filters are in use,
            // adds, updates or removes this client's filter entry.
            case 5: {
                MacFilterEditFragment macFilterEditFragment = (MacFilterEditFragment) ((ClickHandler) object).target;
                ClientInfoSettings clientInfoSettings = new ClientInfoSettings();
                clientInfoSettings.ClientInfoLists = new ArrayList<>();
                macFilterEditFragment.clientInfo.NickName = macFilterEditFragment.nameEdit.getText().toString();
                clientInfoSettings.ClientInfoLists.add(macFilterEditFragment.clientInfo);
                try {
                    // Filters are edited only when task 4 loaded them; they are fetched again here
                    // so the edit starts from the router's current list, and filtering is switched
                    // on.
                    if (macFilterEditFragment.macFilters != null) {
                        (macFilterEditFragment.macFilters = HnapClient.getMACFilters2()).Enabled = true;
                        int found = 0;
                        // The scan stops at the first case-insensitive MAC match, so removing
                        // index i cannot skip a later entry the loop still needed.
                        for (int i = 0; i < macFilterEditFragment.macFilters.MACList.size() && found == 0; i++) {
                            if (macFilterEditFragment.macFilters.MACList.get(i).MacAddress.compareToIgnoreCase(macFilterEditFragment.clientInfo.MacAddress) == 0) {
                                if (macFilterEditFragment.enableSwitch.isChecked()) {
                                    // A schedule label equal to the text q(2131690941) returns is
                                    // stored as "always"; any other label is stored as the
                                    // schedule name.
                                    if (macFilterEditFragment.scheduleNameText.getText().toString().equals(macFilterEditFragment.q(2131690941))) {
                                        macFilterEditFragment.macFilters.MACList.get(i).ScheduleName = "always";
                                    } else {
                                        macFilterEditFragment.macFilters.MACList.get(i).ScheduleName = macFilterEditFragment.scheduleNameText.getText().toString();
                                    }
                                } else {
                                    macFilterEditFragment.macFilters.MACList.remove(i);
                                }
                                found = 1;
                            }
                        }
                        // No match and the switch on adds a new enabled entry; no match and the
                        // switch off changes nothing.
                        if (found == 0 && macFilterEditFragment.enableSwitch.isChecked()) {
                            MACInfo mACInfo = new MACInfo();
                            if (macFilterEditFragment.scheduleNameText.getText().toString().equals(macFilterEditFragment.q(2131690941))) {
                                mACInfo.ScheduleName = "always";
                            } else {
                                mACInfo.ScheduleName = macFilterEditFragment.scheduleNameText.getText().toString();
                            }
                            ClientInfo clientInfo = macFilterEditFragment.clientInfo;
                            mACInfo.MacAddress = clientInfo.MacAddress;
                            mACInfo.Status = true;
                            // The entry's device name is the nickname when one was typed,
                            // otherwise the client's reported device name.
                            mACInfo.DeviceName = clientInfo.NickName.length() != 0 ? macFilterEditFragment.clientInfo.NickName : macFilterEditFragment.clientInfo.DeviceName;
                            macFilterEditFragment.macFilters.MACList.add(mACInfo);
                        }
                    }
                    // Client info goes first; the MAC filters follow only when they were loaded.
                    HnapClient.sendAction("SetClientInfo", clientInfoSettings).getResult();
                    MACFilters2 macFilters = macFilterEditFragment.macFilters;
                    if (macFilters != null) {
                        HnapClient.sendAction("SetMACFilters2", macFilters).getResult();
                    }
                    macFilterEditFragment.saveButton.setEnabled(false);
                } catch (Throwable throwable) {
                }
                // Both calls run on success and on failure, since the catch above is empty.
                macFilterEditFragment.scheduleUpdate();
                macFilterEditFragment.j().runOnUiThread(new UiTask(this, 8));
                return;
            }
            // Task 6: renames the schedule at selectedIndex for MacScheduleFragment, moves every
            // MAC entry using the old name to the new one, appends up to three extra schedule
            // lists and sends both lists.
            case 6: {
                MacScheduleFragment macScheduleFragment = (MacScheduleFragment) ((ClickHandler) object).target;
                try {
                    // MAC entries are renamed before the schedule itself, since the match compares
                    // against the schedule's current name; matching entries that were disabled are
                    // enabled.
                    for (MACInfo mACInfo : macScheduleFragment.macFilters.MACList) {
                        if (mACInfo.ScheduleName.equals(macScheduleFragment.scheduleSettings.Get(macScheduleFragment.selectedIndex).ScheduleName)) {
                            mACInfo.ScheduleName = macScheduleFragment.macEditText.getText().toString();
                            if (!mACInfo.Status) {
                                mACInfo.Status = true;
                            }
                        }
                    }
                    macScheduleFragment.scheduleSettings.Get(macScheduleFragment.selectedIndex).ScheduleName = macScheduleFragment.macEditText.getText().toString();
                    // Each extra list that is non-null is appended; null ones are skipped.
                    ScheduleInfoLists scheduleInfoAlt = macScheduleFragment.scheduleInfo_2;
                    if (scheduleInfoAlt != null) {
                        macScheduleFragment.scheduleSettings.ScheduleInfoLists.add(scheduleInfoAlt);
                    }
                    ScheduleInfoLists scheduleInfoThird = macScheduleFragment.scheduleInfo_3;
                    if (scheduleInfoThird != null) {
                        macScheduleFragment.scheduleSettings.ScheduleInfoLists.add(scheduleInfoThird);
                    }
                    ScheduleInfoLists scheduleInfoFourth = macScheduleFragment.scheduleInfo_4;
                    if (scheduleInfoFourth != null) {
                        macScheduleFragment.scheduleSettings.ScheduleInfoLists.add(scheduleInfoFourth);
                    }
                    String result = HnapClient.setScheduleSettings(macScheduleFragment.scheduleSettings);
                    MACFilters2 macFilters = macScheduleFragment.macFilters;
                    if (macFilters != null) {
                        HnapClient.sendAction("SetMACFilters2", macFilters).getResult();
                    }
                    // "reboot" or "restart" in the reply picks the matching countdown; anything
                    // else posts DataLoadRunnable code 1.
                    if (result.toLowerCase().contains("reboot")) {
                        int bootTime = (Integer) RouterStore.wanSettings.timeSettings.get("Boot");
                        HnapClient.reboot();
                        macScheduleFragment.handler.post(new FragmentEnableTask(macScheduleFragment, bootTime, 0));
                    } else if (result.toLowerCase().contains("restart")) {
                        int wifiTime = (Integer) RouterStore.wanSettings.timeSettings.get("WiFi");
                        macScheduleFragment.handler.post(new FragmentEnableTask(macScheduleFragment, wifiTime, 1));
                    } else {
                        macScheduleFragment.handler.post(new DataLoadRunnable(macScheduleFragment, 1));
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    macScheduleFragment.scheduleUpdate();
                }
                return;
            }
            // Task 7: refreshes ScheduleConfigFragment's MAC filters with no UI update; failures
            // leave the old value.
            case 7:
                try {
                    ((ScheduleConfigFragment) object).macFilters = HnapClient.getMACFilters2();
                } catch (Throwable throwable) {
                }
                return;
            // Task 8: loads every radio's settings and security, band-steering settings, MAC
            // filters and schedules for ScheduleListFragment2, the data removeSchedules later
            // edits.
            case 8: {
                ScheduleListFragment2 scheduleListFragment2 = (ScheduleListFragment2) object;
                try {
                    scheduleListFragment2.wifiSettings.wLanRadios = HnapClient.getWLanRadios();
                    for (RadioInfo radioInfo : scheduleListFragment2.wifiSettings.wLanRadios.RadioInfos) {
                        // Same radio matching as the load methods above: "5ghz_2" is tested before
                        // "5g".
                        if (radioInfo.RadioID.toLowerCase().contains("2.4g")) {
                            scheduleListFragment2.wifiSettings.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                            scheduleListFragment2.wifiSettings.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                            continue;
                        }
                        if (radioInfo.RadioID.toLowerCase().contains("5ghz_2")) {
                            scheduleListFragment2.wifiSettings.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                            scheduleListFragment2.wifiSettings.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                            continue;
                        }
                        if (radioInfo.RadioID.toLowerCase().contains("5g")) {
                            scheduleListFragment2.wifiSettings.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(radioInfo.RadioID);
                            scheduleListFragment2.wifiSettings.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(radioInfo.RadioID);
                        }
                    }
                    // Non-Covr routers load Smart Connect settings when supported; Covr routers
                    // load WiFi SON settings instead.
                    if (!RouterStore.getDevice().IsCovr()) {
                        if (RouterStore.getDevice().HasSmartConnect()) {
                            scheduleListFragment2.wifiSettings.smartConnectSettings = HnapClient.getSmartConnectSettings();
                        }
                    } else {
                        scheduleListFragment2.wifiSettings.wiFiSONSettings = HnapClient.getWiFiSONSettings();
                    }
                    scheduleListFragment2.macFilters = HnapClient.getMACFilters2();
                    scheduleListFragment2.scheduleSettings = HnapClient.getScheduleSettings();
                    scheduleListFragment2.j().runOnUiThread(new WifiRefreshRunnable(scheduleListFragment2, 2));
                } catch (Throwable throwable) {
                    if (throwable instanceof XmlPullParserException) {
                        scheduleListFragment2.j().runOnUiThread(new WifiRefreshRunnable(scheduleListFragment2, 0));
                    }
                }
                return;
            }
            case 9:
                this.removeSchedules();
                return;
            case 10:
                this.loadWifiSettings();
                return;
            case 11:
                this.applyWifiSettings();
                return;
            // Task 12: WAN settings, IPv6 status and VLAN settings for WanSettingsFragment,
            // following the same VLAN rule as task 0, then DispatchRunnable code 14; failures are
            // dropped.
            case 12: {
                WanSettingsFragment wanSettingsFragment = (WanSettingsFragment) object;
                try {
                    wanSettingsFragment.wanSettings = HnapClient.getWanSettings();
                    wanSettingsFragment.ipv6Status = new IPv6Status(HnapClient.sendAction("GetIPv6Status", null));
                    if (RouterStore.getDevice().HasVLAN()) {
                        VLANSettings vlanSettings = HnapClient.getVLANSettings();
                        if (!vlanSettings.Enabled) {
                            Iterator<VLANID> iterator = vlanSettings.VLANIDInfoLists.iterator();
                            while (iterator.hasNext()) {
                                iterator.next().Tagged = false;
                            }
                        }
                        RouterStore.vlanSettings = vlanSettings;
                        wanSettingsFragment.selectedType = android.support.v4.media.session.a_2.a0(RouterStore.getDevice());
                    }
                    wanSettingsFragment.j().runOnUiThread(new DispatchRunnable(this, 14));
                } catch (Throwable throwable) {
                }
                return;
            }
            case 13:
                this.saveSchedule();
                return;
            // Task 14: loads ScheduleFragment's schedule list; parse failures post code 1 and
            // other failures are dropped.
            case 14: {
                ScheduleFragment scheduleFragment = (ScheduleFragment) object;
                try {
                    scheduleFragment.settings = HnapClient.getScheduleSettings();
                    scheduleFragment.j().runOnUiThread(new ScheduleRefreshTask(this, 0));
                } catch (Throwable throwable) {
                    if (throwable instanceof XmlPullParserException) {
                        scheduleFragment.j().runOnUiThread(new ScheduleRefreshTask(this, 1));
                    }
                }
                return;
            }
            case 15:
                this.deleteSchedules();
                return;
            case 16:
                this.runWanBandwidthTest();
                return;
            case 17:
                this.loadRadioSettings();
                return;
            case 18:
                this.applyRadioSettings();
                return;
            // Task 19: clears pendingRefresh and posts DispatchRunnable code 17 through
            // WLanSettingsFragment's handler without any router request.
            case 19: {
                WLanSettingsFragment wLanSettingsFragment = (WLanSettingsFragment) object;
                wLanSettingsFragment.pendingRefresh = false;
                wLanSettingsFragment.handler.post(new DispatchRunnable(this, 17));
                return;
            }
            case 20:
                this.sendAnalyticsHit();
                return;
            case 21:
                // Task 21: reads the SolsaLix status into the current device and posts
                // TaskRunnable code 2; failures are dropped.
                try {
                    RouterStore.getDevice().solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
                    ((SecurityFragment) object).j().runOnUiThread(new TaskRunnable(this, 2));
                } catch (Throwable throwable) {
                }
                return;
            case 22:
                this.fetchSolsaLixAbilities();
                return;
            case 23:
                this.checkSolsaLixAccount();
                return;
            // Task 24: asks the top StackFragment for the next page index and pushes that page,
            // or, when there is none, leaves this stack.
            case 24: {
                NavigationStack navigationStack = (NavigationStack) object;
                StackFragment topFragment = (StackFragment) navigationStack.getTopFragment();
                int nextPage = topFragment.indexProvider.getIndex();
                // Any index other than -3 is pushed with the current top fragment.
                if (nextPage != -3) {
                    navigationStack.pushFragment(nextPage, topFragment);
                } else {
                    NavigationStack parentStack = navigationStack.parentStack;
                    // A nested stack hands itself to its parent through BackgroundTaskThread task
                    // 11.
                    if (parentStack != null) {
                        new BackgroundTaskThread(parentStack, 11, navigationStack, false).start();
                    } else {
                        // The root stack clears the shared flag, hides its top fragment, resets
                        // the stored router state and opens "MainHome".
                        android.support.v4.media.session.a_2.settingsChanging = false;
                        navigationStack.onTopHidden();
                        RouterStore.resetState();
                        navigationStack.getTopFragment().openPage("MainHome");
                    }
                }
                return;
            }
            // Task 25: copies the EditText text into DeviceNameFragment's deviceName and calls
            // proceed.
            case 25: {
                ViewClickListener viewClickListener = (ViewClickListener) object;
                ((DeviceNameFragment) viewClickListener.target).deviceName = ((EditText) viewClickListener.anchor).getText().toString();
                ((DeviceNameFragment) viewClickListener.target).proceed();
                return;
            }
            case 26:
                this.waitForProgress();
                return;
            case 27:
                this.runProgressCounter();
                return;
            case 28:
                this.pollWifiSonStatus();
                return;
            // Any other task id: runs a site survey on each of the device's radios in turn, merges
            // the access points found into WifiScanFragment.items, sorts them and posts the list.
            default: {
                WifiScanFragment wifiScanFragment = (WifiScanFragment) object;
                try {
                    for (RadioInfo radioInfo : RouterStore.getDevice().wLanRadios.RadioInfos) {
                        String radioId = radioInfo.RadioID;
                        RadioID triggerId = new RadioID();
                        triggerId.RadioID = radioId;
                        // Each radio's scan is triggered, then the thread sleeps the WaitTime the
                        // router returns, in seconds; e.g. "5" sleeps 5000 ms. A non-numeric value
                        // throws and jumps to the error dialog.
                        SystemClock.sleep(Integer.parseInt(new TriggerWirelessSiteSurvey(HnapClient.sendAction("SetTriggerWirelessSiteSurvey",
                                triggerId)).WaitTime) * 1000);
                        String surveyRadioId = radioInfo.RadioID;
                        RadioID surveyId = new RadioID();
                        surveyId.RadioID = surveyRadioId;
                        List statLists = new SiteSurvey(HnapClient.sendAction("GetSiteSurvey", surveyId)).APStatInfoLists;
                        // Only the first stat list in a survey is read.
                        if (statLists != null && statLists.size() > 0) {
                            APStatInfoList statList = (APStatInfoList) statLists.get(0);
                            if (statList != null) {
                                ArrayList<APStatInfo> apStatInfo = statList.APStatInfo;
                                if (apStatInfo != null) {
                                    Iterator<APStatInfo> iterator = apStatInfo.iterator();
                                    while (iterator.hasNext()) {
                                        // Each access point is tagged with the radio it was seen
                                        // on, since the results of all radios end up in one list.
                                        iterator.next().RadioID = radioInfo.RadioID;
                                    }
                                    wifiScanFragment.items.addAll(statList.APStatInfo);
                                }
                            }
                        }
                    }
                    // RecordComparator(2) orders the merged list once all radios are done.
                    Collections.sort(wifiScanFragment.items, new RecordComparator(2));
                    wifiScanFragment.handler.post(new ApListRunnable(this, 0));
                } catch (Throwable throwable) {
                    // A failure shows a message dialog only while j() returns non-null; the access
                    // points gathered before the failure stay in items.
                    if (wifiScanFragment.j() != null) {
                        android.support.v4.media.session.a_2.showMessageDialog(wifiScanFragment.l(), "", wifiScanFragment.q(2131689828));
                    }
                }
                // Posted on every path, after the success runnable or the error dialog.
                wifiScanFragment.handler.post(new ApListRunnable(this, 1));
                return;
            }
        }
    }
}
