/*
 * Drives a chain of open API calls that initOpenApi starts: the session reply (code 1022) stores
 * the access token and asks for region info, whose reply (1023) stores the app token and asks for
 * site information, whose reply (1211) saves site info and region and requests the device list
 * (1007), whose reply requests details for each listed device (1008). The 1008 reply prunes both
 * lists and caches them in static fields. A non-200 status at any step removes this listener and
 * clears busy, ending the chain. connectToDevice later turns selectedDevice into the current
 * router and starts the background connection.
 */
package app.device.session;

import android.os.AsyncTask;
import android.support.v4.media.session.a_2;

import app.check.CommonUtils;
import app.cache.DeviceConfigManager;
import app.device.model.DeviceInfo;
import app.openapi2.AccountData;
import app.openapi2.ApiResponse;
import app.openapi2.LoginResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiTask;
import app.openapi2.ResponseListener;
import app.presenters.ActionCallback;
import app.scene.DeviceListInfo;
import app.scene.LabelPair;
import app.scene.ValueInfo;

import app.common.Logger;

import com.solsalix.unify.activity.Main2Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class OpenApiLoginManager implements ResponseListener {
    /**
     * Set by the constructor to the most recently created manager.
     */
    public static OpenApiLoginManager instance;
    /**
     * Device detail entries from the last successful 1008 reply, after unsupported ones are
     * removed; null until such a reply arrives.
     */
    public static List cachedDevices;
    /**
     * The device list entries kept alongside cachedDevices and pruned in step with it.
     */
    public static List cachedSites;
    public int attemptCount;
    public DeviceListInfo selectedDevice;
    public app.scene.DeviceInfo selectedSite;
    public final Main2Activity activity;
    public final ActionCallback dataStore;
    public OpenApiHelper openApi;
    /**
     * Device list from the 1007 reply; the 1008 handler prunes it and then publishes it as
     * cachedSites.
     */
    public List deviceList;
    /**
     * Starts at 0 and is advanced by StatusListener on each status message with code 3.
     */
    public int step;
    /**
     * True from initOpenApi until the chain ends by failure or by the 1008 reply; while true,
     * initOpenApi does nothing.
     */
    public boolean busy;

    public OpenApiLoginManager(Main2Activity main2Activity, ActionCallback actionCallback) {
        this.step = 0;
        this.busy = false;
        this.activity = main2Activity;
        this.dataStore = actionCallback;
        instance = this;
    }

    @Override
    public final void onResponse(int requestId, ApiResponse apiResponse) {
        // Replies are routed by requestCode alone; requestId is not read.
        if (apiResponse.requestCode.intValue() == 1022) {
            if (apiResponse.statusCode.intValue() == 200) {
                OpenApiHelper helper = this.openApi;
                AccountData accountData = helper.accountInfo;
                // The access token is stored in the account data before fetchRegionInfo is called
                // with that account's device id.
                accountData.accessToken = ((LoginResponse) apiResponse.payload).accessToken;
                helper.fetchRegionInfo(accountData.deviceId);
                return;
            }
            this.openApi.removeListener(this);
            this.busy = false;
            return;
        }


        if (apiResponse.requestCode.intValue() == 1023) {
            if (apiResponse.statusCode.intValue() == 200) {
                OpenApiHelper helper2 = this.openApi;
                helper2.accountInfo.appToken = ((LoginResponse) apiResponse.payload).accessToken;
                helper2.fetchSiteInformation();
                return;
            }
            this.openApi.removeListener(this);
            this.busy = false;
            return;
        }


        if (apiResponse.requestCode.intValue() == 1211) {
            if (apiResponse.statusCode.intValue() == 200) {
                Main2Activity main2Activity = this.activity;
                // Site info is put into the activity's data holder under id_site_info and read
                // straight back to take its label as the region, then the account data is saved
                // with that region.
                main2Activity.dataHolder.putObject(apiResponse.payload, "id_site_info");
                this.openApi.accountInfo.region = ((LabelPair) main2Activity.dataHolder.controllers.get("id_site_info")).label;
                CommonUtils.saveUserData(main2Activity, main2Activity.dataHolder, this.openApi.accountInfo);
                OpenApiHelper helper3 = this.openApi;
                Logger.debug("OpenApiHelper", "getDeviceList", "<< getDeviceList >>");
                AsyncTask task = new OpenApiTask(helper3, Integer.valueOf(1007), Integer.valueOf(1007));
                // AsyncTask.executeOnExecutor exists from API 11; with sdkVersion 11 or more the
                // task runs on the thread pool executor, below that plain execute() is used.
                if (helper3.sdkVersion >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return;
                }

                task.execute();
                return;


            }
            this.openApi.removeListener(this);
            this.busy = false;
            return;
        }


        if (apiResponse.requestCode.intValue() == 1007) {
            if (apiResponse.statusCode.intValue() == 200) {
                this.deviceList = (List) apiResponse.payload;
                this.deviceList.size();
                this.deviceList.toString();
                // Each device entry's id is copied into a ValueInfo, and the request parameters
                // are then built from these.
                ArrayList valueInfos = new ArrayList();
                Iterator entryIterator = ((List) apiResponse.payload).iterator();
                while (entryIterator.hasNext()) {
                    DeviceListInfo deviceListInfo = (DeviceListInfo) entryIterator.next();
                    ValueInfo valueInfo = new ValueInfo();
                    valueInfo.value = "";
                    valueInfo.value = deviceListInfo.solsalixId;
                    valueInfos.add(valueInfo);
                }
                OpenApiHelper helper4 = this.openApi;
                Logger.debug("OpenApiHelper", "getDeviceInfo", "<< getDeviceInfo >>");
                AsyncTask task = new OpenApiTask(helper4, Integer.valueOf(1008), Integer.valueOf(1008));
                ArrayList params = new ArrayList();
                for (int index = 0; index < valueInfos.size(); index++) {
                    HashMap map = new HashMap();
                    // One map per device, each keyed "solsalix_id", e.g. three devices give three
                    // maps in params.
                    map.put("solsalix_id", ((ValueInfo) valueInfos.get(index)).value);
                    params.add(map);
                }
                if (helper4.sdkVersion >= 11) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
                    return;

                }
                task.execute(params);
                return;


            }
            this.openApi.removeListener(this);
            this.busy = false;
            return;
        }


        // A 1008 reply ends the chain whatever its status: on 200 the lists are pruned and cached
        // first, and in every case the listener is removed and busy cleared.
        if (apiResponse.requestCode.intValue() == 1008) {
            if (apiResponse.statusCode.intValue() == 200) {
                List deviceList2 = (List) apiResponse.payload;
                // a_2.h receives the detail entry's model, agent and firmware versions with the
                // list entry's hardware version; when it returns false both entries are removed
                // through their iterators, which avoids ConcurrentModificationException while
                // looping.
                Iterator infoIterator = deviceList2.iterator();
                while (infoIterator.hasNext()) {
                    app.scene.DeviceInfo info = (app.scene.DeviceInfo) infoIterator.next();
                    // Matching is by solsalix id; unsupported models are removed from both lists so
                    // the two cached lists stay in step.
                    Iterator listIterator = this.deviceList.iterator();
                    while (listIterator.hasNext()) {
                        DeviceListInfo entry = (DeviceListInfo) listIterator.next();
                        // Drop devices whose model is not supported
                        if (info.solsalixId.contentEquals(entry.solsalixId) && !a_2.h(info.deviceModel, entry.hwVer, info.agentVersion, info.fwVersion)) {
                            infoIterator.remove();
                            listIterator.remove();
                        }
                    }
                }
                Iterator iterator = deviceList2.iterator();
                while (iterator.hasNext()) {
                    ((app.scene.DeviceInfo) iterator.next()).toString();
                }
                // Both caches are replaced even when pruning has emptied the lists.
                cachedDevices = deviceList2;
                cachedSites = this.deviceList;
            }
            this.openApi.removeListener(this);
            this.busy = false;
            return;
        }
    }

    /**
     * Requires selectedDevice to be set with a mac of at least 12 characters, or substring throws.
     * Fills a DeviceInfo with fixed version and type fields, the formatted mac and the selected
     * device's model and hardware, publishes it as RouterStore.currentRouter and starts a
     * BackgroundTaskThread with index 4 and false.
     */
    public final void connectToDevice() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.ipAddress = "127.0.0.1";
        deviceInfo.version = "0210";
        deviceInfo.dcs = "Medeleine";
        deviceInfo.dct = new ArrayList();
        deviceInfo.dct.add("100");
        // mac starts empty so the first pair gets no colon: a mac of A1B2C3D4E5F6 yields
        // A1:B2:C3:D4:E5:F6, and characters past the twelfth are dropped.
        deviceInfo.mac = "";
        // Format the 12 hex digits as colon-separated pairs
        for (int index = 0; index < 12; index += 2) {
            deviceInfo.mac = deviceInfo.mac + (deviceInfo.mac.isEmpty() ? "" : ":") + this.selectedDevice.mac.substring(index, index + 2);
        }
        deviceInfo.modelNumber = this.selectedDevice.deviceModel;
        deviceInfo.hardware = this.selectedDevice.hwVer;
        // Empty hardware gives false with no config lookup; otherwise it is true only when the
        // config found for this model and hardware names an api different from the fixed value
        // compared here.
        deviceInfo.meshChecked = !deviceInfo.hardware.isEmpty() && DeviceConfigManager.instance.findByModelAndHardware(deviceInfo.modelNumber, deviceInfo.hardware).api.compareTo("HNAP1") != 0;
        // currentRouter is set before the thread starts, so it already holds this device when the
        // thread runs.
        RouterStore.currentRouter = deviceInfo;
        new BackgroundTaskThread(this, 4, deviceInfo, false).start();
    }


    /**
     * The session request uses the stored refresh token and device id; this manager is added as
     * listener right after the request is made.
     */
    public final void initOpenApi() {
        if (!this.busy) {
            OpenApiHelper helper = (OpenApiHelper) this.activity.dataHolder.controllers.get("OpenApiCtrl");
            this.openApi = helper;
            AccountData accountData = helper.accountInfo;
            helper.requestSession(accountData.refreshToken, accountData.deviceId);
            this.openApi.addListener(this);
            this.busy = true;
        }
    }
}
