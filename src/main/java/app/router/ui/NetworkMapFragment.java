/*
 * Shows the router's network either as a circle map or as a scroll list of three device sliders.
 * onCreateView binds the views, sets up four 500 ms fades, creates uiHandler on the creating
 * thread and starts MainStartupTask mode 3 on a new thread. The static loadDeviceSettings fills
 * the shared RouterStore device with blocking HNAP requests. loadDeviceStatus posts a
 * MainStartupTask chosen by the firmware status. populateDeviceLists sorts RouterStore.routerList
 * into sliders and map entries, then picks map or list. State is shared through RouterStore and
 * through this fragment's public fields, which loadDeviceStatus and populateDeviceLists reach
 * through their nmf argument.
 */
package app.router.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.InternetConnUpTime;
import com.drarano.router.hnap.data.SolsaLixSupportStatus;
import com.drarano.router.hnap.data.RadioInfo;
import com.drarano.router.hnap.data.UplinkInterface;
import com.drarano.router.hnap.data.WanStatus;
import com.drarano.router.hnap.data.WiFiSON;
import com.drarano.router.hnap.data.WiFiSONSettings;
import com.solsalix.unify.fragment.view.sliderbar.NetworkListSliderBar;

import java.util.ArrayList;
import java.util.HashMap;

import android.support.v4.media.session.a_2;
import app.activities.BaseFragment;
import app.api.HnapClient;
import app.check.CommonUtils;
import app.device.model.DeviceInfo;
import app.device.session.BackgroundTaskThread;
import app.device.session.DismissAction;
import app.device.session.RouterStore;
import app.signin2.AppHelper;
import app.sparse.ListenerRegistry;
import app.ui.list.DeviceItem;
import ui.custom.view.networkcirclemap.NetworkCircleMapView;
import com.solsalix.unify.R;

public class NetworkMapFragment extends BaseFragment {

    public NetworkCircleMapView networkMap;
    public ScrollView listScrollView;
    public TextView mainHeader, secondHeader, thirdHeader;
    public TextView moreButton;
    public ImageButton toggleButton;

    public NetworkListSliderBar mainSlider, secondSlider, thirdSlider;

    /**
     * Set by onDeviceSelected; loadDeviceStatus reads its dcs, so a selection must have happened
     * before that call.
     */
    public DeviceInfo selectedDevice;
    /**
     * Raw list pointed at RouterStore.routerList by populateDeviceLists and iterated as
     * DeviceInfo; in the model branch a size over 9 shows the more controls.
     */
    public ArrayList devices;

    /**
     * networkmap.DeviceItem entries, each pairing a device with an uplink MAC (empty for a root),
     * handed to networkMap; fewer than two entries make populateDeviceLists show the list instead
     * of the map.
     */
    public ArrayList listItems;

    /**
     * Not assigned in this class; when it is non-null, enabled and holds at least one node,
     * populateDeviceLists uses the mesh placement rules.
     */
    public WiFiSONSettings wifiSonSettings;
    public String deviceModel;

    /**
     * Taken from RouterStore.currentRouter by populateDeviceLists; goBack compares its state with
     * the live router, and onDeviceSelected compares devices against it by reference.
     */
    public DeviceInfo currentDevice;
    /**
     * True after a device other than the current one was chosen; the next selection of the current
     * device then starts SessionStartThread mode 0 and clears it instead of navigating.
     */
    public boolean isRefreshing = false;
    /**
     * Created in onCreateView with the no-argument constructor, so its posts run on the looper of
     * the thread that built the view; loadDeviceStatus uses it to run MainStartupTask there.
     */
    public android.os.Handler uiHandler;

    public View mainSection, secondSection, thirdSection;

