/*
 * Runnable bound to the main activity that carries out one of three steps, chosen by mode. Mode 0
 * pops one page off the fragment back stack, or finishes the activity when the stack is empty.
 * Mode 1 refreshes the discovered router list and then posts mode 2 to the UI thread. Mode 2 waits
 * for the pager's home page, picks one router from the shared static RouterStore.routerList
 * through a long chain of fallback passes, and opens the page that fits that router. When no
 * router is picked, it opens a page based on the saved router records instead.
 */
package app.dialogs;

import android.support.v4.media.session.a_2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.activities.BaseFragment;
import app.device.model.DeviceInfo;
import app.device.session.RouterStore;
import discovery.ProgressHelper;
import app.router.ui.DeviceSummaryFragment;
import app.router.ui.DrawerHomeFragment;
import app.router.ui.HomeFragment2;
import app.router.ui.LinkTextFragment2;
import app.router.ui.SetupActionFragment;
import app.signup.BackgroundTask;
import app.signup.FotaCheckFragment;
import app.signup.MainPagerFragment;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainFlowTask implements Runnable
    {
        /**
         * 0 and 1 select their own branches, and any other value runs the router-choosing branch.
         */
        public final int mode;
        public final Main2Activity activity;

        public MainFlowTask(Main2Activity target, int kind) {
            this.mode = kind;
            this.activity = target;
        }

        @Override
        public final void run() {
            Main2Activity self = this.activity;
            switch (this.mode) {
                case 0: {
                    try {
                        FragmentManager fm = self.getSupportFragmentManager();
                        // A missing manager or an empty back stack means there is no page to go
                        // back to, so the activity finishes.
                        if (fm == null || fm.getBackStackEntryCount() == 0) {
                            self.finish();
                            return;
                        }
                        int count = fm.getBackStackEntryCount();
                        String tag = null;
                        if (count > 1) {
                            tag = fm.getBackStackEntryAt(count - 2).getName();
                        }
                        // The pop runs synchronously, so the current fragment already reflects it
                        // on the next line. Any exception during the pop is ignored.
                        fm.popBackStackImmediate();
                        self.getCurrentFragment();
                    } catch (Exception ignored) {}
                    break;
                }
                case 1: {
                    // The refresh runs on whatever thread runs this task. The page choice that
                    // follows touches views, so it is posted to the UI thread as a new mode 2
                    // task.
                    ProgressHelper.refreshRouterList();
                    self.runOnUiThread(new MainFlowTask(self, 2));
                    break;
                }
                default: {
                    MainPagerFragment pager = self.mainFragment;
                    // Without a pager the main screen is not built yet, and the task ends with no
                    // retry.
                    if (pager == null) break;
                    FotaCheckFragment home = pager.homeFragment;
                    // Discovery can end before the pager has made its home page: ask again shortly.
                    if (home == null || home.j() == null) {
                        // Re-posting this same task retries every 100 ms, with no limit, until the
                        // home page is attached to an activity.
                        self.getWindow().getDecorView().postDelayed(this, 100);
                        break;
                    }
                    // When a_2.l is set, the router search is skipped and the connection
                    // instructions are shown. A page already tagged "ConnectInstruction" in the
                    // home page's manager is reused rather than created again.
                    if (a_2.l) {
                        FragmentManager fmh = home.getParentFragmentManager();
                        if (fmh != null && fmh.findFragmentByTag("ConnectInstruction") != null) {
                            home.openPage("ConnectInstruction");
                        } else {
                            BaseFragment next = new HomeFragment2();
                            next.listener = home;
                            home.navigateDelayed(next, "ConnectInstruction", 2130772004, 2130772005, 2130772002, 2130772003);
                        }
                        break;
                    }
                    if (home.j() == null) break;
                    // Collects the saved router records from the stored JSON. Only the size of
                    // this list is used later, to choose between the no-device page and the
                    // instructions page.
                    ArrayList<DeviceInfo> first = new ArrayList();
                    JSONArray arr = RouterStore.getRouterListJson(home.j());
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            DeviceInfo info = new DeviceInfo();
                            try {
                                JSONObject obj = new JSONObject(arr.getString(i));
                                // A record needs at least three keys; for example, an object
                                // holding only mac and model_number has two and is skipped.
                                if (obj.length() <= 2) continue;
                                info.mac = obj.getString("mac");
                                info.modelNumber = obj.getString("model_number");
                                info.hnf = false;
                                info.state = -1;
                                first.add(info);
                            } catch (JSONException e2) {
                                // A malformed or incomplete record is logged and skipped, and the
                                // remaining records are still read.
                                e2.printStackTrace();
                            }
                        }
                    }
                    // Counts routers whose dcs is not "May4th"; for example, a list of three
                    // routers with one "May4th" entry gives 2.
                    int sent = 0;
                    for (int i = 0; i < RouterStore.routerList.size(); i++) {
                        if (((DeviceInfo) RouterStore.routerList.get(i)).dcs.compareTo("May4th") == 0) continue;
                        sent++;
                    }
                    // With no counted routers, the page depends only on the saved records: none
                    // opens the NoDeviceNoRecord page, and one or more opens the connection
                    // instructions.
                    if (sent == 0) {
                        if (first.size() == 0) {
                            BaseFragment drawer = new DrawerHomeFragment();
                            drawer.listener = home;
                            home.navigateDelayed(drawer, "NoDeviceNoRecord", 2130772004, 2130772005, 2130772002, 2130772003);
                        } else {
                            BaseFragment next = new HomeFragment2();
                            next.listener = home;
                            home.navigateDelayed(next, "ConnectInstruction", 2130772004, 2130772005, 2130772002, 2130772003);
                        }
                        break;
                    }
                    FragmentActivity act = home.j();
                    int idx = -1;
                    String ssid = ((Main2Activity)act).getCurrentSsid();
                    // Choose a router: first one on the current SSID, then ones with a stored password, then the remaining fallbacks
                    if (ssid != null && ssid.compareTo("<unknown ssid>") != 0) {
                        int wanState24 = -1;
                        int wanState5 = -1;
                        // Walks from the end of the list to the start, so when several routers
                        // match, the values from the earliest position remain. A router qualifies
                        // when its dcs is not "May4th", its version parses to 202 or more, and
                        // either of its two SSIDs equals the current one. For example, version
                        // "201" is skipped, and a non-numeric version throws
                        // NumberFormatException.
                        for (int i = RouterStore.routerList.size()-1; i >= 0; i--) {
                            DeviceInfo ri = (DeviceInfo) RouterStore.routerList.get(i);
                            if (ri.dcs.compareTo("May4th") == 0 || Integer.parseInt(ri.version) < 202 || (ri.wlan0Ssid.compareTo(ssid) != 0 && ri.wlan1Ssid.compareTo(ssid) != 0)) continue;
                            if (a_2.p(ri, false)) {
                                wanState24 = ri.state;
                            }
                            if (a_2.l(ri, false)) {
                                wanState5 = ri.state;
                            }
                        }
                        // A match from a_2.p takes precedence over one from a_2.l. Whichever is
                        // chosen is later used as a position in routerList.
                        if (wanState24 >= 0) {
                            idx = wanState24;
                        } else if (wanState5 >= 0) {
                            idx = wanState5;
                        }
                    }
                    // Each pass from here walks the list in order and stops at the first match.
                    // The first three passes need a dcs that isn't special and a stored password
                    // for the router's MAC, and they try a_2.p, then a_2.l, then a_2.m.
                    if (idx < 0) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            if (ri.isSpecialDcs() || RouterStore.getStoredPassword(act, ri.mac) == null || !a_2.p(ri, false)) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            if (ri.isSpecialDcs() || RouterStore.getStoredPassword(act, ri.mac) == null || !a_2.l(ri, false)) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            if (ri.isSpecialDcs() || RouterStore.getStoredPassword(act, ri.mac) == null || !a_2.m(ri)) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    // The next three passes ignore dcs and password, and take the list position of
                    // the first router that passes a_2.p, then a_2.l, then a_2.m.
                    if (idx == -1) {
                        for (int i = 0; i < RouterStore.routerList.size(); i++) {
                            if (!a_2.p((DeviceInfo) RouterStore.routerList.get(i), false)) continue;
                            idx = i;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (int i = 0; i < RouterStore.routerList.size(); i++) {
                            if (!a_2.l((DeviceInfo) RouterStore.routerList.get(i), false)) continue;
                            idx = i;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (int i = 0; i < RouterStore.routerList.size(); i++) {
                            if (!a_2.m((DeviceInfo) RouterStore.routerList.get(i))) continue;
                            idx = i;
                            break;
                        }
                    }
                    // These passes try only routers with a special dcs, against the same three
                    // checks.
                    if (idx == -1) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            if (!ri.isSpecialDcs() || !a_2.p(ri, false)) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            if (!ri.isSpecialDcs() || !a_2.l(ri, false)) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            if (!ri.isSpecialDcs() || !a_2.m(ri)) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    // The last special-dcs passes consider only routers whose version is below
                    // 202, matched first by one model-number substring and then by either of two
                    // others.
                    if (idx == -1) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            if (Integer.parseInt(ri.version) >= 202 || !ri.modelNumber.contains("DIR") || !ri.isSpecialDcs()) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (DeviceInfo ri : (ArrayList<DeviceInfo>) RouterStore.routerList) {
                            // && binds tighter than ||, so a router is skipped when its version is
                            // 202 or more, when its model number contains neither substring, or
                            // when its dcs is not special.
                            if (Integer.parseInt(ri.version) >= 202 || !ri.modelNumber.contains("DAP") && !ri.modelNumber.contains("DRA") || !ri.isSpecialDcs()) continue;
                            idx = ri.state;
                            break;
                        }
                    }
                    if (idx == -1) {
                        for (int i = 0; i < RouterStore.routerList.size(); i++) {
                            if (!a_2.m((DeviceInfo) RouterStore.routerList.get(i))) continue;
                            idx = i;
                            break;
                        }
                    }
                    // No pass picked a router, so the page is chosen the same way as when no
                    // router was counted.
                    if (idx == -1) {
                        if (first.size() == 0) {
                            BaseFragment drawer = new DrawerHomeFragment();
                            drawer.listener = home;
                            home.navigateDelayed(drawer, "NoDeviceNoRecord", 2130772004, 2130772005, 2130772002, 2130772003);
                        } else {
                            BaseFragment next = new HomeFragment2();
                            next.listener = home;
                            home.navigateDelayed(next, "ConnectInstruction", 2130772004, 2130772005, 2130772002, 2130772003);
                        }
                        break;
                    }
                    // A value past the end of the list ends the task with no page opened; for
                    // example, 3 with a three-router list (positions 0 to 2).
                    if (idx >= RouterStore.routerList.size()) break;
                    DeviceInfo selected = (DeviceInfo) RouterStore.routerList.get(idx);
                    // An "Orphan" router opens a link page. Its text resource is chosen by a
                    // case-insensitive match on the model number, and unmatched models get the
                    // same resource id as the second group.
                    if (selected.dcs.equals("Orphan")) {
                        LinkTextFragment2 linkTextFragment2 = new LinkTextFragment2();
                        String modelNumber = selected.modelNumber;
                        linkTextFragment2.linkArg = modelNumber;
                        if (modelNumber.equalsIgnoreCase("COVR-L1900") || modelNumber.equalsIgnoreCase("DIR-L1900")) {
                            int index = 2131231338;
                            linkTextFragment2.pageIndex = index;
                        } else if (modelNumber.equalsIgnoreCase("COVR-X1870") || modelNumber.equalsIgnoreCase("DIR-LX1870")) {
                            int index2 = 2131231339;
                            linkTextFragment2.pageIndex = index2;
                        } else {
                            int index3 = 2131231339;
                            linkTextFragment2.pageIndex = index3;
                        }
                        linkTextFragment2.listener = home;
                        home.navigateDelayed(linkTextFragment2, "OrphanMode", 2130772004, 2130772005, 2130772002, 2130772003);
                        break;
                    }
                    String ipAddr = selected.ipAddress;
                    // Routers with a special dcs, or whose IP address a_2.f0 accepts with the home
                    // view's context, go down the direct path. All others open the setup action
                    // page below.
                    if (selected.isSpecialDcs() || a_2.f0(home.contentView.getContext(), ipAddr)) {
                        if (idx >= RouterStore.routerList.size()) break;
                        // On the direct path, a special dcs with a version below 202 opens the
                        // summary page for this index, a special dcs otherwise shows the QR code
                        // on the main activity, and any other router starts a background task with
                        // the index and router.
                        if (Integer.parseInt(selected.version) < 202 && selected.isSpecialDcs()) {
                            DeviceSummaryFragment ds = new DeviceSummaryFragment();
                            ds.index = idx;
                            ds.listener = home;
                            home.navigateTo(ds, "OldModel");
                        } else if (selected.isSpecialDcs()) {
                            Main2Activity ma = (Main2Activity) home.j();
                            ma.showQrCode(home);
                        } else {
                            new BackgroundTask(idx, home, selected, 0).start();
                        }
                        break;
                    }
                    BaseFragment setup = new SetupActionFragment();
                    setup.listener = home;
                    home.navigateDelayed(setup, SetupActionFragment.class.getSimpleName(), 2130772004, 2130772005, 2130772002, 2130772003);
                    break;
                }
            }
        }
    }
