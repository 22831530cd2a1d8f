/*
 * Runs one mesh sync session as a process-wide singleton, with its polling on a background
 * HandlerThread. startSync starts the thread and posts a MeshSyncPoller. The poller calls
 * verifySession, findPendingDevice, findDeviceById and syncDevice while it moves the shared stage
 * and result fields forward. reset clears the session state and stops the thread, so it must run
 * before the instance is reused for a new session.
 */
package app.solbelor;

import app.device.session.RouterStore;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.media.session.a_2;

import app.api.HnapClient;
import app.device.model.DeviceInfo;

import com.drarano.router.hnap.data.Device;
import com.drarano.router.hnap.data.EventNotification;
import com.drarano.router.hnap.data.FirmwareAutoUpdate;
import com.drarano.router.hnap.data.RadioInfo;
import com.solsalix.unify.activity.Main2Activity;

import app.wifi.MessageUtils;
import discovery.ProgressHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MeshSyncManager {
	public static final Object lock = new Object();
	public static MeshSyncManager instance;
	
	public static MeshSyncManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					MeshSyncManager manager = new MeshSyncManager();
					// The manager is reset with no device id before it is published, so startSync
					// starts no thread until a device id is set.
					manager.reset(null);
					instance = manager;
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * MeshSyncPoller writes stage and result on the sync thread, and a result of 1 stops it from
	 * rescheduling.
	 */
	public int mode, result, stage;
	public String currentUser, lastUserId;
	public String selectedId, parentId;
	public int selectedIndex;
	public String deviceId;
	public boolean isDsm00;
	/**
	 * Maps a model number to a map whose keys are MAC addresses that findPendingDevice skips for
	 * that model.
	 */
	public HashMap excludedIds;
	
	public HandlerThread syncThread;
	
	public static void applyWifiSettings(Context context, String password) {
		RouterStore.savePassword(context, password);
		RouterStore.setRememberPassword(context);
		
		Device device = RouterStore.getDevice();
		try {
		    device.wLanRadios = HnapClient.getWLanRadios();
		    // Radio IDs are matched case-insensitively, with the 2.4g test first. Any HnapClient
		    // failure is printed and ends the loop, but the router is still saved below with the
		    // 2.4 GHz SSID and key.
		    for (RadioInfo info : device.wLanRadios.RadioInfos) {
			    if (info.RadioID.toLowerCase().contains("2.4g")) {
				    device.wLanRadioSettings24G = HnapClient.getWLanRadioSettings(info.RadioID);
					device.wLanRadioSecurity24G = HnapClient.getWLanRadioSecurity(info.RadioID);
				}
				else if (info.RadioID.toLowerCase().contains("5g")) {
				    device.wLanRadioSettings5G = HnapClient.getWLanRadioSettings(info.RadioID);
					device.wLanRadioSecurity5G = HnapClient.getWLanRadioSecurity(info.RadioID);
			    }
		    }
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		DeviceInfo deviceInfo = RouterStore.currentRouter;
		RouterStore.saveRouter(context, deviceInfo.mac, deviceInfo.modelNumber, device.wLanRadioSettings24G.SSID, device.wLanRadioSecurity24G.Key, RouterStore.getDevice().deviceSettings.DeviceName);
	}
	
	/**
	 * Returns true only when both ids are set and the activity's current SSID equals currentUser.
	 * A mismatch shows a message with both ids, while missing ids return false with no message.
	 */
	public final boolean verifySession(Context context) {
		String currentSsid = ((Main2Activity) context).getCurrentSsid();
		if (currentUser == null || lastUserId == null) {
			return false;
		}
		if (currentSsid != null && currentSsid.equals(currentUser)) {
			return true;
		}
		MessageUtils.showMessage(context, currentUser, lastUserId);
		return false;
	}
	
	// Returns 1 when the sync finished or is not needed; other values tell the step that stopped it
	public final int syncDevice(Context context, DeviceInfo deviceInfo) {
		if (deviceInfo == null) return 2;
		if (!deviceInfo.dcs.equalsIgnoreCase("may4th")) return 3;
		
		int status = 1;
		// Devices other than dsm00 return 1 without contacting the router. For a dsm00 device, a
		// failed firmware fetch returns 4, a refused connection returns 5, and failed Set actions
		// return 6.
		if (isDsm00) {
			EventNotification notify = null;
			FirmwareAutoUpdate update = null;
			boolean success;
			try {
			    update = HnapClient.getFirmwareAutoUpdate();
			    notify = HnapClient.getEventNotification();
			    success = true;
			} catch (Throwable e) {
				success = false;
			}
			
			if (success) {
		        String password = RouterStore.getStoredPassword(context, RouterStore.currentRouter.mac);
		        if (HnapClient.connectDevice(deviceInfo.state, password)) {
		        	a_2.settingsChanging = false;
		        	applyWifiSettings(context, password);
		        	Device device = RouterStore.getDevice();
			        device.Set24GKey(device.wLanRadioSecurity24G.Key);
			        try {
				        HnapClient.sendAction("SetEventNotification", notify).getResult();
				        HnapClient.sendAction("SetFirmwareAutoUpdate", update).getResult();
			        }
			        catch (Throwable ex) {
				        status = 6;
			        }
		        } else {
		    	    status = 5;
		        }
		    }
		    else status = 4;
		}
		
		return status;
	}
	
	public final void reset(String deviceId) {
		stage = 1;
		mode = 1;
		result = 0;
		this.deviceId = deviceId;
		currentUser = null;
		lastUserId = null;
		selectedId = null;
		parentId = null;
		selectedIndex = -1;
		excludedIds = new HashMap();
		isDsm00 = false;
		
		stopThread();
	}
	
	/**
	 * Scans RouterStore.routerList for a MAC equal to selectedId, so a null selectedId never
	 * matches and both finders below return null.
	 */
	public final boolean isSelectedInList() {
		ArrayList<DeviceInfo> routers = (ArrayList<DeviceInfo>) RouterStore.routerList;
		Iterator<DeviceInfo> iterator = routers.iterator();
		while (iterator.hasNext()) {
			DeviceInfo deviceInfo = iterator.next();
			if (deviceInfo.mac.equals(selectedId)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Refreshes the router list, then keeps the last listed device with the target model number
	 * whose MAC is not excluded for that model. The match is returned only while the selected
	 * device is still listed, and any exception yields null.
	 */
	public final DeviceInfo findPendingDevice(Context context, String target) {
		try {
			context.getApplicationContext();
			ProgressHelper.refreshRouterList();
			
			Map hashMap = (Map) excludedIds.get(target);
			ArrayList<DeviceInfo> routers = (ArrayList<DeviceInfo>) RouterStore.routerList;
			DeviceInfo device = null;
			for (DeviceInfo deviceInfo : routers) {
    	        if (!deviceInfo.modelNumber.equals(target)) continue;
				if (hashMap != null && hashMap.containsKey(deviceInfo.mac)) continue;
    	        device = deviceInfo;
    		}
    		
    		if (isSelectedInList()) {
    	        return device;
    	    }
		} catch (Throwable e) {}
		
		return null;
	}
	
	public final DeviceInfo findDeviceById(Context context, String target) {
		try {
			context.getApplicationContext();
			ProgressHelper.refreshRouterList();
			
			ArrayList<DeviceInfo> routers = (ArrayList<DeviceInfo>) RouterStore.routerList;
		    DeviceInfo device = null;
    		for (DeviceInfo deviceInfo : routers) {
    	        if (!deviceInfo.mac.equals(target)) continue;
    			device = deviceInfo;
    		}
			
    		if (isSelectedInList()) {
    	        return device;
    	    }
		} catch (Throwable e) {}
		
		return null;
	}
	
	/**
	 * Clearing the field lets a later startSync create a fresh thread, and quitSafely drops polls
	 * that are still delayed.
	 */
	public final void stopThread() {
	    HandlerThread thread = syncThread;
	    if (thread != null) {
			syncThread = null;
		    thread.quitSafely();
	    }
	}
	
	public final void startSync(Context context, int timeoutSec, int intervalSeconds, boolean isDsm) {
		if (context == null || timeoutSec <= 0) return;
		
		// Intervals under 10 seconds are raised to 10. For example, timeoutSec 60 with
		// intervalSeconds 5 gives a totalMs of 60000 and an intervalMs of 10000, and the first
		// poll runs 10 seconds after this call.
		int totalMs = 1000 * timeoutSec;
		int intervalMs = 1000 * (intervalSeconds < 10 ? 10 : intervalSeconds);
		
		if (syncThread == null && deviceId != null) {
			String result = a_2.e(deviceId, null);
			isDsm00 = result != null && result.equalsIgnoreCase("dsm00");
			
		    syncThread = new HandlerThread("SuperMeshSyncThread");
			syncThread.start();
			Handler handler = new Handler(syncThread.getLooper());
			handler.postDelayed(new MeshSyncPoller(this, intervalMs, totalMs, handler, isDsm, context), intervalMs);
		}
	}
}