    /**
     * Four fades given 500 ms durations in onCreateView, each with a ViewAnimationListener of mode
     * 0 to 3.
     */
    public final AlphaAnimation fadeOutMain = new AlphaAnimation(1.0f, 0.0f);
    public final AlphaAnimation fadeInMain = new AlphaAnimation(0.0f, 1.0f);
    public final AlphaAnimation fadeOutSecondary = new AlphaAnimation(1.0f, 0.0f);
    public final AlphaAnimation fadeInSecondary = new AlphaAnimation(0.0f, 1.0f);

    /**
     * ProfileClickListener modes 1 to 3 go to the three sliders, and mode 0 goes to both the
     * toggle and more buttons.
     */
    public final AppHelper networkClickListener = new AppHelper(this, 27);
    public final ProfileClickListener mainItemClickListener = new ProfileClickListener(this, 1);
    public final ProfileClickListener secondItemClickListener = new ProfileClickListener(this, 2);
    public final ProfileClickListener thirdItemClickListener = new ProfileClickListener(this, 3);
    public final ProfileClickListener moreClickListener = new ProfileClickListener(this, 0);

    @Override
    public final void goBack() {
        // Leaves directly only when the live router's state still equals the one captured in
        // currentDevice; otherwise it posts a message and starts SessionStartThread mode 1.
        // currentDevice is set by populateDeviceLists, so that must have run first.
        if (RouterStore.currentRouter.state != currentDevice.state) {
            postMessage("");
            new SessionStartThread(this, 1).start();
        } else {
            exitPage();
        }
    }

