/*
 * Tracks device firmware upgrades in an Android bound service. startUpgrade adds one pool entry
 * per device id and uses a stored start timestamp to work out how many 10-second ticks have
 * already passed. It then starts a worker thread that asks the cloud for upgrade status every ten
 * seconds. onResponse receives the replies, passes status to the UI callback, records progress in
 * the counter cache and removes the entry once the upgrade is no longer in progress. The pool is
 * the state that startUpgrade, the workers, onResponse and onUnbind share.
 */
package com.solsalix.unify.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.dialog.timeout.TimeoutStore;
import app.openapi2.ApiResponse;
import app.openapi2.OpenApiHelper;
import app.openapi2.OpenApiTask;
import app.openapi2.ResponseListener;
import app.scene.DeviceInfo;

import com.drarano.framework.cloud.device.DeviceData;
import com.drarano.framework.cloud.openapi.model.UpgradeRequest;
import com.drarano.framework.cloud.openapi.model.UpgradeStatus;
import com.drarano.framework.ui.firmware.UpgradeCallback;
import com.drarano.framework.util.cache.CounterCache;
import com.drarano.framework.util.log.Logger;
import com.solsalix.unify.fragment.FwFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FWService extends Service implements ResponseListener {
	/**
	 * Holds the controllers map that supplies the API helper (key OpenApiCtrl) and the device list
	 * (key id_upfw_devs).
	 */
	public TimeoutStore registry;
	IBinder binder = new LocalBinder();
	public OpenApiHelper apiController;
	/**
	 * When null, the worker sends no progress messages and writes no FW_COUNTER values, and
	 * onResponse forwards no status.
	 */
	public UpgradeCallback uiCallback;
	/**
	 * Stays null until the first startUpgrade call sets it, which happens before any worker
	 * starts; workers and onResponse then write to it.
	 */
	public CounterCache counterCache;

	public final class LocalBinder extends Binder {
	}

	/**
	 * A worker keeps running only while its device's entry is in this list, so removing the entry
	 * stops that worker. The copy-on-write list lets workers iterate while the response thread or
	 * onUnbind change it.
	 */
	public List<UpgradeEntry> upgradePool = new CopyOnWriteArrayList<UpgradeEntry>();

	private final class UpgradeEntry {
		public int deviceId = 0;
		public int progress = 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		try {
			// Emptying the pool makes every running worker leave its loop at its next membership
			// check.
			upgradePool.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.info("FWService", "onUnbind", " FWUpgradePool.clear() ");
		return super.onUnbind(intent);
	}

	public boolean registered = false;

	public final void startUpgrade(Object obj) {
		final DeviceData dev = (DeviceData) obj;
		// The helper is fetched on first use; if the registry has no OpenApiCtrl entry, the call
		// does nothing.
		if (this.apiController == null)
			this.apiController = (OpenApiHelper) this.registry.controllers.get("OpenApiCtrl");

		if (this.apiController != null) {
			// The flag stops the service from adding itself as a listener twice; onResponse clears
			// it when it removes the listener.
			if (registered == false) {
				this.apiController.addListener(this);
				registered = true;
			}

			// A device id already in the pool returns here, so a repeated call never starts a
			// second worker for it.
			for (int nc = 0; nc < this.upgradePool.size(); nc++) {
				UpgradeEntry entry = this.upgradePool.get(nc);
				if (entry.deviceId != dev.solsalixId)
					continue;
				return;
			}

			UpgradeEntry entry = new UpgradeEntry();
			entry.deviceId = dev.solsalixId;

			counterCache = FwFragment.getCounterCache();
			if (counterCache == null)
				counterCache = new CounterCache(this);
			String counter = counterCache.getValue("FW_TICKCOUNT", String.format("%d", dev.solsalixId));
			// An upgrade's first start keeps its time, from which a restarted service counts its
			// ticks.
			if (counter == null)
				counterCache.setValue("FW_TICKCOUNT", String.format("%d", dev.solsalixId), String.valueOf(System.currentTimeMillis()));
			// If the stored value does not parse as an int, progress falls back to 0; the long
			// parse below then sets the value actually used.
			if (counter == null)
				entry.progress = 0;
			else 
				try {
					entry.progress = Integer.valueOf(counter);
					if (entry.progress < 0)
						entry.progress = 0;
				} catch (Exception e) {
					e.printStackTrace();
					entry.progress = 0;
				}
			
			if (counter != null) {
				// A stored timestamp becomes the number of 10-second ticks elapsed since it.
				try {
					long ctime = Long.valueOf(counter);
					// Example: a timestamp stored 250000 ms ago gives 250000 / 10000 = 25, so the
					// worker resumes at tick 25 and polls at most 65 more times.
					long tdlen = ( System.currentTimeMillis() - ctime ) / 10000;
					entry.progress = (int)tdlen;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			System.out.println(String.format("Counter:%d", entry.progress));
			
			// The entry must be in the pool before the worker starts, because a worker that cannot
			// find its device stops at once.
			this.upgradePool.add(entry);

			List<UpgradeRequest> uprs = new ArrayList<UpgradeRequest>();
			UpgradeRequest rqst = new UpgradeRequest();
			rqst.mac = dev.mac;
			rqst.deviceName = dev.deviceName;
			rqst.solsalixId = String.valueOf(dev.solsalixId);
			uprs.add(rqst);

			UpgradeWorker wrk = new UpgradeWorker(dev);
			wrk.start();

			Logger.info("FWService", "TriggerFW_update", " SendGetDeviceInfo ");
		}
	}

	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			// msg.what carries the progress, msg.obj the device id.
			int progress = msg.what;
			int did = (Integer) msg.obj;
		}
	};

	private final class UpgradeWorker extends Thread {
		DeviceData device = null;

		public UpgradeWorker(DeviceData dd) {
			this.device = dd;
		}

		public final void run() {
			try {
				int idx = 0;
				for (UpgradeEntry entry : upgradePool) {
					if (device.solsalixId != entry.deviceId)
						continue;
					idx = entry.progress;
				}
				
				// At one 10-second sleep per tick, 90 ticks limit polling to about 15 minutes from
				// the upgrade's first start, including time spent before a restart.
				while (idx < 90) {
					boolean fnd = false;

					for (UpgradeEntry entry : upgradePool) {
						if (device.solsalixId != entry.deviceId)
							continue;

						fnd = true;
					}
					// 不在清單裡面，代表完成或需要離開的作業。
					if (fnd == false)
						break;

					{
						List<UpgradeRequest> uprs = new ArrayList<UpgradeRequest>();
						UpgradeRequest rqst = new UpgradeRequest();
						rqst.mac = device.mac;
						rqst.deviceName = device.deviceName;
						rqst.solsalixId = String.valueOf(device.solsalixId);
						uprs.add(rqst);

						// Ask the cloud for the upgrade state of this device.
						OpenApiHelper client = apiController;
						String solsalixId = rqst.solsalixId;
						String mac = rqst.mac;
						Integer requestId = 1006;
						Logger.info("OpenApiHelper", "upgradeDeviceFW", "<< upgradeDeviceFW >>");
						// The reply reaches onResponse with request code 1006.
						OpenApiTask task = new OpenApiTask(client, Integer.valueOf(1006), requestId);
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("solsalix_id", solsalixId);
						params.put("mac", mac);
						// executeOnExecutor with the thread-pool executor exists from API level 11
						// onward; older platforms use execute instead.
						if (client.sdkVersion >= 11) {
							task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
						} else {
							task.execute(params);
						}
					}

					if (uiCallback != null) {
						// The percentage treats 15 ticks as the full scale: idx 3 gives 100 * 3 /
						// 15 = 20, and values reach 100 from idx 15 on.
						Message msg = handler.obtainMessage(
								(int) (100f * idx / 15f),
								device.solsalixId);
						handler.sendMessage(msg);
						counterCache.setValue("FW_COUNTER", 
								String.format("%d", device.solsalixId), 
								String.format("%d", idx));
					}
					idx++;
					if (idx == 96)
					{

					} else {
						Thread.sleep(10000); // 10 sec retry
					}
				}

				// This point is reached after 90 ticks or after the entry was removed; in the
				// second case no entry is found and only the counter is reset.
				UpgradeEntry fnde = null;
				for (UpgradeEntry entry : upgradePool) {
					if (device.solsalixId != entry.deviceId)
						continue;
					fnde = entry;
				}
				if (fnde != null) {
					if (uiCallback != null) {
						Message msg = handler.obtainMessage(-1,
								fnde.deviceId);
						handler.sendMessage(msg);
					}
					// A value of -1 in FW_COUNTER marks the device as no longer upgrading.
					counterCache.setValue("FW_COUNTER", 
							String.format("%d", fnde.deviceId), 
							String.format("%d", -1));
					upgradePool.remove(fnde);
					fnde = null;
				} else {
					counterCache.setValue("FW_COUNTER", 
							String.format("%d", device.solsalixId), 
							String.format("%d", -1));
				}
				// The upgrade is over: the next one counts from its own start.
				counterCache.setValue("FW_TICKCOUNT", String.format("%d", device.solsalixId), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onResponse(int action, ApiResponse resp) {

		// 77020 replies carry a device info list; a pooled device reported as not up to date is
		// taken out of the pool, which ends its worker.
		if (resp.requestCode.intValue() == 77020) {
			if (resp.statusCode.intValue() == 200) {
				List<DeviceInfo> dis = (List<DeviceInfo>) resp.payload;
				List<DeviceData> devswas = (ArrayList<DeviceData>) registry
						.controllers.get("id_upfw_devs");
				DeviceInfo upf = null;
				String oid = "";

				// oid is set to the matched device's id before the pool lookup below uses it.
				for (int dc = 0; dc < dis.size(); dc++) {
					// The inner break leaves only the inner loop, so upf ends up as the last
					// reported device that also appears in the stored list.
					oid = dis.get(dc).solsalixId;
					if (devswas != null) {
						for (int dd = 0; dd < devswas.size(); dd++) {
							if (String.valueOf(devswas.get(dd).solsalixId).equals(oid) == false)
								continue;
							DeviceData ddd = devswas.get(dd);
							upf = dis.get(dc);
							break;
						}
					}
				}

				if (upf != null && upf.fwUptodate == false) { // needUpFW
					oid = upf.solsalixId;
					UpgradeEntry fnde = null;
					for (UpgradeEntry entry : this.upgradePool) {
						if (String.valueOf(entry.deviceId).equals(oid) == false)
							continue;

						for (DeviceData ddd : devswas) {
							if (String.valueOf(ddd.solsalixId).equals(oid) == false)
								continue;

							// The listener is removed only when this entry is the last one in the
							// pool, so other tracked devices keep receiving replies.
							if (this.upgradePool.size() - 1 <= 0) {
								this.registered = false;
								this.apiController.removeListener(this);
							}
						}
						fnde = entry;
					}
					if (fnde != null) {
						this.upgradePool.remove(fnde);
						fnde = null;
					}
				}

			}
		} else if (resp.requestCode.intValue() == 1006) {
			if (resp.statusCode.intValue() == 200) {
				try {
					UpgradeStatus usts = (UpgradeStatus) resp.payload;
					List<DeviceData> devswas = (ArrayList<DeviceData>) registry.controllers.get("id_upfw_devs");

					Logger.debug("FWService", "OpenApiHelper.id_upgradeFW",
							"mydlinkid = " + usts.solsalixId + " status= " + usts.status
									+ " step= " + usts.step + " progress= "
									+ usts.progress);

					boolean needCloseFWLisner = false;
					String oid = usts.solsalixId;
					
					// The cloud's progress value goes into FW_COUNTER only when the step matches
					// the progress step; otherwise the value the worker wrote stays.
					if (usts.step.compareToIgnoreCase(UpgradeStatus.STEP_PROGRESS) == 0)
						counterCache.setValue("FW_COUNTER", 
								usts.solsalixId, 
								usts.progress);
					
					if (usts.status.compareToIgnoreCase(UpgradeStatus.STATUS_IN_PROGRESS) != 0)
						needCloseFWLisner = true;

					
					UpgradeEntry fnde = null;
					for (UpgradeEntry entry : upgradePool) {
						if (String.valueOf(entry.deviceId).equals(oid) == false)
							continue;

						
						for (DeviceData ddd : devswas) {
							if (String.valueOf(ddd.solsalixId).equals(oid) == false)
								continue;

							// The UI receives the status only for a device that is both in the
							// pool and in the id_upfw_devs list.
							if (uiCallback != null) {
								uiCallback.onUpgradeStatus(usts);
							}
							if (this.upgradePool.size() - 1 <= 0) {
								if (needCloseFWLisner) {
									this.registered = false;
									this.apiController.removeListener(this);
								}
							}
						}
						fnde = entry;
					}

					if (fnde != null) {
						if (needCloseFWLisner) {
							// Removing the entry stops the worker at its next check; while the
							// status is still in progress, the entry stays and polling continues.
							this.upgradePool.remove(fnde);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}
}