    /**
     * Fills RouterStore.getDevice() in place with blocking requests and SystemClock sleeps, so it
     * blocks its calling thread for as long as they take; the request set depends on the result of
     * a_2.p(currentRouter, false).
     */
    public static void loadDeviceSettings(NetworkMapFragment nmf) {
        if (a_2.p(RouterStore.currentRouter, false)) {
            Device d = RouterStore.getDevice();
            try {
                // deviceSettings, solsaLixSupportStatus and wLanRadios are fetched only while
                // null, so they stay cached between calls; the other values are requested again
                // each time.
                if (d.deviceSettings == null) {
                    d.deviceSettings = HnapClient.getDeviceSettings();
                }

                if (d.HasCommand("GetSolsaLixSupportStatus")) {
                    if (d.solsaLixSupportStatus == null) {
                        d.solsaLixSupportStatus = new SolsaLixSupportStatus(HnapClient.sendAction("GetSolsaLixSupportStatus", null));
                    }
                }

                // while detecting, the status carries the number of seconds to wait before asking again
                d.currentInternetStatus = HnapClient.getCurrentInternetStatus(true);
                // The first query passes true and every follow-up passes false; there is no retry
                // limit, so polling continues as long as the status contains DETECTING.
                while(d.currentInternetStatus.contains("DETECTING")) {
                    // Example: "DETECTING_5" splits into "" and "5", so the thread sleeps 5000 ms
                    // before asking again. A bare "DETECTING" has no second element, and the
                    // ArrayIndexOutOfBoundsException ends the try block, skipping everything after
                    // it.
                    int i = Integer.parseInt(d.currentInternetStatus.split("DETECTING_")[1]);
                    android.os.SystemClock.sleep(i*1000);
                    d.currentInternetStatus = HnapClient.getCurrentInternetStatus(false);
                }

                if (d.wLanRadios == null) {
                    d.wLanRadios = HnapClient.getWLanRadios();
                }

                // Each radio goes to one slot by its lowercased ID. "2.4g" is tested before "5g",
                // an ID with neither lands in the 5_2G fields, and a later radio of the same slot
                // overwrites an earlier one. Guest values use the ID with "_Guest" appended, e.g.
                // "RADIO_2.4GHz" becomes "RADIO_2.4GHz_Guest".
                for (RadioInfo ri : d.wLanRadios.RadioInfos) {
                    if (ri.RadioID.toLowerCase().contains("2.4g")) {
                        d.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(ri.RadioID);
                        d.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(ri.RadioID);
                        d.wLanRadioSettings_guest = HnapClient.getWLanRadioSettings(ri.RadioID + "_Guest");
                        d.wLanRadioSecurity_guest = HnapClient.getWLanRadioSecurity(ri.RadioID + "_Guest");
                    } else if (ri.RadioID.toLowerCase().contains("5g")) {
                        d.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(ri.RadioID);
                        d.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(ri.RadioID);
                        d.wLanRadioSettings_guest_5g = HnapClient.getWLanRadioSettings(ri.RadioID + "_Guest");
                        d.wLanRadioSecurity_guest_5g = HnapClient.getWLanRadioSecurity(ri.RadioID + "_Guest");
                    } else {
                        d.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(ri.RadioID);
                        d.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(ri.RadioID);
                        d.wLanRadioSettings_guest_5_2g = HnapClient.getWLanRadioSettings(ri.RadioID + "_Guest");
                        d.wLanRadioSecurity_guest_5_2g = HnapClient.getWLanRadioSecurity(ri.RadioID + "_Guest");
                    }
                }

                // Fetched only when d.HasSmartConnect() is true; otherwise the field keeps
                // whatever value it had.
                if (d.HasSmartConnect()) {
                    d.smartConnectSettings = HnapClient.getSmartConnectSettings();
                }

                // Only the UpTime field of the parsed response is kept.
                d.uptime = new InternetConnUpTime(HnapClient.sendAction("GetInternetConnUpTime", null)).UpTime;

                d.wanSettings = HnapClient.getWanSettings();

                d.wanStatus = new WanStatus(HnapClient.sendAction("GetWanStatus", null));

                d.clientInfoSettings = HnapClient.getClientInfo();

                if (d.HasCommand("GetSolsaLixSettings")) {
                    d.solsaLixSettings = HnapClient.getSolsaLixSettings();
                }

                if (d.HasCommand("GetSolsaLixAbilitiesStatus")) {
                    d.solsaLixAbilitiesStatus = HnapClient.getSolsaLixAbilitiesStatus();
                }

                // FOTA registration, auto-update and event notification are loaded together, and
                // only when the device lists the GetFOTARegistration command.
                if (RouterStore.getDevice().HasCommand("GetFOTARegistration")) {
                    RouterStore.getDevice().fotaRegistration = HnapClient.getFOTARegistration();
                    RouterStore.getDevice().firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate();
                    RouterStore.getDevice().eventNotification = HnapClient.getEventNotification();
                }

            } catch (Throwable tr) {
                // a failed request leaves the remaining settings unloaded
            }
        } else {
            // This branch skips internet status, guest radios, uptime, WAN and solsalix data, and
            // loads the uplink interface instead.
            Device d = RouterStore.getDevice();
            try {
                if (d.deviceSettings == null) {
                    d.deviceSettings = HnapClient.getDeviceSettings();
                }

                if (d.wLanRadios == null) {
                    d.wLanRadios = HnapClient.getWLanRadios();
                }

                // Same slot rules as the first branch, but only the main settings and security of
                // each radio are loaded, with no guest networks.
                for (RadioInfo ri : d.wLanRadios.RadioInfos) {
                    if (ri.RadioID.toLowerCase().contains("2.4g")) {
                        d.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(ri.RadioID);
                        d.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(ri.RadioID);
                    } else if (ri.RadioID.toLowerCase().contains("5g")) {
                        d.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(ri.RadioID);
                        d.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(ri.RadioID);
                    } else {
                        d.wLanRadioSettings5_2G = HnapClient.getWLanRadioSettings(ri.RadioID);
                        d.wLanRadioSecurity5_2G = HnapClient.getWLanRadioSecurity(ri.RadioID);
                    }
                }

                if (RouterStore.getDevice().HasCommand("GetFOTARegistration")) {
                    RouterStore.getDevice().fotaRegistration = HnapClient.getFOTARegistration();
                    RouterStore.getDevice().firmwareAutoUpdate = HnapClient.getFirmwareAutoUpdate();
                    RouterStore.getDevice().eventNotification = HnapClient.getEventNotification();
                }

                if (d.HasSmartConnect()) {
                    d.smartConnectSettings = HnapClient.getSmartConnectSettings();
                }

                d.clientInfoSettings = HnapClient.getClientInfo();
                // The uplink interface is read only in this branch.
                d.uplinkInterface = new UplinkInterface(HnapClient.sendAction("GetUplinkInterface", null));

            } catch (Throwable tr) {
                // a failed request leaves the remaining settings unloaded
            }
        }

        // Reached after either branch, including when a request threw, so a_2.h ends false even
        // after a failed load.
        a_2.h = false;
    }

    /**
     * RequireLevel 1 posts task 0 and leaves the loading indicator up. Any other level posts task
     * 2 when selectedDevice.dcs is exactly "May4th" (case-sensitive) and task 1 otherwise, then
     * dismisses loading. An error is printed and also dismisses loading.
     */
    public static void loadDeviceStatus(NetworkMapFragment nmf) {
        try {
            // Each MainStartupTask is posted through uiHandler, so it runs on that handler's
            // thread rather than the caller's.
            if (HnapClient.getFirmwareStatus().RequireLevel == 1) {
                nmf.uiHandler.post(new MainStartupTask(nmf, 0));
            } else {
                // Example: a dcs of "may4th" or "May4th_x" differs from "May4th" and posts task 1,
                // whereas onDeviceSelected accepts any case and surrounding text. A null dcs
                // throws here and takes the catch path.
                if (nmf.selectedDevice.dcs.compareTo("May4th") != 0) {
                    nmf.uiHandler.post(new MainStartupTask(nmf, 1));
                } else {
                    nmf.uiHandler.post(new MainStartupTask(nmf, 2));
                }

                nmf.hideLoading();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            nmf.hideLoading();
        }
    }

    /**
     * Applies one of three placement rules (mesh node list, supported model, or fallback). It
     * fills the three sliders, and in the first two rules also listItems and the map, then chooses
     * map or list. It changes views, so it must run on the thread that owns them; hideLoading runs
     * after every branch.
     */
    public static void populateDeviceLists(NetworkMapFragment nmf) {
        nmf.devices = RouterStore.routerList;
        nmf.currentDevice = RouterStore.currentRouter;
        nmf.deviceModel = Build.MODEL;

        // Mesh rules apply only with WiFi SON enabled and at least one node listed; otherwise
        // control falls through to the model check.
        if (nmf.wifiSonSettings != null && nmf.wifiSonSettings.WiFiSONList != null && nmf.wifiSonSettings.WiFiSONList.size() > 0 && nmf.wifiSonSettings.WiFiSONEnabled) {
            String currentMac = nmf.currentDevice.mac;

            nmf.listItems = new ArrayList();
            for (DeviceInfo di : (ArrayList<DeviceInfo>) nmf.devices) {
                // The current router is found by exact, case-sensitive MAC equality and gets the
                // phone's Build.MODEL as its type; every other entry gets an empty type.
                boolean z = currentMac.equals(di.mac);
                String deviceType = z ? nmf.deviceModel : "";
                DeviceItem item = new DeviceItem(di, z, deviceType);
                boolean flag = false;
                for (WiFiSON WiFiSON : nmf.wifiSonSettings.WiFiSONList) {
                    // A node matches a device when the MACs are equal ignoring case, or when the
                    // device MAC equals the node MAC with colons stripped: node
                    // "AA:BB:CC:DD:EE:FF" matches device "aabbccddeeff". A device matching several
                    // nodes is added once per match.
                    if (WiFiSON.MacAddress.equalsIgnoreCase(di.mac)
                            || (di.mac.equalsIgnoreCase(WiFiSON.MacAddress.replaceAll(":", "")))) {
                        flag = true;
                        // The node whose MAC is the current router's is entered with no uplink;
                        // any other node keeps its UplinkMacAddress.
                        if (WiFiSON.MacAddress.equalsIgnoreCase(nmf.currentDevice.mac)) {
                            nmf.listItems.add(new networkmap.DeviceItem(di, ""));
                        } else {
                            nmf.listItems.add(new networkmap.DeviceItem(di, WiFiSON.UplinkMacAddress));
                        }
                        // Nodes without a real uplink (empty or containing all zeros) or with role
                        // Master go to the main slider, and the rest to the second; devices
                        // matching no node fall to the third below.
                        if (WiFiSON.UplinkMacAddress.isEmpty() || (WiFiSON.UplinkMacAddress.indexOf("00:00:00:00:00:00") >= 0)) {
                            nmf.mainSlider.addItem(item);
                        } else if (WiFiSON.WiFiSONRole != null && WiFiSON.WiFiSONRole.equalsIgnoreCase("Master")) {
                            nmf.mainSlider.addItem(item);
                        } else {
                            nmf.secondSlider.addItem(item);
                        }
                    }
                }
                if (!flag) {
                    nmf.thirdSlider.addItem(item);
                }
            }

            // Sliders are filled before updateSectionVisibility because it reads their adapter
            // counts to hide empty sections.
            nmf.updateNetworkMap();
            nmf.updateSectionVisibility(2131689810, 2131689809, 2131689829);

            // With fewer than two map entries, e.g. only the router itself, the list view is shown
            // instead of the map.
            if (nmf.listItems.size() < 2) {
                nmf.showEmptyState();
            } else {

                // orderedList collects roots, then direct children of the last root, then children
                // of those children, with map grouping each grandchild under its parent.
                HashMap map = new HashMap();
                ArrayList sons = new ArrayList();
                ArrayList orderedList = new ArrayList();
                WiFiSON currentWiFiSON = null;

                // roots are nodes without a real uplink or with the master role
                for (WiFiSON WiFiSON : nmf.wifiSonSettings.WiFiSONList) {
                    // A node is skipped only when it has a real uplink and is not Master, so an
                    // empty uplink, an all-zero uplink or the Master role makes it a root.
                    if (!TextUtils.isEmpty(WiFiSON.UplinkMacAddress)
                            && WiFiSON.UplinkMacAddress.indexOf("00:00:00:00:00:00") < 0) {
                        if (WiFiSON.WiFiSONRole == null || !WiFiSON.WiFiSONRole.equalsIgnoreCase("Master")) {
                            continue;
                        }
                    }
                    orderedList.add(WiFiSON);
                    // currentWiFiSON ends as the last root in list order, so with several roots
                    // only that one's children are gathered next.
                    currentWiFiSON = WiFiSON;
                }

                // direct children of the root, then children of those
                for (WiFiSON WiFiSON : nmf.wifiSonSettings.WiFiSONList) {
                    if (!TextUtils.isEmpty(WiFiSON.UplinkMacAddress)) {
                        // Children are found by exact, case-sensitive comparison of the uplink
                        // with the root's MAC.
                        if (currentWiFiSON != null && WiFiSON.UplinkMacAddress.equals(currentWiFiSON.MacAddress)) {
                            sons.add(WiFiSON);
                            orderedList.add(WiFiSON);
                        } else {
                            // A grandchild is matched only against children already collected, so
                            // one listed before its parent node is not placed.
                            for (WiFiSON son : (ArrayList<WiFiSON>) sons) {
                                if (WiFiSON.UplinkMacAddress.equals(son.MacAddress)) {
                                    if (map.get(son) == null) {
                                        ArrayList WiFiSONs = new ArrayList();
                                        WiFiSONs.add(WiFiSON);
                                        map.put(son, WiFiSONs);
                                        orderedList.add(WiFiSON);
                                    } else {
                                        ((ArrayList) map.get(son)).add(WiFiSON);
                                        orderedList.add(WiFiSON);
                                    }
                                }
                            }
                        }
                    }
                }

                // Example: a root, two children and a grandchild listed before its parent give
                // orderedList three of four nodes, 3 < 4, so the more controls appear. They also
                // appear whenever the third slider holds any device.
                if (orderedList.size() < nmf.wifiSonSettings.WiFiSONList.size() || nmf.thirdSlider.getAdapter().getItemCount() > 0) {
                    nmf.toggleButton.setVisibility(View.VISIBLE);
                    nmf.toggleButton.setOnClickListener(nmf.moreClickListener);
                    nmf.moreButton.setVisibility(View.VISIBLE);
                    nmf.moreButton.setOnClickListener(nmf.moreClickListener);
                }

                nmf.showMapState();
            }
        } else if (CommonUtils.isSupportedModel(nmf.currentDevice.modelNumber) && nmf.currentDevice.modelNumber.indexOf("2500") < 0) {
            String currentMac = nmf.currentDevice.mac;
            nmf.listItems = new ArrayList();
            String master = "";
            // master ends as the MAC of the last covr device whose dcs is not may4th (in any case)
            // and whose model lacks "2500"; it stays empty when there is none.
            for (DeviceInfo di : (ArrayList<DeviceInfo>) nmf.devices) {
                if (di.modelNumber.toLowerCase().contains("covr")
                        && di.dcs.compareToIgnoreCase("may4th") != 0 && !di.modelNumber.contains("2500")) {
                    master = di.mac;
                }
            }

            for (DeviceInfo di : (ArrayList<DeviceInfo>) nmf.devices) {
                boolean z = currentMac.equals(di.mac);
                String deviceType = z ? nmf.deviceModel : "";
                DeviceItem type = new DeviceItem(di, z, deviceType);
                // Non-covr devices go to the third slider. Covr devices with dcs may4th, or with
                // "2500" in the model, go to the second slider with master as uplink. Other covr
                // devices are map roots, placed in the third slider when isMeshMaster() is true
                // and in the main slider otherwise.
                if (di.modelNumber.toLowerCase().contains("covr")) {
                    if (di.dcs.compareToIgnoreCase("may4th") != 0) {
                        if (di.modelNumber.contains("2500")) {
                            nmf.listItems.add(new networkmap.DeviceItem(di, master));
                            nmf.secondSlider.addItem(type);
                        } else {
                            nmf.listItems.add(new networkmap.DeviceItem(di, ""));
                            if (di.isMeshMaster()) {
                                nmf.thirdSlider.addItem(type);
                            } else
                                nmf.mainSlider.addItem(type);
                        }
                    } else {
                        nmf.listItems.add(new networkmap.DeviceItem(di, master));
                        nmf.secondSlider.addItem(type);
                    }
                } else {
                    nmf.thirdSlider.addItem(type);
                }
            }

            nmf.updateNetworkMap();
            nmf.updateSectionVisibility(2131689806, 2131689805, 2131689829);

            if (nmf.listItems.size() < 2) {
                nmf.showEmptyState();
            } else {
                // In this branch the more controls appear with more than nine devices or with any
                // device in the third slider.
                if (nmf.devices.size() > 9 || nmf.thirdSlider.getAdapter().getItemCount() > 0) {
                    nmf.toggleButton.setVisibility(View.VISIBLE);
                    nmf.toggleButton.setOnClickListener(nmf.moreClickListener);
                    nmf.moreButton.setVisibility(View.VISIBLE);
                    nmf.moreButton.setOnClickListener(nmf.moreClickListener);
                }

                nmf.showMapState();
            }
        } else {
            // Null MACs are treated as empty so the comparison below can't throw; a router and a
            // device that both lack a MAC therefore count as current.
            String currentMac = nmf.currentDevice.mac;
            if (currentMac == null)
                currentMac = "";

            for (DeviceInfo di : (ArrayList<DeviceInfo>) nmf.devices) {

                String mac = di.mac;
                if (mac == null)
                    mac = "";

                boolean z = currentMac.equals(mac);
                String deviceType = z ? nmf.deviceModel : "";

                DeviceItem item = new DeviceItem(di, z, deviceType);

                // The first of a_2.p, a_2.l and a_2.m that accepts the device picks the main,
                // second or third slider, and a device none accepts is not listed. In the first
                // case a non-empty dct list must contain "100", while an empty list adds the
                // device.
                if (a_2.p(di, false)) {
                    if (di.dct.size() > 0) {
                        if (di.dct.contains("100")) {
                            nmf.mainSlider.addItem(item);
                        }
                    } else {
                        nmf.mainSlider.addItem(item);
                    }
                } else if (a_2.l(di, true)) {
                    nmf.secondSlider.addItem(item);
                } else if (a_2.m(di)) {
                    nmf.thirdSlider.addItem(item);
                }
            }

            // This branch leaves listItems and the map untouched and always ends in the list view.
            nmf.updateSectionVisibility(2131690931, 2131689807, 2131689803);
            nmf.showEmptyState();
        }

        nmf.hideLoading();
    }

    /**
     * Hides each section whose slider has no adapter or no items, and otherwise sets its header to
     * the given string resource; nothing here makes a hidden section visible again. Item listeners
     * are attached to all three sliders either way.
     */
    public final void updateSectionVisibility(int resMain, int resSecond, int resThird) {
        if (mainSlider.getAdapter() == null || mainSlider.getAdapter().getItemCount() <= 0) {
            mainSection.setVisibility(View.GONE);
        } else {
            mainHeader.setText(resMain);
        }

        if (secondSlider.getAdapter() == null || secondSlider.getAdapter().getItemCount() <= 0) {
            secondSection.setVisibility(View.GONE);
        } else {
            secondHeader.setText(resSecond);
        }

        if (thirdSlider.getAdapter() == null || thirdSlider.getAdapter().getItemCount() <= 0) {
            thirdSection.setVisibility(View.GONE);
        } else {
            thirdHeader.setText(resThird);
        }

        mainSlider.setOnItemClickListener(mainItemClickListener);
        secondSlider.setOnItemClickListener(secondItemClickListener);
        thirdSlider.setOnItemClickListener(thirdItemClickListener);
    }

    /**
     * Reads listItems and currentDevice, so both must be set first, as populateDeviceLists does
     * before calling it.
     */
    public final void updateNetworkMap() {
        networkMap.setDataList(listItems);
        networkMap.setCurrentDeviceMac(currentDevice.mac);
        networkMap.setSubItemBitmap(2131230927);
        networkMap.setNetWorkOnClickListener(networkClickListener);
    }

    /**
     * Switches to the list: hides the map, shows the slider scroll view and sets the toggle icon;
     * showMapState does the reverse with its own icon.
     */
    public final void showEmptyState() {
        networkMap.setVisibility(View.GONE);
        listScrollView.setVisibility(View.VISIBLE);
        toggleButton.setImageResource(2131230860);
    }

    public final void showMapState() {
        networkMap.setVisibility(View.VISIBLE);
        listScrollView.setVisibility(View.GONE);
        toggleButton.setImageResource(2131230935);
    }

    @Override
    public final int getLayoutId() {
        return 2131493148;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Points RouterStore.tempDevice and cachedWanSettings at the current device and WAN
        // settings before any loading starts.
        RouterStore.tempDevice = RouterStore.device;
        RouterStore.cachedWanSettings = RouterStore.wanSettings;

        toggleButton = (ImageButton) contentView.findViewById(R.id.img_toggle_custom_slidebar);
        networkMap = (NetworkCircleMapView) contentView.findViewById(R.id.layout_circle_map);

        listScrollView = (ScrollView) contentView.findViewById(R.id.scrollView1);
        // Each section is found inside the scroll view, and its label and slider inside that
        // section, because all three sections reuse the ids label and networkListSliderBar.
        mainSection = listScrollView.findViewById(R.id.main_section);
        mainHeader = (TextView) mainSection.findViewById(R.id.label);
        mainSlider = (NetworkListSliderBar) mainSection.findViewById(R.id.networkListSliderBar);

        secondSection = listScrollView.findViewById(R.id.second_section);
        secondHeader = (TextView) secondSection.findViewById(R.id.label);
        secondSlider = (NetworkListSliderBar) secondSection.findViewById(R.id.networkListSliderBar);

        thirdSection = listScrollView.findViewById(R.id.third_section);
        thirdHeader = (TextView) thirdSection.findViewById(R.id.label);
        thirdSlider = (NetworkListSliderBar) thirdSection.findViewById(R.id.networkListSliderBar);

        moreButton = (TextView) contentView.findViewById(R.id.btn_more);

        fadeInMain.setDuration(500L);
        fadeOutMain.setDuration(500L);
        fadeInSecondary.setDuration(500L);
        fadeOutSecondary.setDuration(500L);

        fadeInMain.setAnimationListener(new ViewAnimationListener(this, 0));
        fadeOutMain.setAnimationListener(new ViewAnimationListener(this, 1));
        fadeOutSecondary.setAnimationListener(new ViewAnimationListener(this, 2));
        fadeInSecondary.setAnimationListener(new ViewAnimationListener(this, 3));

        // Handler() binds to the current thread's looper, here the one running onCreateView; it is
        // created before the startup thread starts, so anything that thread posts through it finds
        // it set.
        uiHandler = new android.os.Handler();

        // MainStartupTask mode 3 runs on a plain new thread rather than through uiHandler.
        new Thread(new MainStartupTask(this, 3)).start();

        postMessage("");

        return view;
    }

    /**
     * Binds cancel to DismissAction(3) and OK to a DialogButtonListener carrying mode, then passes
     * layout 2131492902, DeviceNameBinder(mode, 1) and the registry to a_2.x0.
     */
    public final void showOptionsDialog(int mode) {
        final ListenerRegistry dummy = new ListenerRegistry();
        dummy.register(R.id.dialog_cancel, new DismissAction(3));
        dummy.register(R.id.dialog_ok, new DialogButtonListener(this, mode, 0));

        DeviceNameBinder labels = new DeviceNameBinder(mode, 1);
        a_2.x0(getContext(), 2131492902, labels, dummy);
    }

    /**
     * A device that is the same object as currentDevice (compared by reference, not MAC) either
     * opens its settings or, after another device was picked, restarts the session. Any other
     * device sets isRefreshing and starts BackgroundTaskThread mode 8 with that device.
     */
    public static void onDeviceSelected(NetworkMapFragment nmf, DeviceInfo device) {
        DashboardFragment parentFragment = (DashboardFragment) nmf.getParentFragmentManager().findFragmentByTag("Main");

        nmf.selectedDevice = device;
        if (device == nmf.currentDevice) {
            if (nmf.isRefreshing) {
                nmf.postMessage("");
                new SessionStartThread(nmf, 0).start();
                nmf.isRefreshing = false;
            } else {
                // Unlike loadDeviceStatus, this check ignores case and matches "may4th" anywhere
                // in dcs: "May4th_v2" opens DeviceSettings here but posts task 1 there.
                if (RouterStore.currentRouter.dcs.toLowerCase().indexOf("may4th") >= 0) {
                    nmf.navigateDelayed(new DeviceSettingsFragment(), "DeviceSettings", 2130772004,
                            2130772005, 2130772002, 2130772003);
                } else {
                    nmf.navigateDelayed(new RouterHomeFragment(), "MainFunctions", 2130772004,
                            2130772005, 2130772002, 2130772003);
                }
            }
        } else {
            nmf.isRefreshing = true;
            nmf.postMessage("");
            new BackgroundTaskThread(nmf, 8, device, false).start();
        }
    }
}
